/*
 * Turns card and action reports from PokerManagerClient into advice for one listener. A
 * TakeCardsCallback is registered at construction and feeds cards into a FixPokerHolder and
 * positions into action lookups. All of this work is posted to one HandlerThread, so holder
 * updates and calculation requests run in order. When an update changes the repaired cards, the
 * number of board cards decides the calculation: preflop equity, flop or turn equities, or river
 * best hand. start() must pass the subscription and enabled checks before the running flag lets
 * posted work through, and it also starts a once-a-second TAKE_CARD loop.
 */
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
    /**
     * Marker value for raisePos; onCardsUpdated sets it whenever the reported position differs
     * from myPos.
     */
    public static final String UNDEFINED = "UNDEFINE";

    /**
     * Delay in milliseconds between TAKE_CARD messages.
     */
    private static final int TAKE_INTERVAL = 1000;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built monitor.
     */
    private volatile static CardMonitor instance;

    private CardMonitorListener listener;

    private Handler workHandler;
    /**
     * Set by onAction on the caller's thread before its work is posted, and read by the callback
     * to decide whether to drop the known raiser.
     */
    public String myPos;
    public String raisePos;
    /**
     * Checked by every posted runnable; only start() sets it, and stop() clears it.
     */
    private boolean running;
    private boolean enabled;

    /**
     * Raw, previous, repaired and hinted cards. updateHolder changes it only inside runnables on
     * the monitor thread, while setOwnCard and setPublicCard write hints from the caller's thread.
     */
    private FixPokerHolder holder = new FixPokerHolder();
    /**
     * Holds at most one array: the calcHandStrength callback clears it and then adds the latest
     * result.
     */
    private List<float[]> equities = new ArrayList<>();
    private float equity;

    private String handRanking;
    private List<String> biggerHands = new ArrayList<>();
    private List<String> secondCards = new ArrayList<>();
    private boolean isNuts;

    /**
     * Binder stub handed to PokerManagerClient in register(); its methods only forward, and the
     * real work is posted to the monitor thread.
     */
    private TakeCardsCallback callback = new TakeCardsCallback.Stub() {

        @Override
        public void onCardsUpdated(List<Card> ownCards, List<Card> publicCards, String pos) throws RemoteException {
            Logger.debug(TAG, "onFindCards Pos = " + pos);

            CardMonitor.getInstance().onCardsFound(ownCards, publicCards);
            // A report for another seat drops the known raiser. Example: myPos "BTN" and cards
            // reported with pos "SB" set raisePos to UNDEFINED.
            if (!TextUtils.equals(pos, myPos)) {
                raisePos = UNDEFINED;
            }
        }

        @Override
        public void onActionUpdated(String pos, String raise, List<Card> cards) throws RemoteException {
            Logger.debug(TAG, "onAction myPos = " + pos + "  ; raisePos = " + raise);

            onAction(pos, raise, cards);
        }
    };

    private HandlerThread thread = new HandlerThread("CardMonitorThread");
    private MonitorHandler handler;

    /**
     * The thread is started before the handler is built, because getLooper() needs a running
     * thread. Registering last means no callback can arrive before the handler exists.
     */
    private CardMonitor() {
        thread.start();
        handler = new MonitorHandler(thread.getLooper());

        register();
    }

    public void register() {
        PokerManagerClient.getInstance().registerCallback(callback);
    }

    /**
     * Runs on the monitor thread. Nothing is recalculated while stopped, or when the repaired
     * cards equal those of the previous update.
     */
    public void onCardsFound(final List<Card> ownCards, final List<Card> publicCards) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                // Each calc checks the card counts itself, so at most one of them sends a request
                // per update: two own and no public cards go to calcEquity, three or four public
                // to calcHandStrength, five to calcBestHand.
                if (updateHolder(ownCards, publicCards)) {
                    calcEquity();
                    calcHandStrength();
                    calcBestHand();
                }
            }
        });
    }

    /**
     * Positions are stored at once on the calling thread. The advice lookup is posted and needs a
     * listener, exactly two hole cards and a non-empty position.
     */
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
                    Position myPosition = Position.getPositionByName(pos);
                    Position raisePosition = Position.getPositionByName(raise);
                    // No known raiser, so an opening action for this position is requested; an
                    // unknown own position requests nothing.
                    if (myPosition != null && raisePosition == null) {
                        Hand hand = new Hand(cards.get(0), cards.get(1));
                        ActionResult result = PokerManagerClient.getInstance().getAction(myPosition, hand);
                        if (result != null) {
                            listener.onActionResult(result);
                        }
                    } else if (myPosition != null && raisePosition != null) {
                        Hand hand = new Hand(cards.get(0), cards.get(1));
                        // When the raiser resolves to the player's own seat and that seat is MP,
                        // UTG is passed as the raiser instead.
                        if (TextUtils.equals(myPosition.getName(), raisePosition.getName()) && TextUtils.equals(myPosition.getName(), Position.MP.getName())) {
                            raisePosition = Position.UTG;
                        }
                        ActionResult result = PokerManagerClient.getInstance().getActionAgainst(myPosition, hand, raisePosition);
                        if (result != null) {
                            listener.onActionResult(result);
                        }
                    }
                }
            }
        });
    }

    /**
     * Card lists become index-keyed arrays (0..n-1), and a null list gives an empty array. Returns
     * true when the holder's repaired cards differ from the last update, meaning there is
     * something new to calculate.
     */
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

    /**
     * Preflop only: exactly two own cards and no public cards. The callback accepts only one
     * non-negative value; for example [0.62] sets equity to 0.62 and notifies, while [-1] or a
     * two-element array is dropped and the old equity stays.
     */
    private void calcEquity() {
        List<String> own = copyOwnCards();
        List<String> pub = copyPublicCards();

        if (own.size() == 2 && pub.size() == 0) {
            String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                hole[i] = own.get(i);
            }
            CalculateManager.getInstance().lookupRangeIndex(hole, new CalculateManager.EquityCallback() {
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

    /**
     * Flop or turn: two own cards with three or four board cards. The result replaces the whole
     * equities list. A null result leaves the list empty, and the listener is still told, with an
     * empty list.
     */
    private void calcHandStrength() {
        List<String> own = copyOwnCards();
        List<String> pub = copyPublicCards();

        if ((own.size() == 2 && pub.size() == 3) || (own.size() == 2 && pub.size() == 4)) {
            String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                hole[i] = own.get(i);
            }
            List<String> board = new ArrayList<>();
            for (int i = 0; i < pub.size(); i++) {
                board.add(pub.get(i));
            }

            CalculateManager.getInstance().calculateEquity(hole, board, new CalculateManager.EquityCallback() {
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

    /**
     * River: two own and five board cards. The callback stores the ranking, the lists and the nuts
     * flag, then gives the listener copies of the lists so later results don't change what it
     * holds.
     */
    private void calcBestHand() {
        List<String> own = copyOwnCards();
        List<String> pub = copyPublicCards();

        if (own.size() == 2 && pub.size() == 5) {
            String[] hole = new String[2];
            for (int i = 0; i < 2; i++) {
                hole[i] = own.get(i);
            }
            List<String> board = new ArrayList<>(pub);

            CalculateManager.getInstance().calculateBestHand(hole, board, new CalculateManager.BestHandCallback() {
                @Override
                public void onBestHand(String ranking, List<String> biggerHands, List<String> second, boolean isNuts) {
                    handRanking = ranking;
                    CardMonitor.this.biggerHands.clear();
                    CardMonitor.this.biggerHands.addAll(biggerHands);
                    CardMonitor.this.secondCards.clear();
                    CardMonitor.this.secondCards.addAll(second);
                    CardMonitor.this.isNuts = isNuts;

                    if (listener != null) {
                        listener.onBestHand(handRanking, new ArrayList<>(CardMonitor.this.biggerHands), new ArrayList<>(secondCards), CardMonitor.this.isNuts);
                    }
                }
            });
        } else {
            // Any other card count drops the previous river's second cards; the ranking, bigger
            // hands and nuts flag keep their last values.
            secondCards.clear();
        }
    }

    /**
     * Snapshots the holder's list, because the holder clears and refills it on every update.
     */
    private List<String> copyOwnCards() {
        return new ArrayList<>(holder.getFinalOwnList());
    }

    private List<String> copyPublicCards() {
        return new ArrayList<>(holder.getFinalPublicList());
    }

    /**
     * The unsynchronized check keeps later calls lock-free; the second check inside the lock stops
     * two threads from each building a monitor.
     */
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

    /**
     * Does nothing unless SubscriptionState.isBasicUsable() holds and setEnabled(true) was called.
     * Clearing the queue first leaves a single TAKE_CARD loop even when start() is called twice.
     */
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

    /**
     * Also drops card and action runnables that were posted but have not run yet, and it ends the
     * TAKE_CARD loop.
     */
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

    /**
     * Returns the holder's live arrays rather than copies; the holder refills them on every
     * update.
     */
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

    /**
     * Stores a hint that overrides that slot in the final cards from the next update on, until the
     * own cards change.
     */
    public void setOwnCard(int index, String card) {
        holder.setHintOwnCard(index, card);
    }

    public void setPublicCard(int index, String card) {
        holder.setHintPublicCard(index, card);
    }

    public String getHandRanking() {
        return handRanking;
    }

    /**
     * Live list, refilled in place by each river result, whereas getEquities returns a copy.
     */
    public List<String> getBiggerHands() {
        return biggerHands;
    }

    public List<String> getSecondCards() {
        return secondCards;
    }

    public boolean isNuts() {
        return isNuts;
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

    /**
     * Overwrites cached results without a calculation; the listener is not notified.
     */
    public void setEquities(List<float[]> equities) {
        this.equities.clear();
        this.equities.addAll(equities);
    }

    public void setHandRanking(String handRanking) {
        this.handRanking = handRanking;
    }

    public void setBiggerHands(List<String> biggerHands) {
        this.biggerHands.clear();
        this.biggerHands.addAll(biggerHands);
    }

    public void setSecondCards(List<String> secondCards) {
        this.secondCards.clear();
        this.secondCards.addAll(secondCards);
    }

    public void setNuts(boolean nuts) {
        isNuts = nuts;
    }

    public void setEquity(float equity) {
        this.equity = equity;
    }

    public void setListener(CardMonitorListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it keeps no reference to the monitor; posted Runnables also run on this handler
     * but bypass handleMessage.
     */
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
                    // The next tick is queued before reset() runs, so the loop goes on until
                    // stop() or start() removes the handler's messages.
                    sendEmptyMessageDelayed(TAKE_CARD, TAKE_INTERVAL);
                    Log.i(TAG, "takeCards");
                    PokerManagerClient.getInstance().reset();
                    break;
                }
            }
        }
    }

    /**
     * onActionResult arrives on the monitor thread; onEquity, onEquities and onBestHand come from
     * CalculateManager callbacks, on whatever thread those run.
     */
    public interface CardMonitorListener {
        void onEquity(float equity);
        void onStrengths(List<Float> strengths);
        void onCardsChanged(List<String> ownCards, List<String> pubCards);
        void onBestHand(String ranking, List<String> biggerHands, List<String> cards, boolean isNuts);
        void onEquities(List<float[]> equities);
        void onActionResult(ActionResult result);
    }
}
