/*
 * Drives the floating overlay in Robolectric from the app's own start. bringToFront adds usage
 * stats for a package and runs the main looper past PackageStateHelper's check interval; the
 * supported package then brings the HUD window up, and any other package takes every window down.
 * SubscriptionState decides between live monitoring by CardMonitor and the locked view. Paid tests
 * feed screens built by frame through CaptureManager and read the HUD. Panel tests open the HUD's
 * panel and card picker windows, found through the shadow window manager's view list. Engine
 * answers come from other threads, so checks wait in await while the main looper idles.
 */
package com.pridatra.pokerhelper.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridatra.TestState;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.layout.shape.BlockLayout;
import com.pridatra.poker.TableScreen;
import com.pridatra.poker.capture.CaptureFrame;
import com.pridatra.poker.capture.CaptureManager;
import com.pridatra.poker.capture.model.RecognitionResult;
import com.pridatra.pokerhelper.App;
import com.pridatra.pokerhelper.AppPreferences;
import com.pridatra.pokerhelper.MainActivity;
import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CardMonitor;
import com.pridatra.pokerhelper.calc.PackageStateHelper;
import com.pridatra.pokerhelper.calc.PokerAppRegistry;
import com.pridatra.pokerhelper.pay.SubscriptionState;
import com.pridatra.pokerhelper.widget.FloatHoleNotDecetedView;
import com.pridatra.pokerhelper.widget.FloatHudView;
import com.pridatra.pokerhelper.widget.FloatLockedView;
import com.pridatra.pokerhelper.widget.FloatPokerPanelView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The overlay from the app's start, with Zynga installed: PackageStateHelper finds the app in
 * front through the usage stats at its next check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", application = OverlayTest.ZyngaInstalled.class)
public class OverlayTest {
    private static final String ZYNGA = PokerAppRegistry.ZYNGA_PACKAGE;
    /**
     * 1920 x 1080 pixels, the same numbers as the qualifiers: at mdpi one dp is one pixel.
     */
    private static final int W = 1920;
    private static final int H = 1080;
    // hole: As Ah
    private static final Card AS = Card.getCard(12);
    private static final Card AH = Card.getCard(38);

