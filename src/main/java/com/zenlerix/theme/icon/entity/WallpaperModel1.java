/*
 * Defines a wallpaper category with a preview drawable id, a display title and a name holding a
 * relative JSON path. getModels1 builds the fixed list of nine categories in display order, which
 * WallpaperAdapter shows with the first one selected by default.
 */
package com.zenlerix.theme.icon.entity;

import com.zenlerix.theme.icon.R;

import java.util.ArrayList;

public class WallpaperModel1 {
    /**
     * Drawable resource id, passed straight to setImageResource by WallpaperAdapter.
     */
    private int icon;
    /**
     * Relative path of the category's JSON file, numbered 01 to 09 in list order.
     */
    private String name;
    /**
     * Label shown in the category row.
     */
    private String title;

    /**
     * Builds a new list on each call, so a caller can change it without affecting later calls;
     * index 0 holds the 01 entry and index 8 the 09 entry.
     */
    public static ArrayList<WallpaperModel1> getModels1() {
        ArrayList<WallpaperModel1> arrayList = new ArrayList<>();
        WallpaperModel1 model = new WallpaperModel1();
        model.setIcon(R.mipmap.ic_wallpaper1_01);
        model.setTitle("风景");
        model.setName("wallpaper/01.json");
        arrayList.add(model);
        WallpaperModel1 model2 = new WallpaperModel1();
        model2.setIcon(R.mipmap.ic_wallpaper1_02);
        model2.setTitle("卡通");
        model2.setName("wallpaper/02.json");
        arrayList.add(model2);
        WallpaperModel1 model3 = new WallpaperModel1();
        model3.setIcon(R.mipmap.ic_wallpaper1_03);
        model3.setTitle("明星");
        model3.setName("wallpaper/03.json");
        arrayList.add(model3);
        WallpaperModel1 model4 = new WallpaperModel1();
        model4.setIcon(R.mipmap.ic_wallpaper1_04);
        model4.setTitle("炫酷");
        model4.setName("wallpaper/04.json");
        arrayList.add(model4);
        WallpaperModel1 model5 = new WallpaperModel1();
        model5.setIcon(R.mipmap.ic_wallpaper1_05);
        model5.setTitle("萌宠");
        model5.setName("wallpaper/05.json");
        arrayList.add(model5);
        WallpaperModel1 model6 = new WallpaperModel1();
        model6.setIcon(R.mipmap.ic_wallpaper1_06);
        model6.setTitle("游戏");
        model6.setName("wallpaper/06.json");
        arrayList.add(model6);
        WallpaperModel1 model7 = new WallpaperModel1();
        model7.setIcon(R.mipmap.ic_wallpaper1_07);
        model7.setTitle("影视");
        model7.setName("wallpaper/07.json");
        arrayList.add(model7);
        WallpaperModel1 model8 = new WallpaperModel1();
        model8.setIcon(R.mipmap.ic_wallpaper1_08);
        model8.setTitle("汽车");
        model8.setName("wallpaper/08.json");
        arrayList.add(model8);
        WallpaperModel1 model9 = new WallpaperModel1();
        model9.setIcon(R.mipmap.ic_wallpaper1_09);
        model9.setTitle("美女");
        model9.setName("wallpaper/09.json");
        arrayList.add(model9);
        return arrayList;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int i) {
        this.icon = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }
}
