package com.taobao.homeai.topic.ui.group.viewmodel;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group header's announcement card, opened for a group that has no announcement. */
@RunWith(RobolectricTestRunner.class)
public class GroupAnnounceViewModelTest {

    @Test
    public void aGroupWithoutAnAnnouncementOpensNothing() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View header = LayoutInflater.from(page).inflate(R.layout.fragment_group_content, null);
        GroupAnnounceViewModel announce = new GroupAnnounceViewModel(header, false, "9", null);
        announce.bindData(JSONObject.parseObject("{\"extra\":{\"groupId\":\"9\",\"admin\":false},\"data\":[]}"));

        GroupAnnounceViewModel.openAnnounce(announce);

        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
