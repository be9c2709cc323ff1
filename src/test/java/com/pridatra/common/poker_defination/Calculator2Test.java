/*
 * Runs Calculator2 against fixed hands and boards. It covers sampled preflop equity near known
 * values, exact splits, range equity with card removal, hand-ranking histograms, river nut checks
 * and preflop advice by position. It uses plain JUnit without a Robolectric runner.
 */
package com.pridatra.common.poker_defination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Calculator2Test {

    /**
     * Each two-character slice is parsed with "2s" appended as a Hand, and only card 0 of that
     * Hand is kept. So "Kd7c" gives [Kd, 7c] and "" gives an empty board.
     */
    private static List<Card> board(String cards) {
        List<Card> result = new ArrayList<>();
        for (int i = 0; i < cards.length(); i += 2) {
            result.add(Hand.parse(cards.substring(i, i + 2) + "2s").getCards()[0]);
        }
        return result;
    }

    @Test
    public void preflopWinRateIsSampledCloseToTheExactValue() {
        // The tolerances are wide, 0.01 for the win and 0.004 for the split, because the result is
        // sampled rather than enumerated.
        float[] rate = Calculator2.calcWinRate(Hand.parse("AsAh"), Hand.parse("KsKh"), board(""));
        // Exactly 82.4% win and 0.5% split.
        assertEquals(0.824, rate[0], 0.01);
        assertEquals(0.005, rate[1], 0.004);
    }

    @Test
    public void boardThatPlaysForBothIsASplit() {
        // The board's ace-high straight is the best hand for both players, so the result is win 0
        // and split 1 exactly.
        float[] rate = Calculator2.calcWinRate(Hand.parse("2c3d"), Hand.parse("4c5d"), board("AhKdQcJsTh"));
        assertEquals(0, rate[0], 0);
        assertEquals(1, rate[1], 0);
    }

    @Test
    public void rangeEquityCountsOnlyUnblockedCombinations() {
        // KK keeps 3 of 6 combinations, each a set that wins; AA keeps AcAd, which splits.
        List<RangeHand> range = Arrays.asList(RangeHand.RangeHandsList[0], RangeHand.RangeHandsList[1]);
        // Counted by combination: 3 losing KK combinations plus 1 split AA combination make 4.
        // That gives split 1/4 = 0.25 and win 0.
        float[] rate = Calculator2.calcWinRate2(Hand.parse("AsAh"), range, board("Kd7c2s8h3d"));
        assertEquals(0, rate[0], 0);
        assertEquals(0.25, rate[1], 1e-6);
    }

    @Test
    public void histogramOfTheRemainingCards() {
        float[] turn = Calculator2.calcHandRankingHistogram(Hand.parse("AhKh"), board("2h7h9cJs"));
        assertEquals(HandRanking.ALL_HANDRANKINGS.length, turn.length);
        // Cards left: 52 - 2 - 4 = 46. Hearts left: 13 - 4 (Ah, Kh, 2h, 7h) = 9, and each of them
        // makes the flush, so 9/46.
        assertEquals(9 / 46f, turn[HandRanking.FLUSH.getValue()], 1e-6);

        float sum = 0;
        // With two cards to come the histogram still covers every outcome, so its entries sum to 1
        // within rounding.
        for (float p : Calculator2.calcHandRankingHistogram(Hand.parse("Th9h"), board("8hJc2h"))) {
            sum += p;
        }
        assertEquals(1, sum, 1e-5);
    }

    @Test
    public void riverNutsAndBeatenFlush() {
        RiverResult royal = Calculator2.calcHandRanking(Hand.parse("AsKs"), board("QsJsTs2c3d"));
        assertEquals(HandRanking.ROYAL_FLUSH, royal.mHandRanking);
        // mCards holds the best five cards in descending order; the unused 2c and 3d are left out.
        assertEquals(board("AsKsQsJsTs"), royal.mCards);
        assertTrue(royal.mBiggerHandRankings.isEmpty());
        assertTrue(royal.isNuts);

        // Any higher heart makes a better flush; the board allows nothing stronger.
        RiverResult flush = Calculator2.calcHandRanking(Hand.parse("2h3h"), board("AhKh8h4c9d"));
        assertEquals(HandRanking.FLUSH, flush.mHandRanking);
        // FLUSH itself is listed as bigger because a higher flush beats this one, and that one
        // entry is enough to clear isNuts.
        assertEquals(Arrays.asList(HandRanking.FLUSH), flush.mBiggerHandRankings);
        assertFalse(flush.isNuts);
    }

    @Test
    public void preflopAdvice() {
        // Pocket aces must be raised from every position in ALL_POSITIONS.
        for (Position position : Position.ALL_POSITIONS) {
            assertEquals(ActionResult.ACTION_RAISE,
                    Calculator2.calcOpenAction(position, Hand.parse("AsAh")).getAction());
        }
        assertEquals("Fold", Calculator2.calcOpenAction(Position.UTG, Hand.parse("7s2d")).toString());

        // From the cutoff, fewer hands go on against a UTG raise than are opened.
        int opened = 0;
        int defended = 0;
        for (RangeHand rangeHand : RangeHand.RangeHandsList) {
            // Only the first combination of each class is asked about, once as an open and once
            // facing a UTG raise.
            Hand hand = rangeHand.populateHands().get(0);
            if (!"Fold".equals(Calculator2.calcOpenAction(Position.CO, hand).toString())) {
                opened++;
            }
            if (!"Fold".equals(Calculator2.calcFacingARaiseAction(Position.CO, hand, Position.UTG).toString())) {
                defended++;
            }
        }
        // Strictly fewer: over every class, the count of non-fold answers facing the raise must be
        // below the count of non-fold opens.
        assertTrue(defended < opened);
    }
}
