package com.landanex.dev.CricketPhotoBooth.nerd_model;

/**
 * A downloaded frame: its title, its image file name and the folder that holds the file.
 */
public class nerd_CostumeModel {
    String title, photo, img_dir;

    public nerd_CostumeModel(String title, String photo, String img_dir) {
        this.title = title;
        this.photo = photo;
        this.img_dir = img_dir;
    }

    public String getPhoto() {
        return photo;
    }

    public String getImg_dir() {
        return img_dir;
    }
}
