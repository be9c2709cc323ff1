/*
 * Draws one playing card: a rounded box that is white, or grey when marked selected, with the rank
 * text just above the centre, the suit icon just below it, and an orange outline when highlighted.
 * The suit value picks both the icon and the rank colour (red for 3 and 4, black for 1 and 2) in
 * loadSuitBitmap, which runs at construction and on every setSuit. The suit, selection and
 * highlight setters redraw at once; the rank, offset, corner and stroke setters only take effect
 * on the next draw.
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
 * 自定义控件
 */
public class FPokerCardView extends View {

  private static final int SUIT_SPADE = 1;
  private static final int SUIT_CLUB = 2;
  private static final int SUIT_HEART = 3;
  private static final int SUIT_DIAMOND = 4;

  /**
   * 卡牌盒子的圆弧角
   */
  private int cornerDegree = 7;

  /**
   * 要显示的点数
   */
  private String ordinalStr = "K";

  /**
   * 要显示的花色
   */
  private int suit = SUIT_HEART;

  /**
   * Pixels from the vertical centre down to the top of the suit icon.
   */
  private int suitOffset = 6;

  /**
   * Pixels added to the vertical centre to get the baseline of the rank text; a negative value
   * lifts it above the centre.
   */
  private int ordinalOffset = -6;

  private Bitmap suitBitmap;

  private Paint backgroundPaint;

  private Paint selectedPaint;

  private Paint textPaint;

  private Paint highlightPaint;

  private RectF bounds;

  /**
   * Makes onDraw use selectedPaint instead of backgroundPaint for the box; the parent grid sets it
   * from its selected list.
   */
  private boolean hasSelected = false;

  /**
   * 是否要高亮
   */
  private boolean highLight = false;

  public FPokerCardView(Context context) {
    super(context);
    initPaints();
  }

  public FPokerCardView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public FPokerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  /**
   * textPaint must exist before loadSuitBitmap runs, because it sets that paint's colour; the
   * default suit is Heart, so the first load succeeds.
   */
  private void initPaints() {
    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setStrokeWidth(2);
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(0xFFFFFFFF);

    selectedPaint = new Paint();
    selectedPaint.setAntiAlias(true);
    selectedPaint.setStyle(Paint.Style.FILL);
    selectedPaint.setColor(Color.GRAY);

    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setFakeBoldText(true);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(Color.BLACK);
    textPaint.setTextSize(42);
    textPaint.setTextAlign(Paint.Align.CENTER);

    highlightPaint = new Paint();
    highlightPaint.setAntiAlias(true);
    highlightPaint.setStrokeWidth(9);
    highlightPaint.setStyle(Paint.Style.STROKE);
    highlightPaint.setColor(0xFFFE8E52);

    bounds = new RectF();

    loadSuitBitmap();
  }

  /**
   * 设置边框的粗细
   */
  public void setLineStrokeWidth(int width) {
    // The fill paint does not draw a stroke; this width only sets how far the box and the
    // highlight outline are inset from the edges.
    backgroundPaint.setStrokeWidth(width);
  }

  /**
   * 设置线框的圆弧角的度数
   */
  public void setLineCornerDegree(int degree) {
    this.cornerDegree = degree;
  }

  /**
   * 设置点数文字的位置偏移量
   */
  public void setOrdinalOffset(int offset) {
    this.ordinalOffset = offset;
  }

  /**
   * 设置花色图标的位置偏移量
   */
  public void setSuitOffset(int offset) {
    this.suitOffset = offset;
  }

  /**
   * 设置点数文字
   */
  public void setOrdinalStr(String name) {
    this.ordinalStr = name;
  }

  /**
   * 设置花色|给定的pokerSuit从1开始1:Spade 2:Club
   * 3:Heart(默认)
   * 4:Diamond.
   */
  public void setSuit(int suit) {
    // Any value outside 1 to 4 throws from loadSuitBitmap after the field has already been
    // changed.
    this.suit = suit;
    loadSuitBitmap();
    invalidate();
  }

  /**
   * 设置是否要高亮
   */
  public void setHighLight(boolean isHighLight) {
    this.highLight = isHighLight;
    invalidate();
  }

  public String getOrdinalStr() {
    return ordinalStr;
  }

  public int getSuit() {
    return suit;
  }

  /**
   * 加载对应花色的图标
   */
  private void loadSuitBitmap() {
    // The suit constants differ, so at most one of the separate if blocks runs.
    Drawable drawable = null;
    if (suit == SUIT_SPADE) {
      textPaint.setColor(Color.BLACK);
      drawable = getContext().getDrawable(R.drawable.ic_heitao);
    }
    if (suit == SUIT_HEART) {
      textPaint.setColor(0xFFe00000);
      drawable = getContext().getDrawable(R.drawable.ic_hongtao);
    }
    if (suit == SUIT_CLUB) {
      textPaint.setColor(Color.BLACK);
      drawable = getContext().getDrawable(R.drawable.ic_meihua);
    }
    if (suit == SUIT_DIAMOND) {

      textPaint.setColor(0xFFe00000);
      drawable = getContext().getDrawable(R.drawable.ic_fangkuai);
    }

    // The drawable must be a bitmap, since anything else fails this cast with ClassCastException;
    // an unknown suit leaves drawable null and throws.
    if (drawable != null) {
      suitBitmap = ((BitmapDrawable) drawable).getBitmap();
    } else {
      throw new RuntimeException("The Suit " + suit + " is not correct");
    }
  }

  /**
   * 设置是否被选择了
   */
  public void setHasSelected(boolean isHasSelected) {
    this.hasSelected = isHasSelected;

    //根据是否被选用更改状态
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // 绘制边框
    float bw = backgroundPaint.getStrokeWidth();
    // Example: stroke 2 on a 90x132 view gives a box from (2,2) to (88,130).
    bounds.set(0 + bw, 0 + bw, getWidth() - bw, getHeight() - bw);

    if (!hasSelected) {
      canvas.drawRoundRect(bounds, cornerDegree, cornerDegree, backgroundPaint);
    } else {
      canvas.drawRoundRect(bounds, cornerDegree, cornerDegree, selectedPaint);
    }

    //绘制点数
    canvas.drawText(this.ordinalStr, getWidth() / 2,
        getHeight() / 2 + ordinalOffset, textPaint);
    // Centres the icon horizontally with integer division of the two widths.
    canvas.drawBitmap(suitBitmap, getWidth() / 2 - suitBitmap.getWidth() / 2,
        getHeight() / 2 + suitOffset, new Paint());

    // 复用 bounds 来标识要画的矩形的大小
    if (highLight) {
      bounds.set(0 + bw, 0 + bw, getWidth() - bw, getHeight() - bw);
      canvas.drawRoundRect(bounds, cornerDegree, cornerDegree, highlightPaint);
    }
  }
}
