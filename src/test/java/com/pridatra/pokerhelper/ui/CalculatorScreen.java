package com.pridatra.pokerhelper.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridatra.pokerhelper.MainActivity;
import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CalculateManager;
import com.pridatra.pokerhelper.widget.FCard52View;
import com.pridatra.pokerhelper.widget.FPokerCardView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Drives the calculator screen as a user does: the app's own start (permission granted), taps on
 * its views, and the answers of the card and range pickers it opens.
 */
public class CalculatorScreen {
    public final MainActivity activity;
    /** The screen capture grant asked for at the start. */
    public final Intent captureRequest;

    public CalculatorScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        captureRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    public View view(int id) {
        return activity.findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Every text shown under the view, one after the other. */
    public String texts(int id) {
        StringBuilder out = new StringBuilder();
        collect(view(id), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps a slot and answers the card picker with the card, or "??" through its clear button. */
    public void pick(int slotId, String card) {
        view(slotId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SelectCardActivity picker = Robolectric.buildActivity(SelectCardActivity.class, request.intent).setup().get();
        if ("??".equals(card)) {
            find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
        } else {
            FCard52View cards = find(picker.getWindow().getDecorView(), FCard52View.class);
            for (int i = 0; i < cards.getChildCount(); i++) {
                FPokerCardView c = (FPokerCardView) cards.getChildAt(i);
                if (card.equals(CalculateManager.suitSymbol(c.getOrdinalStr(), c.getSuit()))) {
                    c.performClick();
                }
            }
        }
        answer(request, picker);
    }

    /** Opens the range screen from the range detail text and answers it with the progress. */
    public void pickRange(int progress) {
        view(R.id.text_range_detail).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SelectRangeActivity picker = Robolectric.buildActivity(SelectRangeActivity.class, request.intent).setup().get();
        find(picker.getWindow().getDecorView(), SeekBar.class).setProgress(progress);
        find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
        answer(request, picker);
    }

    /** Moves the seek bar as a finger does: progress, then release. */
    public void slideRange(int progress) {
        SeekBar seekBar = (SeekBar) view(R.id.seek_hole_range);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private void answer(ShadowActivity.IntentForResult request, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the main looper until the condition holds; the engine answers on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
