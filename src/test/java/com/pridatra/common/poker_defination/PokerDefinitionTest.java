/*
 * Checks the card, hand and starting-hand tables of the poker definitions against one another. It
 * covers parsing card strings into cards by index, the sort order of cards, the 13x13 grid of
 * starting-hand classes against its rank table and rank list, and the expansion of every class
 * into concrete two-card combinations. The tests read only static tables and freshly parsed hands,
 * so they share no state.
 */
package com.pridatra.common.poker_defination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PokerDefinitionTest {

    @Test
    public void handParsesOrdinalThenSuitForEachCard() {
        // The string is read two characters per card, rank first and suit second.
        Hand hand = Hand.parse("AsTd");
        // Index is suit * 13 + ordinal: ace of spades 12, ten of diamonds 3 * 13 + 8 = 47.
        assertSame(Card.getCard(12), hand.getCards()[0]);
        assertSame(Card.getCard(47), hand.getCards()[1]);
        assertSame(Suit.DIAMOND, Card.getCard(47).getSuit());
        assertSame(Ordinal.TEN, Card.getCard(47).getOrdinal());
        assertEquals("AsTd", hand.toString());
        // A hand of two unknown cards parses and reports itself unknown, while a string with a
        // leftover character yields null instead of a partial hand.
        assertTrue(Hand.parse("??").isUnknown());
        assertNull(Hand.parse("AsT"));
    }

    @Test
    public void cardsSortByOrdinalWithTheUnknownCardFirst() {
        // The unknown card is placed between the two real cards so the sort must move it. Card 0
        // is the two of spades (0 * 13 + 0) and card 12 is the ace of spades.
        List<Card> cards = new ArrayList<>(Arrays.asList(Card.getCard(12), Card.UNKNOWN_CARD, Card.getCard(0)));
        Collections.sort(cards);
        assertEquals(Arrays.asList(Card.UNKNOWN_CARD, Card.getCard(0), Card.getCard(12)), cards);
    }

    @Test
    public void everyGridCellHoldsTheClassOfItsRowAndColumnWithTheRankOfTheRankTable() {
        // The grid is square, and row and column both count ordinals down from the ace. The higher
        // ordinal sits at 12 - min(row, col): for row 1, col 4 that is king then ten, suited
        // because col > row. Cells below the diagonal are offsuit, and on the diagonal (col ==
        // row) the pairs are never suited.
        for (int row = 0; row < RangeHand.RangeHandsRow; row++) {
            for (int col = 0; col < RangeHand.RangeHandsRow; col++) {
                RangeHand cell = RangeHand.RangeHandsTable[row][col];
                int rank = RangeHand.RangeHandsRankTable[row][col];
                String at = "[" + row + "][" + col + "] " + cell;
                assertSame(at, Ordinal.AllOrdinals[12 - Math.min(row, col)], cell.getOrdinals()[0]);
                assertSame(at, Ordinal.AllOrdinals[12 - Math.max(row, col)], cell.getOrdinals()[1]);
                assertEquals(at, col > row, cell.isSuit());
                assertTrue(at, cell.toString().endsWith(" rank=" + rank + " }"));
                // Ranks in the rank table start at 1, so rank r lives at RangeHandsList[r - 1].
                // The cells are matched by their text.
                assertEquals(at, cell.toString(), RangeHand.RangeHandsList[rank - 1].toString());
            }
        }
    }

    @Test
    public void expandingAllClassesGivesEachOfThe1326CombinationsOnceInItsOwnClass() {
        // A key is "low-high" of the two card values, so a combination counts once whichever card
        // comes first.
        Set<String> seen = new HashSet<>();
        int count = 0;
        for (RangeHand rangeHand : RangeHand.RangeHandsList) {
            Ordinal[] ordinals = rangeHand.getOrdinals();
            for (Hand hand : rangeHand.populateHands()) {
                Card a = hand.getCards()[0];
                Card b = hand.getCards()[1];
                String at = rangeHand + " " + hand;
                assertTrue(at, a.getValue() != b.getValue());
                assertSame(at, ordinals[0], a.getOrdinal());
                assertSame(at, ordinals[1], b.getOrdinal());
                // The suit check is skipped for pairs, whose two cards share an ordinal.
                if (ordinals[0] != ordinals[1]) {
                    assertEquals(at, rangeHand.isSuit(), a.getSuit() == b.getSuit());
                }
                seen.add(Math.min(a.getValue(), b.getValue()) + "-" + Math.max(a.getValue(), b.getValue()));
                count++;
            }
        }
        // 52 * 51 / 2 = 1326. The total and the distinct count both being 1326 shows no
        // combination is missing or produced twice.
        assertEquals(1326, count);
        assertEquals(1326, seen.size());
    }
}
