/*
 * Fetches URLs synchronously and wraps the outcome in a FetchResult whose success flag says
 * whether data holds the body. fetchBytes handles one URL. fetchBatch requests a list one URL
 * after another, succeeds only if every URL does, and returns the bodies keyed by URL. Both block
 * the calling thread for the whole transfer. A response counts as a success only with status 200
 * and a non-empty body.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.e;
import anetwork.channel.h;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetch Online Resources
 */
public class ResourceFetcher2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Given to each DegradableNetwork created per request.
     */
    private Context context;

    public ResourceFetcher2(Context context) {
        this.context = context;
    }

    // fetch stream
    public FetchResult<byte[]> fetchBytes(String url) {
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((FetchResult<byte[]>)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/cle$a;",
                            new Object[]{this,url}));
        }
        // data stays null whenever success ends up false.
        final FetchResult<byte[]> fetchResult = new FetchResult<>();

        if (TextUtils.isEmpty(url)){
            fetchResult.success = false;
            return fetchResult;
        }

        final DegradableNetwork networkFacade = new DegradableNetwork(context);
        h response = networkFacade.syncSend(new e(url),
                null);

        // A 200 with an empty body fails, and so does a 404 with a body.
        if(response.getStatusCode() == 200 && response.getBytedata() != null && response.getBytedata().length > 0){
            fetchResult.success = true;
            fetchResult.data = response.getBytedata();
        }else {
            fetchResult.success = false;
        }
        return fetchResult;
    }

    public FetchResult<Map<String, byte[]>> fetchBatch(List<String> urls){
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((FetchResult<Map<String, byte[]>>)$ipChange.ipc$dispatch("a.(Ljava/util/List;)Ltb/cle$a;",
                            new Object[]{this,urls}));
        }

        final FetchResult<Map<String, byte[]>> fetchResult = new FetchResult<>();

        // nothing to fetch, report failure
        if (urls == null || urls.isEmpty()){
            fetchResult.success = false;
            return fetchResult;
        }

        final Map<String, byte[]> map = new HashMap<>();

        // fetch one by one
        for(String url: urls){
            final DegradableNetwork networkFacade = new DegradableNetwork(context);
            h response = networkFacade.syncSend(new e(url),
                    null);

            if(response.getStatusCode() == 200 && response.getBytedata() != null && response.getBytedata().length > 0){
                // A URL listed twice is requested twice, but the map keeps one entry holding the
                // later body.
                map.put(url, response.getBytedata());
            }else {
                // The first failing URL ends the loop: bodies already fetched are discarded and
                // the remaining URLs are never requested.
                fetchResult.success = false;
                return fetchResult;
            }
        }

        fetchResult.success = true;
        fetchResult.data = map;
        return fetchResult;
    }

    /**
     * success defaults to false and data to null until a fetch method sets them.
     */
    public static class FetchResult<T>{
        public static transient volatile IpChange $ipChange;
        public T data;
        public boolean success;
    }
}
