/*
 * Builds every region from fixed offsets multiplied by the inherited scale, converting positions
 * through the inherited toX and toY. Each Rect gets its top-left corner from toX/toY and a size
 * computed as a float and truncated to int. Community, pot, chip and name lists hold nine entries,
 * while stack and action lists hold eight. Within the chip and name lists, entries at the same
 * index share one x offset.
 */
package com.pridatra.layout.scaled;

import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.recognizer.BaseRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Rect;

/**
 * Regions are placed relative to the table origin and sized by the scale factor.
 */
public class ScaledLayout extends BaseRecognizer {
	@Override
	protected List<PokerRect> detectCardRects() {
		// HOLE_CARD_COUNT only sets the starting capacity. Exactly two pairs are added.
		List<PokerRect> list = new ArrayList<>(HOLE_CARD_COUNT);
		
        // The first hole card uses slightly smaller ordinal sizes than the second.
        float ordinalWidth = 19 * scale;
        float ordinalHeight = 22 * scale;
        float suitWidth = 16 * scale;
        float suitHeight = 15 * scale;
		list.add(makeRectPair(18 * scale, 70 * scale, ordinalWidth, ordinalHeight, suitWidth, suitHeight));

        ordinalWidth = 20 * scale;
        ordinalHeight = 23 * scale;
        suitWidth = 16 * scale;
        suitHeight = 15 * scale;
		// The offset variant takes an explicit suit position, placed here directly under the
		// ordinal. At scale 2 the ordinal is 40x46 at (82, 134), and the 32x30 suit starts at y =
		// 134 + 46 = 180.
		list.add(makeOffsetRectPair(41 * scale, 67 * scale, ordinalWidth, ordinalHeight, 41 * scale, 67 * scale + ordinalHeight, suitWidth, suitHeight));
		return list;
	}

	@Override
	protected List<PokerRect> detectSeatRects() {
		List<PokerRect> list = new ArrayList<>(BOARD_CARD_COUNT);
        float ordinalWidth = 19 * scale;
        float ordinalHeight = 22 * scale;
        float suitWidth = 16 * scale;
        float suitHeight = 15 * scale;
        // Board pairs share one row spaced step apart; at scale 1 the first four start at x =
        // -118, -70, -22 and 26.
        float firstX = -118 * scale;
        float firstY = -50 * scale;
        float step = 48 * scale;
		for(int i = 0; i < BOARD_CARD_COUNT; i ++) {
			list.add(makeRectPair(firstX + i * step, firstY, ordinalWidth, ordinalHeight, suitWidth, suitHeight));
		}
		return list;
	}

	@Override
	protected List<Rect> detectCommunityRects() {
		// Nine 8x8 markers; at scale 1.5 each is 12x12. Half-unit offsets such as 2.5 go to toY as
		// floats.
		float width = 8 * scale;
		float height = 8 * scale;
		List<Rect> list = new ArrayList<>(MAX_SEAT_COUNT);
		
		list.add(new Rect(toX(-69), toY(48), (int) width, (int) height));
		list.add(new Rect(toX(-136), toY(6), (int) width, (int) height));
		list.add(new Rect(toX(-156), toY(2.5F), (int) width, (int) height));
		list.add(new Rect(toX(-151), toY(-60.5F), (int) width, (int) height));
		list.add(new Rect(toX(-47), toY(-82.5F), (int) width, (int) height));
		list.add(new Rect(toX(39), toY(-82.5F), (int) width, (int) height));
		list.add(new Rect(toX(145), toY(-60.5F), (int) width, (int) height));
		list.add(new Rect(toX(155), toY(3.5F), (int) width, (int) height));
		list.add(new Rect(toX(119), toY(5.5F), (int) width, (int) height));
		
		return list;
	}

	@Override
	protected List<Rect> detectPotRects() {
		// Nine 46x14 regions, one per entry in the same count as the community list.
		float width = 46 * scale;
		float height = 14 * scale;
		List<Rect> list = new ArrayList<>(MAX_SEAT_COUNT);
		
		list.add(new Rect(toX(35), toY(47), (int) width, (int) height));
		list.add(new Rect(toX(-135), toY(19), (int) width, (int) height));
		list.add(new Rect(toX(-174), toY(-22), (int) width, (int) height));
		list.add(new Rect(toX(-168), toY(-46), (int) width, (int) height));
		list.add(new Rect(toX(-121), toY(-74), (int) width, (int) height));
		list.add(new Rect(toX(75), toY(-74), (int) width, (int) height));
		list.add(new Rect(toX(117), toY(-46), (int) width, (int) height));
		list.add(new Rect(toX(126), toY(-22), (int) width, (int) height));
		list.add(new Rect(toX(89), toY(21), (int) width, (int) height));
		
		return list;
	}

