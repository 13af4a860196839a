package app.media;

import android.support.v4.app.Fragment;

import com.taobao.android.publisher.modules.publish.cricle.GroupSelectFragment;
import com.taobao.android.publisher.modules.publish.good.GoodSelectFragment;
import com.taobao.router.core.c;

import java.util.Map;

/**
 * The publish pages' routes (their RouterRule links), opened in the float layer by the publish page.
 */
public class PublishRouteMapping implements c {

    @Override
    public void a(Map<String, Class<? extends Fragment>> map) {
        map.put("ihome://m.ihome.com/groupSearch", GroupSelectFragment.class);
        map.put("ihome://m.ihome.com/goodSelect", GoodSelectFragment.class);
    }

}
