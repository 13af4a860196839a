/*
 * Builds a chat page URL for a content node. It reads the map stored under this object's
 * identifier, URL-encodes its targetId and ccode values, and formats them with entityType,
 * targetType, cvsType, identifierType (sent as datasourceType) and bizType into one query string
 * that ends with needByPass=false.
 */
package com.taobao.message.support.conversation.func;

import android.annotation.SuppressLint;

import com.taobao.message.tree.core.compute.Function;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;
import com.taobao.message.tree.util.ValueUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class BCActionUrlFunc extends BaseMutilUserObject implements Function<ContentNode, String> {
    public BCActionUrlFunc(String identifier){
        super(identifier);
    }
    /**
     * The annotation silences lint's warning that String.format below uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String apply(ContentNode contentNode) {
        // A null node yields an empty string rather than a URL.
        if (contentNode == null){
            return "";
        }
        Map map = ContentNodeUtil.getData(contentNode, getIdentifier());
        String targetId = ValueUtil.getString(map, "targetId", "");
        // Encoding keeps separators inside the id from breaking the query, e.g. "a b&c" becomes
        // "a+b%26c"; every Java runtime supports UTF-8, so the empty fallback is not expected to
        // run.
        try {
            targetId = URLEncoder.encode(targetId, "UTF-8");
        }catch (UnsupportedEncodingException exception){
            exception.printStackTrace();
            targetId = "";
        }

        String message = ValueUtil.getString(map, "ccode", "");
        try {
            message = URLEncoder.encode(message, "UTF-8");
        }catch (UnsupportedEncodingException exception){
            exception.printStackTrace();
            message = "";
        }
        String entityType = ValueUtil.getString(map, "entityType", "");
        String targetType = ValueUtil.getString(map, "targetType", "-1");

        // The -1 fallbacks are printed through %d, so a missing cvsType or bizType appears as "-1"
        // in the URL.
        int cvsType = ValueUtil.getInteger(map, "cvsType", -1);
        String datasourceType = ValueUtil.getString(map, "identifierType", "");
        int bizType = ValueUtil.getInteger(map, "bizType", -1);
        String actionUrl = String.format("http://chat.example/n/im/dynamic/chat.html?entityType=%s&targetType=%s&cvsType=%d&targetId=%s&datasourceType=%s&bizType=%d&ccode=%s&needByPass=false",
                entityType, targetType,cvsType, targetId,datasourceType, bizType, message);
        return actionUrl;
    }
}
