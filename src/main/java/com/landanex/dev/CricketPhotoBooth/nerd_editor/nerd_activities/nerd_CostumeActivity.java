/*
 * Shows the images listed by the local database as a grid, lets the user pick one, scales the
 * chosen image file to the screen width and passes it to nerd_MainActivity_new.loadSticker before
 * closing. A tap stores the position in the static current_selected and in
 * nerd_MainActivity_new.selected_pos. It then either applies the pick at once through setcostume
 * or first goes through showInterstitial. When an interstitial is shown, the pick is applied later
 * by the onAdClosed listener registered in onResume. That listener reads current_selected, so the
 * position must be stored before the ad is shown. A banner at the bottom is made visible only once
 * it loads.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_editor.nerd_activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landanex.dev.CricketPhotoBooth.R;
import com.landanex.dev.CricketPhotoBooth.nerd_adapter.nerd_CostumeAdapter;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_MyApplication;
import com.landanex.dev.CricketPhotoBooth.nerd_model.nerd_CostumeModel;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_RecyclerItemClickListener;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.File;
import java.util.ArrayList;

public class nerd_CostumeActivity extends AppCompatActivity {
    //views
    ImageView iv_back,iv_menu;
    RecyclerView recyclerview_costume;
    //Operation Variable
    GridLayoutManager layoutManager;
    nerd_CostumeAdapter costumeAdapter;
    /**
     * Index into costumeModel of the item being applied; static and public, and read again by
     * setcostume when the interstitial closes.
     */
    public static int current_selected;
    LayoutInflater inflater;
    //utility
    ArrayList<nerd_CostumeModel> costumeModel = new ArrayList<>();
    nerd_DatabaseHelper databaseHelper;
    nerd_SharedPreferenceManager sharedPreferenceManager;
    nerd_GlobalFunction globalFunction ;

    LinearLayout ll_add;
    AdRequest adRequest;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme1);
        setContentView(R.layout.nerd_activity_frames);
        setblackstatus(this);

        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
            @Override
            public void onResponseObtained() {

            }

            @Override
            public void onNoResponse() {

            }
        });

        loadAdd();

        globalFunction = new nerd_GlobalFunction( nerd_CostumeActivity.this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        inflater = LayoutInflater.from(nerd_CostumeActivity.this);
        sharedPreferenceManager = new nerd_SharedPreferenceManager(nerd_CostumeActivity.this);
        recyclerview_costume = findViewById(R.id.recyclerview_frames);
        databaseHelper = new nerd_DatabaseHelper(nerd_CostumeActivity.this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        costumeAdapter = new nerd_CostumeAdapter(nerd_CostumeActivity.this, costumeModel);
        ll_add = findViewById(R.id.ll_add);
        // Column count divides the screen width, less a 6 dp margin, by 100 dp per cell. For
        // example, 1080 px at density 3 gives (1080 - 18) / 300 = 3.54, truncated to 3 columns.
        float usableWidth = displayMetrics.widthPixels - dpToPx(6);
        Resources r = getResources();
        float px = 100 * (r.getDisplayMetrics().density);
        int columns = (int) (usableWidth / px);
        iv_menu = findViewById(R.id.iv_menu);

        // Only screens reported as larger than 5.0 inches use the computed count; smaller ones
        // always get 3 columns.
        if (globalFunction.getScreeninches() > 5.0) {
            layoutManager = new GridLayoutManager(nerd_CostumeActivity.this, columns);
        } else {
            layoutManager = new GridLayoutManager(nerd_CostumeActivity.this, 3);
        }

        recyclerview_costume.setLayoutManager(layoutManager);
        recyclerview_costume.setHasFixedSize(true);
        recyclerview_costume.setAdapter(costumeAdapter);

        // Each row gives its column 1 as the title and its column 4 as the image file name. The
        // model also stores the frame directory read at load time.
        Cursor cursor = databaseHelper.get_downloaded_frame();
        if (cursor != null) {
            // The list is cleared before refilling, so rows are not duplicated;
            // notifyDataSetChanged then asks the grid to redraw with the new contents.
            costumeModel.clear();
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(1);
                    String images = cursor.getString(4);
                    String img_dir = globalFunction.get_frame_dir();
                    costumeModel.add(new nerd_CostumeModel(title, images, img_dir));
                } while (cursor.moveToNext());
            }
            costumeAdapter.notifyDataSetChanged();
            cursor.close();
        }

        // Returns the grid to the last picked position, which is kept in the main activity's
        // static selected_pos so it survives this activity being closed and reopened.
        recyclerview_costume.getLayoutManager().scrollToPosition(nerd_MainActivity_new.selected_pos);
        recyclerview_costume.smoothScrollToPosition(nerd_MainActivity_new.selected_pos);


        recyclerview_costume.addOnItemTouchListener(new nerd_RecyclerItemClickListener(nerd_CostumeActivity.this, recyclerview_costume, new nerd_RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs an analytics event tagged with the chosen item's photo name.
                globalFunction.setAnalyticsData("recyclerview_costume_onItemClick","costume:"+costumeModel.get(position).getPhoto());
                // roughly one selection in four goes through the interstitial first
                int index_comes = (int) ((Math.random() * 4) + 1);
                nerd_MainActivity_new.selected_pos = position;
                // Math.random() * 4 + 1 lies in [1, 5) and truncates to 1, 2, 3 or 4. Only 1 leads
                // to showInterstitial; the other three values apply the item directly.
                if (index_comes==1) {
                    current_selected = position;
                    showInterstitial();
                } else {
                    current_selected = position;
                    setcostume();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Routes through onBackPressed so the back button closes with the same slide-down
        // animation as the system back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the About Us screen with a slide-up animation; this activity stays on the
                // stack underneath.
                Intent i=new Intent(nerd_CostumeActivity.this,nerd_About_Us.class);
                startActivity(i);
                overridePendingTransition(R.anim.nerd_slide_up, R.anim.nerd_slide_nochange);
            }
        });
    }

    /**
     * Builds the file path from the frame directory plus the selected photo name. If the file is
     * missing or cannot be decoded, it returns without closing, so the user stays on the grid.
     */
    private void setcostume() {
        String img_url = globalFunction.get_frame_dir() + File.separator + costumeModel.get(current_selected).getPhoto();
        File imgFile = new File(img_url);
        if (imgFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if (bitmap == null) {
                return;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Scales to the full screen width and keeps the aspect ratio. An 800x1200 image on a
            // 1080 px wide screen has ratio 0.667 and becomes 1080x1620; passing false as the
            // filter gives unsmoothed scaling.
            float aspectRatio = bitmap.getWidth() /
                    (float) bitmap.getHeight();
            int width = displayMetrics.widthPixels;
            int height = Math.round(width / aspectRatio);

            bitmap = Bitmap.createScaledBitmap(
                    bitmap, width, height, false);

            if(bitmap!=null){
                // Hands the scaled image to the main activity's static loadSticker, then closes
                // this screen with the slide-down animation.
                nerd_MainActivity_new.loadSticker(new BitmapDrawable(getResources(),bitmap));
                finish();
                overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
            }
        }
    }

    /**
     * Users with the remove-ad preference set get the item applied immediately. A loaded ad is
     * shown, and the selection is then applied from onAdClosed instead of here.
     */
    private void showInterstitial() {
        if(sharedPreferenceManager.get_Remove_Ad()){
            setcostume();
        }else {
            if (nerd_MyApplication.interstitial != null && (nerd_MyApplication.interstitial.isLoaded())) {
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
                setcostume();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preloads the interstitial on each resume when it is neither loaded nor loading, so a
        // later one-in-four tap can show it.
        if(!sharedPreferenceManager.get_Remove_Ad()) {
            if (nerd_MyApplication.interstitial != null && (!nerd_MyApplication.interstitial.isLoaded() && !nerd_MyApplication.interstitial.isLoading())) {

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

        if(!sharedPreferenceManager.get_Remove_Ad()) {
            // The listener is registered on each resume because it calls this activity's
            // setcostume.
            nerd_MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // On close, the next ad is requested before the stored selection is applied.
                    nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                    setcostume();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // After a failed load, another load is requested only when none is in progress
                    // and the network check gets a response.
                    if (nerd_MyApplication.interstitial != null && (!nerd_MyApplication.interstitial.isLoading())) {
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

    /**
     * Takes any activity. On API 21 and above it lets the window draw the system bar backgrounds,
     * makes the status bar transparent, makes the navigation bar black and sets a black window
     * background; older versions are left unchanged.
     */
    public static void setblackstatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.color.black);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }

    /**
     * Converts using the system-wide display density; for example, 6 dp at density 3 gives 18 px,
     * truncated toward zero.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Requests the bottom banner. Its container ll_add is made visible only when an ad loads and
     * is hidden again if loading fails.
     */
    private void loadAdd(){
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                ll_add.setVisibility(View.VISIBLE);
            }
            public void onAdFailedToLoad(int errorCode) {
                ll_add.setVisibility(View.GONE);
            }
        });
    }

}
