/*
 * Tests how seat positions are assigned from a dealer spot and the occupied seats. The recognizer
 * is replaced by a stub that returns whatever the fields dealer, seats and cardType hold. The
 * update helper sets those fields, runs DealerPositions.update on a frame with nine empty dealer
 * rects, eight empty action rects and no image, and returns the positions. Positions are returned
 * as a map sorted by seat, so the string form is stable.
 */
package com.pridatra.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridatra.poker.capture.CaptureFrame;
import com.pridatra.poker.recognition.PokerRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealerPositionsTest {

    /** Dealer spot found, seats seen occupied (action indexes, seat = index + 1) and card type. */
    private int dealer;
    private List<Integer> seats;
    private int cardType;

    private final DealerPositions positions = new DealerPositions();

    /** Nine dealer spots (seat 0 is the user) and eight action spots for the other seats. */
    private final CaptureFrame frame = new CaptureFrame(null) {
        @Override
        public List<Rect> getCommunityRects() {
            return Arrays.asList(new Rect[9]);
        }

        @Override
        public List<Rect> getActionRects() {
            return Arrays.asList(new Rect[8]);
        }

        @Override
        public Mat getMat() {
            return null;
        }
    };

    {
        // The stub is installed in an instance initializer, so every test's DealerPositions has it
        // before the first update.
        positions.setRecognizer(new PokerRecognizer() {
            @Override
            public int findDealerIndex(Mat sc, List<Rect> rects) {
                return dealer;
            }

            @Override
            public List<Integer> findOccupiedSeats(Mat sc, List<Rect> rects) {
                // A fresh list is returned on each call, so the stored seats list is never handed
                // out itself.
                return new ArrayList<>(seats);
            }

            @Override
            public int getCardType() {
                return cardType;
            }
        });
    }

    private String update(int dealerIndex, Integer... occupied) {
        dealer = dealerIndex;
        seats = Arrays.asList(occupied);
        positions.update(frame);
        return assigned();
    }

    private String assigned() {
        // TreeMap sorts by seat, so toString lists the seats in ascending order.
        return new TreeMap<>(positions.getPositions()).toString();
    }

    @Test
    public void blindsFollowTheDealerTheSeatBeforeItIsCutoffTheRestMiddleAndNoDealerNone() {
        // Seats 0 (the user), 1, 2, 4, 6, 8; dealer on seat 3.
        assertEquals("{0=MP, 1=MP, 2=CO, 3=D, 4=SB, 6=BB, 8=UTG}", update(3, 0, 1, 3, 5, 7));
        assertEquals("MP", positions.getMyPosition());
        // No dealer found: no positions.
        assertEquals("{}", update(-1));
        assertNull(positions.getMyPosition());
    }

    @Test
    public void blindsWrapPastTheLastSeatToTheUser() {
        // Seats 0, 2, 5, 8; dealer on seat 7.
        assertEquals("{0=BB, 2=UTG, 5=CO, 7=D, 8=SB}", update(7, 1, 4, 7));
    }

    @Test
    public void fourHandedTheSeatAfterTheBigBlindIsCutoff() {
        // Indexes 0, 2, 4 are seats 1, 3, 5, which with the user makes four seats. Seat 5 is both
        // after the big blind and before the dealer, and is named CO.
        assertEquals("{0=D, 1=SB, 3=BB, 5=CO}", update(0, 0, 2, 4));
    }

    @Test
    public void laterSeatReadingsCountOnlyForCardTypeFourAndOnlyWhenMoreSeatsAreSeen() {
        // Only seat 1 is seen, so just the dealer and small blind are assigned.
        update(0, 0);
        assertEquals("{0=D, 1=SB}", assigned());
        seats = Arrays.asList(0, 2);
        positions.updateOtherIndex(frame);
        // A reading with more seats changes nothing while cardType is 0.
        assertEquals("{0=D, 1=SB}", assigned());

        cardType = 4;
        positions.updateOtherIndex(frame);
        // With cardType 4, the extra seat 3 (index 2) is taken and becomes the big blind.
        assertEquals("{0=D, 1=SB, 3=BB}", assigned());
        seats = Arrays.asList(5);
        positions.updateOtherIndex(frame);
        // A later reading with fewer seats seen leaves the assignment as it was.
        assertEquals("{0=D, 1=SB, 3=BB}", assigned());
    }
}
