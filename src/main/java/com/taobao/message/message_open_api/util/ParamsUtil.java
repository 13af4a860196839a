/*
 * Converts fastjson objects from the open API into message-service types: a target from targetType
 * and targetId, a conversation identifier that nests a target, and a subscribe option with two
 * optional flags. parseConversationIdentifier hands its nested "target" object to parseTarget, so
 * a missing target key still yields an identifier, built with a null target.
 */
package com.taobao.message.message_open_api.util;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import jsmodel.bean.SubscribeOption;

public class ParamsUtil {

    public static Target parseTarget(JSONObject targetInfo){
        if(targetInfo == null) {
            return null;
        }
        return Target.obtain(targetInfo.getString("targetType"),targetInfo.getString("targetId"));
    }

    public static ConversationIdentifier parseConversationIdentifier(JSONObject cvs){
        if(cvs == null || cvs.getInteger("bizType") == null || cvs.getInteger("cvsType") == null){
            return null;
        }
        return ConversationIdentifier.obtain(parseTarget(cvs.getJSONObject("target")),cvs.getInteger("cvsType"),cvs.getInteger("bizType"),cvs.getString("entityType"));
    }

    /**
     * Unlike the other two parsers, this one does not check its argument for null; a missing
     * "option" object returns a SubscribeOption with both flags left at their defaults.
     */
    public static SubscribeOption parseSubscribeOption(JSONObject jsonObject){
        SubscribeOption subscribeOption = new SubscribeOption();
        JSONObject option = jsonObject.getJSONObject("option");
        if(option != null && option.containsKey("intercept")){
            subscribeOption.intercept = option.getBoolean("intercept");
        }
        if(option != null && option.containsKey("sticky")){
            subscribeOption.sticky = option.getBoolean("sticky");
        }
        return subscribeOption;
    }
}
