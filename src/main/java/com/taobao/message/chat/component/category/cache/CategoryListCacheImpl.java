/*
 * Keeps one cached list of category models for the node "list", loaded first from a key-value
 * store and then replaced by fresh data from a model pipeline. When storage finishes loading, the
 * init listener parses the text saved under "categoryList". sync waits for that load, subscribes
 * to the pipeline, then asks it to refresh. A type-2 section event replaces the list, marks it
 * complete and saves it back. get waits for the load and hands out a read-only view; destory ends
 * the subscription and releases the pipeline.
 */
package com.taobao.message.chat.component.category.cache;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.category.ModelCategory;
import com.taobao.message.chat.component.category.PureModelCategory;
import com.taobao.message.chat.component.category.model.CategoryModel;

import app.media.ResultConsumer;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CategoryListCacheImpl implements CategoryListCache{
    /**
     * When set, each method except the constructor hands its call and arguments to this object and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "CategoryListCacheImpl";
    public static final String TREE_ID = "1";
    public static final String NODE_ID = "list";
    /**
     * Written by the init listener or by a sync event, read by get; null until either supplies a
     * list.
     */
    private List<CategoryModel> mList;
    private static final String STORE_KEY = "categoryList";
    private PureModelCategory mModelCategory;
    private String mIdentifier;
    /**
     * Holds the single pipeline subscription made by sync.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private KVDataStorage mKVDataStorage;
    /**
     * Stays true until a sync event delivers a full list; while true, stored data may still fill
     * mList.
     */
    private volatile boolean mPartFlag = true;
    public CategoryListCacheImpl(KVDataStorage kvDataStorage, String identifier) {
        this.mIdentifier = identifier;
        this.mKVDataStorage = kvDataStorage;
        this.mKVDataStorage.addInitListener(new KVDataStorage.InitListener() {
            @Override
            public void init(Map map) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("init.(Ljava/util/Map;)V", new Object[]{this, map});
                } else {
                    String data = (String)map.get(STORE_KEY);
                    // A missing entry leaves mList untouched, as does any entry once the flag is
                    // false.
                    if (data != null && mPartFlag){
                        mList = CategoryParser.parse(data);
                    }
                }
            }
        });
        this.mModelCategory = new PureModelCategory();
    }

    @Override
    public List<CategoryModel> get(String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("get.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, nodeId});
        } else if (!NODE_ID.equals(nodeId)){
            // Any other node id gets null at once, without waiting for storage.
            return null;
        } else {
            // Waits so a list saved by an earlier run has a chance to be parsed before it is read.
            mKVDataStorage.tryWaitInit();
            List<CategoryModel> list = mList;
            // The wrapper keeps callers from changing the cached list.
            return list == null ? null : Collections.unmodifiableList(list);
        }
    }

    @Override
    public boolean isInit() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean)ipChange.ipc$dispatch("isInit.()Z", new Object[]{this}) : mKVDataStorage.isInit();
    }

    @Override
    public boolean isOnlyPartData() {
        IpChange ipChange = $ipChange;
        // False only after a type-2 event has arrived through sync.
        return ipChange instanceof IpChange ? (Boolean)ipChange.ipc$dispatch("isOnlyPartData.()Z", new Object[]{this}) : mPartFlag;
    }

    @Override
    public void sync() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sync.()V", new Object[]{this});
        } else {
            // Bounded wait: sync goes on even if init has not finished; a later init does not
            // replace a list that sync already delivered.
            mKVDataStorage.tryWaitInit(1000L);
            // Subscribe before refresh so events raised by refresh are not missed. Each sync
            // replaces the previous subscription.
            mDisposables.clear();
            mDisposables.add(mModelCategory.modelPipe().subscribe(new ResultConsumer() {
                public void accept(Object event) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, event});
                    } else {
                        ModelCategory.SectionEvent sectionEvent = (ModelCategory.SectionEvent)event;
                        List<CategoryModel> list = sectionEvent.getList();
                        // Events of any other type are ignored and leave the list and flag as they
                        // were.
                        if (sectionEvent.getType() == 2) {
                            mList = list;
                            mPartFlag = false;
                            // Saves right away so the next start reads this full list instead of
                            // an older one.
                            store();
                        }
                    }

                }
            }));
            mModelCategory.refresh(mIdentifier, NODE_ID);
        }

    }

    private void store() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("store.()V", new Object[]{this});
        } else {
            List<CategoryModel> list = mList;
            // A null list writes nothing, so the stored entry keeps its old value.
            if (list != null){
                // Persist at most 20 entries; entries other than sections drop their children
                if (list.size() > 20){
                    // With 25 entries, only entries 0 to 19 are saved; a list of 20 or fewer is
                    // saved whole, children included.
                    list = list.subList(0, 20);
                    CategoryModel category;
                    for(int i = 0; i < list.size(); ++i) {
                        category = list.get(i);
                        if (!TextUtils.equals("component.message.category.section", category.component)) {
                            category.categoryModels = null;
                        }
                    }
                }

                mKVDataStorage.put(STORE_KEY, list);
            }
        }
    }

    @Override
    public void destory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destory.()V", new Object[]{this});
        } else {
            // Unlike clear in sync, dispose leaves the container disposed, so any subscription a
            // later sync adds is disposed at once.
            mDisposables.dispose();
            mModelCategory.release();
        }

    }
}
