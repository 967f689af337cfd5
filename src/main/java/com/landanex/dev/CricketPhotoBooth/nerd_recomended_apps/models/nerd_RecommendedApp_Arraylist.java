package com.landanex.dev.CricketPhotoBooth.nerd_recomended_apps.models;

/**
 * One recommended app: its name, its store link and the name of its icon drawable.
 */
public class nerd_RecommendedApp_Arraylist {
    String name, link, icon;

    public nerd_RecommendedApp_Arraylist(String name, String link, String icon) {
        this.name = name;
        this.link = link;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }
}
