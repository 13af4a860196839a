/*
 * Builds template view holders in advance on a background task, and exposes view type lookup and
 * holder creation through one DefaultViewHolderCreator. The task scheduled by preloadViews first
 * stores the main Looper in the worker thread's Looper slot. It then gives each templated item a
 * view type, builds and binds a holder, and puts that holder in the shared pool for the template's
 * content key until the pool is full. createViewHolder and getViewType delegate to the same
 * creator, so types registered while preloading are the ones later returned through this manager.
 */
package app.media;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.dinamic.view.b;
import com.taobao.android.task.Coordinator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class TemplateViewManager  {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by the preload task and the delegating methods; its maps carry view types between
     * them.
     */
    public ViewHolderCreator creator;

    public TemplateViewManager(Context context, String scope) {
        this.creator = new DefaultViewHolderCreator(context, scope);
    }

    public void preloadViews(final ArrayList<DataNode.ComponentItem> items) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, items});
        } else if (!ListUtils.isEmpty(items)) {
            Coordinator.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void run() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (ensureMainLooper(TemplateViewManager.this)) {
                        // Items are handled in list order, and each item's index is passed to bind
                        // as its position.
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            DataNode.ComponentItem componentItem = items.get(i);
                            if (componentItem.template != null) {
                                int viewType = creator.getViewType(componentItem);
                                // Items whose template yields no view type (-1) get no holder.
                                if (viewType != -1) {
                                    // Pools are keyed by the content of the item's converted
                                    // template.
                                    String key = DTemplateManagerWrapper.getInstance().getTemplateContent(componentItem.template.transfer2DinamicTemplate());
                                    ObjectPools.Pool pool = TemplateViewHolderPool.getInstance().getPool(key);
                                    // Once a key's pool is full, further items with that template
                                    // are skipped.
                                    if (!pool.isFull()) {
                                        // A null parent is passed because the view is built for
                                        // later use and is not attached yet.
                                        TemplateViewHolder templateViewHolder = creator.createViewHolder(null, viewType);
                                        b dinamicView = templateViewHolder.bind(componentItem, i, "", "");
                                        // A holder enters the pool only when bind returned a view
                                        // whose d() is true; other holders are discarded.
                                        if (dinamicView == null || !dinamicView.d()) {
                                            DinamicLog.info("CMYKit", "dinamic 数据绑定失败" + key);
                                        } else {
                                            pool.put(templateViewHolder);
                                            DinamicLog.info("CMYKit", "dinamic 子线程创建" + key);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }, 10);
        }
    }

    /**
     * Static bridge the anonymous task uses to reach attachMainLooper on the outer instance.
     */
    public static boolean ensureMainLooper(TemplateViewManager templateViewManager) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ltb/bkm;)Z", new Object[]{templateViewManager})).booleanValue();
        }
        return templateViewManager.attachMainLooper();
    }

    // Stores the main Looper in Looper's thread-local slot so views can be built on this worker thread.
    private boolean attachMainLooper() {
        try {
            // Reads Looper's private static sThreadLocal field by reflection; for a static field
            // the object passed to get is ignored.
            Field declaredField = Looper.class.getDeclaredField("sThreadLocal");
            declaredField.setAccessible(true);
            Object threadLocal = declaredField.get(Looper.getMainLooper());
            if (threadLocal instanceof ThreadLocal) {
                ((ThreadLocal) threadLocal).set(Looper.getMainLooper());
            }
            new HashMap<>();
            return true;
        } catch (Exception e) {
            // Any reflective failure aborts preloading, because the caller skips the batch when
            // this returns false.
            DinamicLog.info("CMYKit", " dinamic 设置MainLooper失败，异步创建view中止");
            return false;
        }
    }

    public TemplateViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (TemplateViewHolder) $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/bkk;", new Object[]{this, viewGroup, new Integer(i)});
        }
        // Delegates so holders are built from the templates registered in the shared creator.
        return this.creator.createViewHolder(viewGroup, i);
    }

    public int getViewType(DataNode.ComponentItem componentItem) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;)I", new Object[]{this, componentItem})).intValue();
        }
        // Same creator as the preload task, so a template seen during preloading keeps its type
        // here.
        return this.creator.getViewType(componentItem);
    }
}
