/*
 * Owns every overlay window added through WindowManager and keeps references to them. These are
 * the HUD, the panel, the locked view and at most one picker at a time. The card and range pickers
 * answer the panel only through local broadcasts, so an answer arrives only while the panel
 * listens for ACTION_SELECT_CARD or ACTION_RANGE_UPDATE. hideAll removes every window and drops
 * all references, so later shows build fresh views. The instance is created lazily without
 * locking, which relies on every call coming from the main thread.
 */
package com.pridatra.pokerhelper.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.pridatra.common.util.DensityUtil;
import com.pridatra.pokerhelper.App;
import com.pridatra.pokerhelper.MainActivity;
import com.pridatra.pokerhelper.calc.CalculateManager;
import com.pridatra.pokerhelper.widget.FCard52View;
import com.pridatra.pokerhelper.widget.FloatHudView;
import com.pridatra.pokerhelper.widget.FloatLockedView;
import com.pridatra.pokerhelper.widget.FloatPokerPanelView;
import com.pridatra.pokerhelper.widget.PokerRangeView;

import java.util.List;

/**
 * Puts the overlay windows over the poker app: the HUD, the calculator panel with its card and
 * range pickers, and the locked view. Call it on the main thread.
 */
public class FloatWindowManager {
    /**
     * Created on first getInstance and kept for the process; TestState sets it back to null
     * between tests.
     */
    private static FloatWindowManager instance;

    /**
     * The application context, not an activity, serves every overlay view and the startActivity in
     * showLockedView.
     */
    private final Context context;
    private final WindowManager windowManager;
    private FloatHudView hudView;
    private FloatPokerPanelView panelView;
    private FloatLockedView lockedView;
    /**
     * The one attached picker, card or range; showPicker removes the previous one before storing
     * the next.
     */
    private View pickerView;

    private FloatWindowManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager(App.getInstance());
        }
        return instance;
    }

    public void showHud() {
        hudView = new FloatHudView(context);
        windowManager.addView(hudView, hudView.getWindowLayoutParams());
    }

    /**
     * The panel is kept until the overlay goes; it takes the pickers' answers while it is shown.
     */
    public void showPanel() {
        // The panel view is built once and reused, so its state survives hidePanel and showPanel
        // until hideAll drops it.
        if (panelView == null) {
            panelView = new FloatPokerPanelView(context);
        }
        // getParent() is non-null while the view is attached. Checking it avoids a second addView
        // of an attached view, which WindowManager rejects with an exception.
        if (panelView.getParent() == null) {
            windowManager.addView(panelView, panelView.getWindowLayoutParams());
        }
    }

    public void hidePanel() {
        // Captured in a local so the animation's end removes this very panel, even if hideAll
        // nulls panelView first. remove() then skips it if it is already detached.
        final FloatPokerPanelView panel = panelView;
        if (panel != null && panel.getParent() != null) {
            panel.slideOutPanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    remove(panel);
                }
            });
        }
    }

    /**
     * Its unlock opens the app, where the subscription is bought.
     */
    public void showLockedView() {
        lockedView = new FloatLockedView(context);
        lockedView.setOnUnlockClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locked view slides out, then the app is opened. FLAG_ACTIVITY_NEW_TASK is
                // needed because the context here is not an activity.
                hideLockedView();
                context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        windowManager.addView(lockedView, lockedView.getWindowLayoutParams());
    }

    public void hideLockedView() {
        // Same pattern as hidePanel: the local keeps the animation bound to this view, and the
        // parent check skips a view that is not attached.
        final FloatLockedView locked = lockedView;
        if (locked != null && locked.getParent() != null) {
            locked.startSlideOut(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    remove(locked);
                }
            });
        }
    }

    /**
     * The card picker over the panel: the cards in selected can't be picked, and the picked card
     * goes to the panel as ACTION_SELECT_CARD. A tap beside the cards closes it.
     */
    public void showCardSelector(List<String> selected) {
        FCard52View cards = new FCard52View(context);
        cards.setHasSelected(selected);
        cards.setFCard52ClickListener(new FCard52View.CardClickListener() {
            @Override
            public void onCardClick(String cardOrdinalStr, int cardSuit) {
                // The picker is removed first, then the card goes out as the single string built
                // by suitSymbol, the same form SelectCardActivity returns.
                remove(pickerView);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FloatPokerPanelView.ACTION_SELECT_CARD)
                        .putExtra(FloatPokerPanelView.EXTRA_SELECT_CARD, CalculateManager.suitSymbol(cardOrdinalStr, cardSuit)));
            }
        });
        ScrollView picker = new ScrollView(context);
        picker.setBackgroundColor(0xEE222222);
        picker.addView(cards);
        // Closing this way sends no broadcast, so the panel gets no answer from this picker.
        picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(pickerView);
            }
        });
        showPicker(picker);
    }

    /**
     * The range picker over the panel, opened at progress; its OK hands the chosen progress to the
     * panel as ACTION_RANGE_UPDATE.
     */
    public void showRangeSelector(int progress) {
        final PokerRangeView rangeView = new PokerRangeView(context);
        final SeekBar seekBar = rangeView.createSeekBar(progress);

        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the card picker, the window goes before the broadcast. The progress sent
                // is the bar's value, 0 to getMaxRangeProgress.
                remove(pickerView);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FloatPokerPanelView.ACTION_RANGE_UPDATE)
                        .putExtra(FloatPokerPanelView.EXTRA_RANGE_UPDATE, seekBar.getProgress()));
            }
        });

        // 240 dp in pixels for the current density, used as the width of all three rows and as the
        // height of the grid. The grid's onMeasure keeps it square anyway.
        int side = DensityUtil.dpToPx(context, 240);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xEE222222);
        layout.addView(rangeView, new LinearLayout.LayoutParams(side, side));
        layout.addView(seekBar, new LinearLayout.LayoutParams(side, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(okButton, new LinearLayout.LayoutParams(side, LinearLayout.LayoutParams.WRAP_CONTENT));
        showPicker(layout);
    }

    /**
     * A picker takes the panel's full-screen window settings.
     */
    private void showPicker(View picker) {
        // Removing the previous picker first keeps at most one picker window attached, and
        // pickerView always names it.
        remove(pickerView);
        pickerView = picker;
        // Uses the panel's layout params, so showPanel must have built the panel, and hideAll must
        // not have cleared it, before any picker opens.
        windowManager.addView(picker, panelView.getWindowLayoutParams());
    }

    /**
     * Takes every overlay window down, when the poker app leaves the front.
     */
    public void hideAll() {
        // The picker goes first, then the panel under it. remove() skips null or detached views,
        // so repeated calls do nothing more.
        remove(pickerView);
        remove(panelView);
        remove(lockedView);
        remove(hudView);
        // With the fields nulled, the next showPanel builds a new panel instead of reattaching the
        // old one.
        pickerView = null;
        panelView = null;
        lockedView = null;
        hudView = null;
    }

    /**
     * WindowManager.removeView throws for a view it does not hold, so the parent check gates it. A
     * view already removed by its slide-out is skipped.
     */
    private void remove(View view) {
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
        }
    }
}
