package app.media;

import android.support.v4.app.Fragment;

import com.taobao.homeai.homepage.fragment.MainFragment;
import com.taobao.homeai.homepage.fragment.maintab.discovery.GroupFragment;
import com.taobao.homeai.homepage.fragment.maintab.follow.FollowFragment;
import com.taobao.homeai.homepage.fragment.maintab.homepage.HomePageFragment;
import com.taobao.router.core.c;

import java.util.Map;

public class HomeRouteMapping implements c {
    @Override
    public void a(Map<String, Class<? extends Fragment>> map) {
        // The [tab] placeholder stays literal text in the key; nothing here fills it in.
        map.put("ihome://m.ihome.com/main?tab=[tab]", MainFragment.class);
        map.put("ihome://m.ihome.com/glab/follow", FollowFragment.class);
        map.put("ihome://m.ihome.com/glab/group_tab", GroupFragment.class);
        map.put("ihome://m.ihome.com/home", HomePageFragment.class);
    }
}
