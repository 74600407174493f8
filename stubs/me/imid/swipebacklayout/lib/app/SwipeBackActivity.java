// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout, not served): a plain
// AppCompatActivity; the app calls none of its swipe-to-close members.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
