/*
 * Draws a placeholder card whose suit and rank are unknown: a rounded black outline filling the
 * view with a bold "?" centred in it. The paints are created in an instance initializer, which
 * runs before each constructor body, so initPaints finds them ready to configure. The stroke width
 * and corner radius setters take effect on the next draw.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扑克牌UI
 * 不知道花色、序数的扑克牌
 */
public class PokerCardUnknowView extends View {
    private static final int SUIT_SPADE = 1;//♠
    private static final int SUIT_CLUB = 2;//♣
    private static final int SUIT_HEART = 3;//♥
    private static final int SUIT_DIAMOND = 4;//♦

    /**
     * Corner radius in pixels, used for both the x and y radius of the rounded outline.
     */
    private int lineCornerDegree = 4;
    /**
     * The text drawn in the middle. No setter changes it, so it stays "?".
     */
    private String ordinalStr = "?";
    private Paint linePaint;
    private Paint textPaint;
    private RectF rect;

    {
        linePaint = new Paint();
        textPaint = new Paint();
        rect = new RectF();
    }

    public PokerCardUnknowView(Context context) {
        super(context);
        initPaints();
    }

    public PokerCardUnknowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PokerCardUnknowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Stroke width 2 and text size 42 are raw pixels, not dp, so they do not scale with screen
        // density.
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(42);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Does not call invalidate, so a new width shows only when the view next redraws; the same
     * holds for the corner setter.
     */
    public void setLineStrokeWidth(int strokeWidth) {
        linePaint.setStrokeWidth(strokeWidth);
    }

    public void setLineCornerDegree(int lineCornerDegree) {
        this.lineCornerDegree = lineCornerDegree;
    }


    /**
     * drawText's y is the text baseline, and CENTER alignment makes x the horizontal middle. The
     * baseline sits 15px below the vertical middle so the glyph appears roughly centred: a
     * 140px-tall view puts it at 70 + 15 = 85.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is inset by half the stroke width on every side, so the whole stroke is drawn.
        // A 2px stroke on a 100x140 view gives 1..99 by 1..139.
        float lineHalf = linePaint.getStrokeWidth() / 2;
        rect.set(0 + lineHalf, 0 + lineHalf,
                getWidth() - lineHalf, getHeight() - lineHalf);
        //画矩形框
        canvas.drawRoundRect(rect, lineCornerDegree, lineCornerDegree, linePaint);
        //绘制序数
        canvas.drawText(ordinalStr, getWidth() / 2, (getHeight() / 2 + 15), textPaint);
    }
}
