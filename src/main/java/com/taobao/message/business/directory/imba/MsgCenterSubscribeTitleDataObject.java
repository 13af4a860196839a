/*
 * Section header row for the subscribe list: it holds one title string and writes it into the
 * holder's display name view. bindView does nothing if the holder or its name view is null.
 * Otherwise a null title is replaced by an empty string, so the view is cleared instead of keeping
 * text from a recycled row.
 */
package com.taobao.message.business.directory.imba;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.adapter.ContactsSubscribeListAdapter;
import com.taobao.message.group.model.SearchBaseTitleObject;

public class MsgCenterSubscribeTitleDataObject extends SearchBaseTitleObject {
    public static volatile transient IpChange $ipChange;
    private String title;

    public String getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public void bindView(ContactsSubscribeListAdapter.SubscribeViewHolder subscribeViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/message/ui/adapter/ContactsSubscribeListAdapter$SubscribeViewHolder;)V", new Object[]{this, subscribeViewHolder});
        } else if (subscribeViewHolder != null && subscribeViewHolder.mDisplayNameView != null) {
            // The replacement is stored, so getTitle returns "" rather than null after the first
            // bind.
            if (this.title == null) {
                this.title = "";
            }
            subscribeViewHolder.mDisplayNameView.setText(this.title);
        }
    }
}
