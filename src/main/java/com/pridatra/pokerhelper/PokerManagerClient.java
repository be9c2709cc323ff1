/*
 * Routes every engine call through one pattern. getManager looks the binder up in ServiceClient by
 * SERVICE_NAME and converts it to IPokerManager, and call() runs one lambda against that manager.
 * A missing manager or a RemoteException is logged and becomes null. Callers of the
 * value-returning methods must therefore handle null, and the void methods then do nothing. Apart
 * from its constants and the eager instance, the class holds no fields.
 */
package com.pridatra.pokerhelper;

import android.content.Intent;
import android.os.RemoteException;

import com.pridatra.common.ServiceClient;
import com.pridatra.common.poker_defination.ActionResult;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Hand;
import com.pridatra.common.poker_defination.Position;
import com.pridatra.common.poker_defination.RangeHand;
import com.pridatra.common.poker_defination.RiverResult;
import com.pridatra.common.util.Logger;
import com.pridatra.poker.TakeCardsCallback;

import java.util.List;

/**
 * Reaches the engine's IPokerManager through ServiceClient from any process. A call that can't
 * reach the engine is logged and answers null.
 */
public class PokerManagerClient {

    /** The name the engine registers its PokerManager under in ServiceRegistry. */
    public static final String SERVICE_NAME = "poker_manager";
    private static final String TAG = "PokerManagerClient";
    private static final PokerManagerClient instance = new PokerManagerClient();

    public static PokerManagerClient getInstance() {
        return instance;
    }

    /**
     * Looked up anew on every call, and nothing is cached between calls. A null binder from
     * ServiceClient is passed straight to asInterface, and call() treats a null result as
     * unreachable.
     */
    private IPokerManager getManager() {
        return IPokerManager.IPokerManagerStub.asInterface(ServiceClient.getService(SERVICE_NAME));
    }

    /**
     * Lets each public method pass its single remote call as a lambda while call() owns the error
     * handling. Because RemoteException is declared here, the lambdas need no try block.
     */
    private interface Call<T> {
        T run(IPokerManager manager) throws RemoteException;
    }

    /**
     * Both failure paths log and return null. Each public method reaches the engine only through
     * this method.
     */
    private <T> T call(Call<T> call) {
        IPokerManager manager = getManager();
        if (manager == null) {
            Logger.warn(TAG, "engine not reachable");
            return null;
        }
        try {
            return call.run(manager);
        } catch (RemoteException e) {
            Logger.logError(TAG, e);
            return null;
        }
    }

    public void reset() {
        // The void remote calls return null only to fit Call<T>; call() hands that null back and
        // it is discarded.
        call(manager -> {
            manager.reset();
            return null;
        });
    }

    public void setIntent(Intent intent) {
        call(manager -> {
            manager.setIntent(intent);
            return null;
        });
    }

    public void setChannel(String channel) {
        call(manager -> {
            manager.setChannel(channel);
            return null;
        });
    }

    public void registerCallback(TakeCardsCallback callback) {
        call(manager -> {
            manager.registerCallback(callback);
            return null;
        });
    }

    /**
     * Null when the engine can't be reached or the call throws RemoteException; otherwise it is
     * the array exactly as the engine returned it.
     */
    public float[] calculateOdds(Hand hand, List<Card> flop) {
        return call(manager -> manager.calculateOdds(hand, flop));
    }

    public float[] calculateEquity(Hand heroHand, Hand villainHand, List<Card> flop) {
        return call(manager -> manager.calculateEquity(heroHand, villainHand, flop));
    }

    public float[] calculateRangeEquity(Hand heroHand, List<RangeHand> rangeHands, List<Card> flop) {
        return call(manager -> manager.calculateRangeEquity(heroHand, rangeHands, flop));
    }

    /**
     * As with the float results, a null RiverResult or ActionResult here means the engine call did
     * not happen or failed, not an empty answer.
     */
    public RiverResult evaluateRiver(Hand hand, List<Card> flop) {
        return call(manager -> manager.evaluateRiver(hand, flop));
    }

    public ActionResult getAction(Position myPosition, Hand hand) {
        return call(manager -> manager.getAction(myPosition, hand));
    }

    public ActionResult getActionAgainst(Position myPosition, Hand hand, Position villainPosition) {
        return call(manager -> manager.getActionAgainst(myPosition, hand, villainPosition));
    }
}
