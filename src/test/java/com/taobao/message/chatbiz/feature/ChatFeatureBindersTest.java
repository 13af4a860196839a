package com.taobao.message.chatbiz.feature;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taobao.message.chatbiz.feature.cc.CardLikeFeature;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** A chat feature's services come from its generated binder, which InjectHelper finds by the feature's name. */
@RunWith(RobolectricTestRunner.class)
public class ChatFeatureBindersTest {

    @Test
    public void theCardLikeFeatureTakesTheServicesRegisteredForItsAccount() {
        IDynamicCardService cards = (IDynamicCardService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDynamicCardService.class}, (proxy, method, args) -> null);
        GlobalContainer.getInstance().register(IDynamicCardService.class, "binder-test-account", "im_cc", cards);

        CardLikeFeature feature = new CardLikeFeature();
        InjectHelper.inject(feature, "binder-test-account");

        assertSame(cards, feature.dynamicCardService);
        // no data SDK is started for this account, so it has no message service
        assertNull(feature.mMessageService);
    }
}
