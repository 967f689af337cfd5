/*
 * Launches the manifest's launcher activity through StartApp.launch and checks the start screen as
 * a user meets it. The checks cover its buttons and recommended-app grid, the timed grid
 * scrolling, the interstitial flow on Start, and remove-ads purchase handling. They also cover the
 * rate fallback and double-back exit. Time-based behavior runs on Robolectric's paused main
 * looper, moved forward with idleFor. Connectivity is set through StartApp before each launch
 * because the activity reads it while starting.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_editor.nerd_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landanex.dev.CricketPhotoBooth.R;
import com.landanex.dev.CricketPhotoBooth.StartApp;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_MyApplication;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static nerd_AdActivity launch() throws Exception {
        // The cast fails with ClassCastException if the manifest's launcher is anything but
        // nerd_AdActivity.
        return (nerd_AdActivity) StartApp.launch();
    }

    private static void idleFor(long millis) {
        // Advances the looper clock and runs each delayed task that falls due in that span, in
        // time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Class<?> nextStarted(nerd_AdActivity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns, so two calls in a row read two
        // different starts.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static nerd_SharedPreferenceManager preferences() {
        // A new manager on the application context reads and writes the same stored preferences
        // the activity uses.
        return new nerd_SharedPreferenceManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launcherShowsButtonsAndOneCellPerRecommendedApp() throws Exception {
        nerd_AdActivity activity = launch();
        for (int id : new int[]{R.id.btn_start, R.id.btn_abt_us, R.id.btn_rate, R.id.btn_no_ad}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        RecyclerView grid = activity.findViewById(R.id.rec_apps_recyclerview);
        int apps = activity.getResources().getStringArray(R.array.nerd_recommended_app_name).length;
        assertEquals(apps, grid.getAdapter().getItemCount());
        // A child count equal to the item count means every cell was laid out at once, with none
        // waiting for a scroll.
        assertEquals(apps, grid.getChildCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp-xhdpi")
    public void largeScreenGetsOneColumnPer100dp() throws Exception {
        // The qualifiers give a 600 dp wide screen at xhdpi, and the test expects 5 columns there,
        // against 3 under the default configuration.
        RecyclerView grid = launch().findViewById(R.id.rec_apps_recyclerview);
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void gridScrollsToLastCellAfter5sThenBackAfter3s() throws Exception {
        RecyclerView grid = launch().findViewById(R.id.rec_apps_recyclerview);
        final List<Integer> scrolls = new ArrayList<>();
        // The layout manager is swapped for one that records each smooth-scroll target instead of
        // scrolling. This works only if the activity's timer asks the grid's current layout
        // manager.
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                scrolls.add(position);
            }
        });
        // The clock has not moved since launch, so 4900 ms is just before the 5 s mark and no
        // scroll is expected yet.
        idleFor(4900);
        assertTrue(scrolls.isEmpty());
        idleFor(100);
        // At 5 s the grid aims at its last cell. With 9 apps, that is position 8.
        assertEquals(Arrays.asList(grid.getAdapter().getItemCount() - 1), scrolls);
        idleFor(3000);
        assertEquals(Arrays.asList(grid.getAdapter().getItemCount() - 1, 0), scrolls);
    }

    @Test
    public void startShowsLoadedInterstitialAndOpensMainScreenWhenItCloses() throws Exception {
        StartApp.online();
        nerd_AdActivity activity = launch();
        // Online, the launch itself is expected to have loaded the shared interstitial.
        assertTrue(nerd_MyApplication.interstitial.isLoaded());
        activity.findViewById(R.id.btn_start).performClick();
        // After Start, the ad counts as shown, and isLoading shows that a new load has already
        // been requested for the next showing.
        assertFalse(nerd_MyApplication.interstitial.isLoaded());
        assertTrue(nerd_MyApplication.interstitial.isLoading());
        assertEquals(nerd_MainActivity_new.class, nextStarted(activity));
    }

    @Test
    public void startWithNoInterstitialOpensMainScreenAtOnceAndLoadsWhenOnline() throws Exception {
        StartApp.offline();
        nerd_AdActivity activity = launch();
        assertFalse(nerd_MyApplication.interstitial.isLoaded());
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(nerd_MainActivity_new.class, nextStarted(activity));
        // Offline, Start must not request an ad. Only once online does the same click start a
        // load.
        assertFalse(nerd_MyApplication.interstitial.isLoading());

        StartApp.online();
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(nerd_MainActivity_new.class, nextStarted(activity));
        assertTrue(nerd_MyApplication.interstitial.isLoading());
    }

    @Test
    public void adsRemovedMeansNoAdsAskedForAndStartOpensAtOnce() throws Exception {
        // The flag is stored before launch because the activity reads it while starting.
        preferences().set_Remove_Ad(true);
        StartApp.online();
        nerd_AdActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.onstart_ad_layout).getVisibility());
        // With ads removed, the test expects no interstitial request at all, neither finished nor
        // in progress.
        assertFalse(nerd_MyApplication.interstitial.isLoaded() || nerd_MyApplication.interstitial.isLoading());
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(nerd_MainActivity_new.class, nextStarted(activity));
    }

    @Test
    public void adsLoadOnlineAndFailOffline() throws Exception {
        StartApp.offline();
        nerd_AdActivity offline = launch();
        // banner_img stays visible when offline, since no ad can replace it.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.banner_img).getVisibility());
        assertFalse(nerd_MyApplication.interstitial.isLoaded() || nerd_MyApplication.interstitial.isLoading());

        StartApp.online();
        nerd_AdActivity online = launch();
        assertTrue(nerd_MyApplication.interstitial.isLoaded());
    }

    @Test
    public void aboutUsOpens() throws Exception {
        nerd_AdActivity activity = launch();
        activity.findViewById(R.id.btn_abt_us).performClick();
        assertEquals(nerd_About_Us.class, nextStarted(activity));
    }

    @Test
    public void rateOpensMarketOrElseTheWebStore() throws Exception {
        nerd_AdActivity activity = launch();
        String id = activity.getPackageName();
        activity.findViewById(R.id.btn_rate).performClick();
        assertEquals(Uri.parse("market://details?id=" + id), shadowOf(activity).getNextStartedActivity().getData());

        // The web store intent the fallback is expected to send. Registering a resolver for it
        // lets it resolve once activity checking is on.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market intent now fails, and the activity must fall back
        // to the web URI.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btn_rate).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void recommendedAppCellOpensItsLink() throws Exception {
        nerd_AdActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.rec_apps_recyclerview);
        // Child 1 is the second cell, and the link is read from index 1 of the link array, so
        // names and links must share an order.
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getResources().getStringArray(R.array.nerd_recommended_app_link)[1], opened.getDataString());
    }

    @Test
    public void backTwiceWithin2sClosesAndAfter2sStartsOver() throws Exception {
        nerd_AdActivity activity = launch();
        // The first press only shows the back_exit toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_exit), ShadowToast.getTextOfLatestToast());
        // After 2000 ms the first press has expired, so the next press counts as a first press
        // again.
        idleFor(2000);
        activity.onBackPressed();
        // The third press comes within 2 s of the second, so it closes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseCallbacksStoreTheAnswerAndTheRemoveAdFlag() throws Exception {
        StartApp.online();
        nerd_AdActivity activity = launch();
        activity.findViewById(R.id.btn_no_ad).performClick();
        // Clicking remove-ads only starts the purchase flow, so the flag stays off until the
        // purchase callback arrives.
        assertFalse(preferences().get_Remove_Ad());

        // Mode 0 is Context.MODE_PRIVATE. Inapp_Purchase is a separate preferences file from the
        // one nerd_SharedPreferenceManager uses, and the test checks both.
        android.content.SharedPreferences inapp = activity.getSharedPreferences("Inapp_Purchase", 0);
        activity.onProductPurchased("remove_ad", null);
        assertEquals("yes", inapp.getString("removead_purchased", ""));
        assertTrue(preferences().get_Remove_Ad());
        activity.findViewById(R.id.btn_start).performClick();
        assertTrue(nerd_MyApplication.interstitial.isLoaded());
        assertEquals(nerd_MainActivity_new.class, nextStarted(activity));

        activity.onProductPurchased("another", null);
        // Any other product id stores exactly No and clears the flag. The values are compared as
        // exact strings, so No and no are different.
        assertEquals("No", inapp.getString("removead_purchased", ""));
        assertFalse(preferences().get_Remove_Ad());
        activity.onProductPurchased("remove_ad", null);
        // onBillingInitialized replaces the stored answer with no and clears the flag, even right
        // after a remove_ad purchase.
        activity.onBillingInitialized();
        assertEquals("no", inapp.getString("removead_purchased", ""));
        assertFalse(preferences().get_Remove_Ad());
    }

    @Test
    public void startedOfflineNoBillingAndRemoveAdsDoesNothing() throws Exception {
        StartApp.offline();
        nerd_AdActivity activity = launch();
        // Offline at launch, the activity never creates its billing processor, and going online
        // later does not create one.
        assertNull(activity.billingProcessor);
        StartApp.online();
        activity.findViewById(R.id.btn_no_ad).performClick();
        // With no billing processor, remove-ads starts no activity, so nothing is recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
