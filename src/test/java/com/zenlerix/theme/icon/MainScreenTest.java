/*
 * Starts MainActivity under Robolectric and checks its tab bar, pages, ads, privacy prompt and the
 * 首页 page's theme list through the real views and dialogs. startMain builds the activity and then
 * calls idle, so that the ads, which are delivered by posting to the main looper, are in place
 * before any assertion. page reads fragments straight from the ViewPager's adapter, and
 * privacyDialog picks the first AlertDialog among the shown dialogs. Tests that need the theme
 * list call grantStorage before startMain, while storageDeniedShowsNoList answers the permission
 * request itself.
 */
package com.zenlerix.theme.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenlerix.theme.icon.activity.IconsActivity;
import com.zenlerix.theme.icon.activity.MainActivity;
import com.zenlerix.theme.icon.activity.PrivacyActivity;
import com.zenlerix.theme.icon.activity.ThemeGuidanceActivity;
import com.zenlerix.theme.icon.entity.ThemeModel;
import com.zenlerix.theme.icon.home.HomeFragment;
import com.zenlerix.theme.icon.home.MineFragment;
import com.zenlerix.theme.icon.home.WallpaperFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Jobs 2 to 5: the main screen and its 首页 tab.
 */
public class MainScreenTest extends AppTestBase {

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Static so that ScreensTest and WallpaperTest reuse it; callers call requireView on the
     * result, so the app's adapter must hand back the fragment instances already attached to the
     * pager, not fresh ones.
     */
    static Fragment page(MainActivity main, int index) {
        return ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getItem(index);
    }

    /**
     * Returns the first AlertDialog shown, or null if none; the second launch in
     * mainScreenTabsPagesPrivacyAndAds relies on that null.
     */
    private static AlertDialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * The top bar's image buttons in the order HomeFragment adds them: help, then add.
     */
    private static List<View> topBarButtons(HomeFragment home) {
        // Filters by id because both buttons share top_bar_right_image, so only their order in the
        // view tree tells help (index 0) from add (index 1).
        return views(home.requireView().findViewById(R.id.top_bar)).stream()
                .filter(v -> v.getId() == R.id.top_bar_right_image).collect(Collectors.toList());
    }

    /**
     * Opens the add dialog, types the name into its first EditText and presses the button labelled
     * 确定.
     */
    private void createFromDialog(View addButton, String name) {
        addButton.performClick();
        idle();
        findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(name);
        clickInDialog("确定");
    }

    @Test
    public void mainScreenTabsPagesPrivacyAndAds() {
        MainActivity main = startMain();
        QMUITabSegment tabs = main.findViewById(R.id.tabContent);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTab(0).getText().toString());
        assertEquals("壁纸", tabs.getTab(1).getText().toString());
        assertEquals("我的", tabs.getTab(2).getText().toString());
        assertTrue(page(main, 0) instanceof HomeFragment);
        assertTrue(page(main, 1) instanceof WallpaperFragment);
        assertTrue(page(main, 2) instanceof MineFragment);

        // banner in its container, interstitial in a dialog: both the ad stand-in's placeholder
        FrameLayout banner = main.findViewById(R.id.flSplashAdContainer);
        assertNotNull(findText(banner, "广告"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告"));

        AlertDialog privacy = privacyDialog();
        assertNotNull(privacy);
        // The privacy message is found as the first TextView whose text is Spanned, the form that
        // carries the clickable links.
        TextView message = (TextView) views(privacy.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned).findFirst().get();
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        // The two links in text order: the first opens PrivacyActivity with type 0 and the second
        // with type 1, the pages ScreensTest maps to 隐私政策 and 用户协议; the default of -1 makes a
        // missing extra fail.
        assertEquals(2, links.length);
        links[0].onClick(message);
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(0, policy.getIntExtra("type", -1));
        links[1].onClick(message);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));

        // Accepting must be remembered: after ShadowDialog.reset empties the list of shown
        // dialogs, a second MainActivity must show no privacy prompt.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(privacy.isShowing());
        ShadowDialog.reset();
        startMain();
        assertEquals(null, privacyDialog());
    }

    @Test
    public void privacyDeclinedClosesTheScreen() {
        MainActivity main = startMain();
        privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining finishes the whole activity, not just the dialog.
        assertTrue(main.isFinishing());
    }

    @Test
    public void createThemeFromTheAddButton() {
        // Storage is granted before the activity starts so the home list loads at once; without it
        // the adapter stays null, as storageDeniedShowsNoList checks.
        grantStorage();
        MainActivity main = startMain();
        HomeFragment home = (HomeFragment) page(main, 0);
        View add = topBarButtons(home).get(1);

        createFromDialog(add, "blue");
        // Creating a theme makes a folder named after it under the theme cache dir holding
        // description.xml and icons, both plain files.
        File dir = new File(app.getThemeCacheDir(), "blue");
        assertTrue(new File(dir, "description.xml").isFile());
        assertTrue(new File(dir, "icons").isFile());
        RecyclerView list = home.requireView().findViewById(R.id.recycler_home);
        assertEquals(1, list.getAdapter().getItemCount());
        // After creation the app opens IconsActivity with the new ThemeModel as the parcelable
        // "data" extra.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IconsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("blue", ((ThemeModel) next.getParcelableExtra("data")).getName());

        // A second theme with the same name is refused with a toast, and the list keeps its single
        // row.
        createFromDialog(add, "blue");
        assertEquals("作品已存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());

        // An empty name leaves the dialog showing and gives a toast instead of creating anything.
        createFromDialog(add, "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入作品名称！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageDeniedShowsNoList() {
        MainActivity main = startMain();
        HomeFragment home = (HomeFragment) page(main, 0);
        // Answers the last permission request with its own request code and permissions, and -1
        // (PERMISSION_DENIED) for each of the two entries.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                shadowOf(main).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1});
        idle();
        assertEquals("无法访问本地存储！", ShadowToast.getTextOfLatestToast());
        // When storage is denied no adapter is set at all, rather than an empty one.
        assertEquals(null, ((RecyclerView) home.requireView().findViewById(R.id.recycler_home)).getAdapter());
    }

    @Test
    public void deleteThemeByLongPress() {
        grantStorage();
        // The theme is written before MainActivity starts, so the list loads with one row and the
        // empty view hidden.
        createTheme("red");
        MainActivity main = startMain();
        HomeFragment home = (HomeFragment) page(main, 0);
        RecyclerView list = home.requireView().findViewById(R.id.recycler_home);
        assertEquals(View.GONE, home.requireView().findViewById(R.id.ll_empty).getVisibility());

        // A long press opens a menu; 删除 then asks for confirmation, and only after 确定 is the
        // folder removed.
        list.getChildAt(0).performLongClick();
        idle();
        clickInDialog("删除");
        clickInDialog("确定");
        assertFalse(new File(app.getThemeCacheDir(), "red").exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // With the last theme gone, the empty view is shown again.
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void helpButtonOpensGuidance() {
        MainActivity main = startMain();
        topBarButtons((HomeFragment) page(main, 0)).get(0).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeGuidanceActivity.class.getName(), help.getComponent().getClassName());
        // Robolectric records started intents without creating the activities, so the guidance
        // screen is built from that intent by hand.
        ThemeGuidanceActivity guidance = Robolectric.buildActivity(ThemeGuidanceActivity.class, help).setup().get();
        assertEquals("帮助", title(guidance, R.id.topbar));
    }
}
