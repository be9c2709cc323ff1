/*
 * Draws a floating overlay panel where the user fills card slots for two own cards, up to five
 * public cards and two opponent cards, and shows odds computed from them. Tapping a slot stores
 * its constant in currentSlot and opens a picker through FloatWindowManager. The picker's choice
 * comes back as a local broadcast, which puts the card in the slot map for its range, mirrors own
 * and public cards into CardMonitor, and starts the CalculateManager request that fits the card
 * counts. Each asynchronous result replaces the single view in resultContainer and is also cached
 * in CardMonitor, so onAttachedToWindow can rebuild the slots and the last result without
 * recalculating. A seek bar picks a hand range whose win rate is computed separately, and slide
 * animations move the panel in and out horizontally.
 */
package com.pridatra.pokerhelper.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CalculateManager;
import com.pridatra.pokerhelper.calc.CardMonitor;
import com.pridatra.pokerhelper.util.SparseArrayUtils;
import com.pridatra.pokerhelper.window.FloatWindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 计算面板Panel
 */
public class FloatPokerPanelView extends FrameLayout {

    /**
     * Broadcast actions and extras that the pickers send back; the receiver registered in
     * onAttachedToWindow listens for both actions.
     */
    public static final String ACTION_SELECT_CARD = "ACTION_SELECT_CARD";
    public static final String ACTION_RANGE_UPDATE = "ACTION_RANGE_UPDATE";
    public static final String EXTRA_SELECT_CARD = "EXTRA_SELECT_CARD";
    public static final String EXTRA_RANGE_UPDATE = "EXTRA_RANGE_UPDATE";
    /**
     * Drawn as an unknown slot because '?' is not one of the suit characters showCard accepts;
     * loadSelectedCards also skips monitor entries equal to it.
     */
    private static final String CARD_UNKNOWN = "??";

    // Card slots: own cards 1-2, public cards 11-15, opponent hold cards 21-22
    private static final int OWN_CARD_1 = 1;
    private static final int OWN_CARD_2 = 2;
    private static final int PUBLIC_CARD_1 = 11;
    private static final int PUBLIC_CARD_2 = 12;
    private static final int PUBLIC_CARD_3 = 13;
    private static final int PUBLIC_CARD_4 = 14;
    private static final int PUBLIC_CARD_5 = 15;
    /**
     * Opponent cards feed only the versus-hand win rate; saveCard never writes them to
     * CardMonitor, and resetHoldCards clears them on every attach.
     */
    private static final int HOLD_CARD_1 = 21;
    private static final int HOLD_CARD_2 = 22;

    private FPokerCardView publicCard5;
    private FPokerCardUnknowView holdCardUnknown1;
    private FPokerCardUnknowView holdCardUnknown2;

    /**
     * Every constructor inflates the same layout and wires the listeners through initViews, so the
     * panel works whether it is built in code or from XML.
     */
    public FloatPokerPanelView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public FloatPokerPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatPokerPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * This view's width sets how far the slide animations move the whole panel past the left edge.
     */
    private View panelContent;
    private ImageView resetOtherCardButton;
    private ImageView calculatorTipIcon;
    private ImageView calculatorArrow;
    private FrameLayout calculatorSubPart;
    private FrameLayout allResetLayout;
    private LinearLayout resultContainer;

    /**
     * Slot constant of the last tapped card. The receiver routes the picked card by its range:
     * below 10 own, 11 to 19 public, above 20 opponent.
     */
    private int currentSlot;
    /**
     * Kept so that slideOutPanel can ignore calls while a slide-out is still running.
     */
    private ObjectAnimator slideAnimator;
    private FrameLayout blankLayout;
    private TextView rangeDetailText;

    private RadioGroup calculatorRadioGroup;
    private View holdCardsLayout;
    private View rangeLayout;
    private PokerRangeView rangeView;

    private TextView rangeWinRateText;
    private TextView rangeSplitRateText;

    /**
     * Show the result against the two chosen opponent cards, apart from the range result texts
     * above.
     */
    private TextView holeWinRateText;
    private TextView holeSplitRateText;

    private SeekBar holeRangeSeekBar;
    private TextView holeRangeText;
    private TextView includeResultText;

