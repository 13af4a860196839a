package com.taobao.message.datasdk.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.message.datasdk.datasource.ProfileDataSourceImpl;
import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileDaoWapTest {

    @Test
    public void aStoredProfileIsFoundUpdatedAndDeletedByItsParam() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        DataSDKGlobalConfig.getInstance().setRippleDBProvider(new RippleDBProvider() {
            @Override
            public String getSearchKeyConfig() {
                return null;
            }

            @Override
            public List<DBTypeData> getTypes() {
                return new ArrayList<>();
            }
        });
        ProfileDaoWap store = new ProfileDaoWap("u-profile-test", "im");
        Profile profile = new Profile();
        profile.setTargetId("42");
        profile.setAccountType("3");
        profile.setBizType("11");
        profile.setNick("old");
        assertTrue(store.insertUserProfiles(Collections.singletonList(profile)));
        ProfileParam param = new ProfileParam(Target.obtain("3", "42"), "11");

        Map<String, String> update = new HashMap<>();
        update.put("nick", "new");
        update.put("level", "7");
        Profile updated = store.updateProfile(param, update);
        assertEquals("new", updated.getNick());

        List<Profile> read = store.listProfile(Collections.singletonList(param));
        assertEquals(1, read.size());
        assertEquals("new", read.get(0).getNick());
        assertEquals("7", read.get(0).getExtInfo().get("level"));
        assertTrue(store.listProfile(Collections.singletonList(new ProfileParam(Target.obtain("3", "43"), "11"))).isEmpty());

        assertTrue(store.deleteUserProfiles(Collections.singletonList(param)));
        assertTrue(store.listProfile(Collections.singletonList(param)).isEmpty());
        assertNull(store.updateProfile(param, update));
    }

    /** A profile stored without bizType, once listed, is answered from the profile cache by a param without one. */
    @Test
    public void aListedProfileWithoutBizTypeIsAnsweredFromTheCache() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        DataSDKGlobalConfig.getInstance().setRippleDBProvider(new RippleDBProvider() {
            @Override
            public String getSearchKeyConfig() {
                return null;
            }

            @Override
            public List<DBTypeData> getTypes() {
                return new ArrayList<>();
            }
        });
        Profile profile = new Profile();
        profile.setTargetId("52");
        profile.setAccountType("3");
        profile.setNick("cached");
        assertTrue(new ProfileDaoWap("u-profile-cache-test", "im").insertUserProfiles(Collections.singletonList(profile)));
        ProfileDataSourceImpl source = new ProfileDataSourceImpl("u-profile-cache-test", "im");
        List<ProfileParam> params = Collections.singletonList(new ProfileParam(Target.obtain("3", "52")));
        final List<Profile> listed = new ArrayList<>();
        source.listProfile(params, FetchStrategy.FORCE_LOCAL, new CurrentThreadScheduler(), new DataCallback<Result<List<Profile>>>() {
            @Override
            public void onData(Result<List<Profile>> result) {
                listed.addAll(result.getData());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String code, String msg, Object extra) {
            }
        });
        assertEquals(1, listed.size());

        List<Profile> cached = source.syncListProfileByCache(params);
        assertEquals(1, cached.size());
        assertEquals("cached", cached.get(0).getNick());
    }
}
