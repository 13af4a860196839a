package com.taobao.message.datasdk.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.Target;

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
}
