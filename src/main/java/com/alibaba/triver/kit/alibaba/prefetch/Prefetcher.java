/*
 * Starts an app's HTTP prefetch through HttpPrefetcher.fetch and maps its callback onto
 * PrefetchListener. A non-null result goes to onSuccess2, while a null result or an error goes to
 * onFailure.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import com.taobao.android.tschedule.HttpPrefetcher;
import com.taobao.android.tschedule.TScheduleHttpCallback;

public class Prefetcher {

    public interface PrefetchListener {  //预取监听器
        void onSuccess2(Object prefetchResult);  //成功方法
        void onFailure();  //失败方法
    }

    /**
     * A null listener is allowed: the fetch still runs, but its outcome is dropped.
     */
    public static void prefetch(String appId, final PrefetchListener listener) {  //应用id  监听器
        HttpPrefetcher.fetch(appId, new TScheduleHttpCallback(){  //回调方法

            @Override
            public void onSuccess(Object o) {  //成功方法
                // A success callback with no payload is reported as a failure, so onSuccess2 never
                // receives null.
                if (o != null) {  //判断是否为空
                    if(listener != null){  //判断监听器是否为空
                        listener.onSuccess2(o);  //返回结果
                    }
                } else {
                    if(listener != null){  //判空
                        listener.onFailure();  //返回失败
                    }
                }

            }

            @Override
            public void onError() {  //错误方法
                if(listener != null){  //判空
                    listener.onFailure();  //返回失败
                }
            }
        });
    }

}
