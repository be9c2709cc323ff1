/*
 * Shows preflop advice for two hole cards: a top-range percentage, a primary action and, when it
 * differs, a secondary action. updateAdvice first hides the title and both action rows. It then
 * returns early unless both cards are given and an enemy position is defined, otherwise parses the
 * positions and cards and asks PokerManagerClient for a result, either for the player alone or
 * against the enemy's position. Only a non-null result reveals the title and the primary row; the
 * secondary row appears only when there is a second, distinct action.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.common.poker_defination.ActionResult;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Hand;
import com.pridatra.common.poker_defination.Position;
import com.pridatra.pokerhelper.PokerManagerClient;
import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CalculateManager;
import com.pridatra.pokerhelper.calc.CardMonitor;

/**
 * 悬浮 起手牌推荐 View
 */
public class FloatHoleCardRangeView extends LinearLayout {

  private TextView topRangeText;
  private LinearLayout recommendLayout;
  private TextView recommendActionText;
  private LinearLayout seldomLayout;
  private TextView seldomActionText;
  private TextView titleText;

  public FloatHoleCardRangeView(Context context) {
    super(context);
    initViews();
  }

  public FloatHoleCardRangeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public FloatHoleCardRangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Inflating into this view must happen before the findViewById lookups below, which search its
   * new children.
   */
  private void initViews() {
    setOrientation(VERTICAL);

    inflate(getContext(), R.layout.float_hole_card_range, this);

    findViewById(R.id.image_tip).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        TipPopupWindow.show(getContext(), v, R.string.starting_hands_tip);
      }
    });

    topRangeText = (TextView) findViewById(R.id.text_top_range);
    recommendLayout = (LinearLayout) findViewById(R.id.preflop_advisor_recommend_layout);
    seldomLayout = (LinearLayout) findViewById(R.id.preflop_advisor_seldom_layout);
    titleText = (TextView) findViewById(R.id.preflop_advisor_title);
    recommendActionText = (TextView) findViewById(R.id.preflop_advisor_recommend_action);
    seldomActionText = (TextView) findViewById(R.id.preflop_advisor_seldom_action);
  }


  public void setTopRange(float percent) {
    // The argument is a fraction: 0.12345 x 10000 rounds to 1235, and dividing by 100 gives
    // "12.35%".
    float p = Math.round(percent * 10000) / 100.f;
    topRangeText.setText(
        getContext().getString(R.string.top_range_value, p + "%"));
  }

  public void updateAdvice(String[] holeCards, String myPosition, String enemyPosition) {
    //先隐藏推荐内容
    seldomLayout.setVisibility(View.GONE);
    recommendLayout.setVisibility(View.GONE);
    titleText.setVisibility(View.GONE);

    // Hiding everything first means every early return leaves the advice area empty.
    if (holeCards == null || holeCards.length != 2) {
      return;
    } else if (TextUtils.equals(enemyPosition, CardMonitor.UNDEFINED)) {
      return;
    }

    Position myPos = Position.getPositionByName(myPosition);
    Position enemyPos = Position.getPositionByName(enemyPosition);
    Card card1 = CalculateManager.parseCard(holeCards[0]);
    Card card2 = CalculateManager.parseCard(holeCards[1]);
    Hand myHand = new Hand(card1, card2);

    ActionResult result = null;
    // An unknown own position leaves result null, so nothing is shown; an unknown enemy position
    // asks for the unopposed action.
    if (myPos != null && enemyPos == null) {
      result = PokerManagerClient.getInstance().getAction(myPos, myHand);
    } else if (myPos != null && enemyPos != null) {

      // When both players are at MP, UTG is used as the opponent for the lookup.
      if (TextUtils.equals(myPos.getName(), enemyPos.getName())
          && TextUtils.equals(myPos.getName(), Position.MP.getName())) {
        enemyPos = Position.UTG;
      }

      result = PokerManagerClient.getInstance().getActionAgainst(myPos, myHand, enemyPos);
    }
    if (result == null) {
      return;
    }

    titleText.setVisibility(View.VISIBLE);
    recommendLayout.setVisibility(View.VISIBLE);

    if (result != null) {
      float size = result.getRaiseSize();
      // A raise size of zero is shown as 0.5.
      if (size == 0.0f) {
        size = 0.5f;
      }

      int raiseP = result.getRaisePercent();
      int option1 = 0;

      int option2 = 0;
      // A raiseP of 0 shows only the result's action. Above 50, raise comes first and the action
      // second, so 70 with fold gives raise, then fold. Otherwise the action leads and raise
      // follows.
      if (raiseP == 0) {
        option1 = result.getAction();
        option2 = -1;
      } else if (raiseP > 50) {
        option1 = ActionResult.ACTION_RAISE;
        option2 = result.getAction();
      } else {
        option1 = result.getAction();
        option2 = ActionResult.ACTION_RAISE;
      }

      // When the action is itself raise, both options would be the same, so the second one is
      // dropped.
      if (option1 == option2) {
        option2 = -1;
      }

      String text1 = "";
      if (option1 == ActionResult.ACTION_RAISE) {
        text1 = String.format(getResources().getString(R.string.preflop_advisor_raise), size);
      } else if (option1 == ActionResult.ACTION_FOLD) {
        text1 = getResources().getString(R.string.preflop_advisor_fold);
      } else {
        // Any action other than raise or fold is shown as call.
        text1 = getResources().getString(R.string.preflop_advisor_call);
      }
      recommendActionText.setText(text1);

      // Stays null for -1 or for an unknown action, which hides the secondary row below.
      String text2 = null;
      if (option2 == ActionResult.ACTION_RAISE) {
        text2 = String.format(getResources().getString(R.string.preflop_advisor_raise), size);
      } else if (option2 == ActionResult.ACTION_FOLD) {
        text2 = getResources().getString(R.string.preflop_advisor_fold);
      } else if (option2 == ActionResult.ACTION_CALL) {
        text2 = getResources().getString(R.string.preflop_advisor_call);
      }

      if (TextUtils.isEmpty(text2)) {
        seldomLayout.setVisibility(View.GONE);
      } else {
        seldomLayout.setVisibility(View.VISIBLE);
        seldomActionText.setText(text2);
      }
    }
  }


}
