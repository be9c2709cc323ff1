/*
 * Runs the calculator end to end through CalculatorScreen, which starts MainActivity, opens the
 * card and range pickers and feeds their results back. Other tests call CalculateManager directly
 * or build the nuts views by hand. Results come from the engine on other threads, so each check
 * waits with await. await idles the main looper until the shown text loses its "--" placeholder or
 * holds the expected value. Expected percentages are worked out from card counts, with a tolerance
 * on the equity figures, and TestState.reset runs after each test.
 */
package com.pridatra.pokerhelper.ui;

import static com.pridatra.pokerhelper.ui.CalculatorScreen.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.pridatra.TestState;
import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CalculateManager;
import com.pridatra.pokerhelper.widget.FloatNutsView;
import com.pridatra.pokerhelper.widget.NutsView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorScreenTest {

    @After
    public void tearDown() {
        TestState.reset();
    }

    private static float percent(String text) {
        // Keeps only digits and dots, so "82.40%" becomes 82.4; a text with no digits leaves an
        // empty string, which Float.parseFloat rejects.
        return Float.parseFloat(text.replaceAll("[^0-9.]", ""));
    }

    @Test
    public void equityAgainstTwoOpponentCards() {
        CalculatorScreen screen = new CalculatorScreen();
        screen.pick(R.id.card_own_unknow_1, "♠A");
        screen.pick(R.id.card_own_unknow_2, "♥A");
        screen.pick(R.id.card_hold_unknown_card_1, "♠K");
        screen.pick(R.id.card_hold_unknown_card_2, "♥K");
        await(() -> !screen.text(R.id.text_hole_my_win_rate).contains("--"));
        // AA against KK preflop wins about 82%
        assertEquals(82.4f, percent(screen.text(R.id.text_hole_my_win_rate)), 1.5f);
        assertEquals(0.5f, percent(screen.text(R.id.text_hole_split_rate)), 0.5f);
    }

    @Test
    public void equityAgainstARangeFromTheSeekBarAndFromTheRangeScreen() {
        CalculatorScreen screen = new CalculatorScreen();
        screen.pick(R.id.card_own_unknow_1, "♠A");
        screen.pick(R.id.card_own_unknow_2, "♥A");
        // the top class alone is AA: one combination is left, and it splits almost always
        screen.slideRange(1);
        // AA is 6 of the 1326 two-card combinations, 6 / 1326 = 0.45%; with ♠A and ♥A held, only
        // ♣A♦A is left of those six.
        assertEquals("0.45%", screen.text(R.id.text_hole_range));
        await(() -> !screen.text(R.id.text_range_split_rate).contains("--"));
        assertTrue(percent(screen.text(R.id.text_range_split_rate)) > 90f);
        // AA, KK, QQ, AKs from the range screen: AA is ahead of all of them
        screen.pickRange(4);
        // 6 AA + 6 KK + 6 QQ + 4 AKs = 22, counted from all 1326 combinations with no removal for
        // the held aces.
        assertTrue(screen.text(R.id.text_include_result).startsWith("22 of 1326"));
        // Waiting for a rate above 50% skips past the split-heavy figure left by the AA-only range
        // until the new range's answer lands.
        await(() -> percent(screen.text(R.id.text_range_my_win_rate)) > 50f);
        assertEquals(78f, percent(screen.text(R.id.text_range_my_win_rate)), 6f);
    }

    @Test
    public void rangeEquityLeavesUnknownBoardSlotsOut() {
        // The screen is built and then dropped; only CalculateManager is called below.
        new CalculatorScreen();
        String[] hole = {"♠A", "♥A"};
        float[][] rates = new float[2][];
        CalculateManager.getInstance().calculateRangeEquity(hole, 4, Arrays.asList("♣2", "♦9", "♠Q"), equity -> rates[0] = equity);
        // Same hole cards and flop, with the turn and river slots given as "??".
        CalculateManager.getInstance().calculateRangeEquity(hole, 4, Arrays.asList("♣2", "♦9", "♠Q", "??", "??"), equity -> rates[1] = equity);
        // Only the second answer is awaited; the first is set by then because the calculations run
        // in call order, as the river test notes.
        await(() -> rates[1] != null);
        // A delta of 0 asks for identical figures, not close ones.
        assertArrayEquals(rates[0], rates[1], 0f);
    }

    @Test
    public void holeCardsAloneShowTheirTopRange() {
        CalculatorScreen screen = new CalculatorScreen();
        screen.pick(R.id.card_own_unknow_1, "♠A");
        screen.pick(R.id.card_own_unknow_2, "♥A");
        // AA is the first of the 169 classes
        await(() -> screen.texts(R.id.layout_result_container).contains("0.59%"));
    }

    @Test
    public void flopAndTurnShowTheOddsOfEachFinalRanking() {
        CalculatorScreen screen = new CalculatorScreen();
        screen.pick(R.id.card_own_unknow_1, "♥A");
        screen.pick(R.id.card_own_unknow_2, "♥K");
        screen.pick(R.id.card_public_unknow_1, "♥2");
        screen.pick(R.id.card_public_unknow_2, "♥7");
        screen.pick(R.id.card_public_unknow_3, "♠9");
        // on the flop: a flush by the river, 1 - C(38, 2) / C(47, 2) = 34.97%
        await(() -> screen.texts(R.id.layout_result_container).contains("Flush|34.97%"));
        screen.pick(R.id.card_public_unknow_4, "♣J");
        // on the turn: 9 hearts of the 46 unseen cards
        await(() -> screen.texts(R.id.layout_result_container).contains("Flush|19.57%"));
    }

    @Test
    public void riverShowsTheBestHandAndWhetherItIsTheNuts() {
        CalculatorScreen screen = new CalculatorScreen();
        screen.pick(R.id.card_own_unknow_1, "♥A");
        screen.pick(R.id.card_own_unknow_2, "♥K");
        screen.pick(R.id.card_public_unknow_1, "♥Q");
        screen.pick(R.id.card_public_unknow_2, "♥J");
        screen.pick(R.id.card_public_unknow_3, "♥10");
        screen.pick(R.id.card_public_unknow_4, "♠2");
        screen.pick(R.id.card_public_unknow_5, "♣7");
        // view returns null until the layout has been added, so the null check must come before
        // isShown.
        await(() -> screen.view(R.id.layout_you_are_nuts) != null);
        assertTrue(screen.view(R.id.layout_you_are_nuts).isShown());
        assertTrue(screen.texts(R.id.layout_result_container).startsWith("Royal Flush|"));
        // a low flush on the same board: higher flushes and straight flushes beat it
        screen.pick(R.id.card_own_1, "♥3");
        // Once filled, the hole slots are tapped through card_own_1 and card_own_2, the views that
        // show picked cards.
        screen.pick(R.id.card_own_2, "♥4");
        await(() -> screen.view(R.id.layout_bigger_than_yours) != null && screen.view(R.id.layout_bigger_than_yours).isShown()
                && screen.texts(R.id.layout_result_container).contains("Royal Flush"));
        String shown = screen.texts(R.id.layout_result_container);
        // shown is passed as the message, so a failure prints the whole text.
        assertTrue(shown, shown.startsWith("Flush|") && shown.contains("Straight Flush"));

        // a best hand that arrives after the screen has gone is dropped
        screen.pick(R.id.card_own_1, "♥5");
        FragmentManager fragments = screen.activity.getSupportFragmentManager();
        // commitNow removes the calculator fragment at once, before the looper has run the pending
        // answer for ♥5.
        fragments.beginTransaction().remove(fragments.findFragmentById(android.R.id.content)).commitNow();
        // the calculations run one after another, so this answer comes after the best hand's
        boolean[] answered = {false};
        CalculateManager.getInstance().lookupRangeIndex(new String[]{"♥A", "♥K"}, equity -> answered[0] = true);
        // The test passes if the ♥5 answer reaches the removed fragment without anything throwing
        // on the main looper.
        await(() -> answered[0]);
    }

    @Test
    public void nutsViewsListTheStrongerHandsOfTheirLatestResultOnly() {
        Context context = RuntimeEnvironment.getApplication();
        NutsView nuts = new NutsView(context);
        FloatNutsView floatNuts = new FloatNutsView(context);
        for (List<String> bigger : Arrays.asList(Arrays.asList("Straight Flush", "Royal Flush"), Arrays.asList("Royal Flush"))) {
            nuts.showResult("Flush", bigger, false);
            floatNuts.showYourRank("Flush", bigger, false);
        }
        // Two rows and then one: a count of 1, not 3, shows the second call replaced the first
        // call's rows.
        assertEquals(1, ((ViewGroup) nuts.findViewById(R.id.layout_bigger_than_yours_item)).getChildCount());
        assertEquals(1, ((ViewGroup) floatNuts.findViewById(R.id.layout_bigger_than_yours_item)).getChildCount());
    }

    @Test
    public void theTwoResetsClearTheirOwnCards() {
        CalculatorScreen screen = new CalculatorScreen();
        screen.pick(R.id.card_own_unknow_1, "♠A");
        screen.pick(R.id.card_own_unknow_2, "♥A");
        screen.pick(R.id.card_hold_unknown_card_1, "♠K");
        screen.pick(R.id.card_hold_unknown_card_2, "♥K");
        await(() -> !screen.text(R.id.text_hole_my_win_rate).contains("--"));

        screen.view(R.id.image_other_card_reset).performClick();
        assertEquals(View.VISIBLE, screen.view(R.id.card_hold_unknown_card_1).getVisibility());
        // The opponent reset puts the rate back to "--" at once and leaves the own cards in place.
        assertTrue(screen.text(R.id.text_hole_my_win_rate).contains("--"));
        assertEquals(View.VISIBLE, screen.view(R.id.card_own_1).getVisibility());

        screen.view(R.id.image_seat_reset).performClick();
        assertEquals(View.VISIBLE, screen.view(R.id.card_own_unknow_1).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.card_own_1).getVisibility());
        // with the own cards gone, a new opponent hand calculates nothing
        screen.pick(R.id.card_hold_unknown_card_1, "♠K");
        screen.pick(R.id.card_hold_unknown_card_2, "♥K");
        // Checked right after the picks with no await: no calculation has put a figure there.
        assertTrue(screen.text(R.id.text_hole_my_win_rate).contains("--"));
    }

    @Test
    public void cardPickerExcludesUsedCardsAndItsClearEmptiesTheSlot() {
        CalculatorScreen screen = new CalculatorScreen();
        screen.pick(R.id.card_own_unknow_1, "♠A");
        // ♠A is used: tapping it in the picker answers nothing, the slot stays empty
        screen.view(R.id.card_own_unknow_2).performClick();
        // peek reads the request without taking it; the get on the next line then takes it off the
        // queue, so the next pick finds its own request.
        android.content.Intent request = org.robolectric.Shadows.shadowOf(screen.activity).peekNextStartedActivityForResult().intent;
        assertEquals(java.util.Arrays.asList("♠A"), request.getStringArrayListExtra(CalculatorFragment.EXTRA_HAS_SELECTED));
        org.robolectric.Shadows.shadowOf(screen.activity).getNextStartedActivityForResult();
        SelectCardActivity picker = org.robolectric.Robolectric.buildActivity(SelectCardActivity.class, request).setup().get();
        CalculatorScreen.find(picker.getWindow().getDecorView(), com.pridatra.pokerhelper.widget.FCard52View.class).getChildAt(0).performClick();
        // The picker stays open, so no result is sent back and the slot stays empty.
        assertFalse(picker.isFinishing());

        screen.pick(R.id.card_own_1, "??");
        // The "??" answer comes through the picker's clear button and turns slot 1 back to its
        // empty view.
        assertEquals(View.VISIBLE, screen.view(R.id.card_own_unknow_1).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.card_own_1).getVisibility());
    }
}
