/*
 * Loads a group's data and sends edits to it through Mtop requests that share one API identifier
 * and the tag "tagEdit", told apart only by the serviceCode parameter. loadGroup marks the
 * caller's parameters as a group_read, keeps the requester in the request field, and reports to
 * the attached GroupEditView: requestEnd and then render with the parsed JSON, or showErrorView.
 * editGroup is static and builds a group_edit request from a group id, an action and a value. It
 * passes results straight to the caller's callback and returns the requester to the caller.
 * cancelRequest reaches only the load request held in the field.
 */
package com.taobao.homeai.topic.ui.group.edit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

public class GroupEditPresenter extends BasePublishController<GroupEditPresenter.GroupEditView> {
    public static transient volatile IpChange $ipChange;

    public GroupEditPresenter() {
    }

    /**
     * Writes serviceCode into the caller's map, so that map changes. A requester already held in
     * the field is overwritten, so cancelRequest afterwards reaches only the newest one.
     */
    public void loadGroup(HashMap<String, String> params) {
        // While a hot-patch is installed, every method here hands its arguments to it and returns
        // its result instead of running the body below.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, params});
            return;
        }
        params.put("serviceCode", "group_read");
        request = new MtopRequester("2019092501", new MtopRequestCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRequestSuccess(BaseMtopRequest mtopRequest, String response, boolean flag) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, mtopRequest, response, flag});
                    return;
                }
                // The view can be detached by the time the response arrives, and then no view
                // callback runs.
                if (getView() == null) {
                    return;
                }
                // requestEnd comes before render or showErrorView, so the view ends its loading
                // state on every success path.
                getView().requestEnd();

                // A null response, and a response that parses to null, both lead to the error view
                // instead of render.
                if (response != null) {
                    JSONObject jo = JSON.parseObject(response);
                    if (jo != null) {
                        getView().render(jo);
                    } else {
                        getView().showErrorView();
                    }
                } else {
                    getView().showErrorView();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest mtopRequest, String response, boolean flag) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, mtopRequest, response, flag});
                    return;
                }

                // The failure path shows the error view but does not call requestEnd.
                if (getView() != null) {
                    getView().showErrorView();
                }
            }

        }, "tagEdit");
        request.sendWithFlag(params, false);
    }

    /**
     * Leaves the request field untouched, so cancelRequest cannot stop this call. The caller must
     * keep the returned requester to cancel it.
     */
    public static MtopRequester editGroup(String groupId, String action, String value, MtopRequestCallback listener) {
        if ($ipChange != null) {
            return (MtopRequester) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/android/cmykit/liquid/network/h;)Lcom/taobao/android/cmykit/liquid/network/f;", new Object[]{groupId, action, value, listener});
        }
        HashMap<String, String> params = new HashMap<>();
        // 存储serviceCode参数
        params.put("serviceCode", "group_edit");
        params.put("action", action);
        params.put("groupId", groupId);
        params.put("updateValue", value);
        //发起Mtop请求
        MtopRequester request = new MtopRequester("2019092501", listener, "tagEdit");
        request.sendWithFlag(params, false);
        return request;
    }

    public void cancelRequest() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (request != null) {
            request.cancel();
            // Clearing the field makes a second call do nothing.
            request = null;
        }
    }

    // Hot-patch entry for super calls; this class forwards none.
    public static Object ipc$super(GroupEditPresenter presenter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/topic/ui/group/edit/a"));
    }

    private MtopRequester request;

    /**
     * Callbacks that loadGroup uses to hand its outcome to the screen.
     */
    public interface GroupEditView extends DataHandler {
        void render(JSONObject bean);

        void showErrorView();

        void requestEnd();

    }
}
