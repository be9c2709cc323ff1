/*
 * Supplies BaseRecognizer with fixed screen regions for one table layout. Each region is a
 * hard-coded offset from the origin (originX, originY), multiplied by scale, so one set of numbers
 * fits any screen size; scale, the origin and toX/toY all come from BaseRecognizer. It returns two
 * hole-card blocks, a row of BOARD_CARD_COUNT seat blocks, five community, four stack and four
 * action rectangles, and one button rectangle. Dealer, chip, pot and name regions return null.
 */
package com.pridatra.layout.shape;

import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.recognizer.BaseRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Rect;

public class BlockLayout extends BaseRecognizer {

    public static final int BLOCK_COUNT = 5;

    @Override
    protected List<PokerRect> detectCardRects() {
        // Only two card blocks are added; HOLE_CARD_COUNT is used here only as the initial capacity.
        List<PokerRect> cardRects = new ArrayList<>(HOLE_CARD_COUNT);
        float w = 30.0f;
        float h = 46.0f;
        // Offsets are scaled before createBlock adds the origin; at scale 2 the first card starts
        // at originX - 108 and originY + 204 and is 60 by 92 pixels.
        cardRects.add(createBlock(-54.0f * scale, 102.0f * scale, w * scale, h * scale));
        cardRects.add(createBlock(-6.0f * scale, 94.0f * scale, w * scale, h * scale));
        return cardRects;
    }

    @Override
    protected List<PokerRect> detectSeatRects() {
        List<PokerRect> seatRects = new ArrayList<>(BOARD_CARD_COUNT);
        float w = 17.0f;
        float h = 24.0f;
        float y = -36.0f * scale;
        float x = -100.0f * scale;
        float spacing = 41.0f * scale;
        // Seats sit in one row at y offset -36, each 41 units right of the last; seat i starts at
        // -100 + 41 * i, so seats 0, 1 and 2 begin at -100, -59 and -18 before scaling.
        for (int i = 0; i < BOARD_CARD_COUNT; i++) {
            seatRects.add(createBlock(x + i * spacing, y, w * scale, h * scale));
        }
        return seatRects;
    }

    @Override
    protected Rect detectDealerRect() {
        return null;
    }

    @Override
    protected List<Rect> detectChipRects() {
        return null;
    }

    @Override
    protected List<Rect> detectCommunityRects() {
        List<Rect> positions = new ArrayList<>(5);
        float w = 9.0f;
        float h = 9.0f;
        // Positions go through toX/toY, while sizes are scaled here and truncated to int, so a
        // 9-unit square at scale 1.5 becomes 13 by 13 pixels.
        positions.add(new Rect(toX(-44.0f), toY(14.0f), (int) (w * scale), (int) (h * scale)));
        positions.add(new Rect(toX(-114.0f), toY(11.0f), (int) (w * scale), (int) (h * scale)));
        positions.add(new Rect(toX(-83.0f), toY(-75.0f), (int) (w * scale), (int) (h * scale)));
        positions.add(new Rect(toX(67.0f), toY(-75.0f), (int) (w * scale), (int) (h * scale)));
        positions.add(new Rect(toX(107.0f), toY(11.0f), (int) (w * scale), (int) (h * scale)));
        return positions;
    }

    @Override
    protected List<Rect> detectStackRects() {
        List<Rect> positions = new ArrayList<>(4);
        float w = 10.0f;
        float h = 12.0f;
        positions.add(new Rect(toX(-148.5f), toY(-14.5f), (int) (w * scale), (int) (h * scale)));
        positions.add(new Rect(toX(-137.5f), toY(-61.5f), (int) (w * scale), (int) (h * scale)));
        positions.add(new Rect(toX(123.0f), toY(-58.5f), (int) (w * scale), (int) (h * scale)));
        positions.add(new Rect(toX(134.0f), toY(-14.5f), (int) (w * scale), (int) (h * scale)));
        return positions;
    }

    @Override
    protected Rect detectButtonRect() {
        float w = 50.0f;
        float h = 31.0f;
        // Here x is computed inline as screenWidth / REF_WIDTH * 97 + originX, scaling with the
        // width ratio; y uses toY.
        return new Rect((int) (screenWidth * 1.0f / REF_WIDTH * 97.0f + originX), toY(137.0f), (int) (w * scale), (int) (h * scale));
    }

    @Override
    protected List<Rect> detectActionRects() {
        List<Rect> positions = new ArrayList<>(4);
        positions.add(new Rect(toX(-140.0f), toY(8.0f), (int) (15.0f * scale), (int) (24.0f * scale)));
        positions.add(new Rect(toX(-131.0f), toY(-48.0f), (int) (15.0f * scale), (int) (5.0f * scale)));
        positions.add(new Rect(toX(105.0f), toY(-66.0f), (int) (17.0f * scale), (int) (6.0f * scale)));
        positions.add(new Rect(toX(132.0f), toY(4.0f), (int) (19.0f * scale), (int) (16.0f * scale)));
        return positions;
    }

    protected PokerRect createBlock(float x, float y, float w, float h) {
        PokerRect block = new PokerRect();
        // The origin is added after scaling, and the int cast truncates toward zero, so -3.7
        // becomes -3, not -4.
        block.ordinalRect = new Rect((int) (originX + x), (int) (originY + y), (int) w, (int) h);
        return block;
    }

    @Override
    protected List<Rect> detectPotRects() {
        return null;
    }

    @Override
    protected List<Rect> detectNameRects() {
        return null;
    }
}
