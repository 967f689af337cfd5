package com.landanex.dev.CricketPhotoBooth.nerd_general;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.landanex.dev.CricketPhotoBooth.R;

/**
 * The app's name and a line about it; back closes it.
 */
public class nerd_About_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_about_us);
    }
}
