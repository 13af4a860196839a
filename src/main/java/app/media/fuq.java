package app.media;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.IUserCheckRequestListener;
import com.taobao.tbpoplayer.preCheck.MtopPopCheckHelper;

/**
 * The app's user pre-check, which the pop-up layer's setup registers in {@link atl}: it runs
 * through {@link MtopPopCheckHelper}.
 */
public class fuq {

    /** @return true when the listener has been or will be called */
    public boolean a(PopRequest request, IUserCheckRequestListener listener) {
        return MtopPopCheckHelper.getInstance().startUserCheck(request, listener);
    }
}
