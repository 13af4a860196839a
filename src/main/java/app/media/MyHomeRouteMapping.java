package app.media;

import android.support.v4.app.Fragment;

import com.taobao.homeai.myhome.MyHomeNewFragment;
import com.taobao.router.core.c;

import java.util.Map;

/**
 * This registers a single URL key for its fragment class.
 */
public class MyHomeRouteMapping implements c {

    @Override
    public void a(Map<String, Class<? extends Fragment>> map) {
        map.put("ihome://m.ihome.com/myhome", MyHomeNewFragment.class);
        // the older user page (myhomev2), under its own RouterRule link
        map.put("app://m.app.example/myhome", com.taobao.homeai.myhomev2.MyHomeNewFragment.class);
        // the oldest user page, under its own RouterRule link
        map.put("ihome://m.ihome.com/myhome_depress", com.taobao.homeai.myhome.MyHomeFragment.class);
    }

}
