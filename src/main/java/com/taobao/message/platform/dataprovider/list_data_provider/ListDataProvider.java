/*
 * Keeps a list of items and sends each change through a DataManager built from the same id
 * provider and comparator, and mList holds the list that the DataManager's getDataList returns.
 * Add and update calls first pass the incoming list through every registered hook in order, each
 * hook's output feeding the next, then hand the result to the DataManager; addData also calls each
 * hook afterwards with this provider. Hooks are started when added and on onStart, and stopped on
 * onDestroy. Only notifyDataSetChanged runs its work on the scheduler, then fires a data-update
 * event to the listener given to setEventListener.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

import android.databinding.ObservableList;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.core.TimeScheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListDataProvider<K, T> implements IListDataProvider<K, T> {

    private final static String TAG = "ListDataProvider";
    public UniqueIdProvider<K, T> mIdProvider;
    public Comparator<T> mComparator;
    public ObservableList<T> mList;
    public String mBizType;

    public EventListener mOutEventListener;
    public DataManager<K, T> mDataManager;
    public String mIdentifier;

    /**
     * ListDataProvider要运行在scheduler线程上
     */
    public Scheduler mScheduler;

    /**
     * A copy-on-write list lets a hook be added or removed while another call is looping over the
     * hooks; each loop works on a snapshot of the list.
     */
    private List<IDataProviderHook> mDataProviderHooks;

    /**
     * 构造函数
     *
     * @param idProvider 主键计算器，不能为null
     * @param comparator 数据比较器
     * @param identifier 账号类型
     * @param scheduler 线程调度器
     */
    public ListDataProvider(UniqueIdProvider<K, T> idProvider, Comparator<T> comparator, String identifier, Scheduler scheduler) {
        this(idProvider, comparator, identifier, null, scheduler);
    }

    /**
     * 构造函数
     */
    public ListDataProvider(UniqueIdProvider<K, T> idProvider, Comparator<T> comparator, String identifier, String bizType, Scheduler scheduler) {
        mIdProvider = idProvider;
        mBizType = bizType;
        mComparator = comparator;
        mIdentifier = identifier;
        mScheduler = scheduler;
        this.mDataManager = new DataManager<K, T>(idProvider, comparator);
        this.mList = mDataManager.getDataList();
        mDataProviderHooks = new CopyOnWriteArrayList<>();


    }

    @Override
    public void setEventListener(EventListener listener) {
        this.mOutEventListener = listener;

    }

    @Override
    public void onStart() {
        // Hooks added through addDataProviderHook were already started there, so this starts them
        // a second time.
        for (IDataProviderHook h : mDataProviderHooks) {
            h.onStart();
        }
    }

    @Override
    public void onDestroy() {
        for (IDataProviderHook h : mDataProviderHooks) {
            h.onStop();
        }
    }

    /**
     * 添加list列表数据处理钩子
     * @param hook
     */
    @Override
    public void addDataProviderHook(IDataProviderHook hook){
        // The check uses equals, so a hook already present is neither added twice nor started
        // again.
        if (!mDataProviderHooks.contains(hook)) {
            mDataProviderHooks.add(hook);
            hook.onStart();
        }
    }

    /**
     * 移除list列表数据处理钩子
     * @param hook
     */
    @Override
    public void removeDataProviderHook(IDataProviderHook hook){
        // The removed hook gets no onStop call.
        mDataProviderHooks.remove(hook);
    }

    /**
     * 清空已有数据并进行相关更改
     *
     * @param flag
     */
    public void replaceFlag(int flag) {
        mDataManager.replaceFlag(flag);
    }

    public void reverse(boolean reverse) {
        mDataManager.reverse(reverse);
    }

    public void setAppendNewMode(int appendNewMode) {
        mDataManager.setAppendNewMode(appendNewMode);
    }

    public ObservableList<T> getObservableList() {
        return mList;
    }

    @Override
    public List<T> getListData() {
        // The copy lets the caller change the returned list without touching the provider's data.
        List<T> data = new ArrayList<>();
        data.addAll(mDataManager.getDataList());
        return data;
    }

    @Override
    public void notifyDataSetChanged(final List<T> contents) {
        // Null or empty input returns at once, so nothing is scheduled and no event fires.
        if (contents == null || contents.isEmpty()) {
            return;
        }
        // The list is held by reference and read only when the task runs on the scheduler, so
        // changes made to it before then are included.
        mScheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
                mDataManager.updateData(contents);
                Event event = Event.obtain("event_type_data_update", null, null);
                // The listener is checked when the task runs, so a listener set after the call but
                // before the task runs still gets the event.
                if (mOutEventListener != null) {
                    mOutEventListener.onEvent(event);
                }
            }
        });
    }

    @Override
    public boolean removeDataList(List<T> items) {
        // Items are turned into keys, so removal matches by unique id rather than by object
        // identity.
        List<K> idList = new ArrayList<>();
        for (T item : items) {
            idList.add(mIdProvider.getUniqueId(item));
        }
        return mDataManager.removeData(idList);
    }

    @Override
    public void removeDataByIndex(List<Integer> itemIndexs) {
        // Indices are applied one at a time, in list order, each after the one before it.
        for (Integer index : itemIndexs) {
            mDataManager.removeDataByIndex(index);
        }
    }

    @Override
    public boolean addData(List<T> addedData, FetchType fetchType) {

        CallContext callContext = CallContext.obtain(mIdentifier);
        for (IDataProviderHook h : mDataProviderHooks) {
            // Each hook's return value becomes the input of the next, so a hook may filter or
            // replace the list the DataManager finally gets.
            addedData = h.hookBeforeDataHandle(addedData, callContext);
        }
        mDataManager.addData(addedData, fetchType);
        for (IDataProviderHook h : mDataProviderHooks) {
            h.hookAfterDataHandle(this);
        }
        // Returns true whatever the DataManager did with the data.
        return true;
    }

    /**
     * 更新本地数据
     *
     * @param localNewData
     */
    @Override
    public boolean updateData(List<T> localNewData) {
        CallContext callContext = CallContext.obtain(mIdentifier);

        for (IDataProviderHook h : mDataProviderHooks) {
            localNewData = h.hookBeforeDataHandle(localNewData, callContext);
        }

        // Unlike addData, no after-hooks run here, and the DataManager's result is returned.
        return mDataManager.updateData(localNewData);
    }

    /**
     * 若首项为loading消息则返回第二项，否则返回mDataManager.getOldData()
     */
    public T getOldData() {
        List<T> list = getObservableList();
        if(list != null && list.size() > 0 && list.get(0) instanceof Message) {
            try {
                Message message = (Message)list.get(0);
                // Example: for a list [loading, m1, m2] this returns m1. For a list holding only
                // the loading item, get(1) throws, and the catch falls back to the DataManager's
                // value.
                if (message.getMsgCode().getMessageId().startsWith("loading")) {
                    return list.get(1);
                }
            } catch (Exception e) {
                // A null message code or id also ends up here.
                return mDataManager.getOldData();
            }
        }
        return mDataManager.getOldData();
    }

    public T getNewData() {
        return mDataManager.getNewData();
    }

    public boolean clearData() {
        return mDataManager.clearData();
    }

    public int getDataCount() {
        return mDataManager.getDataCount();
    }

    /**
     * 添加行
     */
    public boolean addDataByIndex(T data, int postion) {
        return mDataManager.addDataByIndex(data, postion);
    }

    /**
     * 根据id获取行数据
     */
    public T getDataById(K id) {
        return mDataManager.getDataById(id);
    }

    public Map<K, T> getId2ItemMap() {
        return mDataManager.getId2ItemMap();
    }

    public Scheduler getmScheduler() {
        return mScheduler;
    }

    /**
     * The new scheduler is used only by tasks scheduled after this call.
     */
    public void setScheduler(TimeScheduler scheduler) {
        this.mScheduler = scheduler;
    }

    public Comparator getComparator() {
        return mComparator;
    }


}
