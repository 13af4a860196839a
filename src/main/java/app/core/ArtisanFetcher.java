/*
 * Fetches a JSON configuration with a remote request on a single background thread and keeps a
 * copy in a file cache named artisan_cache. fetch calls fetchWithLocation, which queues
 * requestRemote on the executor; requestRemote builds the request extension through
 * buildExtension, calls the service synchronously, hands a successful data object to the callback
 * and then writes it to the cache. getCache reads the same cache file back synchronously on the
 * caller's thread. Failures are reported through MonitorReporter3 and never thrown to the caller.
 */
package app.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.artisan.network.mtop.ArtisanRequest;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.login4android.api.Login;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtisanFetcher implements Fetcher {
    /**
     * When this static hook is non-null, each method forwards its call to it and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;

    /**
     * A single thread, so queued fetches run one at a time in the order they were submitted.
     */
    private ExecutorService executor;

    public ArtisanFetcher(Context context) {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    @Nullable
    public JSONObject getCache() {
        IpChange $ipChange = ArtisanFetcher.$ipChange;
        if ($ipChange != null) {
            return (JSONObject) $ipChange.ipc$dispatch("a.()Lorg/json/JSONObject;", new Object[]{this});
        }
        JSONObject result = null;
        // Returns null when there is no cache file. A JSONException is counted as a parse failure
        // and sent as page hit -151; any other failure, such as decoding the bytes, is dropped
        // silently. Both cases return null.
        byte[] cache = ArtisanFileCache.readCacheFile(this.context, "artisan_cache");
        if (cache != null) {
            try {
                result = new JSONObject(new String(cache, "utf-8"));
            } catch (JSONException e) {
                MonitorReporter3.reportParseFailed();
                MonitorReporter3.sendPageHit("-151", (HashMap) null);
            } catch (Exception e2) {
            }
        }
        return result;
    }

    @Override
    public void fetch(long previewTime, DataListener2 callback) {
        IpChange $ipChange = ArtisanFetcher.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(JLtb/aqr;)V", new Object[]{this, new Long(previewTime), callback});
        } else {
            // Returns at once; the callback fires later on the executor thread.
            fetchWithLocation(previewTime, 0.0f, 0.0f, callback);
        }
    }

    public void fetchWithLocation(long previewTime, float longitude, float latitude, final DataListener2 callback) {
        IpChange $ipChange = ArtisanFetcher.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(JFFLtb/aqr;)V", new Object[]{this, new Long(previewTime), new Float(longitude), new Float(latitude), callback});
        } else if (this.executor != null) {
            // Final copies so the anonymous Runnable can capture the arguments.
            final long time = previewTime;
            final float lng = longitude;
            final float lat = latitude;
            this.executor.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    PreviewParams params = new PreviewParams(time, lng, lat);
                    ArtisanFetcher.this.requestRemote(ArtisanFetcher.this.context, params, callback);
                }
            });
        }
    }

    @WorkerThread
    private void requestRemote(Context context, PreviewParams params, DataListener2 callback) {
        IpChange $ipChange = ArtisanFetcher.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/aqg$a;Ltb/aqr;)V", new Object[]{this, context, params, callback});
            return;
        }
        // A null params sends no request and never calls the callback.
        ArtisanRequest request = new ArtisanRequest();
        if (params != null) {
            request.extension = buildExtension(params);
            request.app = "IHOME";
            MonitorReporter3.beginStat("request", "requestTime");
            // Blocking call, so it must stay off the main thread; its duration is recorded between
            // beginStat and endStat.
            MtopResponse response = RemoteBusiness.build(request).syncRequest();
            MonitorReporter3.endStat("request", "requestTime");
            // A null response calls neither onDataReceived nor onComplete.
            if (response != null) {
                if (response.isApiSuccess()) {
                    JSONObject result = response.getDataJsonObject();
                    // A success with null data or a null callback neither notifies nor caches.
                    if (result != null && callback != null) {
                        // The callback runs before the cache write, so listeners get the fresh
                        // data even when writing fails; a write failure is only sent as a
                        // writeCacheError page hit.
                        callback.onDataReceived(result);
                        try {
                            ArtisanFileCache.writeCacheFile(context, "artisan_cache", result.toString());
                        } catch (Throwable th) {
                            MonitorReporter3.sendPageHit("writeCacheError", (HashMap) null);
                        }
                    }
                } else {
                    // On an API failure the callback gets only onComplete; this method does not
                    // call onComplete on success.
                    if (callback != null) {
                        callback.onComplete();
                    }
                    MonitorReporter3.reportRequestFailed(response.getRetMsg());
                    HashMap<String, String> args = new HashMap<>();
                    // The HTTP response code and the retCode are sent with the request_failed hit.
                    args.put("responseCode", String.valueOf(response.getResponseCode()));
                    args.put("retCode", response.getRetCode());
                    MonitorReporter3.sendPageHit("request_failed", args);
                }
            }
        }
    }

    /**
     * Builds the extension JSON string. It adds previewTime only when positive, the device
     * location only when both coordinates are non-empty, a device score with -1 as its default,
     * the edition code, the screen key, and the user id when one is set. Any exception drops the
     * partial object and returns an empty string.
     */
    private String buildExtension(PreviewParams params) {
        IpChange $ipChange = ArtisanFetcher.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("a.(Ltb/aqg$a;)Ljava/lang/String;", new Object[]{this, params});
        } else {
            String result = "";
            try {
                JSONObject extension = new JSONObject();
                // Example: a previewTime of 0 from fetch is left out, while 1700 is sent as
                // previewTime 1700.
                if (!(params == null || params.previewTime <= 0)) {
                    extension.put("previewTime", params.previewTime);
                }
                // The location comes from the result of TBLocationClient.a(); latitude and
                // longitude are added together or not at all.
                TBLocationDTO dto = TBLocationClient.a();
                if (dto != null) {
                    String longitude = dto.getLongitude();
                    String latitude = dto.getLatitude();
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        extension.put("longitude", longitude);
                        extension.put("latitude", latitude);
                    }
                }
                extension.put("score", com.taobao.application.common.ApmFacade.getConfig().getInt("oldDeviceScore", -1));
                extension.put("editionCode", com.taobao.android.editionswitcher.EditionSwitcher.getPositionInfo(this.context).editionCode);
                extension.put("screenSize", ArtisanUtils.getScreenKey(this.context));
                String userId = Login.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    extension.put("userId", userId);
                }
                return extension.toString();
            } catch (Exception e) {
                return result;
            }
        }
    }

    /**
     * Carries the preview time and coordinates from fetchWithLocation to the worker thread.
     */
    public static class PreviewParams {
        public static transient volatile IpChange $ipChange;
        public long previewTime;
        public float longitude;
        public float latitude;

        public PreviewParams(long time, float longitude, float latitude) {
            this.previewTime = time;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}
