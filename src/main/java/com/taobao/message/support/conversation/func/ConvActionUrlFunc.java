/*
 * Turns a content node into a chat page URL. It reads the map stored under this object's
 * identifier, URL-encodes targetId, and formats it with entityType, targetType, cvsType,
 * identifierType (sent as datasourceType) and bizType into the query string. It sends no ccode or
 * needByPass parameter.
 */
package com.taobao.message.support.conversation.func;

import com.taobao.message.tree.core.compute.Function;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;
import com.taobao.message.tree.util.ValueUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ConvActionUrlFunc extends BaseMutilUserObject implements Function<ContentNode, String> {

    public ConvActionUrlFunc(String identifier){
        super(identifier);
    }
    @Override
    public String apply(ContentNode contentNode) {
        // Null input returns an empty string, so callers get a non-null result on this path too.
        if (contentNode == null){
            return "";
        }
        Map map = ContentNodeUtil.getData(contentNode, getIdentifier());
        String targetId = ValueUtil.getString(map, "targetId", "");
        try {
            targetId =  URLEncoder.encode(targetId, "UTF-8");
        }catch (UnsupportedEncodingException exception){
            exception.printStackTrace();
            targetId = "";
        }
        String entityType = ValueUtil.getString(map, "entityType", "");
        // targetType falls back to the text "-1" while the integer fields fall back to the number
        // -1, so both print the same way in the URL.
        String targetType = ValueUtil.getString(map, "targetType", "-1");

        int cvsType = ValueUtil.getInteger(map, "cvsType", -1);
        String datasourceType = ValueUtil.getString(map, "identifierType", "");
        int bizType = ValueUtil.getInteger(map, "bizType", -1);
        String actionUrl = String.format("http://chat.example/n/im/dynamic/chat.html?entityType=%s&targetType=%s&cvsType=%d&targetId=%s&datasourceType=%s&bizType=%d",
                entityType, targetType,cvsType, targetId,datasourceType, bizType);
        return actionUrl;
    }
}
