package com.taobao.homeai.message.engine.extension.biz;

import static org.junit.Assert.assertEquals;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.StateHub;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the IM start run by other tests registers the updater's listener before this test asks.
@Config(instrumentedPackages = "com.taobao.homeai.message.engine.extension.biz")
public class AvatarProfileUpdaterTest {

    private final List<String> asked = new ArrayList<>();

    private IDataSDKServiceFacade channel(final String name) {
        return new IDataSDKServiceFacade() {
            @Override
            public IProfileServiceFacade getProfileService() {
                return new IProfileServiceFacade() {
                    @Override
                    public void listProfile(List<ProfileParam> params, FetchStrategy strategy, DataCallback<List<Profile>> callback) {
                        asked.add(name + " " + params.size() + " " + strategy);
                    }
                };
            }

            @Override
            public IConversationServiceFacade getConversationService() {
                return null;
            }

            @Override
            public IMessageServiceFacade getMessageService() {
                return null;
            }

            @Override
            public com.taobao.message.datasdk.facade.inter.IGroupServiceFacade getGroupService() {
                return null;
            }

            @Override
            public com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade getGroupMemberService() {
                return null;
            }

            @Override
            public com.taobao.message.datasdk.facade.inter.IRelationServiceFacade getRelationService() {
                return null;
            }
        };
    }

    @After
    public void clear() {
        // The signed-out user's identifier is null.
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, null, "im_cc", null);
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, null, "im_bc", null);
    }

    @Test
    public void aChangedPortraitReloadsTheOwnProfileOnBothChannelsFromTheServer() {
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, null, "im_cc", channel("im_cc"));
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, null, "im_bc", channel("im_bc"));

        StateHub.getInstance().putState(AvatarProfileUpdater.STATEHUB_NAMESPACE, "modifyPortraitSuccess", "url");
        assertEquals(0, asked.size());

        AvatarProfileUpdater.getInstance().registerStateListener();
        StateHub.getInstance().putState("otherSpace", "modifyPortraitSuccess", "url");
        assertEquals(0, asked.size());

        StateHub.getInstance().putState(AvatarProfileUpdater.STATEHUB_NAMESPACE, "modifyPortraitSuccess", "url");
        assertEquals(2, asked.size());
        assertEquals("im_cc 1 " + FetchStrategy.FORCE_REMOTE, asked.get(0));
        assertEquals("im_bc 1 " + FetchStrategy.FORCE_REMOTE, asked.get(1));
    }
}
