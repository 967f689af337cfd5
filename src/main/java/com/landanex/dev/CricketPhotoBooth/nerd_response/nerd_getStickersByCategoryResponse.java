package com.landanex.dev.CricketPhotoBooth.nerd_response;

import java.util.ArrayList;

/**
 * getStickersByCategory's answer: the category's stickers, each an image file name.
 */
public class nerd_getStickersByCategoryResponse {
    ArrayList<Sticker> stickers;

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    public static class Sticker {
        String image;

        public String getImage() {
            return image;
        }
    }
}
