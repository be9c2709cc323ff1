/*
 * Checks that FixPokerHolder drops both the cards and the public-card hint of the previous hand
 * when a new hand starts. Cards are suit-symbol strings in SparseArrays built by cards().
 */
package com.pridatra.pokerhelper.calc;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixPokerHolderTest {

    /**
     * Keys are the slot positions from 0, in argument order.
     */
    private static SparseArray<String> cards(String... values) {
        SparseArray<String> array = new SparseArray<>();
        for (int i = 0; i < values.length; i++) {
            array.put(i, values[i]);
        }
        return array;
    }

    @Test
    public void aNewHandKeepsNoCardAndNoHintOfTheLastOne() {
        FixPokerHolder holder = new FixPokerHolder();
        holder.update(cards("♠A", "♥A"), cards("♣2", "♦9", "♠Q", "♥7", "♣J"));
        // This hint is set for public slot 0 in the old hand; it must not replace ♣3 in the new
        // one.
        holder.setHintPublicCard(0, "♦K");
        // other own cards and three public ones: a new hand
        holder.update(cards("♠K", "♥K"), cards("♣3", "♦4", "♠5"));
        // Only the three new public cards remain, not the five from the old hand.
        assertEquals(3, holder.getFinalPublicCard().size());
        assertEquals(Arrays.asList("♣3", "♦4", "♠5"), holder.getFinalPublicList());
        assertEquals(Arrays.asList("♠K", "♥K"), holder.getFinalOwnList());
    }
}
