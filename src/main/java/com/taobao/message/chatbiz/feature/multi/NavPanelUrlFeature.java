/*
 * Navigates to the URL carried by a dynamic panel item. On a url event it reads actionUrl from a
 * ChatInputItemVO and adds the feature's props parameters plus the old-style session type. It then
 * opens the result with Nav. Whether the event counts as consumed comes only from
 * super.handleEvent.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.util.MsgCenterUtils;

/**
 * Description : 动态面板url
 *
 */
@ExportExtension
public class NavPanelUrlFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.navPanelUrl";
    private final static String TAG = "NavPanelUrlFeature";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        // 根据URL跳页面
        if (equalsEvent(bubbleEvent, "url")) {
            // Stays empty when the event object is not a ChatInputItemVO, which skips navigation
            // entirely.
            String url = "";
            if(bubbleEvent.object instanceof ChatInputItemVO) {
                url = ((ChatInputItemVO)bubbleEvent.object).actionUrl;
            }
            if (!TextUtils.isEmpty(url)) {
                try {
                    Bundle bundle = mProps.getParam();
                    // sessionType is put into the props bundle before that bundle is bound into
                    // the URL's parameters.
                    bundle.putString("sessionType", MsgCenterUtils.getOldSessionType(mDataSource, mEntityType));
                    Nav.from(mContext).toUri(URLUtil.bindParamWith$(url, bundle));
                } catch (Throwable throwable) {
                    MessageLog.e(TAG, throwable);
                    Nav.from(mContext).toUri(url);
                }
            }
        }
        if (super.handleEvent(bubbleEvent)) {
            return true;
        }

        return false;
    }
}
