// Stand-in for com.alibaba.triver.container.TriverSubActivity, a class that the first commit uses and holds in no file of its package, written from its callers: the mini-app container's screens that run apps in the sub-processes ":wml1" to ":wml5" (one nested class each); no file declares or opens them here.
package com.alibaba.triver.container;

import android.support.v4.app.FragmentActivity;

public class TriverSubActivity extends FragmentActivity {
    public static class TriverSubActivity1 extends TriverSubActivity {
    }

    public static class TriverSubActivity2 extends TriverSubActivity {
    }

    public static class TriverSubActivity3 extends TriverSubActivity {
    }

    public static class TriverSubActivity4 extends TriverSubActivity {
    }

    public static class TriverSubActivity5 extends TriverSubActivity {
    }
}
