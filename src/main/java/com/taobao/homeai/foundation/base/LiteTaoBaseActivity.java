package com.taobao.homeai.foundation.base;

import com.taobao.android.lifecycle.PanguActivity;

/**
 * The base of the app's own plain screens, which keep their own action bar.
 */
public class LiteTaoBaseActivity extends PanguActivity {
}
