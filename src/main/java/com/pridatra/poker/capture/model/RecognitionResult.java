package com.pridatra.poker.capture.model;

import java.util.List;

import org.opencv.core.Rect;

public class RecognitionResult {
    // 扑克矩形
    public List<PokerRect> cardRects;
    // 座位角标
    public List<PokerRect> seatRects;
    // 公共牌区域
    public List<Rect> communityRects;
    // Pot下注区域
    public List<Rect> potRects;
    // 筹码余额区域
    public List<Rect> stackRects;
    // 庄家区域
    public Rect dealerRect;
    // 筹码区域
    public List<Rect> chipRects;
    // Button or Check
    public Rect buttonRect;
    // 玩家名字
    public List<Rect> nameRects;
    // 座位玩家操作区域
    public List<Rect> actionRects;
}