    /**
     * Inflates the layout into this FrameLayout and binds each view and listener. It must run
     * before onAttachedToWindow, which writes to the text views and card slots found here.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.float_poker_panel, this);
        holeWinRateText = findViewById(R.id.text_hole_my_win_rate);
        holeSplitRateText = findViewById(R.id.text_hole_split_rate);
        rangeWinRateText = findViewById(R.id.text_range_my_win_rate);
        rangeSplitRateText = findViewById(R.id.text_range_split_rate);

        resultContainer = findViewById(R.id.layout_result_container);
        panelContent = findViewById(R.id.layout_panel_content);

        holdCardsLayout = findViewById(R.id.layout_hold_cards);
        rangeLayout = findViewById(R.id.layout_range);
        calculatorRadioGroup = findViewById(R.id.calculator_radio_group);
        // The left button shows the opponent-cards calculator and the right button shows the range
        // calculator. INVISIBLE rather than GONE keeps both in the same layout space.
        calculatorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.calculator_left_rd) {
                    holdCardsLayout.setVisibility(VISIBLE);
                    rangeLayout.setVisibility(INVISIBLE);
                }
                if (checkedId == R.id.calculator_right_rd) {
                    holdCardsLayout.setVisibility(INVISIBLE);
                    rangeLayout.setVisibility(VISIBLE);
                }
            }
        });

        rangeDetailText = findViewById(R.id.text_range_detail);
        rangeDetailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the range selector at the current progress; its answer arrives as
                // ACTION_RANGE_UPDATE and is applied in CardSelectReceiver.
                FloatWindowManager.getInstance().showRangeSelector(holeRangeSeekBar.getProgress());
            }
        });

        // Built in code rather than found in the layout. The panel calls it for the maximum
        // progress, the kind counts and the range descriptions behind the seek bar texts.
        rangeView = new PokerRangeView(getContext());

        includeResultText = findViewById(R.id.text_include_result);
        holeRangeText = findViewById(R.id.text_hole_range);
        holeRangeSeekBar = findViewById(R.id.seek_hole_range);
        holeRangeSeekBar.setMax(rangeView.getMaxRangeProgress());
        // Dragging updates only the range texts; the equity request waits until the touch ends.
        holeRangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateRangeResult(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateRangeWinRate();
            }
        });
        // Starting at 0 makes updateRangeWinRate show "--" until a range is picked.
        holeRangeSeekBar.setProgress(0);

        blankLayout = findViewById(R.id.layout_blank);
        // Taps on the blank area around the content close the panel.
        blankLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.getInstance().hidePanel();
            }
        });

        calculatorTipIcon = findViewById(R.id.image_calculator_tip);
        calculatorTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TipPopupWindow.show(getContext(), v, R.string.calculator_tip);
            }
        });

        calculatorSubPart = findViewById(R.id.layout_calculator_sub_part);
        calculatorArrow = findViewById(R.id.image_calculator_arrow);
        calculatorArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip icon's visibility doubles as the folded state. GONE means folded, so the
                // tap unfolds; otherwise the tip, the radio group and the sub-part are all hidden.
                if (calculatorTipIcon.getVisibility() == GONE) {
                    calculatorArrow.setImageResource(R.drawable.ic_arrows_unfold);
                    calculatorTipIcon.setVisibility(VISIBLE);
                    calculatorRadioGroup.setVisibility(VISIBLE);
                    calculatorSubPart.setVisibility(VISIBLE);
                } else {
                    calculatorArrow.setImageResource(R.drawable.ic_arrows_packup);
                    calculatorTipIcon.setVisibility(GONE);
                    calculatorRadioGroup.setVisibility(GONE);
                    calculatorSubPart.setVisibility(GONE);
                }
            }
        });

        allResetLayout = findViewById(R.id.layout_all_reset);
        // Read once, here: the all-reset control is shown only while the card monitor is off.
        allResetLayout.setVisibility(CardMonitor.getInstance().isEnabled() ? GONE : VISIBLE);
        allResetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAll();
            }
        });

        // The card view and the unknown view of a slot get listeners with the same slot constant,
        // so tapping the slot in either state opens the picker for it.
        ownCard1 = findViewById(R.id.card_own_1);
        ownCard1.setOnClickListener(new CardSlotClickListener(OWN_CARD_1));
        ownUnknown1 = findViewById(R.id.card_own_unknow_1);
        ownUnknown1.setOnClickListener(new CardSlotClickListener(OWN_CARD_1));

        ownCard2 = findViewById(R.id.card_own_2);
        ownCard2.setOnClickListener(new CardSlotClickListener(OWN_CARD_2));
        ownUnknown2 = findViewById(R.id.card_own_unknow_2);
        ownUnknown2.setOnClickListener(new CardSlotClickListener(OWN_CARD_2));

        publicCard1 = findViewById(R.id.card_public_1);
        publicCard1.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_1));
        publicUnknown1 = findViewById(R.id.card_public_unknown_1);
        publicUnknown1.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_1));

        publicCard2 = findViewById(R.id.card_public_2);
        publicCard2.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_2));
        publicUnknown2 = findViewById(R.id.card_public_unknown_2);
        publicUnknown2.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_2));

        publicCard3 = findViewById(R.id.card_public_3);
        publicCard3.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_3));
        publicUnknown3 = findViewById(R.id.card_public_unknown_3);
        publicUnknown3.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_3));

        publicCard4 = findViewById(R.id.card_public_4);
        publicCard4.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_4));
        publicUnknown4 = findViewById(R.id.card_public_unknown_4);
        publicUnknown4.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_4));

        publicCard5 = findViewById(R.id.card_public_5);
        publicCard5.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_5));
        publicUnknown5 = findViewById(R.id.card_public_unknown_5);
        publicUnknown5.setOnClickListener(new CardSlotClickListener(PUBLIC_CARD_5));

        holdSelectCard1 = findViewById(R.id.card_hold_select_card_1);
        holdSelectCard1.setOnClickListener(new CardSlotClickListener(HOLD_CARD_1));
        holdCardUnknown1 = findViewById(R.id.card_hold_card_1);
        holdCardUnknown1.setOnClickListener(new CardSlotClickListener(HOLD_CARD_1));

        holdSelectCard2 = findViewById(R.id.card_hold_select_card_2);
        holdSelectCard2.setOnClickListener(new CardSlotClickListener(HOLD_CARD_2));
        holdCardUnknown2 = findViewById(R.id.card_hold_card_2);
        holdCardUnknown2.setOnClickListener(new CardSlotClickListener(HOLD_CARD_2));

        // Clears only the opponent cards and their win rate, leaving own and public cards in
        // place.
        resetOtherCardButton = findViewById(R.id.image_other_card_reset);
        resetOtherCardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetHoldCards();
            }
        });
    }

    /**
     * The slot maps are cleared first so the later result calculations see no cards, and so are
     * the monitor's cards, which the next attach would load again. Empty collections then draw
     * every slot as unknown and show the not-detected view.
     */
    private void resetAll() {
        ownCards.clear();
        publicCards.clear();
        holdSelectedCards.clear();
        CardMonitor.getInstance().getFixedOwnCards().clear();
        CardMonitor.getInstance().getFixedPublicCards().clear();
        CardMonitor.getInstance().getOwnCardsList().clear();
        CardMonitor.getInstance().getPublicCardsList().clear();

        SparseArray<String> emptySlots = new SparseArray<>();
        ArrayList<String> emptyCards = new ArrayList<>();
        refreshAllCards(emptySlots, emptySlots, emptyCards);
        showResultView(emptyCards, emptyCards);
        // Also shows the opponent slots as unknown and puts "--" in their rates, since
        // holdSelectedCards was emptied above.
        resetHoldCards();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pickers answer through local broadcasts, taken only while the panel is shown.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SELECT_CARD);
        intentFilter.addAction(ACTION_RANGE_UPDATE);
        // The pickers' answers reach the panel only while this registration lasts.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cardReceiver, intentFilter);

