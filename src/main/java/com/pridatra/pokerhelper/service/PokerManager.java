/*
 * Implements the IPokerManager stub. It forwards recognition calls to the PokerRecognitionManager
 * singleton and calculation calls to static Calculator2 methods. start builds an instance, records
 * it as the current one, initialises recognition with the context and broadcasts an action that
 * announces the service. Instances keep no state of their own, so recognition state is shared
 * through the singleton. getCurrent returns null until start has run.
 */
package com.pridatra.pokerhelper.service;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.pridatra.common.poker_defination.ActionResult;
import com.pridatra.common.poker_defination.Calculator2;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Hand;
import com.pridatra.common.poker_defination.Position;
import com.pridatra.common.poker_defination.RangeHand;
import com.pridatra.common.poker_defination.RiverResult;
import com.pridatra.pokerhelper.IPokerManager;
import com.pridatra.poker.PokerRecognitionManager;
import com.pridatra.poker.TakeCardsCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class PokerManager extends IPokerManager.IPokerManagerStub {

    /**
     * Holds the most recently started instance; each later start replaces it.
     */
    private static final AtomicReference<PokerManager> current = new AtomicReference<>();

    public static PokerManager getCurrent() {
        return current.get();
    }

    public static void start(Context context) {
        PokerManager manager = new PokerManager();
        manager.register(context);
    }

    /**
     * The current instance is set before init and the broadcast, so a receiver of the broadcast
     * already gets this instance from getCurrent.
     */
    private void register(Context context) {
        PokerManager.current.set(this);

        PokerRecognitionManager.getInstance().init(context);

        Intent i = new Intent();
        i.setAction("POKER_MANAGER_SERVICE_CREATE");
        context.sendBroadcast(i);
    }

    @Override
    public void reset() throws RemoteException {
        // Restarts recognition through start rather than clearing state here.
        PokerRecognitionManager.getInstance().start();
    }

    @Override
    public void setIntent(Intent intent) {
        PokerRecognitionManager.getInstance().setIntent(intent);
    }

    @Override
    public Intent getIntent() {
        return PokerRecognitionManager.getInstance().getIntent();
    }

    /**
     * The channel string is handed to recognition as the app package name.
     */
    @Override
    public void setChannel(String channel) {
        PokerRecognitionManager.getInstance().setAppPackage(channel);
    }

    /**
     * The callback is registered on the shared singleton, so it stays registered there whichever
     * PokerManager instance made the call.
     */
    @Override
    public void registerCallback(TakeCardsCallback takeCardsCallback) {
        PokerRecognitionManager.getInstance().register(takeCardsCallback);

    }

    /**
     * Each calculation method passes its arguments straight to Calculator2 and returns the result
     * unchanged; there is no checking of cards or positions here.
     */
    @Override
    public float[] calculateOdds(Hand hand, List<Card> flop) {
        return Calculator2.calcHandRankingHistogram(hand, flop);
    }

    @Override
    public float[] calculateEquity(Hand heroHand, Hand villainHand, List<Card> flop) {
        return Calculator2.calcWinRate(heroHand, villainHand, flop);
    }

    /**
     * Same as calculateEquity, except the opponent is a list of range hands and the work goes to
     * calcWinRate2.
     */
    @Override
    public float[] calculateRangeEquity(Hand heroHand, List<RangeHand> rangeHands, List<Card> flop) {
        return Calculator2.calcWinRate2(heroHand, rangeHands, flop);
    }

    @Override
    public RiverResult evaluateRiver(Hand hand, List<Card> flop) {
        return Calculator2.calcHandRanking(hand, flop);
    }

    @Override
    public ActionResult getAction(Position myPosition, Hand hand) {
        return Calculator2.calcOpenAction(myPosition,hand);
    }

    /**
     * Differs from getAction only by the villain's position, which picks the facing-a-raise
     * calculation instead of the open one.
     */
    @Override
    public ActionResult getActionAgainst(Position myPosition, Hand hand, Position villainPosition) {
        return Calculator2.calcFacingARaiseAction(myPosition,hand,villainPosition);
    }


}
