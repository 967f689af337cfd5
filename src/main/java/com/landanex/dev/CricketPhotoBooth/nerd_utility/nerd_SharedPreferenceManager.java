/*
 * Reads and writes single values in one private SharedPreferences file named by
 * nerd_Constants.SHAREDPREFRENCE_NAME, with each key taken from nerd_Constants. Every method
 * fetches the preferences again from the stored context, so nothing is cached here. Setters edit
 * one key and call apply, and getters return 0, false or "" when a key was never stored.
 * nerd_GlobalFunction reads the app-open count through this class.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_utility;

import android.content.Context;
import android.content.SharedPreferences;

public class nerd_SharedPreferenceManager {
    /**
     * Any Context works; nerd_GlobalFunction passes its Activity.
     */
    Context context;

    public nerd_SharedPreferenceManager(Context context) {
        this.context = context;
    }

    public void set_frame_category(String category) {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(nerd_Constants.frame_category, category);
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after this sees the new value.
        editor.apply();
    }


    /**
     * A null Boolean fails when it is unboxed for putBoolean.
     */
    public void set_Remove_Ad(Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(nerd_Constants.KEY_remove_ad, value);
        editor.apply();
    }

    /**
     * 0 until set_app_opend is called; generate_random in nerd_GlobalFunction compares this value
     * with 2 and 5.
     */
    public int get_app_opend() {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(nerd_Constants.KEY_app_opend, 0);
    }

    public void set_app_opend(int value) {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(nerd_Constants.KEY_app_opend, value);
        editor.apply();
    }

    /**
     * Defaults to false, so a missing key reads the same as an explicit false.
     */
    public Boolean get_Remove_Ad() {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(nerd_Constants.KEY_remove_ad, false);
    }

    public void set_sticker_category(String category) {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(nerd_Constants.sticker_category, category);
        editor.apply();
    }

    public void set_last_synced(String value) {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(nerd_Constants.last_synced, value);
        editor.apply();
    }

    public String getlast_synced() {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        // "" means no value was ever stored.
        return preferences.getString(nerd_Constants.last_synced, "");
    }

    public void set_category_id(String value) {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(nerd_Constants.category_id, value);
        editor.apply();


    }


    public String getcategory_id() {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(nerd_Constants.category_id, "");
    }
    //no_ads
    public void set_no_Ads(boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(nerd_Constants.no_ads, value);
        editor.apply();
    }
    public Boolean get_no_Ads() {
        SharedPreferences preferences = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(nerd_Constants.no_ads, false);
    }

}
