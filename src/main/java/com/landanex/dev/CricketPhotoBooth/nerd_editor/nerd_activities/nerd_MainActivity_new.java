package com.landanex.dev.CricketPhotoBooth.nerd_editor.nerd_activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.landanex.dev.CricketPhotoBooth.R;

/**
 * Main screen: shows the costume picked in nerd_CostumeActivity, which its button opens.
 */
public class nerd_MainActivity_new extends AppCompatActivity {

    // The picker's last picked position, so that it reopens there.
    public static int selected_pos;
    static ImageView iv_sticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_main_new);
        iv_sticker = findViewById(R.id.iv_sticker);

        findViewById(R.id.btn_costume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(nerd_MainActivity_new.this, nerd_CostumeActivity.class));
                overridePendingTransition(R.anim.nerd_slide_up, R.anim.nerd_slide_nochange);
            }
        });
    }

    /**
     * Called by the picker, which this screen opened, so the screen exists beneath it.
     */
    public static void loadSticker(Drawable drawable) {
        iv_sticker.setImageDrawable(drawable);
    }
}
