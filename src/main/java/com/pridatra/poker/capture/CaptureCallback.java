package com.pridatra.poker.capture;

/**
 * 事件回调接口
 */
public interface CaptureCallback {
    void onFrameCaptured(CaptureFrame frame);
}
