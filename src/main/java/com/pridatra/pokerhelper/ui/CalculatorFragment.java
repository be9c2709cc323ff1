/*
 * Drives a poker odds calculator screen in which the user fills card slots (two own cards, up to
 * five board cards and two opponent cards) by launching a card picker and reading the chosen card
 * back in onActivityResult. The slot being filled is remembered in selectedSlot between the click
 * and the result, and the chosen cards live in three SparseArrays keyed by slot number. After each
 * change the fragment rebuilds the result panel and asks the CalculateManager singleton for
 * equities through callbacks. A second tab computes equity against a hand range whose size is set
 * by a SeekBar or by a separate range picker.
 */
package com.pridatra.pokerhelper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridatra.common.util.DensityUtil;
import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CalculateManager;
import com.pridatra.pokerhelper.util.SparseArrayUtils;
import com.pridatra.pokerhelper.widget.HoleCardRangeView;
import com.pridatra.pokerhelper.widget.NoInfoTextView;
import com.pridatra.pokerhelper.widget.NutsView;
import com.pridatra.pokerhelper.widget.PokerCardUnknowView;
import com.pridatra.pokerhelper.widget.PokerCardView;
import com.pridatra.pokerhelper.widget.PokerHandsView;
import com.pridatra.pokerhelper.widget.PokerRangeView;
import com.pridatra.pokerhelper.widget.PokerResultView;
import com.pridatra.pokerhelper.widget.TipPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its state only in fields, so cards and range progress are not written to
 * savedInstanceState here.
 */
public class CalculatorFragment extends Fragment {

    /**
     * Intent extra key for the ArrayList of card strings already in use, sent to the card picker
     * so it can filter them out.
     */
    public static final String EXTRA_HAS_SELECTED
            = "com.pridatra.pokerhelper.EXTRA_HAS_SELECTED";

    /**
     * Intent extra key used both to send the current range progress to the range picker and to
     * read the chosen progress back.
     */
    public static final String EXTRA_RANGE_PROGRESS =
            "com.pridatra.pokerhelper.EXTRA_PROGRESS";

    /**
     * Request codes that onActivityResult uses to tell a range result from a card result.
     */
    public static final int REQUEST_SELECT_RANGE = 1;//选择范围
    public static final int REQUEST_SELECT_CARD = 2;//选择扑克牌
    // 布局
    private RadioGroup calculatorRadioGroup;
    private ImageView tipImage;
    private View holdCardsLayout;
    private View rangeLayout;
    private LinearLayout resultContainer;
    private TextView holeMyWinRateText;
    private TextView holeSplitRateText;
    private TextView rangeMyWinRateText;
    private TextView rangeSplitRateText;
    private ImageView seatResetImage;
    private ImageView otherCardResetImage;
    private ScrollView resultScrollView;
    //手牌范围进度
    private TextView holeRangeText;
    private TextView includeResultText;
    private SeekBar holeRangeSeekBar;
    //自己手牌
    private PokerCardView ownCard1;
    private PokerCardView ownCard2;
    private PokerCardUnknowView ownUnknownCard1;
    private PokerCardUnknowView ownUnknownCard2;

    private PokerCardView publicCard1;
    private PokerCardView publicCard2;
    private PokerCardView publicCard3;
    private PokerCardView publicCard4;
    private PokerCardView publicCard5;
    private PokerCardUnknowView publicUnknownCard1;
    private PokerCardUnknowView publicUnknownCard2;
    private PokerCardUnknowView publicUnknownCard3;
    private PokerCardUnknowView publicUnknownCard4;
    private PokerCardUnknowView publicUnknownCard5;

    //对手手牌
    private PokerCardView holeCard1;
    private PokerCardView holeCard2;
    private PokerCardUnknowView holeUnknownCard1;
    private PokerCardUnknowView holeUnknownCard2;
    //手牌范围
    private PokerRangeView rangeView;
    private TextView rangeDetailText;
    /**
     * Slot codes: 1 and 2 are own cards, 11 to 15 are board cards, 21 and 22 are opponent cards.
     * onActivityResult sorts results into arrays by these ranges, so a new slot must fall in the
     * right band.
     */
    private int selectedSlot;//被选中的槽位

