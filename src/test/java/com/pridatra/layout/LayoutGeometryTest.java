package com.pridatra.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridatra.layout.aspect.AspectLayout;
import com.pridatra.layout.pokerstars.PokerStarsLayout;
import com.pridatra.layout.scaled.ScaledLayout;
import com.pridatra.layout.shape.BlockLayout;
import com.pridatra.poker.capture.model.RecognitionResult;
import com.pridatra.poker.capture.recognizer.BaseRecognizer;

import org.junit.Test;
import org.opencv.core.Rect;

public class LayoutGeometryTest {

    private static RecognitionResult layout(BaseRecognizer recognizer, int width, int height) {
        // A null context is passed because only width and height are needed to build the geometry.
        recognizer.init(null, width, height);
        return recognizer.buildResult();
    }

    private static void assertRect(int x, int y, int w, int h, Rect actual) {
        assertEquals(new Rect(x, y, w, h), actual);
    }

    @Test
    public void scaledLayoutPlacesRegionsFromTheCentreScaledByHeight() {
        // 2340x1080: scale 3, origin (1170, 540).
        RecognitionResult r = layout(new ScaledLayout(), 2340, 1080);
        // Second hole card: rank at (+123, +201), suit straight under the 69-high rank box.
        assertRect(1293, 741, 60, 69, r.cardRects.get(1).ordinalRect);
        assertRect(1293, 810, 48, 45, r.cardRects.get(1).suitRect);
        // Seat 2 starts at -118 + 2 * 48 = -22 units.
        assertRect(1104, 390, 57, 66, r.seatRects.get(2).ordinalRect);
        // The suit sits under the 66-high rank box: 390 + 66 = 456. Seat 2 is at 1170 - 22 * 3 =
        // 1104.
        assertRect(1104, 456, 48, 45, r.seatRects.get(2).suitRect);
        assertRect(1146, 318, 105, 42, r.dealerRect);
        // Seat 3's pot mirrors seat 6's, level with it across the table.
        assertEquals(r.potRects.get(6).y, r.potRects.get(3).y);
        // Nine community rects give one dealer spot for each seat, and eight action rects one for
        // each seat other than the user's.
        assertEquals(9, r.communityRects.size());
        assertEquals(8, r.actionRects.size());
    }

    @Test
    public void blockLayoutOffsetsBlocksFromTheCentreAndLeavesUnusedRegionsNull() {
        // 1280x720: scale 2, origin (640, 360).
        RecognitionResult r = layout(new BlockLayout(), 1280, 720);
        assertRect(532, 564, 60, 92, r.cardRects.get(0).ordinalRect);
        assertRect(686, 288, 34, 48, r.seatRects.get(3).ordinalRect);
        assertRect(552, 388, 18, 18, r.communityRects.get(0));
        assertRect(834, 634, 100, 62, r.buttonRect);
        // This layout leaves the dealer and chip regions null, so readers of the result must
        // accept null.
        assertNull(r.dealerRect);
        assertNull(r.chipRects);
    }

    @Test
    public void aspectLayoutPicksTheTableOfTheScreenRatioAndScalesItByWidth() {
        // Each screen is half its reference size, so every region is halved.
        assertRect(642, 504, 42, 69, layout(new AspectLayout(), 1280, 720).cardRects.get(0).ordinalRect);
        // These three screens share a height of 540, and widths of 1080, 1110 and 1140 give three
        // ratios, each with its own table.
        assertRect(542, 378, 32, 54, layout(new AspectLayout(), 1080, 540).cardRects.get(0).ordinalRect);
        assertRect(554, 376, 40, 56, layout(new AspectLayout(), 1110, 540).cardRects.get(0).ordinalRect);
        assertRect(570, 377, 32, 53, layout(new AspectLayout(), 1140, 540).cardRects.get(0).ordinalRect);
        // 16:10 has no table of its own: the 16:9 one, 2560 wide, is used.
        RecognitionResult r = layout(new AspectLayout(), 1280, 800);
        // The rect matches the 1280x720 one although the screen is 80 pixels taller, so the extra
        // height moves no region.
        assertRect(642, 504, 42, 69, r.cardRects.get(0).ordinalRect);
        assertRect(646, 580, 49, 50, r.cardRects.get(0).suitRect);
        // the turn button is scaled like every other region
        assertRect(464, 423, 24, 11, r.buttonRect);
        // seatRects holds the five board card regions, which are recognition slots 2 to 6.
        assertEquals(5, r.seatRects.size());
        assertEquals(9, r.communityRects.size());
        assertEquals(8, r.stackRects.size());
    }

    @Test
    public void pokerStarsLayoutMapsReferencePixelsIntoTheTableBounds() {
        // This instance is kept for setBounds below. The 1920 case uses a fresh one so that no
        // bounds are set yet.
        PokerStarsLayout stars = new PokerStarsLayout();
        // At the 2560x1440 reference size a region is its reference rectangle.
        assertRect(1621, 1057, 38, 28, layout(stars, 2560, 1440).communityRects.get(0));
        // Before a table is found, a 1920x1080 screen scales the reference by 0.75.
        assertRect(1215, 792, 28, 21, layout(new PokerStarsLayout(), 1920, 1080).communityRects.get(0));
        // A table of 938x443 at (100, 50) is half the reference table.
        stars.setBounds(new Rect(100, 50, 938, 443));
        RecognitionResult r = stars.buildResult();
        // Sizes are halved: 38 / 2 = 19 and 28 / 2 = 14.
        assertRect(742, 457, 19, 14, r.communityRects.get(0));
        assertRect(618, 409, 26, 32, r.cardRects.get(0).ordinalRect);
        assertRect(618, 441, 26, 26, r.cardRects.get(0).suitRect);
        // The button strip runs from the table's bottom edge to the screen's.
        assertRect(0, 493, 2560, 947, r.buttonRect);
    }
}