    /** The app as it starts with Zynga installed. */
    public static class ZyngaInstalled extends App {
        @Override
        public void onCreate() {
            // The package is installed before super.onCreate, so the app's start already finds it
            // on the device.
            PackageInfo zynga = new PackageInfo();
            zynga.packageName = ZYNGA;
            shadowOf(getPackageManager()).installPackage(zynga);
            super.onCreate();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Pre-incremented on each bringToFront, so every new stats entry carries a later last-used
     * time than the one before.
     */
    private long lastUsed = 1000;

    @After
    public void tearDown() {
        TestState.reset();
    }

    @Test
    public void supportedAppInFrontPutsTheHudUpAndLeavingTakesTheOverlayDown() {
        // With basic use paid for, the HUD comes up without the locked view and card monitoring
        // starts.
        SubscriptionState.setBasicUsable(true);
        bringToFront(ZYNGA);
        await(() -> window(FloatHudView.class) != null);
        assertNull(window(FloatLockedView.class));
        assertTrue(CardMonitor.getInstance().isEnabled());

        bringToFront("com.android.launcher");
        // Any other package in front takes every overlay window down and stops the monitor.
        await(() -> windows().isEmpty());
        assertFalse(CardMonitor.getInstance().isEnabled());
    }

    @Test
    public void paidLiveFramesReachTheHud() {
        SubscriptionState.setBasicUsable(true);
        FloatHudView hud = hudOf(ZYNGA);

        // preflop, my turn as the small blind against the cutoff's bet
        CaptureManager.getInstance().deliverFrame(frame(true, AS, AH));
        await(() -> text(hud, R.id.float_hud_preflop_recommend_action).startsWith("Raise"));
        // AA is one of 169 hand classes, and 1 / 169 = 0.59%.
        await(() -> text(hud, R.id.top_rate).contains("top 0.59%"));
        assertEquals(View.VISIBLE, hud.getVisibility());

        // flop 2c 9d Qs: the odds of each final ranking, highest first; aces alone by the river
        // are 576 of the 1081 turn and river pairs (no ace, no board pair, no pair of their own)
        CaptureManager.getInstance().deliverFrame(frame(false, AS, AH, Card.getCard(13), Card.getCard(46), Card.getCard(10)));
        await(() -> hud.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // 576 / 1081 = 0.5328, shown as 53.28% on the first row of container, whose text and odds
        // texts joins with bars.
        assertEquals("Pair|53.28%|", texts(((ViewGroup) hud.findViewById(R.id.container)).getChildAt(0)));

        // river Ad Ac 7h 2s 9d: four aces and no flush or straight possible
        CaptureManager.getInstance().deliverFrame(frame(false, AS, AH, Card.getCard(51), Card.getCard(25),
                Card.getCard(31), Card.getCard(0), Card.getCard(46)));
        await(() -> text(hud, R.id.nuts_view).equals("You have the nuts"));
    }

    @Test
    public void unpaidShowsTheLockedViewAndMonitoringDoesNotStart() throws Exception {
        // No subscription is set, so the HUD comes up together with the locked view.
        FloatHudView hud = hudOf(ZYNGA);
        FloatLockedView locked = window(FloatLockedView.class);

        // the frame reaches CardMonitor, which has not started: nothing is worked out
        CaptureManager.getInstance().deliverFrame(frame(false, AS, AH));
        // There is no condition to await, so the looper runs a fixed 50 rounds, about half a
        // second, giving any answer time to arrive.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An empty top rate and a disabled monitor show the frame was not worked out.
        assertEquals("", text(hud, R.id.top_rate));
        assertFalse(CardMonitor.getInstance().isEnabled());

        locked.findViewById(R.id.text_unlock).performClick();
        // Tapping unlock starts MainActivity; after a second of looper time the locked window is
        // gone.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(window(FloatLockedView.class));
    }

    @Test
    public void panelFromTheHudTakesPickedCardsAndARangeAndShowsEquity() {
        SubscriptionState.setBasicUsable(true);
        FloatPokerPanelView panel = panelOf(hudOf(ZYNGA));
        // monitoring is on: no manual reset
        assertEquals(View.GONE, panel.findViewById(R.id.layout_all_reset).getVisibility());

        pick(panel, R.id.card_own_unknow_1, 0);
        pick(panel, R.id.card_own_unknow_2, 2);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.card_own_2).getVisibility());
        await(() -> texts(panel.findViewById(R.id.layout_result_container)).contains("0.59%"));

        // AA, KK, QQ, AKs from the range picker: AA is ahead of all of them
        panel.findViewById(R.id.text_range_detail).performClick();
        // The range picker is added as a window on top; its child 1 is the seek bar and child 2
        // the button that answers.
        ViewGroup rangePicker = (ViewGroup) lastWindow();
        ((SeekBar) rangePicker.getChildAt(1)).setProgress(4);
        rangePicker.getChildAt(2).performClick();
        await(() -> !text(panel, R.id.text_range_my_win_rate).contains("--"));
        // 6 AA + 6 KK + 6 QQ + 4 AKs = 22 combinations, counted from all 1326.
        assertTrue(text(panel, R.id.text_include_result).startsWith("22 of 1326"));
        assertEquals(78f, Float.parseFloat(text(panel, R.id.text_range_my_win_rate).replaceAll("[^0-9.]", "")), 6f);
        // After answering, the picker window is gone and the panel is again the newest window.
        assertSame(panel, lastWindow());
    }

