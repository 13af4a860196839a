/*
 * Sends one request for a tab key on each init and turns the reply into a local broadcast.
 * requestTopBar sends the tab key through MtopCallSender, the success callback decides the flag,
 * and toggle posts that flag together with the tab key. cleanWhenVisible sends the clearing
 * broadcast directly, without a request. The inner TopBarRequest returns the API name and the code
 * constant that requestTopBar also passes to the sender.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.main;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.mtop.AbsProxyRequest;

import java.util.HashMap;

import app.core.BasePage;

/**
 * The top bar of one home tab (its red dot): asks the tab's top bar data (TAC 2019030901) and
 * tells the home page, by the TOP_BAR_TOGGLE broadcast, to show the dot while the reply has any,
 * or to clear it.
 */
public class TopBarController extends BasePage {
    public static transient volatile IpChange $ipChange;
    public static final String TAB_DESCRIPTION = "tab_index_description";
    public static final String TOP_BAR_TOGGLE = "top_bar_toggle";
    public static final String ACTION_TOP_BAR_TOGGLE = "ihome://m.ihome.com/homepage.TOP_BAR_TOGGLE";

    /**
     * Fixed at construction. It is sent as the request's tabKey parameter and as the broadcast's
     * TAB_DESCRIPTION extra, so receivers can tell which tab the flag is for.
     */
    private final String tabKey;

    public TopBarController(String tabKey) {
        this.tabKey = tabKey;
    }

    @Override
    public void init() {
        // Every init sends a new request; nothing checks whether one is already pending.
        requestTopBar();
    }

    public void requestTopBar() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tabKey", tabKey);
        new MtopCallSender(TopBarRequest.msCodes, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String data, boolean isCache) {
                // Empty text, a reply without data, or data that is not an array all lead to
                // false. Example: data [{...}] gives true, while data [] or data {} gives false.
                JSONObject reply = TextUtils.isEmpty(data) ? null : JSONObject.parseObject(data);
                Object items = reply == null ? null : reply.get("data");
                toggle(items instanceof JSONArray && !((JSONArray) items).isEmpty());
            }

            @Override
            public void onFailure(BaseMtopRequest request, String errorMessage, boolean isCache) {
            }
        }, "topBar").send(params, false);
    }

    public void cleanWhenVisible() {
        toggle(false);
    }

    private void toggle(boolean visible) {
        // Before the page has a context nothing is sent, and the flag is dropped rather than
        // queued.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_TOP_BAR_TOGGLE);
        intent.putExtra(TAB_DESCRIPTION, tabKey);
        intent.putExtra(TOP_BAR_TOGGLE, visible);
        // Delivered in-process through LocalBroadcastManager, so only receivers registered with it
        // for this action get the intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A non-static inner class, so each instance needs an enclosing TopBarController. Its
     * $ipChange is per instance, unlike the static ones elsewhere.
     */
    public class TopBarRequest extends AbsProxyRequest {
        public transient volatile IpChange $ipChange;
        public static final String API_NAME = "mtop.taobao.aihome.tac.execute";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public static final String msCodes = "2019030901";

        @Override
        public String getApiName() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? API_NAME : (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }

        @Override
        public String getMSCode() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? msCodes : (String) ipChange.ipc$dispatch("getMSCode.()Ljava/lang/String;", new Object[]{this});
        }

        public void put(String key, String value) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Writes straight into the inherited paramMap.
                this.paramMap.put(key, value);
            } else {
                ipChange.ipc$dispatch("put.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            }
        }
    }
}
