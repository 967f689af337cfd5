/*
 * This is the entry screen shown before the editor. It loads a banner ad, lists recommended apps
 * in a grid that scrolls itself, and offers start, about, rate and remove-ads buttons. The ad-free
 * flag in nerd_SharedPreferenceManager controls every ad path. Billing callbacks refresh that flag
 * by writing "removead_purchased" to the Inapp_Purchase preferences and copying whether the value
 * equals "yes". The interstitial is a static on nerd_MyApplication. onResume preloads it and
 * installs a listener whose close handler opens nerd_MainActivity_new, so the start button either
 * shows the ad and navigates when it closes, or navigates at once.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_editor.nerd_activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.landanex.dev.CricketPhotoBooth.R;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_MyApplication;
import com.landanex.dev.CricketPhotoBooth.nerd_recomended_apps.adapters.nerd_RecommendedApp_Adapter;
import com.landanex.dev.CricketPhotoBooth.nerd_recomended_apps.models.nerd_RecommendedApp_Arraylist;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_ConnectionDetector;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.util.ArrayList;

/**
 * Implementing IBillingHandler lets the billing library report initialization, purchases and
 * errors back to this activity.
 */
public class nerd_AdActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    LinearLayout bt_start_app,bt_abt_us,bt_rate,bt_no_ads,tv_reco_apps,ll_add;
    RelativeLayout ad_ontop;
    ImageView banner_img;
    nerd_ConnectionDetector cd;
    nerd_RecommendedApp_Adapter recommendedApp_adapter;
    RecyclerView recyclerview_recommendedapp;
    GridLayoutManager gridLayoutManager;
    /**
     * These three arrays come from string resources, and index i of each describes the same app.
     * The loop indexes all three up to the name array's length, so the other two must be at least
     * that long.
     */
    String recommended_appname[],recommended_applink[],recommended_appicon[];
    nerd_SharedPreferenceManager sharedPreferenceManager;
    BillingProcessor billingProcessor;
    SharedPreferences sp_inapp;
    SharedPreferences.Editor editor_inapp;
    nerd_GlobalFunction globalFunction;
    ArrayList<nerd_RecommendedApp_Arraylist> recommendedApp_arraylist = new ArrayList<>();
    int ad_cnt = 0;
    boolean flag_start=false;
    int position=0;
    AdView adView;
    public static int image_position;
    AdRequest adRequest;
    AdSize adSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses AppTheme1.
        setTheme(R.style.AppTheme1);
        setContentView(R.layout.activity_nerd__ad);
        sharedPreferenceManager = new nerd_SharedPreferenceManager(this);
        globalFunction = new nerd_GlobalFunction(this);
        cd = new nerd_ConnectionDetector(this);

        banner_img = findViewById(R.id.banner_img);
        ad_ontop = findViewById(R.id.ad_ontop);
        // loadbannerAd changes the visibility and background of banner_img and ad_ontop, so both
        // must be looked up before it runs.
        loadbannerAd();

        recyclerview_recommendedapp = findViewById(R.id.rec_apps_recyclerview);

        recommended_appname = getResources().getStringArray(R.array.nerd_recommended_app_name);
        recommended_appicon = getResources().getStringArray(R.array.nerd_recommended_app_image);
        recommended_applink = getResources().getStringArray(R.array.nerd_recommended_app_link);
        // The billing processor is created only when a connection is detected. Otherwise
        // billingProcessor stays null and the remove-ads button does nothing.
        if (cd.isConnectingToInternet()) {
            billingProcessor = new BillingProcessor(this, getResources().getString(R.string.base64), this);
        }

        tv_reco_apps = findViewById(R.id.lin_apps);
        // Billing callbacks write "removead_purchased" here. Only the exact value "yes" counts as
        // purchased when it is copied into sharedPreferenceManager.
        sp_inapp = getSharedPreferences("Inapp_Purchase", MODE_PRIVATE);
        editor_inapp = sp_inapp.edit();

        bt_start_app = findViewById(R.id.btn_start);
        bt_abt_us = findViewById(R.id.btn_abt_us);
        bt_rate = findViewById(R.id.btn_rate);
        bt_no_ads = findViewById(R.id.btn_no_ad);

        bt_start_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
            }
        });
        bt_abt_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(nerd_AdActivity.this, nerd_About_Us.class);
                startActivity(i);
            }
        });
        bt_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                // The market: scheme opens the Play Store app. If no activity handles it, the
                // ActivityNotFoundException branch opens the web page for the same package id.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        bt_no_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buying "remove_ad" needs a connection and an existing processor. The result
                // comes back through onActivityResult and then onProductPurchased.
                if (cd.isConnectingToInternet() && billingProcessor != null) {
                    billingProcessor.purchase(nerd_AdActivity.this, "remove_ad");
                }
            }
        });

        for (int i=0;i<recommended_appname.length;i++)
        {
            recommendedApp_arraylist.add(new nerd_RecommendedApp_Arraylist(recommended_appname[i],recommended_applink[i],recommended_appicon[i]));
        }

        //calculate number of columns for gallery on basis of screen width and space
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int itemWidth = 100;
        // The column count is how many 100dp cells fit across the screen after a 6dp margin. For
        // example, a screen 1080px wide at density 3 gives (1080 - 18) / 300 = 3.54, which is
        // truncated to 3.
        int numberOfColumns = (int) ((displayMetrics.widthPixels - dpToPx(6)) / (getResources().getDisplayMetrics().density * itemWidth));

        // The computed count is used only when getScreeninches reports more than 5 inches; smaller
        // screens always get 3 columns.
        if (globalFunction.getScreeninches()>5)
        {
            gridLayoutManager = new GridLayoutManager(this, numberOfColumns);
        }
        else
        {
            gridLayoutManager = new GridLayoutManager(this, 3);
        }
        recyclerview_recommendedapp.setLayoutManager(gridLayoutManager);
        recyclerview_recommendedapp.setHasFixedSize(true);
        recyclerview_recommendedapp.setNestedScrollingEnabled(false);
        recommendedApp_adapter = new nerd_RecommendedApp_Adapter(this,recommendedApp_arraylist);
        recyclerview_recommendedapp.setAdapter(recommendedApp_adapter);


        // After 5 seconds the grid scrolls smoothly to its last item, and 3 seconds later back to
        // the first. This happens once per onCreate and does not repeat.
        new Handler().postDelayed(new Runnable() {
            int count = 0;
            boolean flag = true;
            @Override
            public void run() {
                recyclerview_recommendedapp.smoothScrollToPosition(recommendedApp_arraylist.size()-1);
                new Handler().postDelayed(new Runnable() {
                    int count = 0;
                    boolean flag = true;
                    @Override
                    public void run() {
                        recyclerview_recommendedapp.smoothScrollToPosition(0);
                    }
                },3000);
            }
        },5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library gets first chance to consume the result of its purchase flow; any
        // result it does not handle goes to the default handler.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the main editor screen. It is called when the interstitial closes, when no ad is
     * ready, or straight away for ad-free users.
     */
    public void set_intent(){
        Intent intent = new Intent(nerd_AdActivity.this,nerd_MainActivity_new.class);
        startActivity(intent);
    }

    private void loadbannerAd() {
        ll_add = findViewById(R.id.onstart_ad_layout);
        adView = findViewById(R.id.onstart_adView);
        // For ad-free users the whole banner container is hidden and no ad request is made.
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_add.setVisibility(View.GONE);
        } else {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // isLoading is checked right after loadAd. While the ad is still loading, banner_img
            // stays visible as a placeholder and no listener is attached. Otherwise the
            // placeholder is hidden and the listener below handles the outcome.
            if (adView.isLoading()) {
                banner_img.setVisibility(View.VISIBLE);
            } else {
                banner_img.setVisibility(View.GONE);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        ll_add.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                adView.loadAd(adRequest);

                            }

                            @Override
                            public void onNoResponse() {

                                ad_ontop.setBackgroundResource(R.drawable.light_14);

                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * The first back press sets this flag, and it is cleared 2 seconds later; a second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // finishAffinity finishes this activity and the activities below it in the task that
            // share its affinity, so the app closes instead of returning to an earlier screen.
            finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Uses the system display density, so 6 dp at density 3 gives 18 px; the cast drops any
     * fractional pixel.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

        // Any other product id overwrites the stored value with "No", so the ad-free flag becomes
        // false even if it was true before.
        if (productId.equals("remove_ad")) {

            editor_inapp.putString("removead_purchased","yes");
            editor_inapp.commit();
        } else {
            editor_inapp.putString("removead_purchased", "No");
            editor_inapp.commit();

        }
        // The ad-free flag is recomputed from the stored string, not from the branch taken, so
        // this callback and onBillingInitialized follow the same "yes" rule.
        sharedPreferenceManager.set_Remove_Ad("yes".equals(sp_inapp.getString("removead_purchased", "")));
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        // Each time billing initializes, the stored value is rewritten from
        // isPurchased("remove_ad"), so the ad-free flag follows the library's record of owned
        // products. Any exception is printed and the previous flag stays as it was.
        try {
            if (billingProcessor.isPurchased("remove_ad")) {

                editor_inapp.putString("removead_purchased", "yes");
                editor_inapp.commit();
            } else {
                editor_inapp.putString("removead_purchased", "no");
                editor_inapp.commit();

            }
            sharedPreferenceManager.set_Remove_Ad("yes".equals(sp_inapp.getString("removead_purchased", "")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // For ad-free users this block does nothing: no interstitial is preloaded and no listener
        // is attached.
        if (!sharedPreferenceManager.get_Remove_Ad()) {
            // Only an idle interstitial is loaded, so no second request starts while one is loaded
            // or in flight. The network check runs first, so no request is sent while offline.
            if (nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoaded() && !nerd_MyApplication.interstitial.isLoading()) {
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                    @Override
                    public void onResponseObtained() {
                        nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onNoResponse() {
                    }
                });
            }
            if (!sharedPreferenceManager.get_Remove_Ad()) {
                // This listener is replaced on every resume. Closing the ad preloads the next one
                // before opening the main screen, and a failed load is retried only when the
                // network check gets a response.
                nerd_MyApplication.interstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        set_intent();

                    }


                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoading()) {
                            ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                                @Override
                                public void onResponseObtained() {
                                    nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                                }

                                @Override
                                public void onNoResponse() {

                                }
                            });
                        }
                    }
                });

            }
        }
    }
    /**
     * Ad-free users go straight on. If an ad is loaded, it is shown and navigation waits for
     * onAdClosed. Otherwise a load is started for the next time, and the user moves on without an
     * ad.
     */
    private void showInterstitial() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            set_intent();
        } else {
            if (nerd_MyApplication.interstitial != null && nerd_MyApplication.interstitial.isLoaded()) {
                nerd_MyApplication.interstitial.show();
            } else {
                if (!nerd_MyApplication.interstitial.isLoading()) {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                        }

                        @Override
                        public void onNoResponse() {
                        }
                    });
                }
                set_intent();
            }
        }
    }
}
