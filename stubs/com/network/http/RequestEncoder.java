// Stand-in for the outside com.network library, which can't be had here. Its own encoding of the
// params isn't known, so they go out unchanged.
package com.network.http;

import android.content.Context;

public class RequestEncoder {

    public String encode(Context context, String params) {
        return params;
    }
}
