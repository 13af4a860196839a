package app.media;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.ICrowdCheckRequestListener;
import com.taobao.tbpoplayer.preCheck.PopCheckManager;

/**
 * The app's crowd pre-check, which the pop-up layer's setup registers in {@link atk}: it runs
 * through {@link PopCheckManager}.
 */
public class fup {

    /** @return true when the listener has been or will be called */
    public boolean a(PopRequest request, ICrowdCheckRequestListener listener) {
        return PopCheckManager.getInstance().startCrowdPopCheck(request, listener);
    }
}
