package com.taobao.interact.publish.activity;

import android.support.v4.app.FragmentActivity;

/** The interact picker's screens' base (its callers use only the fragment activity's own members). */
public class BaseFragmengActivity extends FragmentActivity {
}
