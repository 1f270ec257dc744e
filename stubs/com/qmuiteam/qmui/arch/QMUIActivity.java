// Replacement for QMUI's arch module (not served here): the screen base class the app's BaseActivity extends.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty here, while QMUI's own class adds swipe-back.
 */
public class QMUIActivity extends AppCompatActivity {
}
