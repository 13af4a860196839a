/*
 * Holds a data object and the map of observable fields built from it, which getValue serves by
 * name. Replacing the data rebuilds the map and posts an ON_DATA_LOADED LifecycleEvent on the
 * model's own event bus. LifecycleModels stored by integer index receive the view-created and
 * activity resume, pause, stop and destroy callbacks, and destroy also discards them.
 */
package com.taobao.message.zhouyi.databinding.support;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.ILifecycle;
import com.taobao.message.zhouyi.databinding.IObserableField;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.util.POJOBuilder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ViewModel implements ILifecycle, IViewModel {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    private Map<String, IObserableField> obFields = new HashMap<>();

    private EventBus eventBus = new EventBus();

    private Object dataModel;

    public Map<Integer, LifecycleModel> lifecycleModels;

    public ViewModel() {

    }

    /**
     * Compares by reference: passing the same object again does nothing even if its contents
     * changed, which is what forceSync is for. Passing null after an object leaves an empty field
     * map and still posts the event.
     */
    public void updateData(Object data) {
        boolean bool = dataModel == data;
        dataModel = data;

        if (!bool) {
            obFields = buildObservableFields();
            notifySyncManager();
        }
    }

    /**
     * A ViewModelPOJO contributes its own map instance, so fields later added to that POJO show up
     * through getValue without a rebuild. Any other object is converted by POJOBuilder, and null
     * yields an empty map.
     */
    public Map<String, IObserableField> buildObservableFields() {
        Map<String, IObserableField> obFields = new HashMap<>();
        if (dataModel != null) {
            if (dataModel instanceof ViewModelPOJO) {
                ViewModelPOJO vmpojo = (ViewModelPOJO) dataModel;
                obFields = vmpojo.getObFields();
            } else {
                obFields = POJOBuilder.build(dataModel).getObFields();
            }
        }
        return obFields;
    }

    @Override
    public IObserableField getValue(String name) {
        // A null name, or a name with no field, returns null.
        if (name == null) {
            return null;
        }
        return obFields.get(name);
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    public Object getDataModel() {
        return dataModel;
    }

    @Override
    public void notifySyncManager() {
        getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_DATA_LOADED));
    }

    /**
     * Rebuilds the observable fields from the current dataModel and notifies the sync manager.
     */
    public void forceSync() {
        // Unlike updateData, this rebuilds even when the data reference is unchanged, so in-place
        // edits are picked up.
        obFields = buildObservableFields();
        notifySyncManager();
    }

    public LifecycleModel getLifecycleModel(int elementIndex) {
        // Returns null for an unknown index or before any model has been set.
        return lifecycleModels != null && lifecycleModels.containsKey(elementIndex) ? lifecycleModels.get(elementIndex) : null;
    }

    public void setLifecycleModel(int elementIndex, LifecycleModel model) {
        if (lifecycleModels == null) {
            lifecycleModels = new HashMap<>();
        }
        //in any case, same key will have only 1 value
        lifecycleModels.put(elementIndex, model);
    }

    @Override
    public void onViewCreated() {
        if (lifecycleModels != null && lifecycleModels.size() > 0) {
            // Walks the map in HashMap order, not sorted by index; the same holds for each
            // lifecycle callback below.
            for (Map.Entry<Integer, LifecycleModel> entry : lifecycleModels.entrySet()) {
                LifecycleModel model = lifecycleModels.get(entry.getKey());
                if (model != null) {
                    model.onCreate();
                }
            }
        }
    }

    @Override
    public void onActivityResume() {
        if (lifecycleModels != null && lifecycleModels.size() > 0) {
            for (Map.Entry<Integer, LifecycleModel> entry : lifecycleModels.entrySet()) {
                LifecycleModel model = lifecycleModels.get(entry.getKey());
                if (model != null) {
                    model.onResume();
                }
            }
        }
    }

    @Override
    public void onActivityPause() {
        if (lifecycleModels != null && lifecycleModels.size() > 0) {
            for (Map.Entry<Integer, LifecycleModel> entry : lifecycleModels.entrySet()) {
                LifecycleModel model = lifecycleModels.get(entry.getKey());
                if (model != null) {
                    model.onPause();
                }
            }
        }
    }

    @Override
    public void onActivityStop() {
        if (lifecycleModels != null && lifecycleModels.size() > 0) {
            for (Map.Entry<Integer, LifecycleModel> entry : lifecycleModels.entrySet()) {
                LifecycleModel model = lifecycleModels.get(entry.getKey());
                if (model != null) {
                    model.onStop();
                }
            }
        }
    }

    @Override
    public void onActivityDestory() {
        if (lifecycleModels != null) {
            if (lifecycleModels.size() > 0) {
                for (Map.Entry<Integer, LifecycleModel> entry : lifecycleModels.entrySet()) {
                    LifecycleModel model = lifecycleModels.get(entry.getKey());
                    if (model != null) {
                        model.onDestroy();
                    }
                }
            }
            // Clearing and nulling the map makes later lifecycle calls do nothing until
            // setLifecycleModel creates a new one.
            lifecycleModels.clear();
            lifecycleModels = null;
        }
    }
}
