/*
 * Registers an extension under NAME that leaves event interception to ChatBizFeature and holds two
 * string helpers. One cuts a dotted code down to its first two segments. The other reads the
 * click-through URL from any of nine official card content types. The helpers share no state and
 * depend only on their argument.
 */
package com.taobao.message.feature.imba;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.messageflow.view.extend.official.advertising.OfficialAdCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.brand.OfficialBrandCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.feed.OfficialFeedCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.normal.OfficialNormalCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.single.OfficialSingleCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.textcard.OffiicialTextCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardContent;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.TextUtils;

@ExportExtension
public class OfficialUTFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.official.ut";

    /**
     * Adds no handling of its own; the result is whatever the parent class decides for the event.
     */
    @Override
    public boolean intercept(BubbleEvent<?> bubbleEvent) {
        return super.intercept(bubbleEvent);
    }

    /**
     * Returns the text before the second dot, so "a.b.c.d" gives "a.b", while "a.b" or "abc" come
     * back unchanged, and input for which TextUtils.isEmpty holds is returned as is.
     */
    private String getSPMAB(String realForm){
        String ret = realForm;
        if(!TextUtils.isEmpty(ret)){
            int firstPoint = realForm.indexOf(".");
            if(firstPoint>=0){
                // Searching from just past the first dot finds the second one; with "a.b.c",
                // firstPoint is 1 and secondPoint is 3, so substring(0, 3) yields "a.b".
                int secondPoint = ret.indexOf(".",firstPoint+1);
                if(secondPoint >=0){
                    ret = ret.substring(0,secondPoint);
                }
            }
        }
        return ret;
    }

    /**
     * Tests the content against each card class in turn and returns that card's URL field, which
     * may itself be null.
     */
    private String getActionUrl(Object customContent){
        // Any other type, including null, falls through to this empty string.
        String ret = "";
        if (customContent instanceof OfficialAdCardContent) {
            ret = ((OfficialAdCardContent) customContent).actionUrl;
        }else if(customContent instanceof OfficialBrandCardContent) {
            ret = ((OfficialBrandCardContent) customContent).actionUrl;
        }else if(customContent instanceof OfficialCompatCardContent) {
            // This card type keeps its link in a field named url rather than actionUrl.
            ret = ((OfficialCompatCardContent) customContent).url;
        }else if(customContent instanceof OfficialFeedCardContent) {
            ret = ((OfficialFeedCardContent) customContent).actionUrl;
        }else if(customContent instanceof OfficialNormalCardContent) {
            ret = ((OfficialNormalCardContent) customContent).actionUrl;
        }else if(customContent instanceof OfficialOnePlusNCardContent) {
            ret = ((OfficialOnePlusNCardContent) customContent).actionUrl;
        }else if(customContent instanceof OfficialSingleCardContent) {
            ret = ((OfficialSingleCardContent) customContent).actionUrl;
        }else if(customContent instanceof OffiicialTextCardContent) {
            ret = ((OffiicialTextCardContent) customContent).actionUrl;
        }else if(customContent instanceof OfficialTextFuncCardContent) {
            ret = ((OfficialTextFuncCardContent) customContent).actionUrl;
        }
        return ret;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
