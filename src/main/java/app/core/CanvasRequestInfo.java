/*
 * Carries the app instance id, page URI and a weak page reference that CanvasEmbedView.buildParams
 * gathers and passes to the renderer before a view is created. Each accessor first offers the call
 * to a handler object stored in $ipChange.
 */
package app.core;

import com.alibaba.ariver.app.api.Page;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class CanvasRequestInfo {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setAppInstanceId is called; buildParams copies it from the map given to onCreate,
     * where the key may be missing.
     */
    private String appInstanceId;
    private String pageUri;
    /**
     * Held weakly, so this object does not keep the page alive.
     */
    private WeakReference<Page> pageRef;

     public void setAppInstanceId(final String appInstanceId) {
        final IpChange ipChange = CanvasRequestInfo.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, appInstanceId });
            return;
        }
        this.appInstanceId = appInstanceId;
    }

       public void setPageUri(final String pageUri) {
        final IpChange ipChange = CanvasRequestInfo.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] { this, pageUri });
            return;
        }
        this.pageUri = pageUri;
    }

        public void setPageRef(final WeakReference<Page> pageRef) {
        final IpChange ipChange = CanvasRequestInfo.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/ref/WeakReference;)V", new Object[] { this, pageRef });
            return;
        }
        this.pageRef = pageRef;
    }

    public String getAppInstanceId() {
        final IpChange ipChange = CanvasRequestInfo.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[] { this });
        }
        return this.appInstanceId;
    }

        /**
         * Holds whatever getPageURI returned when the view was created; nothing here refreshes it.
         */
        public String getPageUri() {
        final IpChange ipChange = CanvasRequestInfo.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[] { this });
        }
        return this.pageUri;
    }

    /**
     * Returns null both when no reference was set and when the page has already been collected, so
     * callers must check the result.
     */
    public Page getPage() {
        final IpChange ipChange = CanvasRequestInfo.$ipChange;
        if (ipChange instanceof IpChange) {
            return (Page)ipChange.ipc$dispatch("c.()Lcom/alibaba/ariver/app/api/Page;", new Object[] { this });
        }
        if (this.pageRef != null) {
            return this.pageRef.get();
        }
        return null;
    }
}
