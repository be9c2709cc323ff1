package com.pridatra.poker.capture;

import android.graphics.Bitmap;

import com.pridatra.poker.capture.model.PokerRect;
import com.pridatra.poker.capture.model.RecognitionResult;

import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class CaptureFrame {

    private Bitmap bitmap;
    private Mat mat;

    public CaptureFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Mat getMat() {
        if (mat == null) {
            mat = new Mat();
            Utils.bitmapToMat(bitmap, mat);
        }

        return mat;
    }

    //是否能进行其他数据读取
    public boolean isAvailable() {
        RecognitionResult result = getRecognitionResult();

        return isResultValid(result);
    }

    public boolean isResultValid(RecognitionResult result) {
        return bitmap != null && result != null;
    }

    public void recycle() {
        //回收资源，避免OOM
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        releaseMat();
    }

    public void releaseMat() {
        if (mat != null) {
            mat.release();
            mat = null;
        }
    }

    public RecognitionResult getRecognitionResult() {
        return RecognizerManager.getInstance().getResult();
    }

    public List<PokerRect> getCardRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.cardRects;
    }

    public List<PokerRect> getSeatRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.seatRects;
    }

    public List<Rect> getCommunityRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.communityRects;
    }

    public List<Rect> getPotRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.potRects;
    }

    public List<Rect> getStackRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.stackRects;
    }

    public Rect getDealerRect() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.dealerRect;
    }

    public Rect getButtonRect() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.buttonRect;
    }

    public List<Rect> getChipRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.chipRects;
    }

    public List<Rect> getNameRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.nameRects;
    }

    public List<Rect> getActionRects() {
        RecognitionResult result = getRecognitionResult();
        if (!isResultValid(result)) {
            return null;
        }

        return result.actionRects;
    }
}
