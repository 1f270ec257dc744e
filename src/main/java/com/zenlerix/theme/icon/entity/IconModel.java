/*
 * A plain holder filled in two steps by IconFileUtils.loadIconGroups: name and title come from one
 * item of the template's icons.txt, then icon is decoded from the archive entry of that name, or
 * left null.
 */
package com.zenlerix.theme.icon.entity;

import android.graphics.Bitmap;

/**
 * One image of a theme's icons archive: its entry name, display title and bitmap.
 */
public class IconModel {
    private Bitmap icon;
    private String name;
    private String title;

    public Bitmap getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Bitmap bitmap) {
        icon = bitmap;
    }

    public void setName(String str) {
        name = str;
    }

    public void setTitle(String str) {
        title = str;
    }
}
