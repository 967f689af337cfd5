/*
 * Declares the Retrofit endpoints for stickers, frames and data sync; each method sends a POST
 * with its arguments as URL query parameters and returns a Call that the caller must execute or
 * enqueue.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_api;

import com.landanex.dev.CricketPhotoBooth.nerd_response.nerd_getFramesByPackageResponse;
import com.landanex.dev.CricketPhotoBooth.nerd_response.nerd_getStickersByCategoryResponse;
import com.landanex.dev.CricketPhotoBooth.nerd_response.nerd_getnewdataResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @POST("getStickersByCategory?")
    public Call<nerd_getStickersByCategoryResponse> getStickersByCategory(@Query("sticker_cat_id") String sticker_cat_id);

    /**
     * Retrofit leaves out any query parameter whose argument is null, so a null last_synced is not
     * sent at all.
     */
    @POST("getnewdata?")
    public Call<nerd_getnewdataResponse> getnewdata(@Query("package") String  package_name,
                                                  @Query("last_synced") String last_synced, @Query("os") String os);

    @POST("getFramesByPackage?")
    public Call<nerd_getFramesByPackageResponse> getFramesByPackage(@Query("package") String package_name,
                                                                    @Query("os") String os);
}
