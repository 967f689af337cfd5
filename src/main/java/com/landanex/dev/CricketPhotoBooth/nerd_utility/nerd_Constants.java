/*
 * Each value is a distinct string, so settings stored under different constants never overwrite
 * each other. Renaming a value loses whatever an installed app already saved under the old one.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_utility;

/**
 * The preferences file's name and its keys.
 */
public class nerd_Constants {
    public static final String SHAREDPREFRENCE_NAME = "nerd_photobooth_preferences";
    public static final String frame_category = "frame_category";
    public static final String KEY_remove_ad = "remove_ad";
    public static final String KEY_app_opend = "app_opend";
    public static final String sticker_category = "sticker_category";
    public static final String last_synced = "last_synced";
    public static final String category_id = "category_id";
    public static final String no_ads = "no_ads";
}
