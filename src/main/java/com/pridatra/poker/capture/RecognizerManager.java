package com.pridatra.poker.capture;

import android.content.Context;

import com.pridatra.poker.capture.model.RecognitionResult;
import com.pridatra.poker.capture.recognizer.BaseRecognizer;
import com.pridatra.layout.aspect.AspectLayout;
import com.pridatra.layout.pokerstars.PokerStarsLayout;
import com.pridatra.layout.scaled.ScaledLayout;
import com.pridatra.layout.shape.BlockLayout;
import com.pridatra.util.screen.ScreenUtils;

import org.opencv.core.Rect;

public class RecognizerManager {

    private static RecognizerManager instance;

    private RecognizerManager() {
    }

    public static RecognizerManager getInstance() {
        if (instance == null) {
            instance = new RecognizerManager();
        }
        return instance;
    }

    private Context context;
    private String packageName;
    private BaseRecognizer recognizer;
    private RecognitionResult result;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        initRecognizer(packageName);
    }

    public RecognitionResult getResult() {
        return result;
    }

    public void updateScreenSize(int width, int height) {
        chooseRecognizer(packageName, width, height);
    }

    public boolean isRectRecognizer() {
        return recognizer != null && recognizer instanceof PokerStarsLayout;
    }

    //是否为扑克之星的包名
    public boolean isPokerStarsPackage(String packageName) {
        return "com.pyrsoftware.pokerstars.net".equals(packageName)
                || "com.pyrsoftware.pokerstars.com".equals(packageName);
    }

    private void initRecognizer(String packageName) {
        int[] screenSize = ScreenUtils.getScreenSize(context);
        chooseRecognizer(packageName, screenSize[0], screenSize[1]);
    }

    private void chooseRecognizer(String packageName, int screenWidth, int screenHeight) {
        recognizer = null;
        boardRect = null;
        if ("com.kamagames.pokerist".equals(packageName)) {
            recognizer = new ScaledLayout();
        } else if ("com.zynga.livepoker".equals(packageName)) {
            recognizer = new BlockLayout();
        } else if ("com.playtika.wsop.gp".equals(packageName)) {
            recognizer = new AspectLayout();
        } else if (isPokerStarsPackage(packageName)) {
            recognizer = new PokerStarsLayout();
        }

        if (recognizer == null) {
            recognizer = new ScaledLayout();
        }

        // init recognizer
        recognizer.init(context, screenWidth, screenHeight);

        // build result
        result = recognizer.buildResult();
    }

    private Rect boardRect = null;

    public void setBoardRect(Rect rect, int screenWidth, int screenHeight) {
        if (rect == null || rect.equals(boardRect)) {
            return;
        }

        boardRect = rect;

        PokerStarsLayout pokerStarsLayout = new PokerStarsLayout();
        pokerStarsLayout.init(context, screenWidth, screenHeight);

        pokerStarsLayout.setBounds(rect);

        recognizer = pokerStarsLayout;

        // rebuild result
        result = recognizer.buildResult();
    }
}
