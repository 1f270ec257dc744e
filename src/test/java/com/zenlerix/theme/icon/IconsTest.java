/*
 * Tests the icon screens end to end on themes made from the template. IconsActivity lists the
 * theme's archive in five grids, sends a tapped icon to IconsPickerActivity for a result, and
 * rewrites the archive entry with the picked picture. openIcons and tapIcon hold the shared steps,
 * and receiveResult feeds the picker's answer back to IconsActivity as the system would. Tests
 * that need a theme each use a different name, so their folders in the theme cache don't mix.
 */
package com.zenlerix.theme.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.theme.icon.activity.IconsActivity;
import com.zenlerix.theme.icon.activity.IconsPickerActivity;
import com.zenlerix.theme.icon.adapter.IconAdapter;
import com.zenlerix.theme.icon.entity.ThemeModel;
import com.zenlerix.theme.icon.utils.IconFileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipFile;

/**
 * Jobs 6 to 8: a theme's icons, replacing one, and picking from the gallery.
 */
public class IconsTest extends AppTestBase {
    /**
     * Grid ids in screen order; the grid index passed to tapIcon is a position in this array.
     */
    private static final int[] GRIDS = {R.id.recycler_icons1, R.id.recycler_icons2, R.id.recycler_icons3, R.id.recycler_icons4, R.id.recycler_icons5};

    private IconsActivity openIcons(ThemeModel theme) {
        // The theme travels in the "data" extra.
        Intent intent = new Intent(app, IconsActivity.class).putExtra("data", theme);
        IconsActivity icons = Robolectric.buildActivity(IconsActivity.class, intent).setup().get();
        // Icons load in the background; ll_icons turning visible is taken as the sign that the
        // grids are filled.
        waitFor(() -> icons.findViewById(R.id.ll_icons).getVisibility() == View.VISIBLE);
        return icons;
    }

    private static long entrySize(ThemeModel theme, String name) throws IOException {
        try (ZipFile zip = new ZipFile(theme.getPath() + "/icons")) {
            // getSize is the entry's uncompressed size, so a changed size shows the entry's bytes
            // were replaced; a missing name makes getEntry return null and this line throw.
            return zip.getEntry(name).getSize();
        }
    }

    /**
     * Taps a cell of a grid and opens the picker with the intent IconsActivity launched.
     */
    private IconsPickerActivity tapIcon(IconsActivity icons, int grid, int position) {
        ((RecyclerView) icons.findViewById(GRIDS[grid])).getChildAt(position).performClick();
        // The tap makes IconsActivity start the picker for a result; Robolectric only records that
        // intent, so the picker is built from it by hand.
        ShadowActivity.IntentForResult launched = shadowOf(icons).getNextStartedActivityForResult();
        assertEquals(IconsPickerActivity.class.getName(), launched.intent.getComponent().getClassName());
        IconsPickerActivity picker = Robolectric.buildActivity(IconsPickerActivity.class, launched.intent).setup().get();
        idle();
        return picker;
    }

    @Test
    public void fiveGridsFromTheIconsArchive() {
        IconsActivity icons = openIcons(createTheme("green"));
        for (int grid : GRIDS) {
            // One line of the template's icons.txt per grid, each expected to hold three icons.
            assertEquals(3, ((RecyclerView) icons.findViewById(grid)).getAdapter().getItemCount());
        }
        IconAdapter second = (IconAdapter) ((RecyclerView) icons.findViewById(GRIDS[1])).getAdapter();
        // Name, title and bitmap together show that icons.txt was parsed and the archive entry
        // decoded.
        assertEquals("com.android.contacts.png", second.getItem(0).getName());
        assertEquals("联系人", second.getItem(0).getTitle());
        assertNotNull(second.getItem(0).getIcon());
    }

    @Test
    public void withoutThemeTheErrorDialogClosesTheScreen() {
        // Without the data extra there is no theme to open, so the error dialog is expected as
        // soon as the screen is set up.
        IconsActivity icons = Robolectric.buildActivity(IconsActivity.class).setup().get();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开作品有误！"));
        clickInDialog("确定");
        assertTrue(icons.isFinishing());
    }

    @Test
    public void pickedIconReplacesTheArchiveEntry() throws IOException {
        ThemeModel theme = createTheme("pink");
        IconsActivity icons = openIcons(theme);
        IconAdapter adapter = (IconAdapter) ((RecyclerView) icons.findViewById(GRIDS[1])).getAdapter();
        // The old bitmap and entry size are kept so the test can tell afterwards that both
        // changed.
        Bitmap old = adapter.getItem(0).getIcon();
        long oldSize = entrySize(theme, "com.android.contacts.png");

        IconsPickerActivity picker = tapIcon(icons, 1, 0);
        ViewPager pages = picker.findViewById(R.id.vp_icons_picker);
        RecyclerView grid = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).requireView().findViewById(R.id.recycler_icons_picker);
        // A tap in the picker's first page is expected to save that picture as a file and finish
        // with RESULT_OK and its path in iconPath.
        grid.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(new File(result.getStringExtra("iconPath")).isFile());

