/*
 * Shows a single checkbox and reports its state as "true" or "false" under the key "notice". It
 * always passes validation and gives no title.
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.view.View;
import android.widget.CheckBox;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class NoticeItem extends BaseSection {
    public static transient volatile IpChange $ipChange;
    /**
     * Read only when getResult is called; no listener is attached, so changing it triggers no
     * callback update.
     */
    private CheckBox noticeCb;
    public NoticeItem(View view,UpdateCallback callback) {
        super(view,callback);
        noticeCb = (CheckBox) view.findViewById(R.id.notice_member_cb);
    }

    @Override
    public SimpleArrayMap<String, String> getResult() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SimpleArrayMap) change.ipc$dispatch("getResult.()Landroid/support/v4/util/SimpleArrayMap;", new Object[]{this});
        }
        // String.valueOf turns the checked state into the text "true" or "false" in a new map on
        // each call.
        SimpleArrayMap<String,String> result = new ArrayMap<>();
        result.put(getKey(),String.valueOf(noticeCb.isChecked()));
        return result;
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code; it
     * never returns.
     */
    public static Object ipc$super(NoticeItem item, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/e"));
    }

    @Override
    public boolean checkData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("checkData.()Z", new Object[]{this})).booleanValue();
        }
        // Always true, so the checkbox may be left in either state.
        return true;
    }

    @Override
    public String getKey() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
        }
        return "notice";
    }

    @Override
    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns null, so this section supplies no title text.
        return null;
    }

}
