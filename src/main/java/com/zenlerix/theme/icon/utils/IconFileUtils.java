/*
 * Creates theme folders from the asset template, reads and writes their files, and decodes icons
 * from a theme's icons zip. createTheme copies the template; loadIconGroups pairs the template's
 * icons.txt list with the theme's archive, decoding each entry through decode, which loadIcon also
 * uses for a single entry; createDescriptionFile rewrites description.xml from a ThemeModel. Every
 * public method turns an I/O failure into a return value ("", null, 0 or a partly filled list)
 * instead of throwing.
 */
package com.zenlerix.theme.icon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenlerix.theme.icon.App;
import com.zenlerix.theme.icon.entity.IconModel;
import com.zenlerix.theme.icon.entity.ThemeModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A theme is a folder in the theme cache holding description.xml, "icons" (a zip of PNGs) and
 * theme.hwt (the packed theme). New themes are copied from the template in assets/theme, whose
 * icons.txt lists the icon groups, one group a line of name:title pairs.
 */
public class IconFileUtils {
    /**
     * The trailing slash lets asset names be appended directly, as in theme/icons.txt.
     */
    private static final String TEMPLATE = "theme/";

    /**
     * The whole file as UTF-8 text; an unreadable file gives "".
     */
    public static String readFile(String path) {
        try {
            // The whole file is loaded into memory at once.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The entry name of the icons archive at iconsPath as a bitmap; null when it is missing.
     */
    public static Bitmap loadIcon(String iconsPath, String name) {
        // The zip is opened for this one entry and closed on return; loadIconGroups opens it once
        // for all entries instead.
        try (ZipFile zip = new ZipFile(iconsPath)) {
            return decode(zip, name);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decode(ZipFile zip, String name) {
        ZipEntry entry = zip.getEntry(name);
        // A name absent from the archive gives null instead of an exception; BitmapFactory also
        // returns null for bytes it can't decode.
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static ArrayList<ArrayList<IconModel>> loadIconGroups(Context context, String iconsPath) {
        ArrayList<ArrayList<IconModel>> groups = new ArrayList<>();
        // icons.txt is read from the template in assets, not from the theme folder, so every theme
        // gets the same groups, names and titles.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(TEMPLATE + "icons.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, so they never make an empty group.
                if (line.trim().isEmpty()) {
                    continue;
                }
                ArrayList<IconModel> group = new ArrayList<>();
                // Items are split on commas, so neither a name nor a title can hold one.
                for (String item : line.split(",")) {
                    // The limit 2 keeps any further colons in the title: "a.png:A:B" gives name
                    // "a.png" and title "A:B", and an item with no colon gets a null title.
                    String[] nameTitle = item.split(":", 2);
                    IconModel model = new IconModel();
                    model.setName(nameTitle[0].trim());
                    model.setTitle(nameTitle.length > 1 ? nameTitle[1].trim() : null);
                    group.add(model);
                }
                groups.add(group);
            }
        } catch (IOException e) {
            // When icons.txt can't be read, the groups parsed so far come back, all without icons.
            return groups;
        }
        // the archive is opened once for all the icons; when it can't be read they stay null
        try (ZipFile zip = new ZipFile(iconsPath)) {
            // A name missing from the archive gets a null icon while the other icons still load.
            for (ArrayList<IconModel> group : groups) {
                for (IconModel model : group) {
                    model.setIcon(decode(zip, model.getName()));
                }
            }
        } catch (IOException e) {
            return groups;
        }
        return groups;
    }

    /**
     * 1 when a theme of that name exists, 2 when it was created from the template, 0 on failure.
     */
    public static int createTheme(Context context, String name) {
        // The folder is named after the theme under App's theme cache dir; an existing folder is
        // left untouched and its files are not checked.
        File dir = new File(App.getInstance().getThemeCacheDir(), name);
        if (dir.exists()) {
            return 1;
        }
        try {
            // mkdirs returns false when the folder couldn't be made, and then nothing is copied.
            if (!dir.mkdirs()) {
                return 0;
            }
            // The new theme gets exactly the bytes of the three template files.
            copyAsset(context, TEMPLATE + "description.xml", new File(dir, "description.xml"));
            copyAsset(context, TEMPLATE + "icons", new File(dir, "icons"));
            copyAsset(context, TEMPLATE + "theme.hwt", new File(dir, "theme.hwt"));
            return 2;
        } catch (IOException e) {
            return 0;
        }
    }

    private static void copyAsset(Context context, String asset, File target) throws IOException {
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(target)) {
            // The asset is copied in 8 KB chunks, so it is never held whole in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Writes the model's fields into theme.path + "/description.xml"; null when it can't be
     * written.
     */
    public static File createDescriptionFile(ThemeModel theme) {
        File file = new File(theme.getPath(), "description.xml");
        // A null field is written as the text null, since string concatenation turns null into
        // "null".
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<HwTheme>\n"
                + "<title>" + theme.getNameEn() + "</title>\n"
                + "<title-cn>" + theme.getNameCn() + "</title-cn>\n"
                + "<author>" + theme.getAuthor() + "</author>\n"
                + "<designer>" + theme.getDesigner() + "</designer>\n"
                + "<briefinfo>" + theme.getDes() + "</briefinfo>\n"
                + "<version>" + theme.getVersion() + "</version>\n"
                + "</HwTheme>\n";
        try {
            // Files.write replaces an existing description.xml, and a theme folder that doesn't
            // exist makes it throw, which ends in null.
            Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
