/*
 * Keeps two per-instance registries that map attribute names to view-side and model-side sync
 * handlers, which the subclass fills in buildSyncs while the object is being constructed. bind
 * stores a handler and returns this so registrations chain, and getSyncToView and getSyncToModel
 * look handlers up. syncToView walks the attributes of an event and pushes model values into the
 * view for each attribute whose value path passes the cross check against the changed path. When
 * the static $ipChange hook is set, every method hands its call and arguments to it and returns
 * that result instead of running the body.
 */
package com.taobao.message.zhouyi.databinding.sync;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.IAttributesSync;
import com.taobao.message.zhouyi.databinding.binding.ISyncToModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToView;
import com.taobao.message.zhouyi.databinding.event.AttributeEvent;
import com.taobao.message.zhouyi.databinding.model.ValueXPath;
import com.taobao.message.zhouyi.databinding.support.BindContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbsAttributesSync implements IAttributesSync{
    public transient static volatile IpChange $ipChange;
    /**
     * Maps an attribute name to its view sync, with at most one handler per name, so binding a
     * name again replaces the earlier handler; it is kept apart from modelSyncMap, so one name can
     * carry both directions.
     */
    private Map<String, ISyncToView> viewSyncMap = new HashMap<>();
    private Map<String, ISyncToModel> modelSyncMap = new HashMap<>();

    /**
     * buildSyncs runs from this constructor after both maps exist, but before any subclass field
     * initialisers or constructor bodies run, so subclass buildSyncs code must not rely on its own
     * instance fields.
     */
    public AbsAttributesSync() {
        buildSyncs();
    }

    /**
     * Returns this so calls can be chained, as in bind(name, toView).bind(name, toModel).
     */
    @Override
    public IAttributesSync bind(String attributeName, ISyncToView syncToView) {
        if ($ipChange != null) return (IAttributesSync)$ipChange.ipc$dispatch("bind.(Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/binding/ISyncToView;)Lcom/taobao/message/zhouyi/databinding/binding/IAttributesSync;", new Object[]{this, attributeName, syncToView});

        viewSyncMap.put(attributeName, syncToView);
        return this;
    }

    @Override
    public IAttributesSync bind(String attributeName, ISyncToModel syncToModel) {
        if ($ipChange != null) return (IAttributesSync)$ipChange.ipc$dispatch("bind.(Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/binding/ISyncToModel;)Lcom/taobao/message/zhouyi/databinding/binding/IAttributesSync;", new Object[]{this, attributeName, syncToModel});

        modelSyncMap.put(attributeName, syncToModel);
        return this;
    }

    /**
     * Does nothing by default; subclasses override it to set up per-view state when the view is
     * created.
     */
    @Override
    public void onCreateView(AttributeEvent attributeEvent, BindContext bindCtx) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onCreateView.(Lcom/taobao/message/zhouyi/databinding/event/AttributeEvent;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, attributeEvent, bindCtx});
            return;
        }
    }

    @Override
    public ISyncToView getSyncToView(String attributeName) {
        if ($ipChange != null) return (ISyncToView)$ipChange.ipc$dispatch("getSyncToView.(Ljava/lang/String;)Lcom/taobao/message/zhouyi/databinding/binding/ISyncToView;", new Object[]{this, attributeName});

        // A null name yields null without touching the map.
        if(attributeName == null){
            return null;
        }
        return viewSyncMap.get(attributeName);
    }

    @Override
    public ISyncToModel getSyncToModel(String attributeName) {
        if ($ipChange != null) return (ISyncToModel)$ipChange.ipc$dispatch("getSyncToModel.(Ljava/lang/String;)Lcom/taobao/message/zhouyi/databinding/binding/ISyncToModel;", new Object[]{this, attributeName});

        if(attributeName == null){
            return null;
        }
        return modelSyncMap.get(attributeName);
    }

    @Override
    public void syncToView(AttributeEvent event, IViewModel iViewModel, String xPath) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("syncToView.(Lcom/taobao/message/zhouyi/databinding/event/AttributeEvent;Lcom/taobao/message/zhouyi/databinding/IViewModel;Ljava/lang/String;)V", new Object[]{this, event, iViewModel, xPath});
            return;
        }

        // Each attribute declared on the event is looked up by name, and attributes with no view
        // handler are skipped; the handler receives the attribute's own value path rather than
        // xPath, along with a null param.
        Set<String> attributeNameS = event.getAttributes().keySet();
        Iterator<String> iterator = attributeNameS.iterator();
        while (iterator.hasNext()){
            String attributeName = iterator.next();
            ISyncToView syncToView = viewSyncMap.get(attributeName);
            String valueXPath = event.getValueXPath(attributeName);
            if(syncToView != null && new ValueXPath(valueXPath).cross(xPath)){
                syncToView.syncToView(event.getView(),valueXPath,iViewModel, null);
            }
        }
    }

    /**
     * Called once from the constructor; implementations register handlers with bind and should
     * call super.buildSyncs first to keep the inherited ones.
     */
    public abstract void buildSyncs();
}
