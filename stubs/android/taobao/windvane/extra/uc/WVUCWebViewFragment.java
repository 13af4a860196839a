// Stand-in for the web container's page fragment on the UC engine (android.taobao.windvane.extra.uc.WVUCWebViewFragment): the page fragment (WVWebViewFragment) made for a screen; no UC core here, so its page view is the platform's.
package android.taobao.windvane.extra.uc;

import android.app.Activity;
import android.taobao.windvane.fragment.WVWebViewFragment;

public class WVUCWebViewFragment extends WVWebViewFragment {

    public WVUCWebViewFragment() {
    }

    public WVUCWebViewFragment(Activity activity) {
    }
}
