/*
 * Sends analytics hits for one page through the inherited tracker, with click events built by the
 * inherited newButtonBuilder. When the static $ipChange field is set, each method hands its
 * arguments and signature string to ipc$dispatch and skips its own body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTHitBuilders;

public class BasePageTracker extends BaseTracker
{
    public static transient volatile IpChange $ipChange;

    public BasePageTracker(String pageName, String spmCnt)
    {
        super(pageName, spmCnt);
    }

    public final void sendHit(UTHitBuilders.a builder)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Lcom/ut/mini/UTHitBuilders$a;)V", new Object[] {
                this, builder
            });
        } else
        {
            tracker.send(builder.build());
        }
    }

    public void trackEvent(String s)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] {
                this, s
            });
        else
            sendHit(newButtonBuilder(s));
    }
}
