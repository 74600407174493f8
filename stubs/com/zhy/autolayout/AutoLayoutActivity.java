// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout, not served): a plain
// AppCompatActivity; layouts keep the sizes they are given.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
