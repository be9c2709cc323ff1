/*
 * Places PokerStars table regions by mapping coordinates measured on a 2560x1440 capture onto the
 * current screen. calcLayout or setBounds fills the shared table rectangle, the per-axis scale
 * factors and the table centre (originX, originY). The detect methods read those fields, so one of
 * the two must run first, and whichever runs later overwrites the other's values. Plain regions
 * come out in absolute screen pixels through toRegion, while card pairs are passed to makeRectPair
 * as offsets from the table centre.
 */
package com.pridatra.layout.pokerstars;

import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.recognizer.BaseRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Rect;

/**
 * This regionTable based on screen resolution: 2560x1440
 */
public class PokerStarsLayout extends BaseRecognizer {
    private static final String SITE_NAME = "PokerStars";
    public static final int SEAT_COUNT = 6;
    public static final int REFERENCE_WIDTH = 2560;
    public static final int REFERENCE_HEIGHT = 1440;

    /**
     * Table rectangle within the 2560x1440 reference capture; every coordinate literal below uses
     * that same space.
     */
    public static final int TABLE_WIDTH = 1876;
    public static final int TABLE_HEIGHT = 886;
    public static final int ORIGIN_X = 337;
    public static final int ORIGIN_Y = 242;

    /**
     * Table rectangle on the current screen, written by calcLayout or setBounds.
     */
    private int regionX = 0;
    private int regionY = 0;
    private int regionWidth = 0;
    private int regionHeight = 0;

    /**
     * Screen pixels per reference pixel, on each axis.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;

    @Override
    protected void calcLayout() {
        super.calcLayout();

        // Scales the reference table rectangle to the current screen. At 1920 wide the factor is
        // 0.75, so regionX = 252, regionWidth = 1407 and scaleX = 0.75.
        scaleX = screenWidth * 1.0F / REFERENCE_WIDTH;
        scaleY = screenHeight * 1.0F / REFERENCE_HEIGHT;
        // Each value is truncated to int, so at 1920x1080 regionY is 181 rather than 181.5 and
        // regionHeight is 664 rather than 664.5.
        regionX = (int) (screenWidth * 1.0F / REFERENCE_WIDTH * ORIGIN_X);
        regionY = (int) (screenHeight * 1.0F / REFERENCE_HEIGHT * ORIGIN_Y);
        regionWidth = (int) (screenWidth * 1.0F / REFERENCE_WIDTH * TABLE_WIDTH);
        regionHeight = (int) (screenHeight * 1.0F / REFERENCE_HEIGHT * TABLE_HEIGHT);
        originX = 1275;
        originY = 685;
        // Float table centre; at 1920x1080 it is 1407 / 2 + 252 = 955.5 and 664 / 2 + 181 = 513.
        originX = regionWidth * 1.0F / 2 + regionX;
        originY = regionHeight * 1.0F / 2 + regionY;
    }

    /**
     * Takes the table rectangle as given and scales against TABLE_WIDTH and TABLE_HEIGHT rather
     * than the full reference screen, so the reference table maps exactly onto bounds. For
     * example, a bounds width of 938 gives scaleX 0.5, and reference x 337 lands on bounds.x.
     */
    public void setBounds(Rect bounds) {
        regionX = bounds.x;
        regionY = bounds.y;
        regionWidth = bounds.width;
        regionHeight = bounds.height;
        scaleX = regionWidth * 1.0F / TABLE_WIDTH;
        scaleY = regionHeight * 1.0F / TABLE_HEIGHT;
        originX = regionWidth * 1.0F / 2 + regionX;
        originY = regionHeight * 1.0F / 2 + regionY;
    }

    @Override
    protected List<PokerRect> detectCardRects() {
        List<PokerRect> list = new ArrayList<>(2);
        // Two hole-card pairs 62 reference pixels apart, the second 15 lower. At 1920x1080 the
        // first lands at screen x 1029.75, which is 74.25 right of the centre.
        list.add(toCardPair(1374, 960, 52, 65, 52, 52));
        list.add(toCardPair(1436, 975, 52, 65, 52, 52));
        return list;
    }

