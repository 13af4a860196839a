/*
 * Fetches a tag's header content over the network and pushes the parsed result into a
 * TagContentView. requestTagContent needs a "tagId" entry in params; without it the view shows an
 * error and no request is sent. With it, an MtopCallSender sends the request with the CACHE_NET
 * strategy and the tag id. Its callback fills the head area from the response's "extra" object,
 * then the switch panel and label switch from its "data" array.
 */
package com.taobao.homeai.tag.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.tag.data.TagContentHeadVO;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

/**
 * getView() comes from BasePresenter2 and returns the TagContentView that both network callbacks
 * below update.
 */
public class TagContentPresenter extends BasePresenter2<TagContentPresenter.TagContentView> {
    /**
     * When this field is set, each method hands its call and arguments to it through ipc$dispatch
     * and skips its own body; the same pattern repeats in every method of both files.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Methods the presenter calls; loadTab receives the showImageTab flag of the parsed head data.
     */
    public interface TagContentView extends BaseView2 {
        void fillHeadArea(TagContentHeadVO tagContentHeadVO);

        void fillSwitchPanel(JSONArray jSONArray);

        void hideErrorView();

        void loadTab(boolean z);

        void showErrorView();

        void showLabelSwitch(JSONArray jSONArray);
    }

    /**
     * params is handed unchanged to sendWithStrategy, together with the tag id read from it.
     */
    public void requestTagContent(HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, params});
        } else if (!params.containsKey("tagId")) {
            getView().showErrorView();
        } else {
            String tagId = params.get("tagId");
            new MtopCallSender("2019082801", new MtopResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(BaseMtopRequest baseMtopRequest, String response, boolean fromCache) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, response, new Boolean(fromCache)});
                    } else if (TagContentPresenter.this.getView() != null) {
                        // A null response is shown as an error even though it arrived through
                        // onSuccess.
                        if (response == null) {
                            TagContentPresenter.this.getView().showErrorView();
                            return;
                        }
                        // The error view is hidden before parsing, so if parseObject returns null
                        // no other view method runs and the error stays hidden.
                        TagContentPresenter.this.getView().hideErrorView();
                        JSONObject parseObject = JSON.parseObject(response);
                        if (parseObject != null) {
                            JSONObject extra = parseObject.getJSONObject("extra");
                            if (extra != null) {
                                // The "extra" object is serialized again and bound to
                                // TagContentHeadVO, and its showImageTab value then decides what
                                // loadTab receives.
                                TagContentHeadVO tagContentHeadVO = JSON.parseObject(extra.toJSONString(), TagContentHeadVO.class);
                                TagContentPresenter.this.getView().fillHeadArea(tagContentHeadVO);
                                TagContentPresenter.this.getView().loadTab(tagContentHeadVO.showImageTab);
                            } else {
                                TagContentPresenter.this.getView().showErrorView();
                            }
                            // The same array goes to both fillSwitchPanel and showLabelSwitch; it
                            // is null when the response has no "data" key.
                            JSONArray jSONArray = parseObject.getJSONArray("data");
                            TagContentPresenter.this.getView().fillSwitchPanel(jSONArray);
                            TagContentPresenter.this.getView().showLabelSwitch(jSONArray);
                        }
                        String logMessage = "onMtopSuccess: " + response;
                    }
                }

                @Override
                public void onFailure(BaseMtopRequest baseMtopRequest, String response, boolean fromCache) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, response, new Boolean(fromCache)});
                    } else if (TagContentPresenter.this.getView() != null) {
                        // Every failure, cached or not, ends in the error view.
                        TagContentPresenter.this.getView().showErrorView();
                    }
                }
            }, "tagHeader").sendWithStrategy(params, NetStrategy.CACHE_NET, tagId);
        }
    }
}
