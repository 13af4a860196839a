/*
 * Data-provider hook that, before a batch of messages is handled, passes im_bc batches to a
 * BCEmptyContentHandle. The handler is looked up in GlobalContainer by the identifier and type
 * given at construction. The same list is returned, so any repair happens in place. Unless
 * $ipChange is set, the after-handle hook returns null and the start and stop hooks do nothing.
 */
package com.taobao.message.mp_data_provider_ext.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.bc_content_empty.BCEmptyContentHandle;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public class BCContentEmptyHandlerHook implements IDataProviderHook<Message> {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "BCContentEmptyHandler";

    /**
     * The constructor replaces these defaults and may store null; a null type never equals im_bc,
     * so such a hook passes every batch through untouched.
     */
    private String mType = "";
    private String identifier = "";

    public BCContentEmptyHandlerHook(String mType,String identifier){
        this.mType = mType;
        this.identifier = identifier;
    }

    @Override
    public List<Message> hookBeforeDataHandle(List<Message> items, CallContext callContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("hookBeforeDataHandle.(Ljava/util/List;Lcom/taobao/message/platform/dataprovider/list_data_provider/CallContext;)Ljava/util/List;", new Object[]{this, items, callContext});
        }

        // im_bc 类型的消息交给 BCEmptyContentHandle 处理空内容
        if("im_bc".equals(mType) && items != null && !items.isEmpty()){
            // The handler is looked up for each batch rather than cached, so whichever one is
            // registered at call time is used; when none is registered, the items pass through
            // unchanged.
            BCEmptyContentHandle bcEmptyContentHandle = GlobalContainer.getInstance().get(BCEmptyContentHandle.class, identifier, mType);
            if(bcEmptyContentHandle != null){
                bcEmptyContentHandle.handleEmptyContentMessage(items);
            }
        }
        // The original list object is returned in every case, including null or empty input.
        return items;
    }

    @Override
    public List<Message> hookAfterDataHandle(ListDataProvider dataProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (List) ipChange.ipc$dispatch("hookAfterDataHandle.(Lcom/taobao/message/platform/dataprovider/list_data_provider/ListDataProvider;)Ljava/util/List;", new Object[]{this, dataProvider});
        }
        // No post-processing: null is returned for every provider.
        return null;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        }
    }


}
