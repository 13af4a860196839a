/*
 * Builds a comment card that can be shown right after a comment is posted. prefetchCommentCellJson
 * reads a card template from an app asset on a background task and caches it in DataCache.
 * buildComponentItem later fills that template with fields from the post-comment response and the
 * current user's nick, and returns it as a DataNode.ComponentItem. When the template is not cached
 * yet, or filling it fails, the result is null, so the prefetch has to have completed first.
 */
package com.taobao.android.cmykit.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.cache.DataCache;

import java.util.ArrayList;

import app.media.AssetUtils;
import app.media.JsonPathEditor;

public class CommentCellBuilder {
  public static transient volatile IpChange $ipChange;

  /**
   * The constructor's target id and type go into the reply URL; the type also goes into
   * commitParam.
   */
  private String  targetId;
  private String  targetType;
  private Context context;

  public CommentCellBuilder(Context context, String targetId, String targetType) {
    this.context = context;
    this.targetId = targetId;
    this.targetType = targetType;
  }

  /**
   * 预加载评论小叉的json
   */
  public static void prefetchCommentCellJson(final Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
      return;
    }

    // A load is started only when nothing is cached; two calls made before the first read finishes
    // can each queue a read of the same asset.
    Object commentCellJson = DataCache.get("cache_key_comment_cell_json");
    if (commentCellJson == null) {
      Coordinator.execute(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }

          String json = AssetUtils.readAssetText(context, "comment_cell_content.json");
          // An empty or unreadable asset leaves the cache unset, so builds return null and the
          // next prefetch tries again.
          if (TextUtils.isEmpty(json)) {
            return;
          }
          DataCache.put("cache_key_comment_cell_json", json);
        }
      });
    }
  }

  public DataNode.ComponentItem buildComponentItem(JSONObject event) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (DataNode.ComponentItem) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;", new Object[]{this, event});
    }

    Object commentCellJson = DataCache.get("cache_key_comment_cell_json");
    DataNode.ComponentItem componentItem = null;
    // Any exception while filling, such as a missing level in the event path or a malformed
    // template, is printed and yields null instead of crashing.
    if (commentCellJson != null && !TextUtils.isEmpty((String) commentCellJson)) {
      try {
        componentItem = buildComponentItemFromJson(event, (String) commentCellJson);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
    return componentItem;
  }

  //根据json和事件参数构造component
  private DataNode.ComponentItem buildComponentItemFromJson(JSONObject event, String commentCellJson) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (DataNode.ComponentItem) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;", new Object[]{this, event, commentCellJson});
    }

    //创建编辑器，按照指定位置替换字段值，生成预览的评论小叉
    JSONObject componentItemJson = JSONObject.parseObject(commentCellJson);  //评论小卡片json

    // Expects the event to hold resultDict.data.model; a missing level throws
    // NullPointerException, which buildComponentItem catches.
    JSONObject model = event.getJSONObject("resultDict").getJSONObject("data").getJSONObject("model"); //发评论接口返回json

    String commentAuthorId = model.getString("commenterId");    //发评论者的id
    String content = model.getString("content");        //评论内容
    String header = model.getString("commenterLogo");   //评论者头像
    // The cached user name is used first, and the login nick only when it is empty.
    String nick = IHomeLogin.getInstance().getCachedUserName(); //发评论者名字
    if (TextUtils.isEmpty(nick)) {
      nick = IHomeLogin.getInstance().getNick();
    }
    JSONArray elements = model.getJSONArray("elements");

    JSONArray pics = new JSONArray();
    JSONArray atUsers = new JSONArray();
    if (elements != null) {
      // Each element becomes either an AT mention, with a profile link built from its userId, or a
      // picture entry.
      for (int i = 0; i < elements.size(); i++) {
        try {
          if (elements.getJSONObject(i).containsKey("type") && "AT".equalsIgnoreCase(elements.getJSONObject(i).getString("type"))) {
            JSONObject atUser = new JSONObject();
            atUser.put("displayName", elements.getJSONObject(i).getString("userName"));
            atUser.put("clickUrl", "app://m.app.example/userhome?" + "userId=" + elements.getJSONObject(i).getString("userId"));
            atUser.put("userId", elements.getJSONObject(i).getString("userId"));
            atUsers.add(atUser);
            continue;
          }
        }catch (Exception e){
          e.printStackTrace();
        }
        JSONObject picOfItem = new JSONObject();
        picOfItem.put("image", elements.getJSONObject(i).getString("path"));
        picOfItem.put("width", elements.getJSONObject(i).getString("width"));
        picOfItem.put("height", elements.getJSONObject(i).getString("height"));
        try {
          // The ratio is width/height clamped to 0.75–2.0: 300x600 gives 0.5 and becomes 0.75,
          // 1200x400 gives 3.0 and becomes 2.0, and 800x600 stays 1.333. A non-numeric size leaves
          // the ratio unset, but the picture is still added.
          double ratio = Math.max(0.75, (double) Integer.parseInt(elements.getJSONObject(i).getString("width"))/Integer.parseInt(elements.getJSONObject(i).getString("height")));
          ratio = Math.min(Math.max(0.75, ratio), 2.0);
          picOfItem.put("ratio", String.valueOf(ratio));
        }catch(Exception e){
          e.printStackTrace();
        }
        pics.add(picOfItem);
      }
    }

    String commentId = model.getString("commentId");
    String targetAccountId = model.getString("targetAccountId");
    String targetId = model.getString("targetId");

    // Each editor pairs a dotted path in the template with the value to write there; they run in
    // list order below.
    ArrayList<JsonPathEditor> editors = new ArrayList<JsonPathEditor>();
    editors.add(new JsonPathEditor(createEditPositionParam("bindData.commentAuthorId"), commentAuthorId));
    editors.add(new JsonPathEditor(createEditPositionParam("bindData.content"), content));
    editors.add(new JsonPathEditor(createEditPositionParam("bindData.header"), header));
    editors.add(new JsonPathEditor(createEditPositionParam("bindData.nick"), nick));
    editors.add(new JsonPathEditor(createEditPositionParam("actions.doLikeParam.resourceId"), commentId));
    editors.add(new JsonPathEditor(createEditPositionParam("actions.commitParam.parentCommenterId"), commentAuthorId));
    editors.add(new JsonPathEditor(createEditPositionParam("actions.commitParam.parentId"), commentId));
    editors.add(new JsonPathEditor(createEditPositionParam("actions.commitParam.placeholder"), "回复 " + nick + ":"));
    editors.add(new JsonPathEditor(createEditPositionParam("actions.commitParam.targetAccountId"), targetAccountId));
    // This targetId comes from the response; the reply URL further down uses the builder's own
    // targetId instead.
    editors.add(new JsonPathEditor(createEditPositionParam("actions.commitParam.targetId"), targetId));
    editors.add(new JsonPathEditor(createEditPositionParam("actions.commitParam.targetType"), this.targetType));
    editors.add(new JsonPathEditor(createEditPositionParam("actions.openPersonal.targetUrl"), context.getString(R.string.comment_user_url, commentAuthorId)));
    // The builder's targetId appears twice in this URL's format arguments, with the comment id and
    // target type between and after.
    editors.add(new JsonPathEditor(createEditPositionParam("actions.openReply.targetUrl"), context.getString(R.string.comment_replay_url, this.targetId, commentId, this.targetId, targetType)));
    editors.add(new JsonPathEditor(createEditPositionParam("bindData.pics"), pics));
    // atUsers is written only when there is at least one mention, so otherwise the template's own
    // value stays.
    if (atUsers.size() > 0) {
      editors.add(new JsonPathEditor(createEditPositionParam("bindData.atUsers"), atUsers));
    }

    // The editors change componentItemJson in place before it is wrapped.
    for (JsonPathEditor editor : editors) {
      editor.apply(componentItemJson);
    }
    return new DataNode.ComponentItem(componentItemJson);
  }

  /**
   * Wraps the dotted path as {"editPosition": path}, the position object handed to each
   * JsonPathEditor.
   */
  private JSONObject createEditPositionParam(String positionPath) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (JSONObject) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, positionPath});
    }

    JSONObject param = new JSONObject();
    param.put("editPosition", positionPath);
    return param;
  }
}
