/*
 * Keeps the category header list in a key-value store. The stored JSON is parsed into memory once
 * the store finishes initialising. sync() asks the model for fresh data and writes each refreshed
 * list back under the same key. get() reads the in-memory copy, and destory() drops the
 * subscriptions and releases the model.
 */
package com.taobao.message.ui.category.view.head;

import com.taobao.message.ui.category.ModelCategory;
import com.taobao.message.ui.category.PureModelCategory;
import com.taobao.message.ui.category.cache.CategoryParser;
import com.taobao.message.ui.category.cache.KVDataStorage;
import com.taobao.message.ui.category.model.CategoryModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import tb.ConsumerCallback;

public class CategoryHeadCacheImpl implements CategoryHeadCache {
    private static final String STORE_KEY = "categoryHead";
    private PureModelCategory mModelCategory;
    public static final String TREE_ID = "1";
    public static final String NODE_ID = "header";
    /**
     * Null until the stored JSON is parsed or a refresh arrives; get() passes that null through.
     */
    private List<CategoryModel> mList;
    private KVDataStorage mKVDataStorage;
    private String mIdentifier;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public CategoryHeadCacheImpl(KVDataStorage kvDataStorage,String identify) {
        mIdentifier = identify;
        mKVDataStorage = kvDataStorage;
        mKVDataStorage.addInitListener(new KVDataStorage.InitListener() {
            @Override
            public void init(Map map) {
                // A missing key leaves mList unchanged, so a cache that was never written stays
                // null.
                String jsonStr = (String) map.get(STORE_KEY);
                if (jsonStr != null) {
                    mList = CategoryParser.parse(jsonStr);
                }
            }
        });
        mModelCategory = new PureModelCategory();
    }

    @Override
    public List<CategoryModel> get() {
        // Wrapped read-only so callers cannot change the cached list.
        return mList == null ? null : Collections.unmodifiableList(mList);
    }

    @Override
    public boolean isInit() {
        return mKVDataStorage.isInit();
    }

    @Override
    public void sync() {
        // Waits on storage initialisation (argument 1000L) before subscribing and refreshing, so
        // the stored list from the init listener is normally set before a refresh result replaces
        // mList.
        mKVDataStorage.tryWaitInit(1000L);
        mDisposables.add(mModelCategory.modelPipe().subscribe(new ConsumerCallback() {
            @Override
            public void accept(Object obj) throws Exception {
                ModelCategory.SectionEvent event = (ModelCategory.SectionEvent)obj;
                List<CategoryModel> list = (List<CategoryModel>)event.getList();

                switch (event.getType()) {
                    // refresh: cache the new list
                    case 2:
                        // A null refresh list still clears mList, but only a non-null list is
                        // persisted, so the store keeps its last non-null value.
                        mList = list;
                        if (mList != null) {
                            mKVDataStorage.put(STORE_KEY,mList);
                        }
                        break;
                }
            }
        }));
        mModelCategory.refresh(mIdentifier, NODE_ID);
    }

    @Override
    public void destory() {
        mDisposables.dispose();
        mModelCategory.release();
    }
}
