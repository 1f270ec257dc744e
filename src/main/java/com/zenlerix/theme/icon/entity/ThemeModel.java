/*
 * Describes an unpacked theme folder and can be passed between components as a Parcelable.
 * loadModels lists each entry in the app's theme cache directory and builds one model per entry
 * through getModel. getModel fills in the folder path, name and modification time, an icon bitmap
 * from the icons subfolder, and the English name from description.xml. getModelsName turns a list
 * of models into an array of folder names. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.zenlerix.theme.icon.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenlerix.theme.icon.App;
import com.zenlerix.theme.icon.utils.IconFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ThemeModel implements Parcelable {
    /**
     * Parcelable factory that Android uses to rebuild models from a Parcel.
     */
    public static final Creator<ThemeModel> CREATOR = new Creator<ThemeModel>() {
        public ThemeModel createFromParcel(Parcel in) {
            return new ThemeModel(in);
        }

        public ThemeModel[] newArray(int size) {
            return new ThemeModel[size];
        }
    };
    private String author;
    private String des;
    private String designer;
    private Bitmap icon;
    private String name;
    private String nameCn;
    private String nameEn;
    private String path;
    private String time;
    private String version;

    public static ThemeModel getModel(String parent, String name) {

        // A new formatter is created on each call; the pattern puts literal characters between
        // year, month and day, followed by a 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        File file = new File(parent, name);
        ThemeModel themeModel = new ThemeModel();
        themeModel.path = file.getAbsolutePath();
        themeModel.name = file.getName();
        themeModel.time = simpleDateFormat.format(file.lastModified());
        // The icon is read from a fixed file name inside the theme's icons subfolder.
        themeModel.icon = IconFileUtils.loadIcon(themeModel.path + "/icons", "com.huawei.android.thememanager.png");
        String data = IconFileUtils.readFile(themeModel.path + "/description.xml");
        // The English name is the text between the first <title> and the first </title>; 7 is the
        // length of "<title>", so "<title>Blue</title>" gives "Blue".
        themeModel.nameEn = data.substring(data.indexOf("<title>") + 7, data.indexOf("</title>"));
        return themeModel;
    }

    public static String[] getModelsName(ArrayList<ThemeModel> iconModels) {

        // The array has the same length and order as the list; an empty list gives an empty array.
        String[] names = new String[iconModels.size()];
        for (int i = 0; i < iconModels.size(); i++) {
            names[i] = iconModels.get(i).getName();
        }
        return names;
    }

    public static ArrayList<ThemeModel> loadModels() {

        ArrayList<ThemeModel> models = new ArrayList<>();
        File file = App.getInstance().getThemeCacheDir();
        String[] files = file.list();
        // File.list returns null when the directory is missing or unreadable, so both null and an
        // empty listing give an empty result.
        if (files != null && files.length > 0) {
            for (String s : files) {
                // Each entry name in the directory is turned into one model.
                models.add(getModel(file.getAbsolutePath(), s));
            }
        }
        return models;
    }

    public ThemeModel() {
    }

    public String getAuthor() {
        return author;
    }

    public String getDes() {
        return des;
    }

    public String getDesigner() {
        return designer;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setAuthor(String str) {
        author = str;
    }

    public void setDes(String str) {
        des = str;
    }

    public void setDesigner(String str) {
        designer = str;
    }

    public void setIcon(Bitmap bitmap) {
        icon = bitmap;
    }

    public void setName(String str) {
        name = str;
    }

    public void setNameCn(String str) {
        nameCn = str;
    }

    public void setNameEn(String str) {
        nameEn = str;
    }

    public void setPath(String str) {
        path = str;
    }

    public void setTime(String str) {
        time = str;
    }

    public void setVersion(String str) {
        version = str;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the parcel constructor exactly; a new field has to be
     * written and read at the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(nameCn);
        dest.writeString(author);
        dest.writeString(designer);
        dest.writeString(version);
        dest.writeString(des);
        dest.writeParcelable(icon, flags);
        dest.writeString(time);
        dest.writeString(path);
    }

    protected ThemeModel(Parcel in) {
        name = in.readString();
        nameEn = in.readString();
        nameCn = in.readString();
        author = in.readString();
        designer = in.readString();
        version = in.readString();
        des = in.readString();
        // The Bitmap class loader is passed so the icon written with writeParcelable can be
        // recreated.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        time = in.readString();
        path = in.readString();
    }
}
