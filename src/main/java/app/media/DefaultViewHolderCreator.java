/*
 * Maps component items to integer view types and builds view holders for those types from dynamic
 * templates. getViewType resolves an item's template through DTemplateManagerWrapper, and
 * registerViewType gives one type to each distinct template content key and records the template
 * under that type. createViewHolder later looks the type up in templatesByType and asks the
 * renderer for a view. The maps and counter are shared state, so getViewType must run for an
 * item's template before createViewHolder can build more than a blank placeholder for that type.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.view.b;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultViewHolderCreator implements ViewHolderCreator  {
    /**
     * When set, each method except the constructor passes its arguments to this dispatcher's
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "DinamicHolderCreator";
    /**
     * Same value as the -1 that getViewType and registerViewType return when an item gets no view
     * type.
     */
    public static final int TYPE_INVALIDATE = -1;
    private Context context;
    /**
     * Fetched once when the creator is built; createHolderFromTemplate asks it for each rendered
     * view.
     */
    private DinamicViewFactory2 renderer = TemplateManagerHolder.getTemplateConfig();
    private String scope;
    /**
     * Template content string to its assigned view type, so items sharing a template share one
     * type.
     */
    public Map<String, Integer> typesByKey = new ConcurrentHashMap();
    /**
     * The counter is incremented before use, so the first registered type is 1 and no registered
     * type equals -1.
     */
    public AtomicInteger typeCounter = new AtomicInteger(0);
    /**
     * Reverse lookup from view type to the template registered for it, read by createViewHolder.
     */
    public Map<Integer, DinamicTemplate> templatesByType = new ConcurrentHashMap();

    public DefaultViewHolderCreator(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    @Override
    public TemplateViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (TemplateViewHolder) $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/bkk;", new Object[]{this, viewGroup, new Integer(i)});
        }
        // A type never registered, including -1, has no template here, so the caller gets an empty
        // placeholder holder rather than null.
        DinamicTemplate dinamicTemplate = this.templatesByType.get(Integer.valueOf(i));
        if (dinamicTemplate == null) {
            return createDefaultHolder();
        }
        DinamicLog.info("ViewTypeTrace", "createViewHolder: " + dinamicTemplate.name);
        return createHolderFromTemplate(viewGroup, dinamicTemplate);
    }

    private TemplateViewHolder createHolderFromTemplate(ViewGroup viewGroup, DinamicTemplate dinamicTemplate) {
        TemplateViewHolder templateViewHolder;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (TemplateViewHolder) $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;Lcom/taobao/android/dinamic/tempate/DinamicTemplate;)Ltb/bkk;", new Object[]{this, viewGroup, dinamicTemplate});
        }
        // The template content is fetched here only to label the log line below.
        String key = DTemplateManagerWrapper.getInstance().getTemplateContent(dinamicTemplate);
        b dinamicView = this.renderer.createView(this.context, viewGroup, dinamicTemplate);
        // If the renderer returns nothing, or its c() is false, the placeholder holder is used
        // instead of a rendered one.
        if (dinamicView == null || !dinamicView.c()) {
            new HashMap();
            templateViewHolder = createDefaultHolder();
        } else {
            templateViewHolder = new TemplateViewHolder(dinamicView.e());
            DinamicLog.info(TAG, "dinamic 主线程创建--获取到了" + key);
        }
        return templateViewHolder;
    }

    private TemplateViewHolder createDefaultHolder() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (TemplateViewHolder) $ipChange.ipc$dispatch("a.()Ltb/bkk;", new Object[]{this});
        }
        // A bare View on this creator's context, so callers still receive a holder when no
        // template view can be built.
        return new TemplateViewHolder(new View(this.context));
    }

    @Override
    public int getViewType(DataNode.ComponentItem componentItem) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;)I", new Object[]{this, componentItem})).intValue();
        }
        DinamicLog.info("ViewTypeTrace", "getViewType");
        // Items without a template get -1 and register nothing.
        if (componentItem.template == null) {
            return -1;
        }
        DinamicTemplate transfer2DinamicTemplate = componentItem.template.transfer2DinamicTemplate();
        // The converted template is resolved through the wrapper, and the resolved template's
        // content becomes the key; two items whose templates resolve to the same content receive
        // the same type.
        DinamicTemplate fetchTemplate = DTemplateManagerWrapper.getInstance().fetchTemplate(transfer2DinamicTemplate);
        return registerViewType(transfer2DinamicTemplate, fetchTemplate, DTemplateManagerWrapper.getInstance().getTemplateContent(fetchTemplate));
    }

    /**
     * Returns the type already stored for templateKey, or assigns the next counter value and
     * records newTemplate under it; a null newTemplate yields -1, and originalTemplate is only
     * handed to the dispatcher.
     */
    public int registerViewType(DinamicTemplate originalTemplate, DinamicTemplate newTemplate, @NonNull String templateKey) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamic/tempate/DinamicTemplate;Lcom/taobao/android/dinamic/tempate/DinamicTemplate;Ljava/lang/String;)I", new Object[]{this, originalTemplate, newTemplate, templateKey})).intValue();
        } else if (newTemplate == null) {
            DinamicLog.info(TAG, "dinamic 模板视图类型解析失败" + templateKey);
            return -1;
        } else synchronized (this) {
            Integer num = this.typesByKey.get(templateKey);
            if (num != null) {
                DinamicLog.info(TAG, "dinamic 存在相同viewType类型" + templateKey);
                return num.intValue();
            }
            DinamicLog.info("ViewTypeTrace", "checkKeyTemplate: put");
            // Example: on a fresh creator the first new key gets 1 and the next distinct key gets
            // 2, while repeating the first key returns 1 again.
            int type = this.typeCounter.incrementAndGet();
            this.typesByKey.put(templateKey, Integer.valueOf(type));
            this.templatesByType.put(Integer.valueOf(type), newTemplate);
            return type;
        }
    }
}
