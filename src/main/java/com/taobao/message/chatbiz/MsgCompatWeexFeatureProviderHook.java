/*
 * Passes each batch through CompatWeexMessageHelper.compatConvert before the list data provider
 * handles it, and the provider uses the returned list. The after-handle hook returns null and the
 * lifecycle hooks do nothing. The raw generic types let it accept lists of any element type.
 */
package com.taobao.message.chatbiz;

import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.weex.CompatWeexMessageHelper;

import java.util.List;

public class MsgCompatWeexFeatureProviderHook implements IDataProviderHook {
    @Override
    public List hookBeforeDataHandle(List data, CallContext context) {
        return CompatWeexMessageHelper.compatConvert(data);
    }

    @Override
    public List hookAfterDataHandle(ListDataProvider provider) {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
