/*
 * Abstract base for event subscribers that receive GroupSelectPresenter events through Subscriber2
 * and hold an Android Context given at construction; each subclass supplies the DataHandler that
 * getOcrManager returns.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.event.basic.GroupSelectPresenter;
import com.taobao.android.detail.sdk.utils.ocr.DataHandler;
import com.taobao.android.trade.event.Subscriber2;

public abstract class BaseGetOcrManagerSubscriber implements Subscriber2<GroupSelectPresenter> {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "BaseGetOCRManagerSubscriber";
    public Context context;

    public abstract DataHandler getOcrManager();

    public BaseGetOcrManagerSubscriber(Context context) {
        this.context = context;
    }
}
