/*
 * Logs each reported message batch's size and config, then returns false without calling the
 * callback or touching the list.
 */
package com.taobao.homeai.message.sdk.filter;

import android.util.Log;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public class MessageReportFilter implements MessageReportOpenPointProvider {

    @Override
    public boolean handle(List<Message> list, Map<String, Object> config, DataCallback<List<Message>> callback) {
        // A null list is logged with size 0 instead of throwing.
        Log.e("MsgFilter","IHomeCCMsgFilter handler:"+ (list != null ? list.size() : 0)+","+config);
        if(list!=null)
        {
           int count= list.size();
        }

        return false;
    }
}
