package com.pridatra.poker.capture.model;

import android.graphics.Bitmap;

import com.pridatra.common.poker_defination.Card;

import java.util.List;

import org.opencv.core.Rect;

public class TableState {

    // 截图
    public Bitmap screenshot;

    // 我是否轮到行动
    public boolean isMyTurn;

    //手牌
    public List<Card> holeCards;

    //公共牌
    public List<Card> communityCards;

    //玩家筹码余额
    public List<Double> stackAmounts;

    //玩家活动状态列表
    public List<Boolean> activeFlags;

    //玩家弃牌状态
    public List<Boolean> foldedFlags;

    //底池数字
    public List<Double> potAmounts;

    //庄家所在区域
    public Rect dealerRect;

    public List<Rect> chipRects;

    public List<Rect> cardRects;

    public Rect buttonRect;

    public List<Rect> communityRects;

    public List<Integer> chipCounts;

    public String actionText;
    public String handName;

    public List<PokerRect> holeCardRects;
    public List<PokerRect> communityCardRects;

    public Rect boardRect;

    public List<Rect> stackRects;
    public List<Rect> nameRects;
    public List<Rect> potRects;
}
