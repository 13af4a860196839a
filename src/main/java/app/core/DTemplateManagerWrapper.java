/*
 * Wraps, as one shared instance, the template manager obtained from TemplateHolder, and forwards
 * template loading, lookup and source retrieval to it. The instance lives in the nested Holder
 * class and is created when Holder is first initialized, which the JVM does once under
 * class-initialization locking. Each public method defers to ipc$dispatch when $ipChange is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

import java.util.List;

public class DTemplateManagerWrapper {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "DTemplateManagerWrapper";

    /**
     * Set once, when the single instance is constructed, so this field keeps whatever
     * TemplateHolder returned at that moment.
     */
    private DTemplateManager templateManager = TemplateHolder.getTemplateManager();

    public static DTemplateManagerWrapper getInstance() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (DTemplateManagerWrapper) ipChange.ipc$dispatch("", new Object[0]);
        }
        return DTemplateManagerWrapper.Holder.getInstance();
    }

    public static class Holder {
        public static transient volatile IpChange $ipChange;
        private static final DTemplateManagerWrapper INSTANCE = new DTemplateManagerWrapper();

        public static DTemplateManagerWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Passes STRATEGY_DEFAULT to the manager on every call, before forwarding the list and
     * callback unchanged.
     */
    public void loadTemplates( List<DinamicTemplate> templateList, com.taobao.android.dinamic.tempate.DinamicTemplateCallback callback) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/android/dinamic/tempate/a;)V",
                    new Object[]{this, templateList, callback});
            return;
        }
        templateManager.a(DTemplateManager.CacheStrategy.STRATEGY_DEFAULT);
        templateManager.a(templateList, callback);
    }

    /**
     * Passes the argument through as is; getTemplateSource below, by contrast, handles a null
     * template itself.
     */
    public DinamicTemplate queryTemplate(DinamicTemplate dinamicTemplate) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (DinamicTemplate) ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamic/tempate/DinamicTemplate;)Lcom/taobao/android/dinamic/tempate/DinamicTemplate;",
                    new Object[]{this, dinamicTemplate});
        }
        return templateManager.d(dinamicTemplate);
    }

    public String getTemplateSource(DinamicTemplate dinamicTemplate)
    {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/android/dinamic/tempate/DinamicTemplate;)Ljava/lang/String;",
                    new Object[]{this, dinamicTemplate});
        }
        // A null template returns an empty string without calling the manager.
        if (dinamicTemplate == null) {
            return "";
        }
        return templateManager.h(dinamicTemplate);
    }

}
