/*
 * Base for view models bound to a view inside a GroupFragment. The constructor captures the view,
 * its context and the fragment. bindData stores a JSON payload and passes it to the subclass's
 * renderData. Each public method first reads the static $ipChange hook; when it is set, the call
 * goes to its ipc$dispatch and the body below is skipped.
 */
package com.taobao.homeai.topic.ui.group.viewmodel;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.topic.ui.group.GroupFragment;

public abstract class AbstractGroupViewModel {
    public static transient volatile IpChange $ipChange;
    public View view;
    public Context context;
    public JSONObject jsonData;
    public GroupFragment fragment;
    public String pageTitle;

    public AbstractGroupViewModel(View view, GroupFragment groupFragment) {
        this.view = view;
        // Read from the view, so a null view fails here, before the fragment is stored.
        context = view.getContext();
        this.fragment = groupFragment;
    }

    public void bindData(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
            return;
        }
        try {
            // The instanceof check also rejects null, so bindData(null) leaves jsonData and the
            // screen as they were. jsonData is replaced before renderData runs, so it keeps the
            // new payload even when rendering throws. The catch prints that exception instead of
            // passing it on.
            if (data instanceof JSONObject) {
                jsonData = data;
                renderData(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void renderData(JSONObject data);

    public void setPageTitle(String pageTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, pageTitle});
            return;
        }
        this.pageTitle = pageTitle;
    }

    public JSONObject getJsonData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("a.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        return jsonData;
    }
}
