package com.pridatra.poker.capture.recognizer;

import android.content.Context;

import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.model.RecognitionResult;

import java.util.List;

import org.opencv.core.Rect;

public abstract class BaseRecognizer {

    public static int RANK_SPACING = 2;
    public static int SUIT_SPACING = 5;
    public static int CHIP_SPACING = 9;
    public static int ACTION_SPACING = 6;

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
    protected PokerRect makeRectPair(float y1ratio, float x1ratio, float heightratio1, float widthratio1,
            float heightratio2, float widthratio2) {
        PokerRect pokerRect = new PokerRect();
        pokerRect.ordinalRect = new Rect((int) (originX + y1ratio),
                (int) (originY + x1ratio),
                (int) heightratio1,
                (int) widthratio1);

        pokerRect.suitRect = new Rect((int) (originX + y1ratio),
                (int) (originY + x1ratio + widthratio1),
                (int) heightratio2,
                (int) widthratio2);

        return pokerRect;
    }

    protected PokerRect makeOffsetRectPair(float px, float py,
            float hr1, float wr1,
            float sx, float sy,
            float hr2, float wr2) {
        PokerRect rect = new PokerRect();

        rect.ordinalRect = new Rect((int) (originX + px), (int) (originY + py), (int) hr1, (int) wr1);
        rect.suitRect = new Rect((int) (originX + sx), (int) (originY + sy), (int) hr2, (int) wr2);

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