    @Test
    public void panelOffersTheManualResetWhileMonitoringIsOff() {
        // Without a subscription monitoring is off, so the panel shows the manual reset.
        FloatPokerPanelView panel = panelOf(hudOf(ZYNGA));
        View reset = panel.findViewById(R.id.layout_all_reset);
        assertEquals(View.VISIBLE, reset.getVisibility());

        pick(panel, R.id.card_own_unknow_1, 0);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.card_own_1).getVisibility());
        reset.performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.card_own_1).getVisibility());
        ViewGroup results = panel.findViewById(R.id.layout_result_container);
        // After the reset, the first result row is the not-detected view instead of a result.
        assertTrue(results.getChildAt(0) instanceof FloatHoleNotDecetedView);
    }

    @Test
    public void theManualResetAlsoClearsTheCardsTheMonitorKeptForTheNextPanel() {
        // a paid session leaves its last hand in the monitor
        SubscriptionState.setBasicUsable(true);
        FloatHudView hud = hudOf(ZYNGA);
        CaptureManager.getInstance().deliverFrame(frame(false, AS, AH));
        await(() -> text(hud, R.id.top_rate).contains("top 0.59%"));
        bringToFront("com.android.launcher");
        await(() -> windows().isEmpty());

        // the subscription has ended: the panel shows the kept hand and offers the reset
        SubscriptionState.setBasicUsable(false);
        FloatPokerPanelView panel = panelOf(hudOf(ZYNGA));
        // The new panel shows a hole card from the paid session even though monitoring is now off.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.card_own_1).getVisibility());
        panel.findViewById(R.id.layout_all_reset).performClick();
        // layout_blank is tapped after the reset, and a second of looper time passes before the
        // panel is opened again from the HUD.
        panel.findViewById(R.id.layout_blank).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The HUD hands back the same panel, and its hole card stays cleared, so the reset reached
        // the kept cards too.
        assertSame(panel, panelOf(window(FloatHudView.class)));
        assertEquals(View.GONE, panel.findViewById(R.id.card_own_1).getVisibility());
    }

    @Test
    public void aBoardWithAGapStillGivesTheOddsAndTheEquityAgainstTwoCards() {
        FloatPokerPanelView panel = panelOf(hudOf(ZYNGA));
        pick(panel, R.id.card_own_unknow_1, 0);
        pick(panel, R.id.card_own_unknow_2, 2);
        // 2c 9d in the first two slots, Qs in the fourth
        pick(panel, R.id.card_public_unknown_1, 49);
        pick(panel, R.id.card_public_unknown_2, 23);
        pick(panel, R.id.card_public_unknown_4, 8);
        // The third board slot stays empty, yet the pair odds match the frame test's 2c 9d Qs flop
        // at 53.28%.
        await(() -> texts(panel.findViewById(R.id.layout_result_container)).contains("Pair|53.28%|"));
        // against Ks Kh
        pick(panel, R.id.card_hold_card_1, 4);
        pick(panel, R.id.card_hold_card_2, 6);
        await(() -> !text(panel, R.id.text_hole_my_win_rate).contains("--"));
        // Only a lower bound of 80% is checked, not an exact figure.
        assertTrue(Float.parseFloat(text(panel, R.id.text_hole_my_win_rate).replaceAll("[^0-9.]", "")) > 80f);
    }

    @Test
    public void draggingTheHudSavesItsPositionForTheNextHud() {
        FloatHudView hud = hudOf(ZYNGA);
        WindowManager.LayoutParams start = (WindowManager.LayoutParams) hud.getLayoutParams();
        int x = start.x;
        int y = start.y;
        // from the HUD's corner, beside its buttons
        touch(hud, MotionEvent.ACTION_DOWN, hud.getWidth() - 1, hud.getHeight() - 1);
        // The finger moves from (w - 1, h - 1) to (w + 99, h + 49), so dx = 100 and dy = 50, the
        // offsets expected in the saved position.
        touch(hud, MotionEvent.ACTION_MOVE, hud.getWidth() + 99, hud.getHeight() + 49);
        touch(hud, MotionEvent.ACTION_UP, hud.getWidth() + 99, hud.getHeight() + 49);
        assertEquals(x + 100, AppPreferences.getInt("KEY_HUD_VIEW_X", -1));
        assertEquals(y + 50, AppPreferences.getInt("KEY_HUD_VIEW_Y", -1));

        bringToFront("com.android.launcher");
        await(() -> windows().isEmpty());
        // A fresh HUD, made the next time the package comes to the front, reads the saved
        // position.
        FloatHudView next = hudOf(ZYNGA);
        assertNotSame(hud, next);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) next.getLayoutParams();
        assertEquals(x + 100, params.x);
        assertEquals(y + 50, params.y);
    }

    @Test
    public void hudHidesTenSecondsAfterItsLastUpdate() {
        FloatHudView hud = hudOf(ZYNGA);
        // onEquity is called straight on the HUD; each call starts the ten-second hide delay
        // again.
        hud.onEquity(0.05f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, hud.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        hud.onEquity(0.06f);
        shadowOf(Looper.getMainLooper()).idle();
        // This is 9 s after the second update and 18 s after the first; the HUD is still visible,
        // so only the latest update's delay counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, hud.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 10 s after the last update the HUD turns INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, hud.getVisibility());
    }

    /** The usage stats show the package moved to the front; the clock runs to the next check. */
    private void bringToFront(String pkg) {
        // A first time stamp of 0 and a last of Long.MAX_VALUE make the entry cover any time range
        // queried.
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(++lastUsed).build();
        stats.mLastEvent = UsageEvents.Event.MOVE_TO_FOREGROUND;
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
        // Running the looper one CHECK_INTERVAL ahead lets PackageStateHelper's next scheduled
        // check read these stats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PackageStateHelper.CHECK_INTERVAL));
    }

    private FloatHudView hudOf(String pkg) {
        bringToFront(pkg);
        await(() -> window(FloatHudView.class) != null);
        return window(FloatHudView.class);
    }

    private FloatPokerPanelView panelOf(FloatHudView hud) {
        // Tapping hand_view on the HUD opens the panel as another window, which the idle lets
        // appear.
        hud.findViewById(R.id.hand_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return window(FloatPokerPanelView.class);
    }

    /** Taps the slot, then the card at index (rows of spades, clubs, hearts, diamonds from aces down) in the card picker. */
    private void pick(FloatPokerPanelView panel, int slot, int index) {
        panel.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the newest window; its first child holds the cards in the order the
        // comment above gives.
        ViewGroup cards = (ViewGroup) ((ViewGroup) lastWindow()).getChildAt(0);
        cards.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Zynga screen with the cards in slots 0..6; on myTurn, the turn of CardRecognitionTest's table. */
    private CaptureFrame frame(boolean myTurn, Card... cards) {
        BlockLayout layout = new BlockLayout();
        // The layout is built at the same W x H as the screen, so its rectangles fit the bitmap.
        layout.init(app, W, H);
        RecognitionResult rects = layout.buildResult();
        TableScreen screen = new TableScreen(app, ZYNGA, W, H);
        for (int slot = 0; slot < cards.length; slot++) {
            // Cards 0 and 1 go into cardRects; each later card goes into seatRects at slot - 2, so
            // seven cards use seatRects 0 to 4.
            screen.card(slot, cards[slot], slot < 2 ? rects.cardRects.get(slot) : rects.seatRects.get(slot - 2), false);
        }
        if (myTurn) {
            // Only on myTurn: the dealer template, templates for seats 1 to 4 at actionRects 0 to
            // 3, the bet icon at stackRects 2 and a filled button rectangle.
            screen.template("dealer/dealer.png", rects.communityRects.get(4));
            for (int seat = 1; seat <= 4; seat++) {
                screen.template("otherscard/" + seat + ".png", rects.actionRects.get(seat - 1));
            }
            screen.template("beticon/beticon.png", rects.stackRects.get(2));
            screen.fill(rects.buttonRect, Color.rgb(230, 200, 120));
        }
        return new CaptureFrame(screen.bitmap);
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0; the looper runs after
        // each event so whatever the touch posts is handled.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> windows() {
        // The shadow window manager lists the views added as windows; lastWindow takes the last
        // entry as the newest.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private View lastWindow() {
        List<View> views = windows();
        return views.get(views.size() - 1);
    }

    private <T extends View> T window(Class<T> type) {
        for (View view : windows()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        // Gives null when no window of the type is up, which the await conditions rely on.
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // A TextView gives its text and a bar, a group gives its children's texts depth first, and
        // any other view gives "". Unlike CalculatorScreen.texts, hidden views are included.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Runs the main looper until done, for at most 30 s while the other threads work. */
    private static void await(BooleanSupplier done) {
        // At most 3000 rounds of a 10 ms sleep, 30 s of sleeping; the condition is checked once
        // more after the loop, so the final state decides.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
