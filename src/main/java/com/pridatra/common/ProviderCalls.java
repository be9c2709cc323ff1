package com.pridatra.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.pridatra.common.util.ProviderClient;

import java.io.Serializable;

public class ProviderCalls {

    public static final class Builder {
        private Context context;
        private String authority;
        private String method;
        private String path;
        private Bundle extras = new Bundle();

        public Builder(Context context, String authority) {
            this.context = context;
            this.authority = authority;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Null values are skipped, so the key stays absent. Order matters here: Boolean, Integer
         * and String are Serializable and Bundle is Parcelable, so they are tested first to get
         * their typed put methods. Any other value that is neither Serializable nor Parcelable
         * throws IllegalArgumentException.
         */
        public Builder putExtra(String key, Object value) {
            if (value != null) {
                if (value instanceof Boolean) {
                    extras.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    extras.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    extras.putString(key, (String) value);
                } else if (value instanceof Serializable) {
                    extras.putSerializable(key, (Serializable) value);
                } else if (value instanceof Bundle) {
                    extras.putBundle(key, (Bundle) value);
                } else if (value instanceof Parcelable) {
                    extras.putParcelable(key, (Parcelable) value);
                } else {
                    throw new IllegalArgumentException("Unknown type " + value.getClass() + " in Bundle.");
                }
            }
            return this;
        }

        public Bundle build() {
            // The path field becomes the call's arg parameter, and the same extras Bundle is sent
            // on every build call.
            return callWithContext(authority, context, method, path, extras);
        }
    }

    public static Bundle call(String authority, String method, String arg, Bundle extras) {
        // Uses the context stored by Core.init; before init this passes a null context.
        return callWithContext(authority, Core.getInstance().getContext(), method, arg, extras);
    }

    public static Bundle callWithContext(String authority, Context context, String method, String arg, Bundle extras) {
        String uri = "content://" + authority;
        return ProviderClient.call(context, Uri.parse(uri), method, arg, extras);
    }

}
