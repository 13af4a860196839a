// Stand-in for the Weex engine's page screen (com.taobao.weex.WXActivity): a plain activity; no engine renders into it here.
package com.taobao.weex;

import android.app.Activity;

public class WXActivity extends Activity {
}
