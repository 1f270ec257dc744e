/*
 * Checks the 我的 page and the screens it leads to by clicking views and reading Robolectric's
 * record of started activities, then building each target activity directly from an intent. It
 * reuses MainScreenTest.page to reach the fragment and the shared title helper for top-bar text.
 * The type extra is read with -1 as its default, so a missing extra shows up as -1.
 */
package com.zenlerix.theme.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenlerix.theme.icon.activity.AboutUsActivity;
import com.zenlerix.theme.icon.activity.FeedbackActivity;
import com.zenlerix.theme.icon.activity.MainActivity;
import com.zenlerix.theme.icon.activity.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Jobs 13 to 16: the 我的 tab and the screens it opens.
 */
public class ScreensTest extends AppTestBase {

    @Test
    public void mineItemsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        RecyclerView items = MainScreenTest.page(main, 2).requireView().findViewById(R.id.recycler_mine);
        // Row order is feedback, privacy policy, about, user agreement; types gives the
        // PrivacyActivity page each row opens, and -1 means no type extra.
        String[] screens = {FeedbackActivity.class.getName(), PrivacyActivity.class.getName(), AboutUsActivity.class.getName(), PrivacyActivity.class.getName()};
        int[] types = {-1, 0, -1, 1};
        for (int i = 0; i < screens.length; i++) {
            // Each click's intent is read before the next click, so the intents are checked one
            // per row, in row order.
            items.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("type", -1));
        }
    }

    @Test
    public void feedbackThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting an untouched form still thanks the user and finishes; no input is required.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void policyPagesByType() {
        // The type indexes both arrays: 0 gives 隐私政策 with privacy_policy.html, 1 gives 用户协议 and 2
        // gives 购买须知, each a page from the assets folder.
        String[] titles = {"隐私政策", "用户协议", "购买须知"};
        String[] pages = {"privacy_policy.html", "user_agreement.html", "vip.html"};
        for (int type = 0; type < 3; type++) {
            Intent intent = new Intent(app, PrivacyActivity.class).putExtra("type", type);
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(titles[type], title(privacy, R.id.topbar));
            WebView web = privacy.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            assertEquals("file:///android_asset/" + pages[type], shadow.getLastLoadedUrl());
            // Robolectric does not load pages, so onPageFinished is called by hand; the activity
            // must then run textModify with the app's name.
            shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
            assertEquals("textModify('" + app.getString(R.string.app_name) + "')", shadow.getLastEvaluatedJavascript());
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", title(about, R.id.topbar));
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }
}
