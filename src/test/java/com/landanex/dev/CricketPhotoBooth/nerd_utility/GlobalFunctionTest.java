/*
 * Robolectric tests that drive nerd_GlobalFunction against a freshly created nerd_About_Us
 * activity and check only visible effects: folders and files on disk, dialogs, log lines, the
 * window's status bar, toasts, a gallery Uri and a saved app-open counter. setUp builds a new
 * activity and helper before every test, so no dialog or field state carries between tests.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.landanex.dev.CricketPhotoBooth.R;
import com.landanex.dev.CricketPhotoBooth.nerd_general.nerd_About_Us;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GlobalFunctionTest {

    nerd_About_Us activity;
    nerd_GlobalFunction globalFunction;

    @Before
    public void setUp() {
        // setupActivity takes the activity through create, start and resume, so its window and
        // resources exist for the status bar, dialog and string checks.
        activity = Robolectric.setupActivity(nerd_About_Us.class);
        globalFunction = new nerd_GlobalFunction(activity);
    }

    @Test
    public void folderCallsMakeFoldersAndDeletesRemoveWhatExistedWithTheFilesInIt() throws Exception {
        // Only getting the paths must leave both folders existing, each named after its string
        // resource and sharing one parent.
        File frames = new File(globalFunction.get_frame_dir());
        File stickers = new File(globalFunction.get_stickercat_dir());
        assertTrue(frames.isDirectory() && frames.getName().equals(activity.getString(R.string.frame_directory)));
        assertTrue(stickers.isDirectory() && stickers.getName().equals(activity.getString(R.string.sticker_category_directory)));
        assertEquals(frames.getParentFile(), stickers.getParentFile());

        // While nothing exists yet, each delete call must return false, so a missing target never
        // counts as deleted.
        assertFalse(globalFunction.delete_frame("cat", "a.png"));
        assertFalse(globalFunction.delete_frame_dir("cat"));
        assertFalse(globalFunction.delete_sticker("cat", "s.png"));
        assertFalse(globalFunction.delete_sticker_cat("cat"));
        assertFalse(globalFunction.delete_sticker_catimage("c.png"));

        // The && chain stops at the first false, such as createNewFile on an existing file, which
        // fails the assert. Two files per category mean the later folder deletes must handle
        // non-empty folders.
        assertTrue(new File(frames, "cat").mkdir() && new File(frames, "cat/a.png").createNewFile() && new File(frames, "cat/b.png").createNewFile());
        assertTrue(new File(stickers, "cat").mkdir() && new File(stickers, "cat/s.png").createNewFile() && new File(stickers, "cat/t.png").createNewFile());
        assertTrue(new File(stickers, "c.png").createNewFile());
        assertTrue(globalFunction.delete_frame("cat", "a.png"));
        // The frame folder still holds b.png here, so delete_frame_dir has to remove the contents
        // as well.
        assertTrue(globalFunction.delete_frame_dir("cat"));
        assertTrue(globalFunction.delete_sticker("cat", "s.png"));
        assertTrue(globalFunction.delete_sticker_cat("cat"));
        assertTrue(globalFunction.delete_sticker_catimage("c.png"));
        assertFalse(new File(frames, "cat").exists() || new File(stickers, "cat").exists() || new File(stickers, "c.png").exists());
    }

    @Test
    public void downloadProgressShowsPercentAndClosesAt100() {
        // Called before any dialog exists: it must not throw or open one, as getLatestDialog stays
        // null.
        globalFunction.set_progress(10);
        assertNull(ShadowDialog.getLatestDialog());

        globalFunction.show_download_progress("Downloading frames");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Downloading frames", ((TextView) dialog.findViewById(R.id.tv_downloadtext)).getText().toString());
        globalFunction.set_progress(40);
        // The percent label shows the number with a percent sign, so 40 becomes "40%".
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.txtProgress)).getText().toString());
        // Reaching 100 dismisses the dialog by itself.
        globalFunction.set_progress(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loaderShowsThenHides() {
        globalFunction.showloader();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        globalFunction.hideloader();
        assertFalse(loader.isShowing());
    }

    @Test
    public void analyticsLogsEventNamedAfterTheApp() {
        globalFunction.setAnalyticsData("from screen", "to screen");
        // Reads the first message logged under the tag. The event name is followed by
        // space-separated key=value pairs.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.startsWith("Cricket_Photo_Booth_Event "));
        assertTrue(logged, logged.contains("Classname=" + activity.getLocalClassName()));
        // Spaces in the screen names turn into underscores, joined by an arrow: "from screen" and
        // "to screen" give from_screen->to_screen.
        assertTrue(logged, logged.contains("Performed_event=from_screen->to_screen"));
    }

    @Test
    public void screenStatusBarAndToast() {
        assertTrue(globalFunction.getScreeninches() > 0);
        globalFunction.setStatusBarblack();
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        globalFunction.display_toast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageIsSavedToTheGalleryAsContentUri() {
        // A 4 by 4 bitmap is enough; only the content scheme of the returned Uri is checked.
        Uri uri = globalFunction.getImageUri(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals("content", uri.getScheme());
    }

    @Test
    public void randomIsTrueOnSecondAndFifthAppOpen() {
        nerd_SharedPreferenceManager preferences = new nerd_SharedPreferenceManager(activity);
        // Setup leaves the counter at 1. Each Application.onCreate call then adds one open: one
        // call gives 2, and the loop's three calls for 3 to 5 give 5. generate_random must be true
        // at both counts.
        assertEquals(1, preferences.get_app_opend());
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(globalFunction.generate_random());
        for (int open = 3; open <= 5; open++) {
            RuntimeEnvironment.getApplication().onCreate();
        }
        assertEquals(5, preferences.get_app_opend());
        assertTrue(globalFunction.generate_random());
    }
}
