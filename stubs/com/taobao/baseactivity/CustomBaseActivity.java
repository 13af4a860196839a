// Stand-in for the host's Weex page screen (com.taobao.baseactivity.CustomBaseActivity): holds the Weex page fragment it shows in mPageFragment; no Weex engine runs here.
package com.taobao.baseactivity;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.tao.BaseActivity;

public class CustomBaseActivity extends BaseActivity {
    protected WeexPageFragment mPageFragment;
}