        // Restores the panel from the monitor. The fixed arrays fill the slot maps, the stored
        // second cards set the highlights, and the card lists decide which cached result view to
        // show.
        SparseArray<String> fixedOwnCards = CardMonitor.getInstance().getFixedOwnCards();
        SparseArray<String> fixedPublicCards = CardMonitor.getInstance().getFixedPublicCards();
        List<String> ownCards =  CardMonitor.getInstance().getOwnCardsList();
        List<String> publicCards = CardMonitor.getInstance().getPublicCardsList();
        loadSelectedCards(fixedOwnCards, fixedPublicCards);
        // this.ownCards and this.publicCards are the slot maps just loaded, while the local lists
        // passed to showResultView come straight from the monitor.
        refreshAllCards(this.ownCards, this.publicCards, CardMonitor.getInstance().getSecondCards());
        showResultView(ownCards, publicCards);

        // Opponent cards are not restored, so each attach starts with them empty and both win
        // rates at "--".
        resetHoldCards();
        rangeWinRateText.setText(getContext().getString(R.string.my_win_rate, "--"));
        rangeSplitRateText.setText(getContext().getString(R.string.split_rate, "--"));

        // panelContent's width is known only after layout, so the slide-in starts in the first
        // pre-draw pass. The listener removes itself so that it runs once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);

