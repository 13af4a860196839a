/*
 * Loads and edits tag groups through network calls and passes read results to an attached view.
 * loadTags marks the caller's map as a read request and sends it. Its callback ends the view's
 * loading state first, then either renders the parsed JSON object or shows the error view. editTag
 * is static and needs no view: it builds a fresh edit request whose result goes straight to the
 * caller's callback, using the same sender arguments as loadTags.
 */
package com.taobao.homeai.topic.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.liquid.baseui.BaseView2;
import com.taobao.liquid.baseui.BasePresenter2;

import java.util.HashMap;

/**
 * The type parameter ties getView() to TagEditView, so the callbacks can call render,
 * showErrorView and requestEnd directly.
 */
public class TagEditPresenter extends BasePresenter2 <TagEditPresenter.TagEditView> {
    public static transient volatile IpChange $ipChange;

    public void loadTags(HashMap<String, String> params) {
        // When $ipChange is set, the call and its arguments are handed to it and none of the local
        // body runs; each method here starts with this same guard.
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, params});
        } else {
            // The caller's map is changed in place, so serviceCode is added or overwritten there,
            // and a null map throws NullPointerException at this line.
            params.put("serviceCode", "group_read");

            MtopCallSender sender = new MtopCallSender("2019092501", new MtopResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(BaseMtopRequest liquidRequest, String responseString,
                        boolean isCached) {
                    IpChange points = $ipChange;
                    if (points != null) {
                        points.ipc$dispatch(
                                "a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V",
                                new Object[]{this, liquidRequest, responseString,
                                        new Boolean(isCached)});
                    } else if (getView() != null) {
                        // Nothing happens when no view is attached; otherwise loading ends before
                        // any outcome is shown, so requestEnd runs once per response.
                        getView().requestEnd();
                        if (responseString == null) {
                            getView().showErrorView();
                        } else {
                            JSONObject result = JSON.parseObject(responseString);
                            // A null parse result also leads to the error view, so render only
                            // ever receives a non-null object.
                            if (result != null) {
                                getView().render(result);
                            } else {
                                getView().showErrorView();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(BaseMtopRequest liquidRequest,
                        String responseString,
                        boolean isCached) {
                    IpChange points = $ipChange;
                    if (points != null) {
                        points.ipc$dispatch(
                                "b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V",
                                new Object[]{this, liquidRequest, responseString,
                                        new Boolean(isCached)});
                    } else if (getView() != null) {
                        // On failure loading is ended and the error view is shown.
                        getView().requestEnd();
                        getView().showErrorView();
                    }
                }
            }, "tagEdit");
            sender.send(params, false);
        }
    }



    public static void editTag(String id, String action, String value, MtopResultCallback callback) {
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch(
                    "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/android/cmykit/liquid/network/e;)V",
                    new Object[]{id, action, value, callback});
        } else {
            // A new map is built on each call, so separate edits never share parameters; the
            // result is not shown on any view.
            HashMap<String, String> params = new HashMap<>();
            params.put("serviceCode", "group_edit");
            params.put("action", action);
            params.put("groupId", id);
            params.put("updateValue", value);
            MtopCallSender sender = new MtopCallSender("2019092501", callback, "tagEdit");
            sender.send(params, false);
        }
    }

    /**
     * Implemented by the screen; both callbacks call requestEnd before render or showErrorView.
     */
    public interface TagEditView extends BaseView2 {
        void render(JSONObject groups);

        void showErrorView();

        void requestEnd();
    }
}
