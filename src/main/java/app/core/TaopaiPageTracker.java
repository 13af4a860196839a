/*
 * Builds and sends events for the Page_Taopai page. Event names get the page name as a prefix, and
 * every hit sent through sendHit is tagged with currentPage, taken from getCurrentPageName() on
 * com.ut.mini.g.getInstance(). trackEvent chains newEventBuilder and sendHit, so a call with "x"
 * sends an event named "Page_Taopai_x" when the default constructor was used.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTHitBuilders;

public class TaopaiPageTracker extends BaseTracker
{
    public static transient volatile IpChange $ipChange;

    public TaopaiPageTracker()
    {
        // Default page name and spm value, used by subclasses that declare no constructor of their
        // own.
        this("Page_Taopai", "a211st.12087539");
    }

    public TaopaiPageTracker(String pageName, String spmCnt)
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
            // currentPage is set on every hit just before build(), so it reflects the page at send
            // time rather than at the time the hit was built.
            builder.setProperty("currentPage", getCurrentPageName2());
            tracker.send(builder.build());
        }
    }

    public String getCurrentPageName2()
    {
        if (null != $ipChange)
            return (String)$ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[] {
                this
            });
        else
            return com.ut.mini.g.getInstance().getCurrentPageName();
    }

    @Override
    public UTHitBuilders.a newEventBuilder(String s)
    {
        if (null != $ipChange)
            return (UTHitBuilders.a)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/ut/mini/UTHitBuilders$a;", new Object[] {
                this, s
            });
        else
            // event names are prefixed with the page name
            return super.newEventBuilder(pageName + "_" + s);
    }

    public void trackEvent(String s)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] {
                this, s
            });
        else
            sendHit(newEventBuilder(s));
    }
}
