/*
 * Turns card strings of the form suit symbol followed by rank into Card objects and hands equity,
 * river and range work to PokerManagerClient on one background HandlerThread. Each public
 * calculation posts a Runnable to workerHandler, so requests run one at a time in the order they
 * were posted. Results go back through callbacks posted to mainHandler; only
 * calculateEquityInternal can instead call back directly on the worker thread. The equity methods
 * drop unknown board cards before calculating, while calculateBestHand passes every parsed board
 * card through. cardToString and suitSymbol produce strings in the same format parseCard reads.
 */
package com.pridatra.pokerhelper.calc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Hand;
import com.pridatra.common.poker_defination.Ordinal;
import com.pridatra.common.poker_defination.RangeHand;
import com.pridatra.common.poker_defination.RiverResult;
import com.pridatra.common.poker_defination.Suit;
import com.pridatra.pokerhelper.PokerManagerClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CalculateManager 提供扑克相关的各种计算能力，包括：
 * - 手牌胜率（calculateEquity / calculateEquityInternal）
 * - 与对手手牌对比的胜率（calculateEquityVsHands）
 * - River 最佳牌型（calculateBestHand）
 * - 对抗范围的胜率（calculateRangeEquity）
 *
 * 使用单例模式管理。
 * 对外暴露回调接口处理异步结果。
 */
public class CalculateManager {

    /**
     * 单例实例
     */
    private static volatile CalculateManager instance;

    /**
     * 工作线程负责所有耗时计算
     */
    private HandlerThread calcThread;

    /**
     * 工作线程的 Handler
     */
    private Handler workerHandler;

    /**
     * 主线程的 Handler，用于回调通知 UI
     */
    private Handler mainHandler;

