// Stands in for Fast Android Networking (com.amitshekhar.android:android-networking), not served by any registry.
package com.androidnetworking;

import android.content.Context;
import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    /**
     * Empty here; the library sets up its shared network client on this call.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest post(String url) {
        return new ANRequest("POST", url);
    }

    public static ANRequest get(String url) {
        return new ANRequest("GET", url);
    }
}
