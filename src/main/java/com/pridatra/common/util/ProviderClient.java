package com.pridatra.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class ProviderClient {

    private static final String TAG = "ProviderClient";

    /**
     * Calls the provider behind uri; null when it can't be reached or the call fails.
     */
    public static Bundle call(Context context, Uri uri, String method, String arg, Bundle extras) {
        try {
            return context.getContentResolver().call(uri, method, arg, extras);
        } catch (Exception e) {
            Logger.logError(TAG, e);
            return null;
        }
    }
}
