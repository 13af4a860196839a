/*
 * String parameter keys such as namespace, pageName and params, plus a RunningMode enum with the
 * two values LAZY and EAGER.
 */
package com.taobao.android.cmykit.liquid.activity.v2;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface Constants {
    String PARAM_NAMESPACE = "namespace";
    String PARAM_PAGENAME = "pageName";
    String PARAM_PARAMS = "params";
    String PARAM_TITLE = "title";
    String PARAM_SPMB = "spmB";
    String PARAM_EMPTYIMAGE = "emptyImage";
    String PARAM_SHOWTITLE = "showTitle";
    String PARAM_SHOWFOOTER = "showFooter";
    String PARAM_NEEDLOGIN = "needLogin";
    String PARAM_MSCODE = "msCode";
    String PARAM_RUNNING_MODE = "runningMode";

    enum RunningMode {
        LAZY, EAGER;

        public static transient volatile IpChange $ipChange;

        /**
         * Matches no names at all. Every call throws InstantReloadException, reporting the name
         * and its hash code.
         */
        public static Object ipc$super(RunningMode mode, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/android/cmykit/liquid/activity/v2/Constants$RunningMode"));
        }
    }
}
