/*
 * Draws a placeholder card: a white rounded box inset from the edges by the border stroke width,
 * with a bold black "?" centred horizontally and its baseline 15 px below the middle. The setters
 * only change fields that onDraw reads and do not call invalidate, so their changes appear on the
 * next redraw.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义控件
 */
public class FPokerCardUnknowView extends View {

  private static final int SUIT_SPADE = 1;
  private static final int SUIT_CLUB = 2;
  private static final int SUIT_HEART = 3;
  private static final int SUIT_DIAMOND = 4;

  /**
   * 卡牌盒子的圆弧角
   */
  private int lineCornerDegree = 7;

  /**
   * 要显示的字符
   */
  private String text = "?";


  private Paint borderPaint;
  private Paint textPaint;

  private RectF bounds;

  public FPokerCardUnknowView(Context context) {
    super(context);
    initPaints();
  }

  public FPokerCardUnknowView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public FPokerCardUnknowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints() {
    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setStrokeWidth(2);
    borderPaint.setStyle(Paint.Style.FILL);
    borderPaint.setColor(0xFFFFFFFF);

    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setFakeBoldText(true);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(0xFF000000);
    textPaint.setTextSize(42);
    textPaint.setTextAlign(Paint.Align.CENTER);

    bounds = new RectF();
  }

  /**
   * 设置边框的粗细
   */
  public void setLineStrokeWidth(int width) {
    // Because the paint fills, this width only sets how far the box is inset from each edge.
    borderPaint.setStrokeWidth(width);
  }

  /**
   * 设置线框的圆弧角的度数
   */
  public void setLineCornerDegree(int degree) {
    this.lineCornerDegree = degree;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // 绘制边框
    float bw = borderPaint.getStrokeWidth();
    // With stroke 2 on a 100x140 view the box spans (2,2) to (98,138).
    bounds.set(0 + bw, 0 + bw, getWidth() - bw, getHeight() - bw);

    // The same value is used as both the x and y corner radius, in pixels.
    canvas.drawRoundRect(bounds, lineCornerDegree, lineCornerDegree, borderPaint);

    //绘制字符
    canvas.drawText(this.text, getWidth() / 2, getHeight() / 2 + 15, textPaint);
  }
}
