// Stand-in for the host's lifecycle-reporting base activity (com.taobao.android.lifecycle): a plain AppCompatActivity.
package com.taobao.android.lifecycle;

import android.support.v7.app.AppCompatActivity;

public class PanguActivity extends AppCompatActivity {
}
