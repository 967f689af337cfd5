// Stand-in for Google Mobile Ads, which no registry here serves: a request that the stand-in ad
// views answer from the device's network state, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    interface Answer {
        void answered(boolean filled);
    }

    /** Answers on the main looper once posted: filled when the active network is connected. */
    void answer(Context context, final Answer answer) {
        final ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                answer.answered(info != null && info.isConnected());
            }
        });
    }
}