    //计算牌局所需输入的扑克牌
    private SparseArray<String> ownCards = new SparseArray<>(2);
    /**
     * Opponent cards keyed by slot 21 or 22, like ownCards (keys 1, 2) and publicCards (keys 11 to
     * 15). SparseArray keeps keys sorted, so valueAt(i) returns cards in slot order, and size()
     * counts filled slots.
     */
    private SparseArray<String> holeCards = new SparseArray<>(2);
    private SparseArray<String> publicCards = new SparseArray<>(5);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment manager attaches the
        // returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_calculator, container, false);
        initViews(contentView);
        return contentView;
    }

    //初始化布局
    private void initViews(View parent) {
        // The result scroll view is bound first because its size is later used for the empty hint.
        resultScrollView = (ScrollView) parent.findViewById(R.id.scroll_result);

        //底部1
        holeMyWinRateText = (TextView) parent.findViewById(R.id.text_hole_my_win_rate);
        // Both tabs' win and split labels start with "--" until a calculation callback fills them
        // in.
        String winRateText = getString(R.string.my_win_rate, "--");
        holeMyWinRateText.setText(winRateText);
        holeSplitRateText = (TextView) parent.findViewById(R.id.text_hole_split_rate);
        String splitRateText = getString(R.string.split_rate, "--");
        holeSplitRateText.setText(splitRateText);
        //底部2
        rangeMyWinRateText = (TextView) parent.findViewById(R.id.text_range_my_win_rate);
        winRateText = getString(R.string.my_win_rate, "--");
        rangeMyWinRateText.setText(winRateText);
        rangeSplitRateText = (TextView) parent.findViewById(R.id.text_range_split_rate);
        splitRateText = getString(R.string.split_rate, "--");
        rangeSplitRateText.setText(splitRateText);

        tipImage = (ImageView) parent.findViewById(R.id.image_calculator_tip);
        tipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipPopupWindow.show(getContext(), view, R.string.calculator_tip);
            }
        });

        holdCardsLayout = parent.findViewById(R.id.layout_hold_cards);
        rangeLayout = parent.findViewById(R.id.layout_range);

        //选择单选框可以切换功能
        calculatorRadioGroup = (RadioGroup) parent.findViewById(R.id.calculator_radio_group);
        // Switches between the opponent-cards tab and the range tab by showing one layout and
        // hiding the other.
        calculatorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.calculator_left_rd) {
                    holdCardsLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the hidden layout's space, so switching
                    // tabs does not resize the screen.
                    rangeLayout.setVisibility(View.INVISIBLE);
                }
                if (i == R.id.calculator_right_rd) {
                    holdCardsLayout.setVisibility(View.INVISIBLE);
                    rangeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        rangeDetailText = (TextView) parent.findViewById(R.id.text_range_detail);
        rangeDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //转到范围选择页面，并传入当前进度
                Intent intent = new Intent(getContext(), SelectRangeActivity.class);
                // The picker starts from the current SeekBar value; its answer comes back under
                // the same extra key with REQUEST_SELECT_RANGE.
                intent.putExtra(EXTRA_RANGE_PROGRESS, holeRangeSeekBar.getProgress());
                startActivityForResult(intent, REQUEST_SELECT_RANGE);
            }
        });

        //绑定范围相关的View
        rangeView = new PokerRangeView(getContext());
        includeResultText = (TextView) parent.findViewById(R.id.text_include_result);
        holeRangeText = (TextView) parent.findViewById(R.id.text_hole_range);
        holeRangeSeekBar = (SeekBar) parent.findViewById(R.id.seek_hole_range);
        // rangeView is built in code only to supply range numbers, and it must exist before this
        // line because it sets the SeekBar maximum.
        holeRangeSeekBar.setMax(rangeView.getMaxRangeProgress());
        holeRangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Labels update on every move, but the equity call waits for onStopTrackingTouch
                // so dragging does not start one calculation per step.
                updateRangeProgress(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当手指从进度条移开的时候 才开始计算
                calculateWinRate();
            }
        });
        //初始进度为0
        holeRangeSeekBar.setProgress(0);

        //绑定各个View
        ownCard1 = (PokerCardView) parent.findViewById(R.id.card_own_1);
        // The face-up view and the face-down view of a slot get the same slot code, so tapping
        // either one reopens the picker for that slot.
        ownCard1.setOnClickListener(new CardSlotClickListener(1, false));

        ownUnknownCard1 = (PokerCardUnknowView) parent.findViewById(R.id.card_own_unknow_1);
        ownUnknownCard1.setOnClickListener(new CardSlotClickListener(1, false));
        ownCard2 = (PokerCardView) parent.findViewById(R.id.card_own_2);
        ownCard2.setOnClickListener(new CardSlotClickListener(2, false));
        ownUnknownCard2 = (PokerCardUnknowView) parent.findViewById(R.id.card_own_unknow_2);
        ownUnknownCard2.setOnClickListener(new CardSlotClickListener(2, false));

        publicCard1 = (PokerCardView) parent.findViewById(R.id.card_public_1);
        publicCard1.setOnClickListener(new CardSlotClickListener(11, false));
        publicUnknownCard1 = (PokerCardUnknowView) parent.findViewById(R.id.card_public_unknow_1);
        publicUnknownCard1.setOnClickListener(new CardSlotClickListener(11, false));
        publicCard2 = (PokerCardView) parent.findViewById(R.id.card_public_2);
        publicCard2.setOnClickListener(new CardSlotClickListener(12, false));
        publicUnknownCard2 = (PokerCardUnknowView) parent.findViewById(R.id.card_public_unknow_2);
        publicUnknownCard2.setOnClickListener(new CardSlotClickListener(12, false));
        publicCard3 = (PokerCardView) parent.findViewById(R.id.card_public_3);
        publicCard3.setOnClickListener(new CardSlotClickListener(13, false));
        publicUnknownCard3 = (PokerCardUnknowView) parent.findViewById(R.id.card_public_unknow_3);
        publicUnknownCard3.setOnClickListener(new CardSlotClickListener(13, false));
        publicCard4 = (PokerCardView) parent.findViewById(R.id.card_public_4);
        publicCard4.setOnClickListener(new CardSlotClickListener(14, false));
        publicUnknownCard4 = (PokerCardUnknowView) parent.findViewById(R.id.card_public_unknow_4);
        publicUnknownCard4.setOnClickListener(new CardSlotClickListener(14, false));
        publicCard5 = (PokerCardView) parent.findViewById(R.id.card_public_5);
        publicCard5.setOnClickListener(new CardSlotClickListener(15, false));
        publicUnknownCard5 = (PokerCardUnknowView) parent.findViewById(R.id.card_public_unknow_5);
        publicUnknownCard5.setOnClickListener(new CardSlotClickListener(15, false));

        holeCard1 = (PokerCardView) parent.findViewById(R.id.card_hold_card_1);
        // Opponent slots pass true so their own cards are added to the picker's exclusion list;
        // other slots ignore opponent cards.
        holeCard1.setOnClickListener(new CardSlotClickListener(21, true));
        holeUnknownCard1 = (PokerCardUnknowView) parent.findViewById(R.id.card_hold_unknown_card_1);
        holeUnknownCard1.setOnClickListener(new CardSlotClickListener(21, true));
        holeCard2 = (PokerCardView) parent.findViewById(R.id.card_hold_card_2);
        holeCard2.setOnClickListener(new CardSlotClickListener(22, true));
        holeUnknownCard2 = (PokerCardUnknowView) parent.findViewById(R.id.card_hold_unknown_card_2);
        holeUnknownCard2.setOnClickListener(new CardSlotClickListener(22, true));


        resultContainer = (LinearLayout) parent.findViewById(R.id.layout_result_container);
        seatResetImage = (ImageView) parent.findViewById(R.id.image_seat_reset);
        // Clears own and board cards; opponent cards are cleared separately by the other reset
        // button.
        seatResetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSeats();
            }
        });
        otherCardResetImage = (ImageView) parent.findViewById(R.id.image_other_card_reset);
        otherCardResetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetCalculation();
            }
        });

        // The empty hint is sized to the scroll view, whose width and height are zero until layout
        // runs, so it waits for the first pre-draw.
        resultScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the hint is placed only once, not before every
                // frame.
                resultScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                //布局尺寸确定后显示空提示
                showEmptyHint();
                // Returning false cancels this draw pass so the next frame already contains the
                // hint view.
                return false;
            }
        });

    }

    /**
     * Clears only the opponent cards and their win and split labels; own cards, board cards, the
     * range tab and the result panel are left as they are.
     */
    private void resetCalculation() {

        //改为“--”
        holeMyWinRateText.setText(getString(R.string.my_win_rate, "--"));
        holeSplitRateText.setText(getString(R.string.split_rate, "--"));

        holeUnknownCard1.setVisibility(View.VISIBLE);
        holeUnknownCard2.setVisibility(View.VISIBLE);
        holeCard1.setVisibility(View.GONE);
        holeCard2.setVisibility(View.GONE);
        // Once holeCards is empty, calculateHoleWinRate does nothing until both opponent slots are
        // filled again.
        holeCards.clear();
    }

    /**
     * Turns a SeekBar value into the share of hand combinations covered, shown as a percent with
     * at most two decimals.
     */
    private void updateRangeProgress(int progress) {
        //更新手牌范围组件
        rangeView.setRangeProgress(progress);
        //更新数字
        double includePercent = (double) rangeView.getKindSum(progress) / rangeView.getMaxKindSum() * 100;
        // Rounds to two decimals through an integer: with 1 of 3 combinations, 33.333… times 100
        // gives 3333.33, which rounds to 3333, and dividing by 100.0 shows 33.33%.
        long result = Math.round(includePercent * 100);
        double percent = result / 100.0;
        holeRangeText.setText(percent + "%");
        //更新文案
        String includeText = String.format(getString(R.string.include_result), rangeView.getKindSum(progress), rangeView.getMaxKindSum(), rangeView.getRangeText(progress));
        includeResultText.setText(includeText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Range result: the progress is applied to the SeekBar and the labels, then the range
        // equity is recomputed.
        if (requestCode == REQUEST_SELECT_RANGE && resultCode == Activity.RESULT_OK) {
            int progress = data.getIntExtra(EXTRA_RANGE_PROGRESS, 0);
            holeRangeSeekBar.setProgress(progress);
            // Called directly because SeekBar only reports a change when the value differs, so an
            // unchanged value would leave the labels stale.
            updateRangeProgress(progress);
            calculateWinRate();
        }
        if (requestCode == REQUEST_SELECT_CARD && resultCode == Activity.RESULT_OK) {
            // The card picker returns one card string; the code reads "??" as clearing the slot.
            String card = data.getStringExtra("EXTRA_SELECT_CARD");
            // The slot's face-up or face-down view is updated before the arrays; setCardView shows
            // "??" as face-down because its first character is no suit.
            onCardSelected(card);
            // For a reset the slot's key is removed rather than stored, so size() keeps counting
            // only real cards.
            boolean reset = "??".equals(card);
            // 自己手牌
            if (selectedSlot < 10) {
                if (reset) {
                    ownCards.remove(selectedSlot);
                } else {
                    ownCards.put(selectedSlot, card);
                }
            }
            // 公共牌
            if (selectedSlot > 10 && selectedSlot < 20) {
                if (reset) {
                    publicCards.remove(selectedSlot);
                } else {
                    publicCards.put(selectedSlot, card);
                }
            }
            // 对手手牌
            if (selectedSlot > 20) {
                if (reset) {
                    holeCards.remove(selectedSlot);
                } else {
                    holeCards.put(selectedSlot, card);
                }
            }
            // If a card just placed in an own or board slot is also one of the opponent's cards,
            // both opponent cards are cleared so no card is counted twice.
            if (selectedSlot < 20 && SparseArrayUtils.indexOfValue(holeCards, card) != -1) {
                resetCalculation();
            }
            //添加结果
            showEmptyHint();
            showHoleRangeChart();
            showHandsResult();
            showNuts();

            //计算胜率
            calculateWinRate();
            calculateHoleWinRate();

        }
    }

    private void showHoleRangeChart() {
        // The starting-hand chart applies only before the flop, when both own cards are known and
        // the board is empty.
        if (ownCards.size() == 2 && publicCards.size() == 0) {
            String[] cards = new String[2];
            for (int i = 0; i < 2; i++) {
                // With keys 1 and 2 present, index 0 and 1 are slot 1 and slot 2.
                cards[i] = ownCards.valueAt(i);
            }
            CalculateManager.getInstance().lookupRangeIndex(cards, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    // The callback may arrive after the fragment has left its activity, so it
                    // stops when there is no context; it also needs exactly one non-negative
                    // value.
                    if (getContext() == null || equities.length != 1 || equities[0] < 0) {
                        return;
                    }
                    HoleCardRangeView rangeView = new HoleCardRangeView(getContext());
                    rangeView.setTopRange(equities[0]);
                    resultContainer.removeAllViews();
                    resultContainer.addView(rangeView);
                }
            });
        }
    }

    // 计算我与预计范围牌的胜率
    private void calculateWinRate() {
        // Progress 0 means an empty range, so labels go back to "--" and nothing is computed.
        int rangeProgress = holeRangeSeekBar.getProgress();
        if (rangeProgress == 0) {
            rangeMyWinRateText.setText(getString(R.string.my_win_rate, "--"));
            rangeSplitRateText.setText(getString(R.string.split_rate, "--"));
            return;
        }

        // Needs both own cards and a board of 0, 3, 4 or 5 cards; with 1 or 2 board cards no
        // calculation starts and the labels keep their old text.
        if (ownCards.size() == 2 && publicCards.size() == 0
                || ownCards.size() == 2 && publicCards.size() == 3
                || ownCards.size() == 2 && publicCards.size() == 4
                || ownCards.size() == 2 && publicCards.size() == 5) {
            String[] ownHands = new String[2];
            for (int i = 0; i < ownHands.length; i++) {
                ownHands[i] = ownCards.valueAt(i);
            }


            List<String> publicCardsList = new ArrayList<>();
            for (int i = 0; i < publicCards.size(); i++) {
                publicCardsList.add(publicCards.valueAt(i));
            }

            //进行范围内的计算
            CalculateManager.getInstance().calculateRangeEquity(ownHands, holeRangeSeekBar.getProgress(), publicCardsList, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    if (getContext() == null) {
                        return;
                    }
                    if (equities.length != 2) {
                        return;
                    }
                    // Equities are fractions turned into a two-decimal percent: 0.53476 times
                    // 10000 is 5347.6, which rounds to 5348, then divided by 100 gives 53.48%.
                    // Index 0 is the win share, index 1 the split share.
                    int winBasisPoints = Math.round(equities[0] * 10000);
                    float winRate = winBasisPoints / 100f;
                    int splitBasisPoints = Math.round(equities[1] * 10000);
                    float splitRate = splitBasisPoints / 100f;

                    rangeMyWinRateText.setText(getString(R.string.my_win_rate, winRate + "%"));
                    rangeSplitRateText.setText(getString(R.string.split_rate, splitRate + "%"));
                }
            });
        }
    }

    private void showHandsResult() {
        // Hand-category odds are shown only on the flop or turn, with both own cards set.
        if (ownCards.size() == 2 && publicCards.size() == 3 || ownCards.size() == 2 && publicCards.size() == 4) {
            String[] ownHands = new String[2];
            for (int i = 0; i < ownHands.length; i++) {
                ownHands[i] = ownCards.valueAt(i);
            }
            List<String> publicCardsList = new ArrayList<>();
            for (int i = 0; i < publicCards.size(); i++) {
                publicCardsList.add(publicCards.valueAt(i));
            }
            CalculateManager.getInstance().calculateEquity(ownHands, publicCardsList, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    if (getContext() == null) {
                        return;
                    }
                    PokerHandsView handsView = new PokerHandsView(getContext());
                    // PokerResultView.toPairList turns the raw equity array into the pairs that
                    // PokerHandsView lists.
                    handsView.setResult(PokerResultView.toPairList(equities));
                    resultContainer.removeAllViews();
                    resultContainer.addView(handsView);
                }
            });
        }
    }

    //计算与对手手牌的胜率
    private void calculateHoleWinRate() {
        // Head-to-head odds need both opponent cards plus the same own and board card counts the
        // range calculation accepts.
        if (holeCards.size() == 2) {
            if (ownCards.size() == 2 && publicCards.size() == 0
                    || ownCards.size() == 2 && publicCards.size() == 3
                    || ownCards.size() == 2 && publicCards.size() == 4
                    || ownCards.size() == 2 && publicCards.size() == 5) {
                String[] ownHands = new String[2];
                for (int i = 0; i < ownHands.length; i++) {
                    ownHands[i] = ownCards.valueAt(i);
                }
                List<String> publicCardsList = new ArrayList<>();
                for (int i = 0; i < publicCards.size(); i++) {
                    publicCardsList.add(publicCards.valueAt(i));
                }
                String[] opponentCards = new String[2];
                for (int i = 0; i < opponentCards.length; i++) {
                    opponentCards[i] = holeCards.valueAt(i);
                }
                CalculateManager.getInstance().calculateEquityVsHands(ownHands, opponentCards, publicCardsList, new CalculateManager.EquityCallback() {
                    @Override
                    public void onEquity(float[] equities) {
                        if (getContext() == null) {
                            return;
                        }
                        // Same fraction-to-percent rounding as the range result, written to the
                        // opponent tab's labels.
                        int winBasisPoints = Math.round(equities[0] * 10000);
                        float winRate = winBasisPoints / 100f;
                        int splitBasisPoints = Math.round(equities[1] * 10000);
                        float splitRate = splitBasisPoints / 100f;

                        holeMyWinRateText.setText(getString(R.string.my_win_rate, winRate + "%"));
                        holeSplitRateText.setText(getString(R.string.split_rate, splitRate + "%"));
                    }
                });
            }
        }
    }

    private void showNuts() {
        // The best-hand view applies only on the river, when all five board cards and both own
        // cards are known.
        if (ownCards.size() == 2 && publicCards.size() == 5) {
            String[] ownHands = new String[2];
            for (int i = 0; i < ownHands.length; i++) {
                ownHands[i] = ownCards.valueAt(i);
            }
            List<String> publicCardsList = new ArrayList<>();
            for (int i = 0; i < publicCards.size(); i++) {
                publicCardsList.add(publicCards.valueAt(i));
            }
            CalculateManager.getInstance().calculateBestHand(ownHands, publicCardsList, new CalculateManager.BestHandCallback() {
                @Override
                public void onBestHand(String ranking, List<String> biggerHands, List<String> cards, boolean isNuts) {
                    if (getContext() == null) {
                        return;
                    }
                    NutsView nutsView = new NutsView(getContext());
                    nutsView.showResult(ranking, biggerHands, isNuts);
                    resultContainer.removeAllViews();
                    resultContainer.addView(nutsView);
                }
            });
        }
    }

    //没有选牌时显示无信息提示
    private void showEmptyHint() {
        // The hint shows only when no own or board card is chosen; opponent cards do not count.
        if (ownCards.size() == 0 && publicCards.size() == 0) {
            NoInfoTextView noInfoTextView = new NoInfoTextView(getContext());
            noInfoTextView.setGravity(Gravity.CENTER);
            noInfoTextView.setPadding(DensityUtil.dpToPx(getContext(), 42f), 0, DensityUtil.dpToPx(getContext(), 42f), 0);
            LinearLayout.LayoutParams emptyParams =
                    new LinearLayout.LayoutParams(resultScrollView.getWidth(), resultScrollView.getHeight());
            resultContainer.removeAllViews();
            resultContainer.addView(noInfoTextView, emptyParams);
        }
    }

    /**
     * Routes the chosen card to the view pair of the slot recorded when the picker was opened; an
     * unknown slot code changes no view.
     */
    private void onCardSelected(String card) {
        if (selectedSlot == 1) {
            setCardView(card, ownUnknownCard1, ownCard1);
        }
        if (selectedSlot == 2) {
            setCardView(card, ownUnknownCard2, ownCard2);
        }

        if (selectedSlot == 11) {
            setCardView(card, publicUnknownCard1, publicCard1);
        }

        if (selectedSlot == 12) {
            setCardView(card, publicUnknownCard2, publicCard2);
        }

        if (selectedSlot == 13) {
            setCardView(card, publicUnknownCard3, publicCard3);
        }

        if (selectedSlot == 14) {
            setCardView(card, publicUnknownCard4, publicCard4);
        }

        if (selectedSlot == 15) {
            setCardView(card, publicUnknownCard5, publicCard5);
        }

        if (selectedSlot == 21) {
            setCardView(card, holeUnknownCard1, holeCard1);
        }

        if (selectedSlot == 22) {
            setCardView(card, holeUnknownCard2, holeCard2);
        }
    }

    /**
     * Shows every own and board slot face down, empties the result panel and clears both arrays;
     * opponent cards and the rate labels keep their values.
     */
    private void resetSeats() {

        ownCard1.setVisibility(View.GONE);
        ownCard2.setVisibility(View.GONE);
        publicCard1.setVisibility(View.GONE);
        publicCard2.setVisibility(View.GONE);
        publicCard3.setVisibility(View.GONE);
        publicCard4.setVisibility(View.GONE);
        publicCard5.setVisibility(View.GONE);

        ownUnknownCard1.setVisibility(View.VISIBLE);
        ownUnknownCard2.setVisibility(View.VISIBLE);
        publicUnknownCard1.setVisibility(View.VISIBLE);
        publicUnknownCard2.setVisibility(View.VISIBLE);
        publicUnknownCard3.setVisibility(View.VISIBLE);
        publicUnknownCard4.setVisibility(View.VISIBLE);
        publicUnknownCard5.setVisibility(View.VISIBLE);
        // The container is left empty; the hint comes back when onActivityResult next calls
        // showEmptyHint with no own or board card.
        resultContainer.removeAllViews();

        // The arrays are cleared too so the card picker stops excluding the removed cards.
        ownCards.clear();
        publicCards.clear();
    }

    // 花色: 0 未知, 1 黑桃, 2 梅花, 3 红心, 4 方块
    private void setCardView(String card, PokerCardUnknowView unknownCardView, PokerCardView cardView) {
        // Card strings are a suit symbol followed by the rank, for example "♥10" gives suit 3 and
        // ordinal "10".
        int suit = 0;
        String ordinal = "";
        // Strings shorter than two characters keep suit 0 and show the face-down view.
        if (card.length() >= 2) {
            char suitChar = card.charAt(0);
            if (suitChar == '♠') {
                suit = 1;
            }
            if (suitChar == '♣') {
                suit = 2;
            }
            if (suitChar == '♥') {
                suit = 3;
            }
            if (suitChar == '♦') {
                suit = 4;
            }
            // Everything after the symbol is the rank, so two-character ranks such as "10" stay
            // intact.
            ordinal = card.substring(1);
        }
        // Any first character other than the four suit symbols, such as the '?' of "??", shows the
        // face-down view.
        if (suit != 1 && suit != 2 && suit != 3 && suit != 4) {
            unknownCardView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        } else {
            unknownCardView.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            cardView.setOrdinalStr(ordinal);
            cardView.setSuit(suit);
        }
    }

    /**
     * Each slot view gets its own instance holding its slot code and whether opponent cards should
     * be excluded.
     */
    class CardSlotClickListener implements View.OnClickListener {
        private int slot;
        private boolean holdSlot;//是否选择对手手牌

        public CardSlotClickListener(int slot, boolean holdSlot) {
            this.slot = slot;
            this.holdSlot = holdSlot;
        }

        @Override
        public void onClick(View view) {
            // Stored in the fragment because the result comes back in onActivityResult, which does
            // not know which slot was tapped.
            selectedSlot = slot;
            ArrayList<String> hasSelected = new ArrayList<>();
            for (int i = 0; i < ownCards.size(); i++) {
                hasSelected.add(ownCards.valueAt(i));
            }
            for (int i = 0; i < publicCards.size(); i++) {
                hasSelected.add(publicCards.valueAt(i));
            }
            // Opponent cards are excluded only when picking for an opponent slot; for own or board
            // slots a clash is handled afterwards by clearing the opponent cards.
            if (holdSlot) {
                for (int i = 0; i < holeCards.size(); i++) {
                    hasSelected.add(holeCards.valueAt(i));
                }
            }

            Intent intent = new Intent(getContext(), SelectCardActivity.class);
            //putExtra 过滤扑克牌
            intent.putExtra(EXTRA_HAS_SELECTED, hasSelected);
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with REQUEST_SELECT_CARD.
            startActivityForResult(intent, REQUEST_SELECT_CARD);

        }
    }


}
