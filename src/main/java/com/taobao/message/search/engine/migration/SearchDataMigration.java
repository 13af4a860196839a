/*
 * Runs message search migrations for the data sources under the keys "CC", "BC" and "IMBA" of the
 * config's data source map, one after another on a background thread. Tasks already recorded as
 * done in shared preferences are left out when the chain is built. The chain starts from a seed
 * observable that emits once. Each remaining task is attached with flatMap, so it starts only
 * after the previous one emits. Each success marker is written as soon as its task succeeds, so a
 * task that failed or never ran is executed again on the next call to migrate.
 */
package com.taobao.message.search.engine.migration;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.chain.core.functions.Func1;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.search.api.IMigrateCallback;
import com.taobao.message.search.api.ISearchConfig;

import java.util.ArrayList;
import java.util.List;

public final class SearchDataMigration {

    /**
     * Prefixed to getMigrateName to form the shared preference key that holds each task's done
     * flag.
     */
    private static final String SP_PREFIX = "search_migrate_";

    private List<BaseSearchDataMigrate> searchDataMigrates;
    private ISearchConfig searchConfig;
    private String identifier;


    public SearchDataMigration(String identifier,ISearchConfig searchConfig){
        this.searchDataMigrates = new ArrayList<>();
        this.identifier = identifier;
        this.searchConfig = searchConfig;
        // Runs last because it reads identifier and searchConfig.
        initMigrateConfig();
    }


    private void initMigrateConfig(){
        // The task's type is whatever the data source map holds under "CC"; the two lines below do
        // the same for "BC" and "IMBA".
        searchDataMigrates.add(new MessageSearchDataMigrate(identifier,searchConfig.getDataSourceMap().get("CC")));
        searchDataMigrates.add(new MessageSearchDataMigrate(identifier,searchConfig.getDataSourceMap().get("BC")));
        searchDataMigrates.add(new MessageSearchDataMigrate(identifier,searchConfig.getDataSourceMap().get("IMBA")));

    }

    /**
     * 执行搜索数据迁移任务
     * 会按照列表中的顺序依次执行直到全部完成或者出现异常
     */
    public void migrate(final IMigrateCallback callback) {
        // The chain is built and run on a separate thread, so this method returns at once and
        // callback is invoked from that thread.
        new CMThread(new Runnable() {
            @Override
            public void run() {
                // Emits one null then completes, so the first attached task is started exactly
                // once.
                Observable<Void> observable = Observable.create(new OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });

                //按照顺序依次执行每个迁移任务
                for(final BaseSearchDataMigrate migrate : searchDataMigrates){
                    // When every task is already done, only the seed remains and the subscriber
                    // completes right away, reporting true.
                    if(isMigrateSuccess(migrate)){
                        continue;
                    }

                    // Each flatMap wraps the chain built so far, keeping the list order: "CC"
                    // first, then "BC", then "IMBA".
                    observable = observable.flatMap(new Func1<Void, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(Void aVoid) {
                            return Observable.create(new OnSubscribe<Void>() {
                                @Override
                                public void call(final Subscriber<? super Void> subscriber) {

                                            migrate.migrate(new IMigrateCallback() {
                                                @Override
                                                public void callback(boolean success) {
                                                    if (success) {
                                                        // The done flag is stored before onNext, so it is
                                                        // already recorded when the next task starts.
                                                        setMigrateSuccess(migrate);
                                                        subscriber.onNext(null);
                                                        subscriber.onCompleted();
                                                    } else {
                                                        // No flag is stored for the failed task, so it will
                                                        // run again on a later migrate call.
                                                        subscriber.onError(new RuntimeException("migrate error!!!"));
                                                    }
                                                }
                                            });

                                }
                            });
                        }
                    });
                }

                // Subscribing starts the whole chain; completion reports true and any error
                // reports false.
                observable.subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        if(callback != null){
                            callback.callback(true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(callback != null){
                            callback.callback(false);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
            }
        },"searchMigrate","searchMigrate").start();
    }

    /**
     * 判断迁移有没有成功
     */
    private boolean isMigrateSuccess(BaseSearchDataMigrate migrate){
        // Defaults to false, so a task with no stored flag is run.
        return SharedPreferencesUtil.getBooleanSharedPreference(SP_PREFIX+migrate.getMigrateName(),false);
    }

    /**
     * 设置迁移成功标识
     */
    private void setMigrateSuccess(BaseSearchDataMigrate migrate){
        // Written under the same key that isMigrateSuccess reads.
        SharedPreferencesUtil.addBooleanSharedPreference(SP_PREFIX+migrate.getMigrateName(),true);
    }
}
