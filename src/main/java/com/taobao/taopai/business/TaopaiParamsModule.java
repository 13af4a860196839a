/*
 * Dagger module whose only provider returns the fragment's mTaopaiParams field directly, so the
 * field must be set before the params are requested.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class TaopaiParamsModule {

    @Provides
    public static TaopaiParams provideTaopaiParams(SocialRecordVideoFragment fragment) {
        return fragment.mTaopaiParams;
    }
}
