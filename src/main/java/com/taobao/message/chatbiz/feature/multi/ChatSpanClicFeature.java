package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.event.IMessageSpanClickService;
import com.taobao.message.ui.event.MessageSpanClickServiceImpl;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;

import java.util.List;

/**
 * Handles a tap on a link, phone number or e-mail address in a chat text message (the text views'
 * "MPMMIEventBubbleSpanClicked" event, whose MPMMLTextType is 0 phone, 1 URL, 2 e-mail): a URL
 * opens, a phone number or address shows its menu (dial, SMS, save, copy / send, copy) from
 * MessageSpanClickServiceImpl, as the group notice's spans do (GroupNoticeParser).
 */
@ExportExtension
public class ChatSpanClicFeature extends ChatBizFeature {

    /** The name CommonFeatureSet lists it under. */
    public static final String NAME = "extension.message.chat.ChatSpanClickFeature";

    private static final String EVENT_SPAN_CLICK = "MPMMIEventBubbleSpanClicked";
    private static final int TYPE_URL = 1;

    private final IMessageSpanClickService mSpanClickService = new MessageSpanClickServiceImpl();

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (equalsEvent(event, EVENT_SPAN_CLICK) && event.data != null) {
            Object text = event.data.get("MPMMLText");
            Object type = event.data.get("MPMMLTextType");
            if (text instanceof String && type instanceof Integer) {
                handleSpanClick((String) text, (Integer) type);
                return true;
            }
        }
        return super.handleEvent(event);
    }

    private void handleSpanClick(final String text, int spanType) {
        if (spanType == TYPE_URL) {
            String url = text;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + text;
            }
            Nav.from(mContext).toUri(url);
            return;
        }
        final List<MessageMenuItem> menu = mSpanClickService.getSpanMenuList(text, spanType);
        if (menu == null || mContext == null) {
            return;
        }
        TBSimpleListItem[] items = new TBSimpleListItem[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            items[i] = new TBSimpleListItem(menu.get(i).itemName, TBSimpleListItemType.NORMAL);
        }
        new TBMaterialDialog.Builder(mContext)
                .items(items)
                .itemsCallback(new TBMaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem item) {
                        mSpanClickService.onMenuItemSpanClick(menu.get(position), text);
                    }
                })
                .show();
    }
}
