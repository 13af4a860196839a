/*
 * Holds the @Provides recipe for BeautyFilterManager2. The recipe builds a new manager from the
 * context, the data service and the material file source, plus four values read from TaopaiParams.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.download.MaterialFileSource;

import dagger.Module;
import dagger.Provides;

@Module
public class BeautyFilterModule {
    public static volatile transient IpChange $ipChange;

    @Provides
    public static BeautyFilterManager2 provideBeautyFilter(final Context context,
                                                    final DataService service
            , final MaterialFileSource fileSource, final TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyFilterManager2) ipChange.ipc$dispatch(
                    "a.(Landroid/content/Context;Lcom/taobao/taopai/business/request/DataService;Lcom/taobao/taopai/dlc/t;Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/taobao/taopai/business/beautyfilter/h;"
                    , new Object[] { context, service, fileSource, params });
        }
        // params must not be null, because four of its values are read here. Each call creates a
        // fresh manager; any caching and the null check on the result come from
        // BeautyFilterFactory and its callers.
        return new BeautyFilterManager2(context, service, fileSource,
                params.getContentChannelCode(),
                params.getProductTemplateId(),
                params.bizLine,
                params.bizScene);
    }
}
