package com.landanex.dev.CricketPhotoBooth.nerd_response;

import java.util.ArrayList;

/**
 * getFramesByPackage's answer: the package's frames, each a title and an image file name.
 */
public class nerd_getFramesByPackageResponse {
    ArrayList<Frame> frames;

    public ArrayList<Frame> getFrames() {
        return frames;
    }

    public static class Frame {
        String title, image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
