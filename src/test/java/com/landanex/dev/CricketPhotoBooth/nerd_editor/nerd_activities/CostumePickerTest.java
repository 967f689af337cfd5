/*
 * Drives the costume picker through the real main screen. Each test opens nerd_MainActivity_new,
 * and addFrame puts rows in downloaded_frame with optional PNG files in the frame folder. The
 * picker is opened from the intent the main screen's button fires. Taps are real touch events on
 * the grid, and the result is read back from the main screen's iv_sticker. Each test states the
 * expected behavior in its name.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_editor.nerd_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.landanex.dev.CricketPhotoBooth.R;
import com.landanex.dev.CricketPhotoBooth.StartApp;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_MyApplication;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.CricketPhotoBooth.nerd_utility.nerd_GlobalFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CostumePickerTest {

    nerd_MainActivity_new main;

    @Before
    public void openMainScreen() {
        // selected_pos is static and would otherwise keep one test's pick, moving where the next
        // test's picker opens.
        nerd_MainActivity_new.selected_pos = 0;
        main = Robolectric.setupActivity(nerd_MainActivity_new.class);
    }

    private void addFrame(String title, String image, int width, int height) throws Exception {
        nerd_DatabaseHelper databaseHelper = new nerd_DatabaseHelper(main);
        databaseHelper.getWritableDatabase().execSQL(
                "INSERT INTO downloaded_frame (title, image) VALUES (?, ?)", new Object[]{title, image});
        databaseHelper.close();
        // A width of 0 writes no file, which leaves a row whose image is missing. Some tests rely
        // on this.
        if (width > 0) {
            try (FileOutputStream out = new FileOutputStream(new File(new nerd_GlobalFunction(main).get_frame_dir(), image))) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Opens the picker as a user does, through the main screen's button. */
    private nerd_CostumeActivity openPicker() {
        main.findViewById(R.id.btn_costume).performClick();
        // Robolectric records the intent instead of starting the activity, so the next line builds
        // the picker from that exact intent.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(nerd_CostumeActivity.class.getName(), picker.getComponent().getClassName());
        // setup takes the picker to resumed and visible, and idle runs its posted work, such as
        // laying out the grid, before the test reads it.
        nerd_CostumeActivity activity = Robolectric.buildActivity(nerd_CostumeActivity.class, picker).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(RecyclerView grid, int position) {
        // getChildAt counts laid-out children, so it equals the adapter position only while the
        // grid is scrolled to the top, as it is in these tests.
        View cell = grid.getChildAt(position);
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, well under the
        // long-press timeout, so nerd_RecyclerItemClickListener's detector reports a single tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Bitmap sticker() {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_sticker)).getDrawable();
        // null means nothing has been placed on the main screen yet.
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void tappedFrameIsShownOnMainScreenAtScreenWidthAndPickerCloses() throws Exception {
        // Offline, no interstitial is loaded, so the test expects the tap to apply the frame at
        // once.
        StartApp.offline();
        addFrame("Bat", "bat.png", 200, 100);
        addFrame("Ball", "ball.png", 80, 120);
        nerd_CostumeActivity picker = openPicker();
        RecyclerView grid = picker.findViewById(R.id.recyclerview_frames);
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid, 1);
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, sticker().getWidth());
        // The frame is scaled to the screen width while keeping its aspect ratio. With 80 by 120
        // and a 480 px wide screen, 480 / (80 / 120) gives a height of 720.
        assertEquals(Math.round(width / (80 / 120f)), sticker().getHeight());
        assertEquals(1, nerd_MainActivity_new.selected_pos);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void throughTheInterstitialTheFrameIsAppliedWhenTheAdCloses() throws Exception {
        StartApp.online();
        addFrame("Bat", "bat.png", 200, 100);
        nerd_CostumeActivity picker = openPicker();
        // Online, opening the picker is expected to have loaded the shared interstitial.
        assertTrue(nerd_MyApplication.interstitial.isLoaded());
        // The frame to apply is set directly, as a tap would set it, before the ad is shown,
        // because closing the ad is what the test expects to apply it.
        nerd_CostumeActivity.current_selected = 0;
        nerd_MyApplication.interstitial.show();
        // A 200 by 100 frame has a 2 to 1 ratio, so its height at screen width is half the width.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels / 2, sticker().getHeight());
        assertTrue(picker.isFinishing());
        assertTrue(nerd_MyApplication.interstitial.isLoading());
    }

    @Test
    public void frameWithoutItsFileLeavesPickerOpen() throws Exception {
        // The row points to lost.png, which was never written, so the image cannot be decoded.
        addFrame("Lost", "lost.png", 0, 0);
        nerd_CostumeActivity picker = openPicker();
        tap((RecyclerView) picker.findViewById(R.id.recyclerview_frames), 0);
        assertNull(sticker());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void emptyTableGivesEmptyGrid() {
        RecyclerView grid = openPicker().findViewById(R.id.recyclerview_frames);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void pickerReopensAtSelectedPosition() throws Exception {
        // 40 frames are more than the grid shows at once, so opening at position 35 needs a
        // scroll.
        for (int i = 0; i < 40; i++) {
            addFrame("Frame " + i, "frame" + i + ".png", 0, 0);
        }
        nerd_MainActivity_new.selected_pos = 35;
        RecyclerView grid = openPicker().findViewById(R.id.recyclerview_frames);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // A first visible position above 0 proves the grid scrolled, and a last visible position
        // of at least 35 proves the picked frame is on screen.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        assertTrue(layout.findLastVisibleItemPosition() >= 35);
    }

    @Test
    public void bannerContainerShowsOnlineAndHidesOffline() {
        StartApp.online();
        // ll_add is the picker's banner container, and the test expects it to follow connectivity
        // at the time the picker opens.
        assertEquals(View.VISIBLE, openPicker().findViewById(R.id.ll_add).getVisibility());
        StartApp.offline();
        // A second click builds a new picker, which reads the network state again after the change
        // to offline.
        assertEquals(View.GONE, openPicker().findViewById(R.id.ll_add).getVisibility());
    }

    @Test
    public void menuOpensAboutUsAndBackClosesPicker() {
        nerd_CostumeActivity picker = openPicker();
        picker.findViewById(R.id.iv_menu).performClick();
        // Only the intent is checked, because Robolectric records it without starting About Us.
        assertEquals(nerd_About_Us.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }
}
