/*
 * Exercises the 壁纸 page and WallpaperActivity: switching categories and paging, opening a
 * wallpaper's detail screen, downloading the shown image and setting it into a theme.
 * openWallpaper builds WallpaperActivity from a category JSON asset path (currentName) and a
 * position within it. Several steps finish later, so the tests wait with waitFor on a visible
 * result, such as a toast, a dialog text or a started activity, instead of asserting at once.
 */
package com.zenlerix.theme.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zenlerix.theme.icon.activity.MainActivity;
import com.zenlerix.theme.icon.activity.ThemeApplyActivity;
import com.zenlerix.theme.icon.activity.WallpaperActivity;
import com.zenlerix.theme.icon.adapter.Wallpaper2Adapter;
import com.zenlerix.theme.icon.entity.ThemeModel;
import com.zenlerix.theme.icon.home.WallpaperFragment;
import com.zenlerix.theme.icon.utils.IconFileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Jobs 10 to 12: browsing, downloading and setting wallpapers.
 */
public class WallpaperTest extends AppTestBase {

    private WallpaperActivity openWallpaper(String category, int position) {
        Intent intent = new Intent(app, WallpaperActivity.class).putExtra("currentName", category).putExtra("currentPosition", position);
        return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void browseCategoriesAndPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        View page = ((WallpaperFragment) MainScreenTest.page(main, 1)).requireView();
        RecyclerView categories = page.findViewById(R.id.recycler_wallpaper1);
        Wallpaper2Adapter wallpapers = (Wallpaper2Adapter) ((RecyclerView) page.findViewById(R.id.recycler_wallpaper2)).getAdapter();
        // The first category is shown at start, and image URLs are asset paths named
        // category_index with the index starting at 1.
        assertEquals("file:///android_asset/wallpaper/img/01_1.png", wallpapers.getItem(0).getUrl());
        // The page background becomes a BitmapDrawable only once the shown image has loaded, so
        // the test waits for it.
        waitFor(() -> page.findViewById(R.id.fl_wallpaper).getBackground() instanceof BitmapDrawable);

        // Clicking the third category row refills the same adapter with category 03.
        categories.getChildAt(2).performClick();
        assertEquals("file:///android_asset/wallpaper/img/03_1.png", wallpapers.getItem(0).getUrl());
        // With n items the index is n-1 after the loop, whether this first prev stayed at 0 and
        // the nexts stopped at the end or both wrapped around; the last prev leaves n-2, the
        // position asserted below.
        page.findViewById(R.id.btn_prev).performClick();
        for (int i = 0; i < wallpapers.getItemCount(); i++) {
            page.findViewById(R.id.btn_next).performClick();
        }
        page.findViewById(R.id.btn_prev).performClick();
        page.findViewById(R.id.iv_wallpaper).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the category's asset path and the position, the same extras
        // openWallpaper sets.
        assertEquals("wallpaper/03.json", detail.getStringExtra("currentName"));
        assertEquals(wallpapers.getItemCount() - 2, detail.getIntExtra("currentPosition", -1));
    }

    @Test
    public void downloadSavesTheShownWallpaper() {
        // Position 1 of category 02 is image 02_2, the file name expected in the external image
        // dir.
        WallpaperActivity wallpaper = openWallpaper("wallpaper/02.json", 1);
        wallpaper.findViewById(R.id.iv_download).performClick();
        waitFor(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(app.getExternalImageDir(), "02_2.png").isFile());
    }

    @Test
    public void setWallpaperIntoATheme() throws IOException {
        WallpaperActivity wallpaper = openWallpaper("wallpaper/05.json", 0);
        wallpaper.findViewById(R.id.iv_set_wallpaper).performClick();
        // With no theme yet, setting a wallpaper shows this notice instead of the theme picker.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还没有作品可以设置壁纸哦~"));

        // a theme without nameEn: packed, then on to ThemeApplyActivity
        ThemeModel plain = createTheme("plain");
        // The picker lists themes by name; picking one without nameEn packs the image into
        // theme.hwt as home and unlock wallpaper entries and opens ThemeApplyActivity.
        wallpaper.findViewById(R.id.iv_set_wallpaper).performClick();
        clickInDialog("plain");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(wallpaper).getNextStartedActivity()) != null);
        assertEquals(ThemeApplyActivity.class.getName(), next[0].getComponent().getClassName());
        try (ZipFile hwt = new ZipFile(new File(plain.getPath(), "theme.hwt"))) {
            assertNotNull(hwt.getEntry("wallpaper/home_wallpaper_0.jpg"));
            assertNotNull(hwt.getEntry("wallpaper/unlock_wallpaper_1.jpg"));
        }

        // a theme with nameEn: moved to the Huawei themes folder
        ThemeModel named = createTheme("named");
        // Setting nameEn and rewriting description.xml switches the flow: the package goes to the
        // Huawei folder as nameEn plus .hwt and none stays in the theme folder.
        named.setNameEn("Named");
        IconFileUtils.createDescriptionFile(named);
        wallpaper.findViewById(R.id.iv_set_wallpaper).performClick();
        clickInDialog("named");
        waitFor(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(named.getPath(), "theme.hwt").exists());
        try (ZipFile hwt = new ZipFile(new File(app.getHuaweiThemesDir(), "Named.hwt"))) {
            assertNotNull(hwt.getEntry("wallpaper/unlock_wallpaper_0.jpg"));
        }

        // compression that writes no file: the error dialog, and the loading dialog gone
        File imageCache = new File(app.getCacheDir(), "image");
        // Replacing the image cache directory with an empty file makes compression write nothing;
        // delete succeeds only if the directory is already empty.
        assertTrue(imageCache.delete() && imageCache.createNewFile());
        wallpaper.findViewById(R.id.iv_set_wallpaper).performClick();
        clickInDialog("plain");
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片太大，压缩失败，不可设置为壁纸！") != null);
        // The loading QMUITipDialog must also be dismissed on this failure path.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof QMUITipDialog && d.isShowing()));
    }
}
