package com.pridatra.pokerhelper.net;

/**
 * HttpManager calls this on the main thread; code and message are both null for an absent or
 * unparsable response, or when onSuccess throws.
 */
public interface HttpCallback {
    void onSuccess(String result);
    void onError(String code, String message);
}