    /**
     * 初始化线程和消息队列
     */
    private CalculateManager() {
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive and otherwise waits until its looper exists. The
        // thread is never quit, so it lives as long as the singleton.
        calcThread = new HandlerThread("CalculateManagerThread");
        calcThread.start();
        workerHandler = new Handler(calcThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实例
     *
     * @return CalculateManager 单例
     */
    public static CalculateManager getInstance() {
        // Double-checked locking; the volatile field ensures a second thread cannot see a partly
        // constructed instance. The first caller pays for starting the worker thread.
        if (instance == null) {
            synchronized (CalculateManager.class) {
                if (instance == null) {
                    instance = new CalculateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通用胜率计算入口（回调在主线程）
     *
     * @param hole     玩家手牌字符串（长度为2）
     * @param board    公共牌字符串列表
     * @param callback 胜率回调
     */
    public void calculateEquity(final String[] hole, final List<String> board,
                                final EquityCallback callback) {
        // Same as calculateEquityInternal with main-thread delivery, so the callback may touch UI.
        calculateEquityInternal(hole, board, true, callback);
    }

    /**
     * 统一胜率计算逻辑：
     * - callbackOnMainThread 为 true -> 在主线程回调
     * - callbackOnMainThread 为 false -> 直接在计算线程回调
     */
    public void calculateEquityInternal(final String[] hole, final List<String> board,
                                        final boolean callbackOnMainThread,
                                        final EquityCallback callback) {
        // Parsing runs on the worker thread too. hole must hold at least two non-null strings: a
        // short array or a null entry throws inside the Runnable, and then no callback is posted.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                Hand hand = new Hand(
                        parseCard(hole[0]),
                        parseCard(hole[1])
                );
                List<Card> pubCards = new ArrayList<>();
                for (int i = 0; i < board.size(); i++) {
                    Card card = parseCard(board.get(i));
                    // Unknown slots are dropped, so the board ["♠A", "??", "??"] sends one public
                    // card, and a board of only unknown cards sends an empty list.
                    if (!card.equals(Card.UNKNOWN_CARD)) {
                        pubCards.add(card);
                    }
                }
                final float[] equity = PokerManagerClient.getInstance()
                        .calculateOdds(hand, pubCards);

                // With false, the callback runs on calcThread. It must not touch views, and any
                // time it spends delays every calculation queued behind it.
                if (callbackOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onEquity(equity);
                        }
                    });
                } else {
                    callback.onEquity(equity);
                }
            }
        });
    }

    /**
     * 计算我的手牌对抗对手手牌的胜率。
     * @param hole 我的底牌（2 张）
     * @param otherCards 对手底牌（2 张）
     * @param board 公共牌列表（未知牌会被忽略）
     * @param callback 结果回调
     */
    public void calculateEquityVsHands(final String[] hole, final String[] otherCards,
                                       final List<String> board,
                                       final EquityCallback callback) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hero and villain cards are parsed independently; nothing here checks that the
                // four hole cards differ from each other or from the board.
                Hand heroHand = new Hand(
                        parseCard(hole[0]),
                        parseCard(hole[1])
                );
                Hand villainHand = new Hand(
                        parseCard(otherCards[0]),
                        parseCard(otherCards[1])
                );
                List<Card> pubCards = new ArrayList<>();
                for (int i = 0; i < board.size(); i++) {
                    Card card = parseCard(board.get(i));
                    if (!card.equals(Card.UNKNOWN_CARD)) {
                        pubCards.add(card);
                    }
                }

                final float[] equity = PokerManagerClient.getInstance()
                        .calculateEquity(heroHand, villainHand, pubCards);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEquity(equity);
                    }
                });
            }
        });
    }

    /**
     * 评估 River 阶段最佳牌型
     * @param hole     玩家手牌字符串（长度2）
     * @param board    公共牌字符串列表
     * @param callback 返回最佳牌型信息的回调
     */
    public void calculateBestHand(final String[] hole, final List<String> board,
                                  final BestHandCallback callback) {

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final Hand hand = new Hand(
                        CalculateManager.parseCard(hole[0]),
                        CalculateManager.parseCard(hole[1])
                );
                final List<Card> pubCards = new ArrayList<>();
                // Unlike the equity methods, unknown cards are not filtered here, so "??" entries
                // reach evaluateRiver as Card.UNKNOWN_CARD.
                for (int numCard = 0; numCard < board.size(); numCard++) {
                    pubCards.add(CalculateManager.parseCard(board.get(numCard)));
                }
                final RiverResult evalHand = PokerManagerClient.getInstance()
                        .evaluateRiver(hand, pubCards);
                // A null evaluation returns without posting anything, so callers get no callback
                // at all in that case.
                if (evalHand == null) {
                    return;
                }
                // Names and card strings are built on the worker thread, so the main-thread
                // Runnable only hands over finished lists.
                final String ranking = evalHand.mHandRanking.getName();
                final List<String> biggerHands = new ArrayList<>();
                for (int i = 0; i < evalHand.mBiggerHandRankings.size(); i++) {
                    biggerHands.add(evalHand.mBiggerHandRankings.get(i).getName());
                }
                final List<String> cards = new ArrayList<>();
                for (int i = 0; i < evalHand.mCards.size(); i++) {
                    cards.add(cardToString(evalHand.mCards.get(i)));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBestHand(ranking, biggerHands, cards, evalHand.isNuts);
                    }
                });

            }
        });
    }

    /**
     * 计算手牌对抗指定范围的胜率
     * @param hole         玩家手牌字符串（长度2）
     * @param rangePercent 取 RangeHandsList 中前 rangePercent 个手牌作为范围
     * @param board        公共牌字符串列表
     * @param callback     返回范围胜率数组的回调
     */
    public void calculateRangeEquity(final String[] hole, final int rangePercent,
                                     final List<String> board, final EquityCallback callback) {

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final Hand hand = new Hand(
                        CalculateManager.parseCard(hole[0]),
                        CalculateManager.parseCard(hole[1])
                );
                // rangePercent is used as a count of leading entries, not a percentage: 10 takes
                // entries 0 to 9, and 0 gives an empty range. copyOfRange pads with nulls when the
                // count exceeds the list length and throws for a negative count, in which case no
                // callback is posted.
                final List<RangeHand> rangeHands = Arrays.asList(
                        Arrays.copyOfRange(RangeHand.RangeHandsList, 0, rangePercent));
                final List<Card> pubCards = new ArrayList<>();
                for (int numCard = 0; numCard < board.size(); numCard++) {
                    Card card = CalculateManager.parseCard(board.get(numCard));
                    if (!card.equals(Card.UNKNOWN_CARD)) {
                        pubCards.add(card);
                    }
                }
                final float[] equity = PokerManagerClient.getInstance()
                        .calculateRangeEquity(hand, rangeHands, pubCards);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEquity(equity);
                    }
                });
            }
        });
    }

    /**
     * 查询两张底牌在 RangeHandsList 中的位置，并换算为百分比
     * @param hole     玩家手牌字符串（长度2）
     * @param callback float[]{percent}，percent = (index+1)/169f，-1 表示未找到
     */
    public void lookupRangeIndex(final String[] hole, final EquityCallback callback) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final Card c1 = parseCard(hole[0]);
                final Card c2 = parseCard(hole[1]);
                final int index = findRangeHandIndex(c1, c2);
                // Converts the zero-based index to a cumulative fraction over 169 starting hands:
                // index 0 gives 1/169 ≈ 0.0059, index 9 gives 10/169 ≈ 0.059 and index 168 gives
                // 1.0. The -1 "not found" marker is passed through unchanged.
                final float percent = (index == -1) ? -1f : (index + 1) / 169f;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEquity(new float[]{percent});
                    }
                });
            }
        });
    }

    /**
     * 在 RangeHandsList 中查找当前两张底牌对应的下标。
     * @return 找到时返回下标，牌未知或未找到时返回 -1
     */
    private int findRangeHandIndex(Card c1, Card c2) {
        // Unknown cards cannot belong to a starting hand, so the lookup stops before scanning.
        if (c1.isUnknown() || c2.isUnknown()) {
            return -1;
        }
        for (int i = 0; i < RangeHand.RangeHandsList.length; i++) {
            RangeHand rangeHand = RangeHand.RangeHandsList[i];
            Ordinal[] ordinals = rangeHand.getOrdinals();
            boolean sameSuit = (c1.getSuit().getValue() == c2.getSuit().getValue());
            // An entry's suited flag must equal whether both cards share a suit, so ♠A♠K and ♥A♠K
            // match different entries.
            if (rangeHand.isSuit() != sameSuit) {
                continue;
            }
            // Ranks are compared in both orders, so ♠K♥A and ♥A♠K find the same entry. The first
            // match in list order wins.
            if ((ordinals[0].getValue() == c1.getOrdinal().getValue()
                    && ordinals[1].getValue() == c2.getOrdinal().getValue())
                    || (ordinals[1].getValue() == c1.getOrdinal().getValue()
                    && ordinals[0].getValue() == c2.getOrdinal().getValue())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从字符串形式解析出 Card 对象
     */
    public static Card parseCard(String cardString) {
        // A string shorter than two characters, or exactly "??", means an unknown card. A null
        // string throws NullPointerException at length().
        if (cardString.length() < 2) {
            return Card.UNKNOWN_CARD;
        } else {
            if ("??".equals(cardString)) {
                return Card.UNKNOWN_CARD;
            }
        }
        Suit suitRet = null;
        Ordinal ordRet = null;
        // The first character must be one of the four suit symbols; anything else leaves suitRet
        // null.
        char suitChar = cardString.charAt(0);
        if (suitChar == '♠') {
            suitRet = Suit.SPADE;
        }
        if (suitChar == '♣') {
            suitRet = Suit.CLUB;
        }
        if (suitChar == '♥') {
            suitRet = Suit.HEART;
        }
        if (suitChar == '♦') {
            suitRet = Suit.DIAMOND;
        }
        // Everything after the symbol is the rank, so ten is written as two characters, for
        // example "♥10". An unmatched rank leaves ordRet null, and the null is passed to
        // Card.getCard.
        String ordString = cardString.substring(1);
        if (ordString.equals("A")) {
            ordRet = Ordinal.ACE;
        }
        if (ordString.equals("2")) {
            ordRet = Ordinal.TWO;
        }
        if (ordString.equals("3")) {
            ordRet = Ordinal.THREE;
        }
        if (ordString.equals("4")) {
            ordRet = Ordinal.FOUR;
        }
        if (ordString.equals("5")) {
            ordRet = Ordinal.FIVE;
        }
        if (ordString.equals("6")) {
            ordRet = Ordinal.SIX;
        }
        if (ordString.equals("7")) {
            ordRet = Ordinal.SEVEN;
        }
        if (ordString.equals("8")) {
            ordRet = Ordinal.EIGHT;
        }
        if (ordString.equals("9")) {
            ordRet = Ordinal.NINE;
        }
        if (ordString.equals("10")) {
            ordRet = Ordinal.TEN;
        }
        if (ordString.equals("J")) {
            ordRet = Ordinal.JACK;
        }
        if (ordString.equals("Q")) {
            ordRet = Ordinal.QUEEN;
        }
        if (ordString.equals("K")) {
            ordRet = Ordinal.KING;
        }
        return Card.getCard(suitRet, ordRet);
    }

    /**
     * 在牌面前加上花色序号对应的 Unicode 花色符号，未知花色返回 "??"
     */
    public static String suitSymbol(String abbr, int suit) {
        // Maps suit codes 1 to 4 to a symbol in front of abbr: suitSymbol("K", 3) gives "♥K". Any
        // other code returns "??" without abbr, which parseCard reads back as an unknown card.
        if (suit == 1) {
            return "♠" + abbr;
        } else if (suit == 2) {
            return "♣" + abbr;
        } else if (suit == 3) {
            return "♥" + abbr;
        } else if (suit == 4) {
            return "♦" + abbr;
        } else {
            return "??";
        }
    }

    /**
     * 将 Card 对象转换为字符串表示，如 "♠A"
     */
    public static String cardToString(Card card) {
        // Suit and rank are compared by getValue(). A null or unmatched part stays "?", so a card
        // with neither renders as "??", which parseCard treats as unknown.
        Suit suit = card.getSuit();
        Ordinal ordinal = card.getOrdinal();
        String suitStr = "?";
        String ordStr = "?";

        if (null != suit) {
            if (suit.getValue() == Suit.SPADE.getValue()) {
                suitStr = "♠";
            }
            if (suit.getValue() == Suit.CLUB.getValue()) {
                suitStr = "♣";
            }
            if (suit.getValue() == Suit.HEART.getValue()) {
                suitStr = "♥";
            }
            if (suit.getValue() == Suit.DIAMOND.getValue()) {
                suitStr = "♦";
            }
        }

        if (null != ordinal) {
            if (ordinal.getValue() == Ordinal.ACE.getValue()) {
                ordStr = "A";
            }
            if (ordinal.getValue() == Ordinal.TWO.getValue()) {
                ordStr = "2";
            }
            if (ordinal.getValue() == Ordinal.THREE.getValue()) {
                ordStr = "3";
            }
            if (ordinal.getValue() == Ordinal.FOUR.getValue()) {
                ordStr = "4";
            }
            if (ordinal.getValue() == Ordinal.FIVE.getValue()) {
                ordStr = "5";
            }
            if (ordinal.getValue() == Ordinal.SIX.getValue()) {
                ordStr = "6";
            }
            if (ordinal.getValue() == Ordinal.SEVEN.getValue()) {
                ordStr = "7";
            }
            if (ordinal.getValue() == Ordinal.EIGHT.getValue()) {
                ordStr = "8";
            }
            if (ordinal.getValue() == Ordinal.NINE.getValue()) {
                ordStr = "9";
            }
            if (ordinal.getValue() == Ordinal.TEN.getValue()) {
                ordStr = "10";
            }
            if (ordinal.getValue() == Ordinal.JACK.getValue()) {
                ordStr = "J";
            }
            if (ordinal.getValue() == Ordinal.QUEEN.getValue()) {
                ordStr = "Q";
            }
            if (ordinal.getValue() == Ordinal.KING.getValue()) {
                ordStr = "K";
            }
        }

        // Produces the same format parseCard reads, for example the ten of diamonds becomes "♦10".
        return suitStr + ordStr;
    }

    /**
     * 胜率计算结果回调
     */
    public interface EquityCallback {
        /**
         * @param equity 返回胜率数组
         */
        void onEquity(float[] equity);
    }

    /**
     * River 最佳牌型回调
     */
    public interface BestHandCallback {
        /**
         * @param ranking     当前最佳牌型描述
         * @param biggerHands 更大的牌型列表描述
         * @param cards       构成最佳牌型的牌描述列表
         * @param isNuts      是否为坚果牌
         */
        void onBestHand(String ranking, List<String> biggerHands, List<String> cards, boolean isNuts);
    }
}
