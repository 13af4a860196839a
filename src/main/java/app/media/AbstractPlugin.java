/*
 * Base class for plugins that work on the recording screen. init stores a weak context, the record
 * model, the parameters, the session and the module host in public fields. Subclasses read those
 * fields in handle, so init must run before any command arrives, or those reads hit null fields.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.container.record.RecordModuleHost;

import java.lang.ref.WeakReference;

public abstract class AbstractPlugin implements PluginHandler2 {
    /**
     * Static hook shared by all instances. When it is non-null, init passes its arguments to it
     * and returns without setting any field. Every subclass method checks its own hook the same
     * way before running its body.
     */
    public static transient volatile IpChange $ipChange;


    public static final String PLUGIN_CALLACTIVITY = "plugin_callactivity";
    public static final String PLUGIN_CHECKPERMISION = "plugin_checkpermision";


    public static final String PLUGIN_MODULE = "plugin_module";
    /**
     * These re-export the interface constants, so subclasses and callers can use either name for
     * the same string.
     */
    public static final String ACTION = PluginHandler2.ACTION;
    public static final String SHOWCUSTOMMODULE = PluginHandler2.SHOWCUSTOMMODULE;
    public static final String CLOSECUSTOMMODULE = PluginHandler2.CLOSECUSTOMMODULE;
    public static final String MODULE_NAME = PluginHandler2.MODULE_NAME;
    public static final String MODULE_BUNDLE = PluginHandler2.MODULE_BUNDLE;


    /**
     * Held weakly so the plugin does not keep the context alive. contextRef.get() returns null
     * once the context is collected, and subclasses cast that result to Activity without a check.
     */
    public WeakReference<Context> contextRef;
    public TaopaiParams params;
    public Session session;
    public RecordModuleHost recordCallback;
    public RecordModel recordSession;

    public void init(Context context, RecordModel recordSession, TaopaiParams params, Session session, RecordModuleHost recordCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/business/record/c;Lcom/taobao/taopai/business/common/model/TaopaiParams;Lcom/taobao/taopai/business/session/ae;Lcom/taobao/taopai/container/record/a;)V", new Object[]{this, context, recordSession, params, session, recordCallback});
            return;
        }
        this.contextRef = new WeakReference<>(context);
        this.recordSession = recordSession;
        this.params = params;
        this.session = session;
        this.recordCallback = recordCallback;
    }
}
