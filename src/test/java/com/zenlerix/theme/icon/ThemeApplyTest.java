/*
 * Opens ThemeApplyActivity for a theme made by createTheme, fills its five text fields and radio
 * buttons, and checks validation toasts and the files that submitting writes. FIELDS lists the
 * field ids so that field(activity, i) and the toast messages line up by index. A successful
 * submit rewrites description.xml in the theme folder, packs it into theme.hwt there, copies the
 * package into the Huawei themes folder under the English name, and starts ThemeGuidanceActivity.
 */
package com.zenlerix.theme.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenlerix.theme.icon.activity.ThemeApplyActivity;
import com.zenlerix.theme.icon.activity.ThemeGuidanceActivity;
import com.zenlerix.theme.icon.entity.ThemeModel;
import com.zenlerix.theme.icon.utils.IconFileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Job 9: a theme's description edited, packed into theme.hwt and copied to the Huawei themes folder.
 */
public class ThemeApplyTest extends AppTestBase {
    /**
     * Index 0 is the English name, 1 the Chinese name, 2 the developer, 3 the designer and 4 the
     * summary, matching the messages array below.
     */
    private static final int[] FIELDS = {R.id.et_theme_apply1, R.id.et_theme_apply2, R.id.et_theme_apply3, R.id.et_theme_apply4, R.id.et_theme_apply5};

    private ThemeApplyActivity open(ThemeModel theme) {
        return Robolectric.buildActivity(ThemeApplyActivity.class, new Intent(app, ThemeApplyActivity.class).putExtra("data", theme)).setup().get();
    }

    private static EditText field(ThemeApplyActivity activity, int index) {
        return activity.findViewById(FIELDS[index]);
    }

    @Test
    public void applyPacksAndCopiesTheTheme() throws IOException {
        ThemeModel theme = createTheme("apply");
        ThemeApplyActivity apply = open(theme);
        // A new theme opens with the developer field prefilled as Zenlerix and the second radio
        // checked.
        assertEquals("Zenlerix", field(apply, 2).getText().toString());
        assertTrue(((RadioButton) apply.findViewById(R.id.rb_theme_apply2)).isChecked());
        field(apply, 0).setText("Apply");
        field(apply, 1).setText("应用");
        // Clearing only the designer field makes its toast the one shown.
        field(apply, 3).setText("");
        apply.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入设计师", ShadowToast.getTextOfLatestToast());

        field(apply, 3).setText("Zen");
        apply.findViewById(R.id.btnSubmit).performClick();
        // theme.hwt stays in the theme folder after the copy, holding description.xml and icons.
        try (ZipFile hwt = new ZipFile(new File(theme.getPath(), "theme.hwt"))) {
            assertNotNull(hwt.getEntry("description.xml"));
            assertNotNull(hwt.getEntry("icons"));
        }
        // The copy is named after field 0, the English name, so "Apply" gives Apply.hwt.
        assertTrue(new File(app.getHuaweiThemesDir(), "Apply.hwt").isFile());
        // Field values are written back into description.xml; here the designer entered just
        // before submitting.
        assertTrue(IconFileUtils.readFile(theme.getPath() + "/description.xml").contains("<designer>Zen</designer>"));
        Intent next = shadowOf(apply).getNextStartedActivity();
        ThemeGuidanceActivity done = Robolectric.buildActivity(ThemeGuidanceActivity.class, next).setup().get();
        // The guidance screen opened after a successful apply shows the 应用成功 title.
        assertEquals("应用成功", title(done, R.id.topbar));
    }

    @Test
    public void eachEmptyFieldIsNamedAndTheRadioSetsTheVersion() {
        ThemeModel theme = createTheme("rules");
        ThemeApplyActivity apply = open(theme);
        String[] messages = {"请输入主题名称-EN", "请输入主题名称-CN", "请输入开发者", "请输入设计师", "请输入主题简介"};
        for (int i = 0; i < FIELDS.length; i++) {
            // Each pass empties only field i and fills the rest with "x", so the toast names field
            // i whichever checks run before it.
            for (int k = 0; k < FIELDS.length; k++) {
                field(apply, k).setText(k == i ? "" : "x");
            }
            apply.findViewById(R.id.btnSubmit).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // After the loop only the last field is empty; filling it makes the form valid.
        field(apply, FIELDS.length - 1).setText("x");
        ((RadioButton) apply.findViewById(R.id.rb_theme_apply1)).setChecked(true);
        apply.findViewById(R.id.btnSubmit).performClick();
        // The first radio writes version 9.0.100 into description.xml, and reopening the screen
        // reads that version back to check the same radio.
        assertTrue(IconFileUtils.readFile(theme.getPath() + "/description.xml").contains("<version>9.0.100</version>"));
        // a 9.0.100 description checks the first radio when opened again
        assertTrue(((RadioButton) open(theme).findViewById(R.id.rb_theme_apply1)).isChecked());
    }
}
