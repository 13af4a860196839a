// Stand-in for the pop-up layer library's tracking module (com.alibaba.poplayer.track.module.OnePopModule): the reasons a pop-up is lost.
package com.alibaba.poplayer.track.module;

public class OnePopModule {

    public static class OnePopLoseReasonCode {
        public static final String OnViewJSClose = "OnViewJSClose";
        public static final String OnViewErrorClose = "OnViewErrorClose";
    }
}
