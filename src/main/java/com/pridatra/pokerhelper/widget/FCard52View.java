/*
 * Shows a grid of poker cards, one suit per column and one rank per row from A at the top down to
 * 2, and reports taps on cards that are not in the selected list. The constructors create one
 * FPokerCardView per Card.CardsNum with a click handler, but each child only gets its rank and
 * suit in onLayout, from its index. Callers pass the taken cards to setHasSelected, which starts a
 * new layout pass that greys those cards and makes their clicks do nothing. onMeasure fixes every
 * card at 30x44 dp and sets the height to thirteen card rows.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.util.DensityUtil;
import com.pridatra.pokerhelper.calc.CalculateManager;

import java.util.ArrayList;
import java.util.List;

public class FCard52View extends FrameLayout {

  /** 调整单张扑克牌之间的间隔 */
  public static final int CARD_GAP = 15;

  /**
   * Ordered low to high; onLayout reads it backwards, so row 0 gets "A" and row 12 gets "2".
   */
  private static final String[] RANKS =
      new String[]{"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};


  /**
   * Card codes in CalculateManager.suitSymbol form, read by both the click handler and onLayout.
   */
  private List<String> selectedCards = new ArrayList<>();

  public FCard52View(@NonNull Context context) {
    super(context);
    initCards();
  }

  public FCard52View(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initCards();
  }

  public FCard52View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initCards();
  }

  public interface CardClickListener {

    void onCardClick(String cardOrdinalStr, int cardSuit);
  }

  private CardClickListener clickListener;

  public void setFCard52ClickListener(CardClickListener clickListener) {
    this.clickListener = clickListener;
  }


  /**
   * Each card reports its own rank and suit at click time, so the handler sees what the latest
   * layout pass gave it.
   */
  private void initCards() {
    for (int i = 0; i < Card.CardsNum; ++i) {
      final FPokerCardView cardView = new FPokerCardView(getContext());

      cardView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clicks on already selected cards are ignored. Entries in selectedCards must use the
          // CalculateManager.suitSymbol format to match.
          if (selectedCards.contains(
              CalculateManager.suitSymbol(cardView.getOrdinalStr(), cardView.getSuit()))) {
            return;
          }

          if (clickListener != null) {
            clickListener.onCardClick(cardView.getOrdinalStr(), cardView.getSuit());
          }
        }
      });

      // onLayout turns each child's index into its row and column.
      addView(cardView);
    }
  }

  public void setHasSelected(List<String> selected) {
    // Copies the caller's entries rather than keeping the list; a null argument makes addAll throw
    // NullPointerException.
    selectedCards.clear();
    selectedCards.addAll(selected);

    //根据是否被选用更改状态
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    LayoutParams lp = (LayoutParams) getLayoutParams();

    int singleCardWidth = DensityUtil.dpToPx(getContext(), 30);
    int singleCardHeight = DensityUtil.dpToPx(getContext(), 44);

    // 44 dp plus 12 x (44 + 15) dp = 752 dp, the height of thirteen card rows with twelve gaps
    // between them.
    int measureHeight = singleCardHeight;
    for (int i = 0; i < 12; ++i) {
      measureHeight += singleCardHeight + DensityUtil.dpToPx(getContext(), CARD_GAP);
    }

    // The width is taken as given and the height is forced to the computed total, whatever the
    // parent allows.
    super.onMeasure(
        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));

    for (int i = 0; i < getChildCount(); ++i) {
      getChildAt(i).measure(
          MeasureSpec.makeMeasureSpec(singleCardWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(singleCardHeight, MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    LayoutParams lp = (LayoutParams) getLayoutParams();
    View v = getChildAt(0);

    // Dividing by 3 puts the left edge of column 3 at the width minus the card width, so the last
    // column sits flush right.
    int itemMarginHorizontal = (getWidth() - v.getMeasuredWidth()) / 3;
    // With 752 dp and no margins the step is (752 - 44) / 12 = 59 dp, one card plus one gap; child
    // 0 must exist.
    int itemMarginVertical =
        (getHeight() - lp.topMargin - lp.bottomMargin - v.getMeasuredHeight()) / 12;

    for (int i = 0; i < getChildCount(); ++i) {
      // For i = 5 this gives row 1 and column 1, which becomes "K" of suit 2.
      int row = i / 4;
      int col = i % 4;

      FPokerCardView cardView = (FPokerCardView) getChildAt(i);
      cardView.setOrdinalStr(RANKS[RANKS.length - row - 1]);
      cardView.setSuit(col + 1);

      int l = col * itemMarginHorizontal;
      int t = row * itemMarginVertical;
      int r = l + cardView.getMeasuredWidth();
      int b = t + cardView.getMeasuredHeight();
      cardView.layout(l, t, r, b);

      // Selection state is refreshed on every layout pass, which is why setHasSelected requests a
      // layout instead of only invalidating.
      if (selectedCards.contains(
          CalculateManager.suitSymbol(cardView.getOrdinalStr(), cardView.getSuit()))) {
        cardView.setHasSelected(true);
      } else {
        cardView.setHasSelected(false);
      }
    }
  }
}
