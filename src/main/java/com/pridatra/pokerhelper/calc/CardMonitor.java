package com.pridatra.pokerhelper.calc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.pridatra.common.util.Logger;
import com.pridatra.common.poker_defination.ActionResult;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Hand;
import com.pridatra.common.poker_defination.Position;
import com.pridatra.pokerhelper.PokerManagerClient;
import com.pridatra.pokerhelper.pay.SubscriptionState;
import com.pridatra.poker.TakeCardsCallback;

import java.util.ArrayList;
import java.util.List;

public class CardMonitor {
    private static final String TAG = "CardMonitor";
    public static final String UNDEFINED = "UNDEFINE";

    private static final int TAKE_INTERVAL = 1000;

    private volatile static CardMonitor instance;

    private CardMonitorListener listener;

    private Handler workHandler;
    public String myPos;
    public String raisePos;
    private boolean running;
    private boolean enabled;

    private FixPokerHolder holder = new FixPokerHolder();
    private List<float[]> equities = new ArrayList<>();
    private float equity;

    private String lastAction;
    private List<String> firstCards = new ArrayList<>();
    private List<String> secondCards = new ArrayList<>();
    private boolean isWin;

    private TakeCardsCallback callback = new TakeCardsCallback.Stub() {

        @Override
        public void onCardsUpdated(List<Card> ownCards, List<Card> publicCards, String pos) throws RemoteException {
            Logger.debug("CardMonitor", "onFindCards Pos = " + pos);

            CardMonitor.getInstance().onCardsFound(ownCards, publicCards);
            if (!TextUtils.equals(pos, myPos)) {
                raisePos = UNDEFINED;
            }
        }

        @Override
        public void onActionUpdated(String pos, String raise, List<Card> cards) throws RemoteException {
            Logger.debug("CardMonitor", "onAction myPos = " + pos + "  ; raisePos = " + raise);

            onAction(pos, raise, cards);
        }
    };

    private HandlerThread thread = new HandlerThread("CardMonitorThread");
    private MonitorHandler handler;

    private CardMonitor() {
        thread.start();
        handler = new MonitorHandler(thread.getLooper());

        register();
    }

    public void register() {
        PokerManagerClient.getInstance().registerCallback(callback);
    }

