package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONObject;

import app.media.AppContext2;

/**
 * The host's share panel, which a mini-app's share call opens: the share's content in {@link b},
 * the result told to {@link a_2}.
 */
public interface IShareProxy extends Proxiable {

    void share(Context context, AppContext2 app, b shareParams, a_2 callback);

    /** The result of a share: done, or its error code and message. */
    interface a_2 {
        void a();

        void a(int errorCode, String errorMessage);
    }

    /** What a mini-app shares. */
    class b {
        /** The image url. */
        public String a;
        /** The description. */
        public String b;
        /** The title. */
        public String c;
        /** The mini-app page's path. */
        public String d;
        /** The business id the host's share info is looked up by. */
        public String e;
        /** The shared link. */
        public String f;
        /** The share template's parameters. */
        public JSONObject g;
        /** The description the page sets before {@link #b}. */
        public String j;
    }
}