                // Slides from 20 pixels past panelContent's width, left of its place, back to 0.
                // For example, a width of 600 starts at -620.
                ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(FloatPokerPanelView.this,
                        "translationX", -panelContent.getWidth() - 20, 0);
                enterAnimator.setDuration(300);
                enterAnimator.start();
                // Returning false cancels this draw pass, so the panel is not drawn once at its
                // final place before the animation moves it.
                return false;
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so broadcasts stop reaching a
        // detached panel.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cardReceiver);
    }

    /**
     * Reads monitor keys 0 up to size - 1, the indexes saveCard writes, and maps index i to slot
     * OWN_CARD_1 + i or PUBLIC_CARD_1 + i; public index 2, for example, becomes slot 13. Entries
     * equal to "??" are left out, so the map sizes count known cards only.
     */
    private void loadSelectedCards(SparseArray<String> fixedOwnCards, SparseArray<String> fixedPublicCards) {
        ownCards.clear();
        int size = fixedOwnCards.size();
        for (int i = 0; i < size; i++) {
            if (!fixedOwnCards.get(i).equals(CARD_UNKNOWN)) {
                ownCards.put(OWN_CARD_1 + i, fixedOwnCards.get(i));
            }
        }

        publicCards.clear();
        int publicSize = fixedPublicCards.size();
        for (int i = 0; i < publicSize; i++) {
            if (!fixedPublicCards.get(i).equals(CARD_UNKNOWN)) {
                publicCards.put(PUBLIC_CARD_1 + i, fixedPublicCards.get(i));
            }
        }
    }

    /**
     * Slot maps keyed by slot constant. A new pick for a slot overwrites its entry, so size()
     * counts filled slots and decides which calculation runs. SparseArray keeps its keys sorted,
     * so valueAt order follows slot order.
     */
    private SparseArray<String> ownCards = new SparseArray<>(2);
    private SparseArray<String> holdSelectedCards = new SparseArray<>(2);
    private SparseArray<String> publicCards = new SparseArray<>(5);

    private void updateRangeResult(int progress) {
        rangeView.setRangeProgress(progress);
        // The cast keeps the division from being integer division. For example, a kind sum of 1
        // out of 3 gives 33.333..., which times 100 rounds to 3333 and divided by 100.0 shows
        // "33.33%".
        double percent = (double) rangeView.getKindSum(progress) / rangeView.getMaxKindSum() * 100;
        holeRangeText.setText(Math.round(percent * 100) / 100.0 + "%");

        String result = String.format(getContext().getString(R.string.include_result),
                rangeView.getKindSum(progress), rangeView.getMaxKindSum(), rangeView.getRangeDescription(progress));
        includeResultText.setText(result);
    }

    /**
     * Slides the panel left by panelContent's width plus 20, mirroring the entrance, and tells
     * finishListener when it ends. A call made while a slide-out runs is ignored, and its listener
     * is never added.
     */
    public void slideOutPanel(Animator.AnimatorListener finishListener) {
        if (slideAnimator != null && slideAnimator.isRunning()) {
            return;
        }

        slideAnimator = ObjectAnimator.ofFloat(FloatPokerPanelView.this, "translationX", 0, -panelContent.getWidth() - 20);
        slideAnimator.setDuration(300);
        slideAnimator.addListener(finishListener);
        slideAnimator.start();
    }

    /**
     * Opens the picker for one slot and passes every card already in the own, public and opponent
     * slots so the picker can exclude them; the slot's own current card is included too.
     */
    private class CardSlotClickListener implements OnClickListener {

        private int slot;

        public CardSlotClickListener(int slot) {
            this.slot = slot;
        }

        @Override
        public void onClick(View v) {
            // Set before the picker opens. The broadcast answer carries only the card, so this
            // field is how the receiver knows which slot the card belongs to.
            currentSlot = slot;

            List<String> invalid = new ArrayList<>();
            for (int i = 0; i < ownCards.size(); i++) {
                invalid.add(ownCards.valueAt(i));
            }

            for (int i = 0; i < publicCards.size(); i++) {
                invalid.add(publicCards.valueAt(i));
            }

            for (int i = 0; i < holdSelectedCards.size(); i++) {
                invalid.add(holdSelectedCards.valueAt(i));
            }

            FloatWindowManager.getInstance().showCardSelector(invalid);
        }
    }

    /**
     * Full-screen overlay window parameters: the overlay type on Android O and later, the
     * system-alert type before. FLAG_NOT_FOCUSABLE keeps key input with the app beneath, and the
     * blank area inside handles taps to close.
     */
    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        return layoutParams;
    }

    /**
     * Handles both picker answers, deferring the work to the view's message queue through post.
     */
    class CardSelectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (ACTION_SELECT_CARD.equals(intent.getAction())) {
                        String card = intent.getStringExtra(EXTRA_SELECT_CARD);

                        // Slots 10 and 20 fall in no range; none of the constants use them.
                        if (currentSlot < 10) {
                            ownCards.put(currentSlot, card);
                        }
                        if (currentSlot > 10 && currentSlot < 20) {
                            publicCards.put(currentSlot, card);
                        }
                        if (currentSlot > 20) {
                            holdSelectedCards.put(currentSlot, card);
                        }

                        // If an own or public pick equals a chosen opponent card, both opponent
                        // cards are cleared so the card is not held twice.
                        if (currentSlot < 20 && SparseArrayUtils.indexOfValue(holdSelectedCards, card) != -1) {
                            resetHoldCards();
                        }

                        // Passes an empty highlight list, so the new card is drawn plain.
                        // showNutsResult may redraw the highlights when its result comes back.
                        refreshCard(card, new ArrayList<String>());
                        saveCard(card);

                        // Each of these checks the card counts itself, so at most one of the three
                        // result calls matches. updateHoldWinRate also needs both opponent cards.
                        showHoleRange();
                        showHandsResult();
                        showNutsResult();
                        updateHoldWinRate();
                    }

                    if (ACTION_RANGE_UPDATE.equals(intent.getAction())) {
                        int value = intent.getIntExtra(EXTRA_RANGE_UPDATE, 0);
                        // setProgress fires onProgressChanged for the texts when the value
                        // changes, but onStopTrackingTouch does not run, so the win rate is
                        // requested here.
                        holeRangeSeekBar.setProgress(value);
                        updateRangeWinRate();
                    }
                }
            });
        }
    }

    private FPokerCardView ownCard1;
    private FPokerCardView ownCard2;
    private FPokerCardView publicCard1;
    private FPokerCardView publicCard2;
    private FPokerCardView publicCard3;
    private FPokerCardView publicCard4;

    private FPokerCardView holdSelectCard1;
    private FPokerCardView holdSelectCard2;
    private FPokerCardUnknowView ownUnknown1;
    private FPokerCardUnknowView ownUnknown2;
    private FPokerCardUnknowView publicUnknown1;
    private FPokerCardUnknowView publicUnknown2;
    private FPokerCardUnknowView publicUnknown3;
    private FPokerCardUnknowView publicUnknown4;
    private FPokerCardUnknowView publicUnknown5;
    /**
     * A single instance, so the same object is registered on attach and unregistered on detach.
     */
    private CardSelectReceiver cardReceiver = new CardSelectReceiver();

    /**
     * Parses a card as one suit character followed by the rank text. The four suit characters map
     * to codes 1 to 4, and the rest of the string becomes the rank. A string shorter than 2, or
     * one starting with any other character such as "??", shows the unknown view and clears the
     * highlight.
     */
    private void showCard(String card, FPokerCardUnknowView unknownView, FPokerCardView cardView, boolean highLight) {
        int suit = -1;
        String value = "";
        if (card.length() >= 2) {
            switch (card.charAt(0)) {
            case '\u2660':
                suit = 1;
                break;
            case '\u2663':
                suit = 2;
                break;
            case '\u2665':
                suit = 3;
                break;
            case '\u2666':
                suit = 4;
                break;
            }
            value = card.substring(1);
        }

        if (suit == -1) {
            unknownView.setVisibility(VISIBLE);
            cardView.setVisibility(GONE);
            cardView.setHighLight(false);
        } else {
            unknownView.setVisibility(GONE);
            cardView.setVisibility(VISIBLE);

            cardView.setOrdinalStr(value);
            cardView.setSuit(suit);
            cardView.setHighLight(highLight);
        }
    }

    /**
     * Redraws only the slot in currentSlot; opponent slots never get a highlight.
     */
    private void refreshCard(String card, List<String> secondCards) {
        if (currentSlot == OWN_CARD_1) {
            showCard(card, ownUnknown1, ownCard1, secondCards.contains(card));
        }
        if (currentSlot == OWN_CARD_2) {
            showCard(card, ownUnknown2, ownCard2, secondCards.contains(card));
        }

        if (currentSlot == PUBLIC_CARD_1) {
            showCard(card, publicUnknown1, publicCard1, secondCards.contains(card));
        }

        if (currentSlot == PUBLIC_CARD_2) {
            showCard(card, publicUnknown2, publicCard2, secondCards.contains(card));
        }

        if (currentSlot == PUBLIC_CARD_3) {
            showCard(card, publicUnknown3, publicCard3, secondCards.contains(card));
        }

        if (currentSlot == PUBLIC_CARD_4) {
            showCard(card, publicUnknown4, publicCard4, secondCards.contains(card));
        }

        if (currentSlot == PUBLIC_CARD_5) {
            showCard(card, publicUnknown5, publicCard5, secondCards.contains(card));
        }

        if (currentSlot == HOLD_CARD_1) {
            showCard(card, holdCardUnknown1, holdSelectCard1, false);
        }

        if (currentSlot == HOLD_CARD_2) {
            showCard(card, holdCardUnknown2, holdSelectCard2, false);
        }
    }

    /**
     * Resets all own and public slots to unknown, then draws each one present in the maps,
     * highlighting those in secondCards. Opponent slots are left as they are.
     */
    private void refreshAllCards(SparseArray<String> ownCards, SparseArray<String> publicCards, List<String> secondCards) {
        showCard(CARD_UNKNOWN, ownUnknown1, ownCard1, false);
        showCard(CARD_UNKNOWN, ownUnknown2, ownCard2, false);

        showCard(CARD_UNKNOWN, publicUnknown1, publicCard1, false);
        showCard(CARD_UNKNOWN, publicUnknown2, publicCard2, false);
        showCard(CARD_UNKNOWN, publicUnknown3, publicCard3, false);
        showCard(CARD_UNKNOWN, publicUnknown4, publicCard4, false);
        showCard(CARD_UNKNOWN, publicUnknown5, publicCard5, false);

        if (ownCards.indexOfKey(OWN_CARD_1) >= 0) {
            showCard(ownCards.get(OWN_CARD_1), ownUnknown1, ownCard1, secondCards.contains(ownCards.get(OWN_CARD_1)));
        }
        if (ownCards.indexOfKey(OWN_CARD_2) >= 0) {
            showCard(ownCards.get(OWN_CARD_2), ownUnknown2, ownCard2, secondCards.contains(ownCards.get(OWN_CARD_2)));
        }

        if (publicCards.indexOfKey(PUBLIC_CARD_1) >= 0) {
            showCard(publicCards.get(PUBLIC_CARD_1), publicUnknown1, publicCard1, secondCards.contains(publicCards.get(PUBLIC_CARD_1)));
        }

        if (publicCards.indexOfKey(PUBLIC_CARD_2) >= 0) {
            showCard(publicCards.get(PUBLIC_CARD_2), publicUnknown2, publicCard2, secondCards.contains(publicCards.get(PUBLIC_CARD_2)));
        }

        if (publicCards.indexOfKey(PUBLIC_CARD_3) >= 0) {
            showCard(publicCards.get(PUBLIC_CARD_3), publicUnknown3, publicCard3, secondCards.contains(publicCards.get(PUBLIC_CARD_3)));
        }

        if (publicCards.indexOfKey(PUBLIC_CARD_4) >= 0) {
            showCard(publicCards.get(PUBLIC_CARD_4), publicUnknown4, publicCard4, secondCards.contains(publicCards.get(PUBLIC_CARD_4)));
        }

        if (publicCards.indexOfKey(PUBLIC_CARD_5) >= 0) {
            showCard(publicCards.get(PUBLIC_CARD_5), publicUnknown5, publicCard5, secondCards.contains(publicCards.get(PUBLIC_CARD_5)));
        }
    }

    /**
     * Picks the cached result view by the own and public counts: none and none shows not-detected,
     * 2 and 0 the hole range, 2 and 3 or 4 the hands table, 2 and 5 the nuts rank. Other counts,
     * such as one own card, leave the container unchanged.
     */
    private void showResultView(List<String> ownCards, List<String> publicCards) {
        if (ownCards.size() == 0 && publicCards.size() == 0) {
            FloatHoleNotDecetedView resultView = new FloatHoleNotDecetedView(getContext());
            resultContainer.removeAllViews();
            resultContainer.addView(resultView);
        }

        if (ownCards.size() == 2 && publicCards.size() == 0) {
            FloatHoleCardRangeView resultView = new FloatHoleCardRangeView(getContext());
            resultView.setTopRange(CardMonitor.getInstance().getEquity());
            resultView.updateAdvice(new String[] {ownCards.get(0), ownCards.get(1)}, CardMonitor.getInstance().getMyPos(), CardMonitor.getInstance().getRaisePos());
            resultContainer.removeAllViews();
            resultContainer.addView(resultView);
        }

        if ((ownCards.size() == 2 && publicCards.size() == 3) || (ownCards.size() == 2 && publicCards.size() == 4)) {
            List<float[]> storedEquities = CardMonitor.getInstance().getEquities();
            // With no stored equities the current result view stays, since nothing was cached for
            // this board.
            if (storedEquities.size() == 0) {
                return;
            }

            // Only the first entry is read; showHandsResult always stores a one-element list.
            float[] equities = storedEquities.get(0);
            FloatPokerHandsView resultView = new FloatPokerHandsView(getContext());
            resultView.setResult(PokerResultView.toPairList(equities));
            resultContainer.removeAllViews();
            resultContainer.addView(resultView);
        }

        if (ownCards.size() == 2 && publicCards.size() == 5) {
            FloatNutsView resultView = new FloatNutsView(getContext());
            resultView.showYourRank(CardMonitor.getInstance().getHandRanking(),
                    CardMonitor.getInstance().getBiggerHands(),
                    CardMonitor.getInstance().isNuts());
            resultContainer.removeAllViews();
            resultContainer.addView(resultView);
        }
    }

    /**
     * Progress 0 resets both texts to "--". Otherwise a request is sent only when there are two
     * own cards and 0, 3, 4 or 5 public cards; in any other case the earlier texts stay.
     */
    private void updateRangeWinRate() {
        int progress = holeRangeSeekBar.getProgress();
        if (progress == 0) {
            rangeWinRateText.setText(getContext().getString(R.string.my_win_rate, "--"));
            rangeSplitRateText.setText(getContext().getString(R.string.split_rate, "--"));
            return;
        }

        if ((ownCards.size() == 2 && publicCards.size() == 0) || (ownCards.size() == 2 && publicCards.size() == 3) || (ownCards.size() == 2 && publicCards.size() == 4)
                || ownCards.size() == 2 && publicCards.size() == 5) {
            String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                // valueAt follows the sorted keys, so index 0 is own slot 1 when both slots are
                // filled.
                hole[i] = ownCards.valueAt(i);
            }

            List<String> public5s = new ArrayList<>();
            for (int i = 0; i < publicCards.size(); i++) {
                public5s.add(publicCards.valueAt(i));
            }

            CalculateManager.getInstance().calculateRangeEquity(hole, holeRangeSeekBar.getProgress(), public5s, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    if (getContext() == null) {
                        return;
                    }

                    // A result that is not exactly one win value and one split value is ignored.
                    if (equities.length != 2) {
                        return;
                    }
                    // Rounds to two decimals: 0.53217 becomes 5321.7, rounds to 5322, and shows
                    // 53.22%.
                    float winRate = Math.round(equities[0] * 10000f) / 100f;
                    float splitRate = Math.round(equities[1] * 10000f) / 100f;
                    rangeWinRateText.setText(getContext().getString(R.string.my_win_rate, winRate + "%"));
                    rangeSplitRateText.setText(getContext().getString(R.string.split_rate, splitRate + "%"));
                }
            });
        }
    }

    private void updateHoldWinRate() {
        if (holdSelectedCards.size() != 2) {
            return;
        }

        // Returns unless ownCards holds 2 and publicCards holds 0, 3, 4 or 5; the condition is
        // written as the negation of those four cases.
        if ((ownCards.size() != 2 || publicCards.size() != 0) && (ownCards.size() != 2 || publicCards.size() != 3)
                && (ownCards.size() != 2 || publicCards.size() != 4) && (ownCards.size() != 2 || publicCards.size() != 5)) {
            return;
        }

        String[] hole = new String[2];
        for (int i = 0; i < 2; i++) {
            // Own and opponent slot keys are read as fixed offsets from OWN_CARD_1 and HOLD_CARD_1,
            // which both slots of each fill; public cards may leave gaps, so they go by index.
            hole[i] = ownCards.get(i + OWN_CARD_1);
        }

        List<String> public5s = new ArrayList<>();
        for (int i = 0; i < publicCards.size(); i++) {
            public5s.add(publicCards.valueAt(i));
        }

        String[] holdSelected = new String[2];
        for (int i = 0; i < 2; i++) {
            holdSelected[i] = holdSelectedCards.get(i + HOLD_CARD_1);
        }

        // Sends the own cards, the opponent cards and the board. The callback writes the rates
        // rounded to two decimals, as updateRangeWinRate does.
        CalculateManager.getInstance().calculateEquityVsHands(hole, holdSelected, public5s, new CalculateManager.EquityCallback() {
            @Override
            public void onEquity(float[] equities) {
                if (getContext() == null) {
                    return;
                }

                float winRate = Math.round(equities[0] * 10000f) / 100f;
                float splitRate = Math.round(equities[1] * 10000f) / 100f;
                holeWinRateText.setText(getContext().getString(R.string.my_win_rate, winRate + "%"));
                holeSplitRateText.setText(getContext().getString(R.string.split_rate, splitRate + "%"));
            }
        });
    }

    /**
     * Preflop only: with two own cards and no board, it looks up where the hand ranks and shows
     * the hole range view.
     */
    private void showHoleRange() {
        if (ownCards.size() == 2 && publicCards.size() == 0) {
            // final so that the callback can pass the same cards to updateAdvice.
            final String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                hole[i] = ownCards.get(i + OWN_CARD_1);
            }

            CalculateManager.getInstance().lookupRangeIndex(hole, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    // Accepts only a single non-negative value; anything else keeps the current
                    // view.
                    if (equities.length != 1 || equities[0] < 0) {
                        return;
                    }

                    // Cached so that showResultView can show the same top range after a reattach
                    // without a new lookup.
                    CardMonitor.getInstance().setEquity(equities[0]);

                    FloatHoleCardRangeView resultView = new FloatHoleCardRangeView(getContext());
                    resultView.setTopRange(equities[0]);
                    resultView.updateAdvice(hole, CardMonitor.getInstance().getMyPos(), CardMonitor.getInstance().getRaisePos());
                    resultContainer.removeAllViews();
                    resultContainer.addView(resultView);
                }
            });
        }
    }

    /**
     * Flop and turn: both branches send the own cards and the board to calculateEquity and handle
     * the result the same way, caching it for showResultView before showing it.
     */
    private void showHandsResult() {
        if (ownCards.size() == 2 && publicCards.size() == 3) {
            String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                hole[i] = ownCards.get(i + OWN_CARD_1);
            }

            List<String> public5s = new ArrayList<>();
            for (int i = 0; i < publicCards.size(); i++) {
                public5s.add(publicCards.valueAt(i));
            }

            CalculateManager.getInstance().calculateEquity(hole, public5s, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    if (equities.length == 0) {
                        return;
                    }
                    // 仅仅用于存储
                    List<float[]> storedEquities = Arrays.asList(new float[][] {equities});
                    CardMonitor.getInstance().setEquities(storedEquities);

                    FloatPokerHandsView resultView = new FloatPokerHandsView(getContext());
                    resultView.setResult(PokerResultView.toPairList(equities));
                    resultContainer.removeAllViews();
                    resultContainer.addView(resultView);
                }
            });
        }

        if (ownCards.size() == 2 && publicCards.size() == 4) {
            String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                hole[i] = ownCards.get(i + OWN_CARD_1);
            }

            List<String> public5s = new ArrayList<>();
            for (int i = 0; i < publicCards.size(); i++) {
                public5s.add(publicCards.valueAt(i));
            }

            CalculateManager.getInstance().calculateEquity(hole, public5s, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    if (equities.length == 0) {
                        return;
                    }
                    List<float[]> storedEquities = Arrays.asList(new float[][] {equities});
                    CardMonitor.getInstance().setEquities(storedEquities);

                    FloatPokerHandsView resultView = new FloatPokerHandsView(getContext());
                    resultView.setResult(PokerResultView.toPairList(equities));
                    resultContainer.removeAllViews();
                    resultContainer.addView(resultView);
                }
            });
        }
    }

    /**
     * River: computes the best hand and caches its ranking, the bigger hands, the cards that form
     * it and the nuts flag in CardMonitor, for showResultView and for the highlights on reattach.
     */
    private void showNutsResult() {
        if (ownCards.size() == 2 && publicCards.size() == 5) {
            String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                hole[i] = ownCards.get(i + OWN_CARD_1);
            }

            List<String> public5s = new ArrayList<>();
            for (int i = 0; i < publicCards.size(); i++) {
                public5s.add(publicCards.valueAt(i));
            }

            CalculateManager.getInstance().calculateBestHand(hole, public5s, new CalculateManager.BestHandCallback() {
                @Override
                public void onBestHand(String ranking, List<String> biggerHands, List<String> cards, boolean isNuts) {
                    CardMonitor.getInstance().setHandRanking(ranking);
                    CardMonitor.getInstance().setBiggerHands(biggerHands);
                    CardMonitor.getInstance().setSecondCards(cards);
                    CardMonitor.getInstance().setNuts(isNuts);

                    FloatNutsView resultView = new FloatNutsView(getContext());
                    resultView.showYourRank(ranking, biggerHands, isNuts);
                    resultContainer.removeAllViews();
                    resultContainer.addView(resultView);

                    // Redraws every slot with the best hand's cards highlighted.
                    refreshAllCards(ownCards, publicCards, cards);
                }
            });
        }
    }

    /**
     * Clears the opponent cards, shows their unknown views and puts their rates back to "--". It
     * runs on every attach, from resetAll, from the reset button, and when a pick matches an
     * opponent card.
     */
    private void resetHoldCards() {
        holeWinRateText.setText(getContext().getString(R.string.my_win_rate, "--"));
        holeSplitRateText.setText(getContext().getString(R.string.split_rate, "--"));
        holdSelectCard1.setVisibility(GONE);
        holdSelectCard2.setVisibility(GONE);
        holdCardUnknown1.setVisibility(VISIBLE);
        holdCardUnknown2.setVisibility(VISIBLE);

        holdSelectedCards.clear();
    }

    /**
     * Mirrors own and public picks into CardMonitor by their offset from the range's first
     * constant: slot 2 becomes own index 1, and slot 13 becomes public index 2. Opponent picks are
     * not saved.
     */
    private void saveCard(String card) {
        if (currentSlot < 10) {
            CardMonitor.getInstance().setOwnCard(currentSlot - OWN_CARD_1, card);
        }

        if (currentSlot > 10 && currentSlot < 20) {
            CardMonitor.getInstance().setPublicCard(currentSlot - PUBLIC_CARD_1, card);
        }
    }
}
