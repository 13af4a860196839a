/*
 * Holds a bubble tip's text, link, icon, status and button text copied from a BubbleNode, plus the
 * event and track objects taken from its ut data. Construction ends with resolveAll, which
 * rewrites the params of event and track in place. Each value is resolved against the
 * DataContext's data through JsonValueResolver, so the context has to be assigned before that
 * call.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.BubbleNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;

import java.util.Map;
import java.util.Set;

/**
 * 气泡信息
 */
public class BubbleInfo {

    public transient volatile static IpChange $ipChange;
    public DataContext context;
    public String tip;
    public String link;
    public String picIcon;
    public String status;
    public String buttonText;
    public JSONObject event;
    public JSONObject track;

    /**
     * bubbleNode must be non-null; a null ut leaves event and track null, and resolveAll then
     * skips both.
     */
    public BubbleInfo(BubbleNode bubbleNode, DataContext context) {
        this.tip = bubbleNode.tip;
        this.link = bubbleNode.link;
        this.picIcon = bubbleNode.picIcon;
        this.status = bubbleNode.status;
        this.buttonText = bubbleNode.buttonText;
        if (bubbleNode.ut != null) {
            this.event = bubbleNode.ut.getJSONObject("event");
            this.track = bubbleNode.ut.getJSONObject("track");
        }
        this.context = context;
        resolveAll();
    }

    public void resolveAll() {
        // If a replacement IpChange is installed, the call goes to it with this instance and the
        // local body is skipped.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
        {change.ipc$dispatch("a.()V",new java.lang.Object[]{this});return;}
        /**
         * 解析 ut event 的动态数据源
         */
        if (event != null) {
            resolveParams(event);
        }

        /**
         * 解析 ut track 的动态数据源
         */
        if (track != null) {
            resolveParams(track);
        }
    }

    private void resolveParams(JSONObject ut) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
        {change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V",new java.lang.Object[]{this,ut});return;}
        // ut is expected to contain a params object; values are written back through the entry
        // set, so the resolved values land in the same JSONObject held by event or track.
        Set<Map.Entry<String, Object>> entrySet = ut.getJSONObject("params").entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            Object value = entry.getValue();
            value = JsonValueResolver.resolveValues(context.getData(), value);
            entry.setValue(value);
        }
    }
}
