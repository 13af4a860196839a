/*
 * Hosts a JoinedGroupTagFragment in the feed container layout. The fragment is created and loaded
 * as root only when findFragment finds none, so after recreation the restored instance is kept
 * instead of a second one being added.
 */
package com.taobao.homeai.join;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.homeai.R;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public class JoinedGroupTagActivity extends SupportActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_feeds);
        JoinedGroupTagFragment homeChannelFragment = findFragment(JoinedGroupTagFragment.class);

        if (homeChannelFragment == null) {
            Bundle args = new Bundle();
            // Each query parameter of the launching URI is copied into args as a string.
            if(getIntent().getData() != null) {
                Set<String> set = getIntent().getData().getQueryParameterNames();
                for(String key : set)
                    args.putString(key, getIntent().getData().getQueryParameter(key));
            }
            homeChannelFragment = new JoinedGroupTagFragment();
            loadRootFragment(R.id.fl_fragment_container, homeChannelFragment);

        }
    }
}
