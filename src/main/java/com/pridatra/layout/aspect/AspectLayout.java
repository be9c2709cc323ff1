/*
 * Maps table regions onto the current screen by picking one of four pre-measured region tables and
 * its reference size by exact aspect ratio, then scaling each entry by screen width. Every detect
 * method selects the table again from the inherited screenWidth and screenHeight, so those fields
 * must be set before any region is requested. Entries are addressed with 1-based inclusive ranges.
 * Card and seat ranges are read as consecutive ordinal/suit pairs and the other ranges as single
 * rectangles, while dealer and button use fixed 0-based indices 23 and 24, which lie between the
 * community and pot ranges.
 */
package com.pridatra.layout.aspect;

import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.recognizer.BaseRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Rect;
import org.opencv.core.Size;

/**
 * The pokersite supporting more than one aspect Ratio
 * 1. 16:9
 * 2. 18:9
 * 3. 18.5:9
 * 4. 19:9
 *
 */
public class AspectLayout extends BaseRecognizer {

    @Override
    protected void calcLayout() {
        super.calcLayout();
    }

    @Override
    protected List<PokerRect> detectCardRects() {
        // Entries 1 to 4 give two pairs, each ordinal rectangle followed by its suit rectangle.
        return buildRegionPairs(selectRegionTable(), 1, 4);
    }

    @Override
    protected List<PokerRect> detectSeatRects() {
        // Entries 5 to 14 give five pairs.
        return buildRegionPairs(selectRegionTable(), 5, 14);
    }

    @Override
    protected List<Rect> detectCommunityRects() {
        // Entries 15 to 23 are array indices 14 to 22, so this returns nine rectangles.
        return buildRegions(selectRegionTable(), 15, 23);
    }

    @Override
    protected List<Rect> detectPotRects() {
        return buildRegions(selectRegionTable(), 26, 34);
    }

    @Override
    protected List<Rect> detectStackRects() {
        return buildRegions(selectRegionTable(), 59, 66);
    }


    @Override
    protected Rect detectDealerRect() {
        // Index 23 is the 24th entry, directly after the community range.
        return scaleRegion(selectRegionTable()[23]);
    }

    @Override
    protected Rect detectButtonRect() {
        return scaleRegion(selectRegionTable()[24]);
    }

    @Override
    protected List<Rect> detectChipRects() {
        return buildRegions(selectRegionTable(), 35, 42);
    }

    @Override
    protected List<Rect> detectNameRects() {
        return buildRegions(selectRegionTable(), 43, 50);
    }

    @Override
    protected List<Rect> detectActionRects() {
        return buildRegions(selectRegionTable(), 51, 58);
    }

    private Rect[] selectRegionTable() {
        Rect[] regions = RegionLayouts.regions1;
        // Compares by cross-multiplying, so only exact ratios match: 1920x1080 gives 17280 on both
        // sides. Any other ratio keeps the 16:9 table set on the line above.
        if (screenWidth * 9 == screenHeight * 16) {
            regions = RegionLayouts.regions1;
        } else if (screenWidth * 9 == screenHeight * 18) {
            regions = RegionLayouts.regions2;
        } else if (screenWidth * 9 == screenHeight * 18.5) {
            regions = RegionLayouts.regions3;
        } else if (screenWidth * 9 == screenHeight * 19) {
            regions = RegionLayouts.regions4;
        }
        return regions;
    }

    private Size selectReferenceSize() {
        Size size = RegionLayouts.referenceSize1;
        // Branches the same way as selectRegionTable, so a table is always scaled with its own
        // reference size.
        if (screenWidth * 9 == screenHeight * 16) {
            size = RegionLayouts.referenceSize1;
        } else if (screenWidth * 9 == screenHeight * 18) {
            size = RegionLayouts.referenceSize2;
        } else if (screenWidth * 9 == screenHeight * 18.5) {
            size = RegionLayouts.referenceSize3;
        } else if (screenWidth * 9 == screenHeight * 19) {
            size = RegionLayouts.referenceSize4;
        }
        return size;
    }

    private Rect scaleRegion(Rect region) {
        // scale is reference pixels per screen pixel. If the reference width is twice the screen
        // width, scale is 2, and a region at x=400 with width 60 becomes x=200 with width 30. Both
        // axes use the width ratio, and the int casts truncate.
        double scale = selectReferenceSize().width / screenWidth;
        return new Rect((int) (region.x / scale),
                (int) (region.y / scale),
                (int) (region.width / scale),
                (int) (region.height / scale));
    }

    private List<Rect> buildRegions(Rect[] regions, int first, int last) {
        List<Rect> list = new ArrayList<>();
        // An out-of-range index or a null entry is caught here, and the rectangles built before it
        // are still returned.
        try {
            // first and last are 1-based and inclusive, hence the start at first - 1.
            for (int i = first - 1; i < last; i++) {
                list.add(scaleRegion(regions[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<PokerRect> buildRegionPairs(Rect[] regions, int first, int last) {
        List<PokerRect> list = new ArrayList<>();
        try {
            PokerRect pair = null;
            // Steps by two, taking entry i as the ordinal and i+1 as the suit, so range 5 to 14
            // yields pairs (4,5) through (12,13). The range must cover an even number of entries
            // for the last suit to stay inside it.
            for(int i = first - 1; i < last; i += 2) {
                pair = new PokerRect();
                pair.ordinalRect = scaleRegion(regions[i]);
                pair.suitRect = scaleRegion(regions[i + 1]);
                list.add(pair);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
