package com.pridatra.poker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pridatra.common.util.Logger;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.poker.result.CardResult;
import com.pridatra.poker.capture.CaptureCallback;
import com.pridatra.poker.capture.CaptureFrame;
import com.pridatra.poker.capture.CaptureManager;
import com.pridatra.poker.capture.RecognizerManager;
import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.model.TableState;
import com.pridatra.poker.recognition.PokerRecognizer;
import com.pridatra.poker.recognition.TemplateLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class PokerRecognitionManager {
    private static final String TAG = "PokerRecognitionManager";
    private static PokerRecognitionManager instance;

    private final RemoteCallbackList<TakeCardsCallback> callbacks;
    private CaptureFrame frame;


    private CaptureCallback engineListener = new CaptureCallback() {
        @Override
        public void onFrameCaptured(CaptureFrame frame) {
            final List<Card> myCards = new ArrayList<>(2);
            final List<Card> publicCards = new ArrayList<>(5);
            boolean isMyTurn = false;
            String raisePos = null;
            String position = null;
            if(frame!=null&&frame.isAvailable()){
                PokerRecognitionManager.this.frame = frame;
                PokerRecognitionManager.this.onFrame(frame.getMat());
                TableState tableState = null;
                if(listener!=null){
                    tableState = new TableState();
                }
                List<PokerRect> cardRects = frame.getCardRects();
                List<PokerRect> seatRects = frame.getSeatRects();
                // launch recognition tasks, the latch waits for 7 of them
                results.clear();
                latch = new CountDownLatch(TemplateLoader.SLOT_COUNT);
                long startTimeMills = SystemClock.uptimeMillis();
                int idx = 0;
                for(int i = 0; i< cardRects.size(); i++, idx++){
                    sendRecognitionTask(idx, cardRects.get(i));
                }
                for(int j = 0; j<seatRects.size();j++,idx++){
                    sendRecognitionTask(idx,seatRects.get(j));
                }
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.log(TAG, "startRecognition use time:" + (SystemClock.uptimeMillis()-startTimeMills));

                for(int i = 0; i< cardRects.size(); i++){
                    CardResult result = results.get(i);
                    myCards.add( result == null ? Card.UNKNOWN_CARD : result.card);
                }
                // seat results are stored after the two hole-card slots
                for(int j = 0; j<seatRects.size(); j++){
                    CardResult result = results.get(j+2);
                    publicCards.add( result == null ? Card.UNKNOWN_CARD : result.card);
                }
                if(isNewHand(myCards)){
                    lastCards.clear();
                    lastCards.addAll(myCards);
                    if(isAllUnknown(publicCards)){
                        pendingRaise = true;
                        dealerPositions.update(frame);
                    }else{
                        pendingRaise = false;
                    }
                }else if(pendingRaise && !isAllUnknown(publicCards)){
                    pendingRaise = false;
                }
                if(pendingRaise){
                    dealerPositions.updateOtherIndex(frame);
                    long fromTime = SystemClock.uptimeMillis();
                    isMyTurn = recognizer.isMyTurn(frame.getMat(), frame.getButtonRect());
                    if(isMyTurn){
                        pendingRaise = false;
                        raisePos = raiseController.getRaisePosition(frame);
                        Logger.log(TAG,"Recognition Action and raise time:" + (SystemClock.uptimeMillis()-fromTime));
                    }
                }
                position = dealerPositions.getMyPosition();
                if(tableState !=null) {
                    List<Rect> chipRects = frame.getCommunityRects();
                    if (chipRects != null) {
                        List<Boolean> activeFlags = new ArrayList<>(chipRects.size());
                        for (int n = 0; n < chipRects.size(); n++) {
                            boolean isCurrent = recognizer.isDealerAt(frame.getMat(), chipRects.get(n), n);
                            activeFlags.add(isCurrent);
                        }
                        tableState.chipRects = frame.getCommunityRects();
                        tableState.activeFlags = activeFlags;
                        tableState.actionText = position;
                    }
                }
                if(tableState !=null) {
                    List<Double> amounts = new ArrayList<>();

                    for (int n = 0; n < cardRects.size(); n++) {
                        CardResult result = results.get(n);
                        if (result == null) {
                            continue;
                        }
                        amounts.add(result.score);
                        amounts.add(result.confidence);
                    }

                    tableState.holeCardRects = new ArrayList<>(cardRects);
                    tableState.holeCards = myCards;
                    tableState.stackAmounts = amounts;
                }

                if(tableState!=null) {
                    List<Double> amounts = new ArrayList<>();
                    for (int n = 0; n < seatRects.size(); n++) {
                        CardResult result = results.get(n + 2);
                        if(result == null){
                            continue;
                        }
                        amounts.add(result.score);
                        amounts.add(result.confidence);
                    }

                    tableState.communityCardRects = new ArrayList<>(seatRects);
                    tableState.communityCards = publicCards;
                    tableState.potAmounts = amounts;
                }

                if(tableState!=null) {
                    tableState.nameRects = frame.getPotRects();
                    tableState.stackRects = frame.getStackRects();
                    tableState.foldedFlags = recognizer.detectBetIcons(frame.getMat(), frame.getStackRects());
                    tableState.handName = raisePos;
                    tableState.dealerRect = frame.getDealerRect();
                    tableState.buttonRect = frame.getButtonRect();

                    tableState.isMyTurn = isMyTurn;
                    tableState.cardRects = frame.getChipRects();
                    tableState.potRects = frame.getNameRects();
                    tableState.communityRects = frame.getActionRects();
                    List<Rect> rects = frame.getActionRects();
                    if(rects !=null) {
                        tableState.chipCounts = recognizer.findOccupiedSeats(frame.getMat(), rects);
                    }
                    tableState.screenshot = frame.getBitmap();
                    listener.onRecognized(tableState);
                }

                frame.releaseMat();
                if(tableState==null){
                    frame.recycle();
                }

            }else{
                fillUnknown(myCards, 2);
                fillUnknown(publicCards, 5);
            }

            long took = SystemClock.uptimeMillis() - startTime;
            Logger.log(TAG, " startOnce end, use time:" + took);
            Logger.log(TAG, "strPos:" + position + " isAction:" + isMyTurn + " raisePos:" + raisePos);
            broadcastCards(myCards, publicCards, position);
            if (isMyTurn) {
                broadcastAction(position,raisePos,myCards);
            }
        }
    };

    private void fillUnknown(List<Card> cards, int count) {
        for(int i=0; i< count; i++){
            cards.add(Card.UNKNOWN_CARD);
        }
    }

    private PokerRecognizer recognizer;
    private Map<Integer, CardResult> results;
    private CountDownLatch latch;
    private HandlerThread[] threads;

    private class RecognitionHandler extends Handler {
        public RecognitionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            PokerRect p = (PokerRect) msg.obj;
            try {
                CardResult res = recognizer.recognizeCard(frame.getMat(), p.ordinalRect, p.suitRect, msg.arg1);
                results.put(msg.arg1, res);
            } catch (Exception e) {
                Logger.logError(TAG, e);
            }
            latch.countDown();
        }
    }

    private void sendRecognitionTask(int i, PokerRect p) {
        Message msg = handlers[i].obtainMessage(0);
        msg.obj = p;
        msg.arg1 = i;
        handlers[i].sendMessage(msg);
    }

    private Handler[] handlers;
    private Context context;
    private DealerPositions dealerPositions;
    private RaiseController raiseController;
    private String appPackage = null;
    private Listener listener;
    private long startTime = 0;
    private final List<Card> lastCards = new ArrayList<>(2);
    private boolean pendingRaise = false;

    private PokerRecognitionManager(){
        callbacks = new RemoteCallbackList<>();
        recognizer = new PokerRecognizer();
        results = java.util.Collections.synchronizedMap(new HashMap<>(TemplateLoader.SLOT_COUNT));
        threads = new HandlerThread[TemplateLoader.SLOT_COUNT];
        handlers = new Handler[TemplateLoader.SLOT_COUNT];
        for(int i=0; i < TemplateLoader.SLOT_COUNT; i++){
            threads[i] = new HandlerThread("");
            threads[i].start();
            handlers[i] = new RecognitionHandler(threads[i].getLooper());
        }
        dealerPositions = new DealerPositions();
        raiseController = new RaiseController(dealerPositions);
    }

    public static PokerRecognitionManager getInstance() {
        if(instance == null){
            instance = new PokerRecognitionManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        CaptureManager.getInstance().init(context);
        CaptureManager.getInstance().setCallback(engineListener);
        recognizer.setContext(context);
        dealerPositions.setRecognizer(recognizer);
        raiseController.setRecognizer(recognizer);
    }

    public void setIntent(Intent data) {
        CaptureManager.getInstance().setResultData(data);
    }

    public Intent getIntent() {
        return CaptureManager.getInstance().getResultData();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAppPackage(String appPackage) {
        Logger.log(TAG, "setAppPackage pkg:" + appPackage);
        if(TextUtils.equals(this.appPackage, appPackage)){
            return;
        }
        this.appPackage = appPackage;
        recognizer.selectPackage(appPackage);
        CaptureManager.getInstance().setTargetPackage(appPackage);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        CaptureManager.getInstance().captureScreen(appPackage);
    }

    public void stop(){
        CaptureManager.getInstance().release();
    }

    public void onFrame(Mat mat) {
        if( RecognizerManager.getInstance().isPokerStarsPackage(appPackage)){
            RecognizerManager.getInstance().setBoardRect(recognizer.detectDeskRect(mat), mat.cols(), mat.rows());
        }
    }

    public static interface Listener {
        public void onRecognized(TableState tableState);
    }

    public void register(TakeCardsCallback callback){
        callbacks.register(callback);
    }

    public void broadcastCards(List<Card> myCards, List<Card> publicCards, String position) {
        synchronized (this) {
            final int N = callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onCardsUpdated(myCards, publicCards, position);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    public void broadcastAction(String position, String raisePosition, List<Card> myCards) {
        synchronized (this) {
            final int N = callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onActionUpdated(position, raisePosition,myCards);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    private boolean isNewHand(List<Card> cards) {
        if (cards.get(0) == Card.UNKNOWN_CARD || cards.get(1) == Card.UNKNOWN_CARD) {
            return false;
        }
        if (cards.size() != lastCards.size()) {
            // new hand
            return true;
        }
        // other cards than last time mean a new hand
        if ((cards.get(0) != lastCards.get(0)) || (cards.get(1) != lastCards.get(1))) {
            return true;
        }
        return false;
    }

    private boolean isAllUnknown(List<Card> cards) {
        if (cards == null || cards.size() == 0) {
            return true;
        }
        for (Card c : cards) {
            if (!c.isUnknown()) {
                return false;
            }
        }
        return true;
    }

}
