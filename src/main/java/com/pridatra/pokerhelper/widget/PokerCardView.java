/*
 * Draws one playing card: a rounded outline, a rank string above the centre and a suit bitmap
 * below it. loadSuitBitmap lets the suit pick both the bitmap and the text colour: red for hearts
 * and diamonds, black for spades and clubs. It runs at construction for the default heart and
 * again on each setSuit. When selected, the outline is replaced by a gray filled rounded rect,
 * with rank and suit drawn on top.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pridatra.pokerhelper.R;

/**
 * 扑克牌UI
 */
public class PokerCardView extends View {
    /**
     * Suit codes accepted by setSuit; any other value makes loadSuitBitmap throw.
     */
    private static final int SUIT_SPADE = 1;//♠
    private static final int SUIT_CLUB = 2;//♣
    private static final int SUIT_HEART = 3;//♥
    private static final int SUIT_DIAMOND = 4;//♦

    private int lineCornerDegree = 4;
    private String ordinalStr = "K";
    private int suit = SUIT_HEART;
    /**
     * Pixel offsets from the vertical centre: the suit bitmap's top edge goes 6px below it and the
     * rank's baseline 6px above it.
     */
    private int suitOffset = 6;
    private int ordinalOffset = -6;
    /* 画笔 */
    private Paint linePaint;
    private Paint selectedPaint;
    private Paint textPaint;
    private RectF rect;

    /**
     * When true, onDraw fills the card gray instead of stroking its outline.
     */
    private boolean hasSelected = false;

    {
        // Runs before any constructor body, so the paints exist when initPaints and loadSuitBitmap
        // use them.
        linePaint = new Paint();
        selectedPaint = new Paint();
        textPaint = new Paint();
        rect = new RectF();
    }

    public PokerCardView(Context context) {
        super(context);
        initPaints();
    }

    public PokerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PokerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.BLACK);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.GRAY);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(42);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Must follow the textPaint setup, because it overwrites textPaint's colour with the
        // suit's colour.
        loadSuitBitmap();
    }

    public void setLineStrokeWidth(int strokeWidth) {
        linePaint.setStrokeWidth(strokeWidth);
    }

    public void setLineCornerDegree(int lineCornerDegree) {
        this.lineCornerDegree = lineCornerDegree;
    }

    public void setOrdinalOffset(int ordinalOffset) {
        this.ordinalOffset = ordinalOffset;
    }

    public void setSuitOffset(int suitOffset) {
        this.suitOffset = suitOffset;
    }

    /**
     * Unlike setSuit, this and the offset setters do not invalidate, so changes appear at the next
     * redraw.
     */
    public void setOrdinalStr(String ordinalStr) {
        this.ordinalStr = ordinalStr;
    }

    public void setSuit(int suit) {
        this.suit = suit;
        // Reloading before invalidate makes the redraw use the new bitmap and colour. An unknown
        // suit throws here, after the field has already changed.
        loadSuitBitmap();
        invalidate();
    }

    public String getOrdinalStr() {
        return ordinalStr;
    }

    public int getSuit() {
        return suit;
    }

    /**
     * 花色资源
     */
    private Bitmap suitBitmap;

    private void loadSuitBitmap() {
        Drawable drawable = null;
        if (suit == SUIT_SPADE) {
            textPaint.setColor(Color.BLACK);
            // Context.getDrawable(int) requires API level 21 or higher.
            drawable = getContext().getDrawable(R.drawable.ic_heitao);
        }
        if (suit == SUIT_HEART) {
            textPaint.setColor(0xffE00000);
            drawable = getContext().getDrawable(R.drawable.ic_hongtao);
        }
        if (suit == SUIT_CLUB) {
            textPaint.setColor(Color.BLACK);
            drawable = getContext().getDrawable(R.drawable.ic_meihua);
        }
        if (suit == SUIT_DIAMOND) {
            textPaint.setColor(0xffE00000);
            drawable = getContext().getDrawable(R.drawable.ic_fangkuai);
        }
        if (drawable == null)
            throw new RuntimeException("The Suit " + suit + " is not correct");
        // Each suit drawable must be a BitmapDrawable, or this cast throws ClassCastException.
        suitBitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * 设置是否已被选中
     * @param hasSelected 是否已选中
     */
    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
        invalidate();
    }

    /**
     * The gray fill covers the same inset rect as the outline. The rank uses textPaint in the suit
     * colour with its baseline ordinalOffset px from the centre, and the bitmap is centred
     * horizontally with its top suitOffset px below the centre. For a 100x140 view and a 30px-wide
     * bitmap: bitmap left 50 - 15 = 35, top 70 + 6 = 76, rank baseline 70 - 6 = 64.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke lies outside the path, so the rect is inset by that much to keep the
        // whole outline inside the view.
        float lineHalf = linePaint.getStrokeWidth() / 2;
        rect.set(0 + lineHalf, 0 + lineHalf,
                getWidth() - lineHalf, getHeight() - lineHalf);
        //画矩形框
        if (!hasSelected)
            canvas.drawRoundRect(rect, lineCornerDegree, lineCornerDegree, linePaint);
        else
            canvas.drawRoundRect(rect, lineCornerDegree, lineCornerDegree, selectedPaint);
        //绘制序数
        canvas.drawText(ordinalStr, getWidth() / 2, (getHeight() / 2 + ordinalOffset), textPaint);
        //绘制花色
        canvas.drawBitmap(suitBitmap, getWidth() / 2 - suitBitmap.getWidth() / 2,
                (getHeight() / 2 + suitOffset), new Paint());
    }

}
