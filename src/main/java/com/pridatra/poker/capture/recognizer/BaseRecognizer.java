package com.pridatra.poker.capture.recognizer;

import android.content.Context;

import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.model.RecognitionResult;

import java.util.List;

import org.opencv.core.Rect;

public abstract class BaseRecognizer {

    public static int HOLE_CARD_COUNT = 2;
    public static int BOARD_CARD_COUNT = 5;
    public static int MAX_SEAT_COUNT = 9;
    public static int ACTION_COUNT = 6;

    //360p的尺寸
    public static int REF_WIDTH = 640;
    public static int REF_HEIGHT = 360;

    protected Context context;
    protected int screenWidth;
    protected int screenHeight;
    //屏幕比率(和360相比)
    protected float scale;

    protected float originX;
    protected float originY;

    public void init(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        calcLayout();
    }

    //计算初始原点坐标(取中点值)
    protected void calcLayout() {
        originX = screenWidth * 1f / 2;
        originY = screenHeight * 1f / 2;

        scale = screenHeight * 1f / REF_HEIGHT;
    }

    //重新计算数据
    public RecognitionResult buildResult() {
        RecognitionResult result = new RecognitionResult();
        result.cardRects = detectCardRects();
        result.seatRects = detectSeatRects();
        result.communityRects = detectCommunityRects();
        result.potRects = detectPotRects();
        result.stackRects = detectStackRects();
        result.dealerRect = detectDealerRect();
        result.chipRects = detectChipRects();
        result.buttonRect = detectButtonRect();
        result.nameRects = detectNameRects();
        result.actionRects = detectActionRects();
        return result;
    }

    //花色区域紧贴在点数区域下方
    protected PokerRect makeRectPair(float x, float y, float ordinalWidth, float ordinalHeight,
            float suitWidth, float suitHeight) {
        PokerRect pokerRect = new PokerRect();
        pokerRect.ordinalRect = new Rect((int) (originX + x),
                (int) (originY + y),
                (int) ordinalWidth,
                (int) ordinalHeight);

        pokerRect.suitRect = new Rect((int) (originX + x),
                (int) (originY + y + ordinalHeight),
                (int) suitWidth,
                (int) suitHeight);

        return pokerRect;
    }

    protected PokerRect makeOffsetRectPair(float ordinalX, float ordinalY,
            float ordinalWidth, float ordinalHeight,
            float suitX, float suitY,
            float suitWidth, float suitHeight) {
        PokerRect rect = new PokerRect();

        rect.ordinalRect = new Rect((int) (originX + ordinalX), (int) (originY + ordinalY), (int) ordinalWidth, (int) ordinalHeight);
        rect.suitRect = new Rect((int) (originX + suitX), (int) (originY + suitY), (int) suitWidth, (int) suitHeight);

        return rect;
    }

    protected int toY(float value) {
        return (int) (originY + scale * value);
    }

    protected int toX(float value) {
        return (int) (value * scale + originX);
    }

    protected abstract List<PokerRect> detectCardRects();

    protected abstract List<PokerRect> detectSeatRects();

    //公共牌坐标
    protected abstract List<Rect> detectCommunityRects();

    //底池筹码坐标
    protected abstract List<Rect> detectPotRects();

    //用户筹码数字余额坐标
    protected abstract List<Rect> detectStackRects();

    //庄家坐标
    protected abstract Rect detectDealerRect();

    //BTN or Check or Bet坐标
    protected abstract Rect detectButtonRect();

    //筹码坐标
    protected abstract List<Rect> detectChipRects();

    //用户名坐标
    protected abstract List<Rect> detectNameRects();

    //用户操作
    protected abstract List<Rect> detectActionRects();
}
