/*
 * Turns a fastjson object of call parameters into a plain holder of data source, identifier,
 * target and conversation identifiers (single and list), and fetch strategy. The call classes read
 * its public fields directly after calling obtain. When $ipChange is non-null, obtain forwards to
 * its ipc$dispatch and returns that result instead of parsing.
 */
package com.taobao.message.message_open_api.api.data.param;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import java.util.ArrayList;
import java.util.List;

public class JSBaseParams {

    /**
     * When set, each method in these classes forwards its arguments through ipc$dispatch and
     * returns early, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    public Target target;
    /**
     * Starts empty, not null, so a request without a "targets" array still gives an iterable list.
     */
    public List<Target> targetList = new ArrayList<>();
    public ConversationIdentifier conversationIdentifier;
    /**
     * Filled from "conversationIdentifiers" in array order; stays empty when that key is absent.
     */
    public List<ConversationIdentifier> conversationIdentifierList = new ArrayList<>();
    public String dataSource;
    public String identifier;
    /**
     * Left null when "fetchStrategy" is absent or matches none of the four accepted strings.
     */
    public FetchStrategy fetchStrategy;

    public static JSBaseParams obtain(JSONObject params) {
        JSBaseParams result = null;
        IpChange change = $ipChange;
        if (change != null) {
            return (JSBaseParams) change.ipc$dispatch("obtain.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/message/message_open_api/api/data/param/JSBaseParams;", new Object[]{params});
        }
        result = new JSBaseParams();
        // With null params the result still exists: every scalar field is null and both lists are
        // empty.
        if (params != null) {
            result.dataSource = params.getString("dataSource");
            result.identifier = params.getString("identifier");
            result.conversationIdentifier = ParamsUtil.parseConversationIdentifier(params.getJSONObject("conversationIdentifier"));
            JSONArray array = params.getJSONArray("conversationIdentifiers");
            if (array != null) {
                // One parsed entry is appended per array element, so a two-element array gives a
                // two-entry list in the same order.
                for (int i = 0; i < array.size(); i++) {
                    result.conversationIdentifierList.add(ParamsUtil.parseConversationIdentifier(array.getJSONObject(i)));
                }
            }
            result.target = ParamsUtil.parseTarget(params.getJSONObject("target"));
            array = params.getJSONArray("targets");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    result.targetList.add(ParamsUtil.parseTarget(array.getJSONObject(i)));
                }
            }
            String fetchStrategy = params.getString("fetchStrategy");
            // The match is exact and case-sensitive: "force_local" sets FORCE_LOCAL, while
            // "FORCE_LOCAL" leaves the field null.
            if ("force_local".equals(fetchStrategy)) {
                result.fetchStrategy = FetchStrategy.FORCE_LOCAL;
            } else if ("force_remote".equals(fetchStrategy)) {
                result.fetchStrategy = FetchStrategy.FORCE_REMOTE;
            } else if ("remote_while_lack_local".equals(fetchStrategy)) {
                result.fetchStrategy = FetchStrategy.REMOTE_WHILE_LACK_LOCAL;
            } else if ("local_and_remote".equals(fetchStrategy)) {
                result.fetchStrategy = FetchStrategy.LOCAL_AND_REMOTE;
            }
        }
        return result;
    }

}
