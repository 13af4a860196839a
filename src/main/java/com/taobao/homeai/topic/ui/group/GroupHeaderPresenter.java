/*
 * Loads the group header over the network and hands the result to an attached GroupHeaderView.
 * loadGroupHeader tags the caller's parameters and sends one request. Its callback either shows
 * the error view, or hides it and then passes the "plugin" array to initConfig and the whole
 * parsed object to renderHead. Every callback checks getView first, so a view detached before the
 * reply receives nothing.
 */
package com.taobao.homeai.topic.ui.group;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class GroupHeaderPresenter extends com.taobao.liquid.baseui.BasePresenter2<GroupHeaderPresenter.GroupHeaderView> {

  /**
   * Writes two keys into the caller's own map, so the same map passed again already holds them.
   */
  public void loadGroupHeader(HashMap<String, String> params, String groupId) {
    params.put("liquidName", "type_group_header");
    params.put("needRefreshArticleUpdateNum", "true");
    MtopRequester sender =
        new MtopRequester("2020041301", new MtopRequestCallback() {

          @Override
          public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String response,
              boolean isCache) {
            // The isCache flag is not read, so a cached reply and a network reply take the same
            // path.
            if (getView() == null) {
              return;
            }
            if (response == null) {
              getView().showErrorView();
              return;
            }
            getView().hideErrorView();
            JSONObject data = JSON.parseObject(response);
            if (data != null) {
              JSONArray config = data.getJSONArray("plugin");
              getView().initConfig(config);
              getView().renderHead(data);
            }
          }

          @Override
          public void onRequestFailure(BaseMtopRequest baseMtopRequest, String response,
              boolean isCache) {
            if (getView() != null) {
              getView().showErrorView();
            }
          }
        }, "groupHeader");
    sender.sendWithStrategy(params, NetStrategy.CACHE_NET, groupId);
  }

  public interface GroupHeaderView extends BaseView2 {
    void renderHead(JSONObject data);

    void showErrorView();
    void hideErrorView();
    void initConfig(JSONArray pluginGroups);

  }
}