	@Override
	protected List<Rect> detectStackRects() {
		float width = 17 * scale;
		float height = 17 * scale;
		// Capacity is one below MAX_SEAT_COUNT, and eight regions are added, some at quarter-unit
		// offsets.
		List<Rect> list = new ArrayList<>(MAX_SEAT_COUNT - 1);
		
		list.add(new Rect(toX(-154), toY(18), (int) width, (int) height));
		list.add(new Rect(toX(-192), toY(-24), (int) width, (int) height));
		list.add(new Rect(toX(-187), toY(-48), (int) width, (int) height));
		list.add(new Rect(toX(-140.25F), toY(-75.75F), (int) width, (int) height));
		list.add(new Rect(toX(123), toY(-76.5F), (int) width, (int) height));
		list.add(new Rect(toX(164.75F), toY(-48.25F), (int) width, (int) height));
		list.add(new Rect(toX(174.25F), toY(-24), (int) width, (int) height));
		list.add(new Rect(toX(137), toY(19), (int) width, (int) height));
		
		return list;
	}

	@Override
	protected Rect detectDealerRect() {
		// 35x14 region whose top-left is at offset (-8, -74).
		return new Rect(toX(-8), toY(-74), (int) (35 * scale), (int) (14 * scale));
	}

	@Override
	protected Rect detectButtonRect() {
		// A single wide strip, 130 by 12 units, with its top-left at offset (-62, 28.25).
		return new Rect(toX(-62), toY(28.25F), (int) (130 * scale), (int) (12 * scale));
	}

	@Override
	protected List<Rect> detectChipRects() {
		// Square regions 67 units on a side; at scale 1.5 that is 100.5, truncated to 100 pixels.
		float size = 67 * scale;
		List<Rect> list = new ArrayList<>(MAX_SEAT_COUNT);
		
		list.add(new Rect(toX(-55), toY(63), (int) size, (int) size));
		list.add(new Rect(toX(-181), toY(54), (int) size, (int) size));
		list.add(new Rect(toX(-262), toY(-14), (int) size, (int) size));
		list.add(new Rect(toX(-254), toY(-121), (int) size, (int) size));
		list.add(new Rect(toX(-150), toY(-161), (int) size, (int) size));
		list.add(new Rect(toX(82), toY(-161), (int) size, (int) size));
		list.add(new Rect(toX(187), toY(-121), (int) size, (int) size));
		list.add(new Rect(toX(194), toY(-14), (int) size, (int) size));
		list.add(new Rect(toX(113), toY(54), (int) size, (int) size));
		
		return list;
	}

	@Override
	protected List<Rect> detectNameRects() {
		float width = 67 * scale;
		float height = 13 * scale;
		List<Rect> list = new ArrayList<>(MAX_SEAT_COUNT);
		
		// Each name strip shares the x offset of the chip square at the same index and starts 67
		// or 68 units lower, about one square height, so it sits just under that square.
		list.add(new Rect(toX(-55), toY(131), (int) width, (int) height));
		list.add(new Rect(toX(-181), toY(122), (int) width, (int) height));
		list.add(new Rect(toX(-262), toY(53), (int) width, (int) height));
		list.add(new Rect(toX(-254), toY(-54), (int) width, (int) height));
		list.add(new Rect(toX(-150), toY(-93), (int) width, (int) height));
		list.add(new Rect(toX(82), toY(-93), (int) width, (int) height));
		list.add(new Rect(toX(187), toY(-54), (int) width, (int) height));
		list.add(new Rect(toX(194), toY(53), (int) width, (int) height));
		list.add(new Rect(toX(113), toY(122), (int) width, (int) height));
		
		return list;
	}

	@Override
    protected List<Rect> detectActionRects() {
        float width = 25 * scale;
        float height = 24 * scale;
        // Eight 25x24 regions, although the capacity is MAX_SEAT_COUNT.
        List<Rect> list = new ArrayList<>(MAX_SEAT_COUNT);

        list.add(new Rect(toX(-108), toY(36), (int) width, (int) height));
        list.add(new Rect(toX(-189), toY(-3), (int) width, (int) height));
        list.add(new Rect(toX(-182), toY(-73), (int) width, (int) height));
        list.add(new Rect(toX(-77), toY(-103), (int) width, (int) height));
        list.add(new Rect(toX(52), toY(-103), (int) width, (int) height));
        list.add(new Rect(toX(156), toY(-74), (int) width, (int) height));
        list.add(new Rect(toX(164), toY(-3), (int) width, (int) height));
        list.add(new Rect(toX(83), toY(36), (int) width, (int) height));

        return list;
    }
}
