package app.media;

import android.support.v4.app.Fragment;

import com.taobao.homeai.message.ui.MessageFragment;
import com.taobao.homeai.message.ui.TestMsgFragment;
import com.taobao.router.core.c;

import java.util.Map;

/**
 * Each URL key maps to one fragment class, and a repeated key keeps only the last put.
 */
public class MessageRouteMapping implements c {
    @Override
    public void a(Map<String, Class<? extends Fragment>> map) {
        map.put("ihome://m.ihome.com/message", MessageFragment.class);
        map.put("ihome://m.ihome.com/messageEnter", TestMsgFragment.class);
    }
}
