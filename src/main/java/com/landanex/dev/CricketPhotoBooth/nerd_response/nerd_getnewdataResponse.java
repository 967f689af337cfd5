package com.landanex.dev.CricketPhotoBooth.nerd_response;

/**
 * getnewdata's answer: the last_synced value to store for the next call.
 */
public class nerd_getnewdataResponse {
    String last_synced;

    public String getLast_synced() {
        return last_synced;
    }
}