        // receiveResult delivers the picker's result to IconsActivity as if the picker had
        // returned.
        shadowOf(icons).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
        // The archive is rewritten in the background; a new bitmap object in the adapter shows the
        // work is done.
        waitFor(() -> adapter.getItem(0).getIcon() != old);
        assertNotNull(adapter.getItem(0).getIcon());
        assertNotEquals(oldSize, entrySize(theme, "com.android.contacts.png"));
        // The picked file is expected to be deleted once it has been written into the archive.
        assertFalse(new File(result.getStringExtra("iconPath")).exists());

        // a picture larger than an icon is stored scaled to fit 192x192
        File big = File.createTempFile("big", ".png");
        try (OutputStream out = new FileOutputStream(big)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap before = adapter.getItem(1).getIcon();
        // The second icon is tapped only to get the picker's request intent; the result is
        // supplied directly with the big file's path.
        shadowOf(icons).receiveResult(tapIcon(icons, 1, 1).getIntent(), Activity.RESULT_OK, new Intent().putExtra("iconPath", big.getPath()));
        waitFor(() -> adapter.getItem(1).getIcon() != before);
        // Read straight from the archive, so the check is on what was stored, not on the adapter's
        // bitmap.
        Bitmap stored = IconFileUtils.loadIcon(theme.getPath() + "/icons", adapter.getItem(1).getName());
        assertTrue(stored.getWidth() <= 192 && stored.getHeight() <= 192);
    }

    @Test
    public void masksOpenTheMaskGrid() {
        IconsActivity icons = openIcons(createTheme("mask"));
        // The second icon of the first grid is expected to open the picker in mask mode, with the
        // tabs hidden.
        IconsPickerActivity picker = tapIcon(icons, 0, 1);
        assertTrue(picker.getIntent().getBooleanExtra("isMask", false));
        assertEquals(View.GONE, picker.findViewById(R.id.ll_icons_picker).getVisibility());
        RecyclerView masks = picker.findViewById(R.id.recycler_icons_picker);
        // Eight masks are expected, and even the last one yields a saved file.
        assertEquals(8, masks.getAdapter().getItemCount());
        masks.getChildAt(7).performClick();
        assertTrue(new File(shadowOf(picker).getResultIntent().getStringExtra("iconPath")).isFile());

        // any other icon opens the tabbed pages
        IconsPickerActivity plain = tapIcon(icons, 0, 0);
        assertFalse(plain.getIntent().hasExtra("isMask"));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.ll_icons_picker).getVisibility());

        // the tabbed pages come back after the picker is recreated and answer to the new screen
        ActivityController<IconsPickerActivity> controller = Robolectric.buildActivity(IconsPickerActivity.class, plain.getIntent()).setup();
        ((ViewPager) controller.get().findViewById(R.id.vp_icons_picker)).setCurrentItem(5);
        idle();
        IconsPickerActivity recreated = controller.recreate().get();
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so the restored tab is found by that tag.
        Fragment lastTab = recreated.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_icons_picker + ":5");
        RecyclerView grid = lastTab.requireView().findViewById(R.id.recycler_icons_picker);
        assertEquals(12, grid.getAdapter().getItemCount());
        // A tap in the restored fragment must set the result on the recreated activity, not on the
        // one that recreate destroyed.
        grid.getChildAt(0).performClick();
        assertTrue(new File(shadowOf(recreated).getResultIntent().getStringExtra("iconPath")).isFile());
    }

    @Test
    public void galleryNeedsStorage() {
        IconsPickerActivity picker = Robolectric.buildActivity(IconsPickerActivity.class).setup().get();
        View gallery = picker.findViewById(R.id.top_bar_right_image);
        gallery.performClick();
        // The first tap asks for storage permissions; the denial of both is fed back by hand.
        int code = shadowOf(picker).getLastRequestedPermission().requestCode;
        picker.onRequestPermissionsResult(code, shadowOf(picker).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("无法访问本地存储！", ShadowToast.getTextOfLatestToast());
        // The permission request appears as a started activity and is taken off the queue; nothing
        // else was started, so the selector did not open.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(picker).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(picker).getNextStartedActivity());

        // Once the permissions are granted, the same tap opens the picture selector.
        grantStorage();
        gallery.performClick();
        Intent selector = shadowOf(picker).getNextStartedActivity();
        assertTrue(selector.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia media = new LocalMedia();
        media.setRealPath("/sdcard/DCIM/a.jpg");
        media.setCut(true);
        media.setCutPath("/sdcard/crop/a.jpg");
        // The selector's result listener is called directly with a cropped picture, and the crop
        // path is expected in the result instead of the real path.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        assertEquals("/sdcard/crop/a.jpg", shadowOf(picker).getResultIntent().getStringExtra("iconPath"));
    }
}
