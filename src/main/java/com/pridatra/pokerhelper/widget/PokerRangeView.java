package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;

import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Ordinal;
import com.pridatra.common.poker_defination.RangeHand;

/**
 * 13x13 starting-hand grid. The progress is the number of top RangeHand classes in the range, so a
 * cell is in range when its rank is at most the progress.
 */
public class PokerRangeView extends View {
    private int rangeProgress;
    private Paint cellPaint = new Paint();
    private Paint textPaint = new Paint();

    public PokerRangeView(Context context) {
        super(context);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A seek bar over this grid's progress, from 0 to getMaxRangeProgress, starting at progress.
     */
    public SeekBar createSeekBar(int progress) {
        SeekBar seekBar = new SeekBar(getContext());
        // The far end of the bar puts every class in range.
        seekBar.setMax(getMaxRangeProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setRangeProgress(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set after the listener, so a starting progress reaches the grid. A start of 0 fires no
        // change, which matches the grid's default of 0.
        seekBar.setProgress(progress);
        return seekBar;
    }

    public int getMaxRangeProgress() {
        return RangeHand.RangeHandsNum;
    }

    public void setRangeProgress(int progress) {
        rangeProgress = progress;
        invalidate();
    }

    /**
     * Card combinations in the top progress classes: 6 for a pair, 4 suited, 12 offsuit.
     */
    public int getKindSum(int progress) {
        int sum = 0;
        for (int i = 0; i < progress; i++) {
            // Expands each class into its hands on every call. A progress above the class count
            // runs past the end of the list.
            sum += RangeHand.RangeHandsList[i].populateHands().size();
        }
        return sum;
    }

    /**
     * Every two-card combination, 52 * 51 / 2 = 1326: the kind sum of all 169 classes, without
     * expanding them again on each seek bar step.
     */
    public int getMaxKindSum() {
        return Card.CardsNum * (Card.CardsNum - 1) / 2;
    }

    /**
     * The top progress classes, best first, e.g. "AA, KK, QQ, AKs".
     */
    public String getRangeText(int progress) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < progress; i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(handName(RangeHand.RangeHandsList[i]));
        }
        return text.toString();
    }

    /**
     * The same text as getRangeText.
     */
    public String getRangeDescription(int progress) {
        return getRangeText(progress);
    }

    private static String handName(RangeHand hand) {
        Ordinal[] ordinals = hand.getOrdinals();
        String name = ordinals[0].toString() + ordinals[1];
        // A pair gets no suffix, "AA", while other classes become "AKs" or "AKo".
        if (ordinals[0].getValue() == ordinals[1].getValue()) {
            return name;
        }
        return name + (hand.isSuit() ? "s" : "o");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the height follows the width.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view is kept square, so the width alone sets the cell size.
        float cell = getWidth() / (float) RangeHand.RangeHandsRow;
        textPaint.setTextSize(cell / 3);
        for (int row = 0; row < RangeHand.RangeHandsRow; row++) {
            for (int col = 0; col < RangeHand.RangeHandsRow; col++) {
                // The grid and getRangeText agree only if the class at list index i has rank i + 1
                // in this table.
                boolean inRange = RangeHand.RangeHandsRankTable[row][col] <= rangeProgress;
                cellPaint.setColor(inRange ? 0xffFE8E52 : 0xffEEEEEE);
                // Inset by 1 px on each side, which leaves a 2 px gap between neighbouring cells.
                canvas.drawRect(col * cell + 1, row * cell + 1,
                        (col + 1) * cell - 1, (row + 1) * cell - 1, cellPaint);
                textPaint.setColor(inRange ? 0xffFFFFFF : 0xff333333);
                canvas.drawText(handName(RangeHand.RangeHandsTable[row][col]),
                        (col + 0.5f) * cell, (row + 0.5f) * cell + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }
}