    @Override
    protected List<PokerRect> detectSeatRects() {
        // BOARD_CARD_COUNT sets both the number of pairs and the capacity. Each pair sits 189
        // reference pixels right of the previous one.
        List<PokerRect> list = new ArrayList<>(BOARD_CARD_COUNT);
        for (int i = 0; i < BOARD_CARD_COUNT; i++) {
            list.add(toCardPair(850 + i * 189, 558, 112, 109, 112, 113));
        }
        return list;
    }

    @Override
    protected List<Rect> detectCommunityRects() {
        // Capacity comes from SEAT_COUNT, and six 38x28 regions are added in a fixed order
        // starting from (1621, 1057).
        List<Rect> list = new ArrayList<>(SEAT_COUNT);

        list.add(toRegion(1621, 1057, 38, 28));
        list.add(toRegion(681, 1041, 38, 28));
        list.add(toRegion(404, 511, 38, 28));
        list.add(toRegion(927, 277, 38, 28));
        list.add(toRegion(1827, 285, 38, 28));
        list.add(toRegion(2118, 758, 38, 28));

        return list;
    }

    @Override
    protected List<Rect> detectPotRects() {
        return new ArrayList<>();
    }

    @Override
    protected List<Rect> detectStackRects() {
        // Five 44x44 regions, one fewer than SEAT_COUNT.
        List<Rect> list = new ArrayList<>(5);

        list.add(toRegion(602, 828, 44, 44));
        list.add(toRegion(602, 507, 44, 44));
        list.add(toRegion(1492, 350, 44, 44));
        list.add(toRegion(1903, 507, 44, 44));
        list.add(toRegion(1903, 824, 44, 44));
        return list;
    }

    @Override
    protected Rect detectDealerRect() {
        return new Rect();
    }

    @Override
    protected Rect detectButtonRect() {
        // Spans the full screen width from the table's bottom edge down to the screen bottom. At
        // 1920x1080 after calcLayout, top is 181 + 664 = 845 and height is 235.
        int top = regionY + regionHeight;
        int height = screenHeight - top;
        return new Rect(0, top, screenWidth, height);
    }

    @Override
    protected List<Rect> detectChipRects() {
        return new ArrayList<>();
    }

    @Override
    protected List<Rect> detectNameRects() {
        return new ArrayList<>();
    }

    @Override
    protected List<Rect> detectActionRects() {
        List<Rect> list = new ArrayList<>();

        // Five regions; the third is 44 tall where the others are 52.
        list.add(toRegion(381, 823, 107, 52));
        list.add(toRegion(368, 276, 107, 52));
        list.add(toRegion(1220, 136, 107, 44));
        list.add(toRegion(2080, 276, 107, 52));
        list.add(toRegion(2080, 824, 107, 52));

        return list;
    }

    private Rect toRegion(int x, int y, int width, int height) {
        // Absolute screen rectangle; position and size are truncated separately.
        return new Rect((int) toScreenX(x), (int) toScreenY(y), (int) scaleWidth(width), (int) scaleHeight(height));
    }

    private PokerRect toCardPair(int x, int y
            , int ordinalWidth, int ordinalHeight, int suitWidth, int suitHeight) {
        // Positions become offsets from the table centre and sizes are only scaled; the pair
        // geometry itself comes from the inherited makeRectPair.
        return makeRectPair(toCenterX(x), toCenterY(y), scaleWidth(ordinalWidth), scaleHeight(ordinalHeight),
                scaleWidth(suitWidth), scaleHeight(suitHeight));
    }

    private float toScreenX(int x) {
        // Shifts to the table's reference corner, scales, then adds the table's screen position.
        return (x - ORIGIN_X) * scaleX + regionX;
    }

    private float toCenterX(int x) {
        // Negative values lie left of the table centre.
        return toScreenX(x) - originX;
    }

    private float toScreenY(int y) {
        return (y - ORIGIN_Y) * scaleY + regionY;
    }

    private float toCenterY(int y) {
        return toScreenY(y) - originY;
    }

    private float scaleWidth(int width) {
        return width * scaleX;
    }

    private float scaleHeight(int height) {
        return height * scaleY;
    }
}
