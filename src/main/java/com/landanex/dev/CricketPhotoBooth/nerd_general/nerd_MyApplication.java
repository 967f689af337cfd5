package com.landanex.dev.CricketPhotoBooth.nerd_general;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;

/**
 * Holds the one interstitial that both screens show, starts the network check and counts each app
 * open for nerd_GlobalFunction.generate_random.
 */
public class nerd_MyApplication extends Application {

    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectionBuddy.getInstance().init(this);
        interstitial = new InterstitialAd(this);
        nerd_SharedPreferenceManager sharedPreferenceManager = new nerd_SharedPreferenceManager(this);
        sharedPreferenceManager.set_app_opend(sharedPreferenceManager.get_app_opend() + 1);
    }
}
