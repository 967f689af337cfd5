/*
 * Manages frame and sticker image files in an app-private folder, shows a download-progress dialog
 * and a loader dialog, and adds small helpers for analytics, screen size, toasts, the media store,
 * system bar colours and a random yes/no. Every file method builds its path the same way: the root
 * folder from getDir, then a subfolder named by a string resource, then a category folder, then a
 * file. The File and dialog fields are overwritten by each call. set_progress acts only on the
 * dialog that show_download_progress stored last, and hideloader acts only on the one showloader
 * stored. generate_random uses the app-open count kept by nerd_SharedPreferenceManager.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.landanex.dev.CricketPhotoBooth.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class nerd_GlobalFunction {

    Activity activity;
    nerd_SharedPreferenceManager sharedPreferenceManager;
    /**
     * alertDialog_download_progress is replaced by each show_download_progress call and read by
     * set_progress; alertDialog is replaced by showloader and dismissed by hideloader.
     */
    AlertDialog alertDialog_download_progress,alertDialog;
    LayoutInflater inflater;
    /**
     * Scratch paths rebuilt from scratch inside every file method; no method depends on a value
     * left here by an earlier call.
     */
    File root_directory,frame_directory,frame_directory1,frame_img;
    /**
     * Views inside the current download dialog, looked up by show_download_progress so
     * set_progress can update them.
     */
    TextView tv_downloadtext,txtProgress;
    ProgressBar progressBar;
    File sticker_category_directory,sticker_dir,sticker_category_img,sticker_img;

    public nerd_GlobalFunction(Activity activity) {
        this.activity = activity;
        sharedPreferenceManager = new nerd_SharedPreferenceManager(activity);
        inflater = LayoutInflater.from(activity);

    }


    /**
     * @param Key_Name : Name of Frame Category;
     */
    public boolean delete_frame_dir(String Key_Name) {
        Log.e("delete fame dir", "in");

        try {

            // getDir creates the private folder if it is missing, so this check rarely fails; the
            // deeper checks decide whether there is anything to delete.
            root_directory = new ContextWrapper(activity).getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                frame_directory1 = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.frame_directory));
                if (frame_directory1.exists()) {

                    frame_directory = new File(frame_directory1.getAbsolutePath(), Key_Name);
                    if (frame_directory.exists()) {
                        // Only plain files directly inside the category folder are removed; if
                        // listFiles returns null, the resulting exception is caught and the method
                        // returns false.
                        for (File frame : frame_directory.listFiles()) {
                            frame.delete();
                        }
                        // The result is that of removing the folder itself; a file that failed to
                        // delete, or a nested folder, leaves it non-empty and gives false.
                        return frame_directory.delete();
                    }

                }
            }

        } catch (Exception e) {
            return false;
        }


        // Reached when the root, frame or category folder does not exist.
        return false;

    }



    /**
     * @param Key_Name : Name of Frame Category;
     * @param fName:File Name
     */
    public boolean delete_frame(String Key_Name, String fName) {
        Log.e("delete frame", "in");

        try {

            root_directory = new ContextWrapper(activity).getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                frame_directory1 = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.frame_directory));
                if (frame_directory1.exists()) {
                    frame_directory = new File(frame_directory1.getAbsolutePath(), Key_Name);
                    if (frame_directory.exists()) {
                        frame_img = new File(frame_directory.getAbsolutePath(), fName);
                        if (frame_img.exists()) {
                            // true is returned whatever delete reports; false means only that some
                            // part of the path was missing or an exception was thrown.
                            frame_img.delete();
                            return true;
                        }

                    }
                }
            }

        } catch (Exception e) {
            return false;
        }


        return false;

    }


    /**
     * This removes the sticker category folder with the stickers in it, as with frames, and returns
     * whether the folder is gone.
     */
    public boolean delete_sticker_cat(String Key_Name_Cat) {
        Log.e("global class", "delete sticker cat");
        try {
            root_directory = new ContextWrapper(activity).getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    sticker_dir = new File(sticker_category_directory.getAbsolutePath(), Key_Name_Cat);
                    if (sticker_dir.exists()) {
                        // Same approach as delete_frame_dir: files first, because File.delete
                        // cannot remove a non-empty folder.
                        for (File sticker : sticker_dir.listFiles()) {
                            sticker.delete();
                        }
                        return sticker_dir.delete();
                    }

                }
            }

        } catch (Exception e) {
            return false;
        }

        return false;

    }


    /**
     * Deletes one sticker file from a category folder; like delete_frame, it returns true once the
     * file exists, whatever delete reports.
     */
    public boolean delete_sticker(String Key_Name_Cat, String fName) {
        try {
            root_directory = new ContextWrapper(activity).getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {

                    sticker_dir = new File(sticker_category_directory.getAbsolutePath(), Key_Name_Cat);
                    if (sticker_dir.exists()) {
                        sticker_img = new File(sticker_dir, fName);
                        if (sticker_img.exists()) {
                            sticker_img.delete();
                            return true;
                        }

                    }
                }
            }

        } catch (Exception e) {
            return false;
        }
        return false;

    }


    public boolean delete_sticker_catimage(String fName) {

        try {

            root_directory = new ContextWrapper(activity).getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    // The file sits directly in the sticker category folder, next to the category
                    // subfolders, not inside one of them.
                    sticker_category_img = new File(sticker_category_directory.getAbsolutePath(), fName);
                    if (sticker_category_img.exists()) {
                        sticker_category_img.delete();
                        return true;
                    }

                }
            }

        } catch (Exception e) {
            return false;
        }

        return false;

    }

    /**
     * Unlike the delete methods, this creates the root and frame folders when missing; it returns
     * "" only if an exception is thrown before the path is read.
     */
    public String get_frame_dir() {

        String path = "";
        try {
            root_directory = new ContextWrapper(activity).getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (!root_directory.exists()) {
                root_directory.mkdirs();
            }
            frame_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.frame_directory));
            if (!frame_directory.exists()) {
                frame_directory.mkdirs();
            }
            path = frame_directory.getAbsolutePath();
            return path;

        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }

    }


    /**
     * get the sticker category directory path
     */
    public String get_stickercat_dir() {


        // No try block here, so unlike get_frame_dir, a failure propagates to the caller instead
        // of returning "".
        root_directory = new ContextWrapper(activity).getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
        if (!root_directory.exists()) {
            root_directory.mkdirs();
        }
        sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
        if (!sticker_category_directory.exists()) {
            sticker_category_directory.mkdirs();
        }

        return sticker_category_directory.getAbsolutePath();
    }


    /**
     * show the progress bar which show the status of a download
     *
     * @param text : text shown above the progress bar
     */
    public void show_download_progress(String text) {

        try {

            // Each call builds a new dialog and replaces the stored one, so set_progress updates
            // only the latest dialog.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            inflater = LayoutInflater.from(activity);
            View dialogView = inflater.inflate(R.layout.custom_progressbar, null);
            alertDialogBuilder.setView(dialogView);
            alertDialog_download_progress = alertDialogBuilder.create();
            alertDialog_download_progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be cancelled by touch or back, so it closes only when set_progress
            // is called with 100.
            alertDialog_download_progress.setCanceledOnTouchOutside(false);
            alertDialog_download_progress.setCancelable(false);
            tv_downloadtext = dialogView.findViewById(R.id.tv_downloadtext);
            txtProgress = dialogView.findViewById(R.id.txtProgress);
            progressBar = dialogView.findViewById(R.id.progressBar);
            tv_downloadtext.setText(text);
            alertDialog_download_progress.getWindow().setGravity(Gravity.CENTER);
            if (!alertDialog_download_progress.isShowing())
                alertDialog_download_progress.show();

        } catch (Exception e) {
        }
    }


    /**
     * set the current progress for download frame
     *
     * @param progress : percentage, dialog is dismissed at 100
     */
    public void set_progress(int progress) {

        // Does nothing before show_download_progress or once the dialog is dismissed. For example,
        // 45 shows "45%" and moves the bar to 45.
        if (alertDialog_download_progress != null) {
            if (alertDialog_download_progress.isShowing()) {
                txtProgress.setText(progress + "%");
                progressBar.setProgress(progress);
                // Only exactly 100 dismisses the dialog; a jump from 99 to 101 leaves it open.
                if (progress == 100) {
                    alertDialog_download_progress.dismiss();
                }
            }
        }
    }

    /**
     * send data to analytics
     *
     * @param FromName : from event name
     * @param ToName   : to event name;
     */
    public void setAnalyticsData(String FromName, String ToName) {

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        // Spaces become underscores, e.g. FromName "Home Screen" and ToName "Frame List" give
        // Performed_event "Home_Screen->Frame_List"; a null name throws here, and nothing catches
        // it.
        params.putString("Classname", activity.getLocalClassName().replace(" ", "_"));
        params.putString("Performed_event", FromName.replace(" ", "_") + "->" + ToName.replace(" ", "_"));
        firebaseAnalytics.logEvent(activity.getString(R.string.app_name).replace(" ", "_") + "_Event", params);

    }

    /**
     * Calculate the device screen size;
     *
     * @return : Screen size in inches;
     */
    public double getScreeninches() {

        DisplayMetrics dm = new DisplayMetrics();
        try {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // widthPixels / xdpi gives the width in inches (int divided by float, so no
            // truncation); the diagonal follows from Pythagoras. Example: 1080 px at 400 dpi is
            // 2.7 in and 1920 px at 400 dpi is 4.8 in, so sqrt(7.29 + 23.04) ≈ 5.51 inches.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

            return Math.sqrt(x + y);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 signals that the metrics could not be read.
        return 0;
    }

    public void display_toast(String msg) {

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage stores the bitmap in the shared image collection under the title "Title"
            // and returns its content URI as a string, or null when the insert fails.
            String inserted = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            if (inserted != null) {
                return Uri.parse(inserted);
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }



    public void showloader() {
        try {
            // Dismissing the previous loader first keeps at most one loader showing, since the
            // field would otherwise lose track of the old dialog.
            hideloader();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            View dialogView = inflater.inflate(R.layout.custom_progress_dialog, null);

            alertDialogBuilder.setView(dialogView);
            alertDialog = alertDialogBuilder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only outside touches are blocked; setCancelable is not called, unlike the download
            // dialog.
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tv_loading_text = dialogView.findViewById(R.id.tv_loading_text);
            ProgressBar progress_Bar = dialogView.findViewById(R.id.ProgressBar);
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setStatusBarblack() {
        // setStatusBarColor and setNavigationBarColor exist from API 21; on older versions the
        // bars keep their default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw the system bar backgrounds itself for the colours set below to
            // take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * This dismisses the loader; showloader dismisses an earlier one before showing a new one.
     */
    public void hideloader() {
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * @return : true on the 2nd or 5th app open, otherwise with a one-in-four chance
     */
    public boolean generate_random() {

        // get_app_opend returns 0 until a caller stores a count with set_app_opend, so the two
        // guaranteed opens depend on that counter being kept up to date.
        if (sharedPreferenceManager.get_app_opend() == 2 || sharedPreferenceManager.get_app_opend() == 5)
        {
            return true;
        } else {

            // (int)(Math.random() * 4) is 0 to 3, so random_number is 1 to 4 and only 2 passes. For
            // example, 0.3 * 4 = 1.2, which truncates to 1, so random_number = 2 and the result is
            // true.
            double random_number = 1 + (int) (Math.random() * 4);

            if ( random_number == 2)
                return true;
            else
                return false;

        }

    }
}
