package com.pridatra.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pridatra.common.poker_defination.Card;
import com.pridatra.poker.capture.model.PokerRect;

import java.io.InputStream;
import java.util.Random;

import org.opencv.core.Rect;

/**
 * A synthetic screen capture: a ground that varies (matching is a correlation, which a plain
 * colour would always pass), with a package's template images drawn at given rects.
 */
public class TableScreen {
    private static final String[] SUITS = {"SPADE", "CLUB", "HEART", "DIAMOND"};
    /**
     * These are indexed by recognition slot 0..6.
     */
    private static final String[] CARD_DIRS = {"holecard1", "holecard2", "comcard1", "comcard2", "comcard3", "comcard4", "comcard5"};

    public final Bitmap bitmap;
    private final Canvas canvas;
    private final Context context;
    private final String pkg;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * A fixed seed gives the same ground on every run, so recognition results repeat.
     */
    private final Random random = new Random(7);

    public TableScreen(Context context, String pkg, int width, int height) {
        this.context = context;
        this.pkg = pkg;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        noise(new Rect(0, 0, width, height), 20, 140, 20, 140, 20, 140);
    }

    /** Fills the rect with random colours, each channel within its range. */
    public void noise(Rect r, int r0, int r1, int g0, int g1, int b0, int b1) {
        int[] pixels = new int[r.width * r.height];
        for (int i = 0; i < pixels.length; i++) {
            // Each channel lies in [low, high), and nextInt needs high > low, so equal limits
            // throw.
            pixels[i] = Color.rgb(r0 + random.nextInt(r1 - r0), g0 + random.nextInt(g1 - g0), b0 + random.nextInt(b1 - b0));
        }
        // The rect must lie within the bitmap, or setPixels throws.
        bitmap.setPixels(pixels, 0, r.width, r.x, r.y, r.width, r.height);
    }

    public void fill(Rect r, int color) {
        Paint p = new Paint();
        p.setColor(color);
        canvas.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, p);
    }

    /** Draws template/<package>/<path> stretched over the rect. */
    public void template(String path, Rect r) {
        try (InputStream in = context.getAssets().open("template/" + pkg + "/" + path)) {
            Bitmap t = BitmapFactory.decodeStream(in);
            canvas.drawBitmap(t, null, new android.graphics.Rect(r.x, r.y, r.x + r.width, r.y + r.height), paint);
        } catch (Exception e) {
            // A missing asset fails here rather than leaving the slot blank.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws a card into recognition slot 0..6: its ordinal and suit templates, or its whole-card
     * template where the slot has no suit rect.
     */
    public void card(int slot, Card card, PokerRect rect, boolean sharedCommunityDir) {
        // With a shared directory, slots 2 to 6 all draw from comcard1.
        String dir = CARD_DIRS[sharedCommunityDir ? Math.min(slot, 2) : slot] + "/";
        if (rect.suitRect == null) {
            // The whole-card template is named by the card index 0..51.
            template(dir + card.getValue() + ".png", rect.ordinalRect);
        } else {
            // Files are named by ordinal + 2: ordinal 0 is "2.png" and the ace, 12, is "14.png".
            template(dir + (card.getOrdinal().getValue() + 2) + ".png", rect.ordinalRect);
            template(dir + SUITS[card.getSuit().getValue()] + ".png", rect.suitRect);
        }
    }
}