    public void onCardsFound(final List<Card> ownCards, final List<Card> publicCards) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                if (updateHolder(ownCards, publicCards)) {
                    calcEquity();
                    calcHandStrength();
                    calcBestHand();
                }
            }
        });
    }

    public void onAction(final String pos, final String raise, final List<Card> cards) {
        myPos = pos;
        raisePos = raise;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }

                if (listener != null && cards != null && cards.size() == 2 && !TextUtils.isEmpty(pos)) {
                    Position p1 = Position.getPositionByName(pos);
                    Position p2 = Position.getPositionByName(raise);
                    if (p1 != null && p2 == null) {
                        Hand hand = new Hand(cards.get(0), cards.get(1));
                        ActionResult result = PokerManagerClient.getInstance().getAction(p1, hand);
                        if (result != null) {
                            listener.onActionResult(result);
                        }
                    } else if (p1 != null && p2 != null) {
                        Hand hand = new Hand(cards.get(0), cards.get(1));
                        if (TextUtils.equals(p1.getName(), p2.getName()) && TextUtils.equals(p1.getName(), Position.MP.getName())) {
                            p2 = Position.UTG;
                        }
                        ActionResult result = PokerManagerClient.getInstance().getActionAgainst(p1, hand, p2);
                        if (result != null) {
                            listener.onActionResult(result);
                        }
                    }
                }
            }
        });
    }

    private boolean updateHolder(List<Card> ownCards, List<Card> publicCards) {
        SparseArray<String> own = new SparseArray<>();
        SparseArray<String> pub = new SparseArray<>();
        for (int i = 0; ownCards != null && i < ownCards.size(); i++) {
            own.put(i, CalculateManager.cardToString(ownCards.get(i)));
        }
        for (int i = 0; publicCards != null && i < publicCards.size(); i++) {
            pub.put(i, CalculateManager.cardToString(publicCards.get(i)));
        }
        holder.update(own, pub);
        return !holder.isMatched();
    }

    private void calcEquity() {
        List<String> own = copyOwnCards();
        List<String> pub = copyPublicCards();

        if (own.size() == 2 && pub.size() == 0) {
            String[] f2 = new String[2];
            for (int i = 0; i < 2; i++) {
                f2[i] = own.get(i);
            }
            CalculateManager.getInstance().lookupRangeIndex(f2, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    if (equities.length != 1 || equities[0] < 0) {
                        return;
                    }

                    equity = equities[0];
                    if (listener != null) {
                        listener.onEquity(equity);
                    }
                }
            });
        }
    }

    private void calcHandStrength() {
        List<String> own = copyOwnCards();
        List<String> pub = copyPublicCards();

        if ((own.size() == 2 && pub.size() == 3) || (own.size() == 2 && pub.size() == 4)) {
            String[] f2 = new String[2];
            for (int i = 0; i < 2; i++) {
                f2[i] = own.get(i);
            }
            List<String> f5 = new ArrayList<>();
            for (int i = 0; i < pub.size(); i++) {
                f5.add(pub.get(i));
            }

            CalculateManager.getInstance().calculateEquity(f2, f5, new CalculateManager.EquityCallback() {
                @Override
                public void onEquity(float[] equities) {
                    CardMonitor.this.equities.clear();
                    if (equities != null) {
                        CardMonitor.this.equities.add(equities);
                    }
                    if (listener != null) {
                        listener.onEquities(new ArrayList<>(CardMonitor.this.equities));
                    }
                }
            });

        }
    }

    private void calcBestHand() {
        List<String> own = copyOwnCards();
        List<String> pub = copyPublicCards();

        if (own.size() == 2 && pub.size() == 5) {
            String[] f2 = new String[2];
            for (int i = 0; i < 2; i++) {
                f2[i] = own.get(i);
            }
            List<String> f5 = new ArrayList<>(pub);

            CalculateManager.getInstance().calculateBestHand(f2, f5, new CalculateManager.BestHandCallback() {
                @Override
                public void onBestHand(String str, List<String> first, List<String> second, boolean isWin) {
                    lastAction = str;
                    CardMonitor.this.firstCards.clear();
                    CardMonitor.this.firstCards.addAll(first);
                    CardMonitor.this.secondCards.clear();
                    CardMonitor.this.secondCards.addAll(second);
                    CardMonitor.this.isWin = isWin;

                    if (listener != null) {
                        listener.onBestHand(lastAction, new ArrayList<>(firstCards), new ArrayList<>(secondCards), CardMonitor.this.isWin);
                    }
                }
            });
        } else {
            secondCards.clear();
        }
    }

    private List<String> copyOwnCards() {
        return new ArrayList<>(holder.getFinalOwnList());
    }

    private List<String> copyPublicCards() {
        return new ArrayList<>(holder.getFinalPublicList());
    }

    public static CardMonitor getInstance() {
        if (null == instance) {
            synchronized (CardMonitor.class) {
                if (null == instance) {
                    instance = new CardMonitor();
                }
            }
        }
        return instance;
    }

    public void start() {
        if (!SubscriptionState.isBasicUsable()) {
            Log.w(TAG, "UserPayStateUtils.basicUsable is false!");
            return;
        }
        if (!enabled) {
            Log.w(TAG, "setFixPokerApp is false!");
            return;
        }

        running = true;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MonitorHandler.TAKE_CARD);
    }

    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SparseArray<String> getFixedOwnCards() {
        return holder.getFinalOwnCard();
    }

    public SparseArray<String> getFixedPublicCards() {
        return holder.getFinalPublicCard();
    }

    public List<String> getOwnCardsList() {
        return holder.getFinalOwnList();
    }

    public List<String> getPublicCardsList() {
        return holder.getFinalPublicList();
    }

    public void setOwnCard(int index, String card) {
        holder.setHintOwnCard(index, card);
    }

    public void setPublicCard(int index, String card) {
        holder.setHintPublicCard(index, card);
    }

    public String getLastAction() {
        return lastAction;
    }

    public List<String> getFirstCards() {
        return firstCards;
    }

    public List<String> getSecondCards() {
        return secondCards;
    }

    public boolean isWin() {
        return isWin;
    }

    public List<float[]> getEquities() {
        return new ArrayList<>(equities);
    }

    public float getEquity() {
        return equity;
    }

    public String getMyPos() {
        return myPos;
    }

    public String getRaisePos() {
        return raisePos;
    }

    public void setEquities(List<float[]> equities) {
        this.equities.clear();
        this.equities.addAll(equities);
    }

    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    public void setFirstCards(List<String> firstCards) {
        this.firstCards.clear();
        this.firstCards.addAll(firstCards);
    }

    public void setSecondCards(List<String> secondCards) {
        this.secondCards.clear();
        this.secondCards.addAll(secondCards);
    }

    public void setWin(boolean win) {
        isWin = win;
    }

    public void setEquity(float equity) {
        this.equity = equity;
    }

    public void setListener(CardMonitorListener listener) {
        this.listener = listener;
    }

    private static class MonitorHandler extends Handler {
        private static final int TAKE_CARD = 100;

        MonitorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TAKE_CARD: {
                    sendEmptyMessageDelayed(TAKE_CARD, TAKE_INTERVAL);
                    Log.i(TAG, "takeCards");
                    PokerManagerClient.getInstance().reset();
                    break;
                }
            }
        }
    }

    public interface CardMonitorListener {
        void onEquity(float equity);
        void onStrengths(List<Float> strengths);
        void onCardsChanged(List<String> ownCards, List<String> pubCards);
        void onBestHand(String best, List<String> first, List<String> second, boolean isMax);
        void onEquities(List<float[]> equities);
        void onActionResult(ActionResult result);
    }
}
