/*
 * Reports whether the device is online right now. Each call asks ConnectivityManager again, so
 * nothing is cached.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class nerd_ConnectionDetector {
    Context context;

    public nerd_ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True when the device's active network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, as StartApp.offline
        // sets up, and that case counts as offline.
        return info != null && info.isConnected();
    }
}
