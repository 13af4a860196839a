/*
 * Assigns the device to a locally configured A/B test bucket. The singleton's init gathers configs
 * from its providers and lays every bucket end to end over 0..99, recording each bucket's start
 * offset. getTestResult first honours a stored white-listed bucket id. Otherwise it hashes the
 * device utdid into 0..99 and picks the bucket of the matching business and test name whose slice
 * contains that number. fillResult copies the bucket into the result with tracking JSON from
 * buildTrackData, and every hit is reported through ABTestActivator.
 */
package app.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.proxy.abtest.biz.impl.AbTestManager;
import com.taobao.homeai.proxy.abtest.data.ABConfig;
import com.taobao.homeai.proxy.abtest.data.ABGroup;
import com.taobao.homeai.proxy.abtest.data.ABResult;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.log.TLog;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABTestManager {
    private final static String TAG = "dtb";
    private static volatile ABTestManager instance = null;
    /**
     * Sum of the weights of all buckets across all configs; staying at 0 makes getTestResult fail
     * with code 1.
     */
    private int totalWeight = 0;
    // bucket hash code -> start offset of the bucket within 0..99
    private Map<Integer, Integer> bucketOffsets = new HashMap<>();
    private List<ABConfig> configs = new ArrayList<>();
    private List<ABConfigProvider> providers = new ArrayList<>();

    public static ABTestManager getInstance() {
        if (instance == null) {
            synchronized (ABTestManager.class) {
                if (instance == null) {
                    // init runs before the field is assigned, so a thread that passes the
                    // unsynchronized null check never sees a manager whose buckets are not yet
                    // laid out.
                    ABTestManager manager = new ABTestManager();
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Returns code 0 with one group on a hit, 1 when there are no buckets or no bucket matches,
     * and 2 when the device id stays empty.
     */
    public ABResult getTestResult(String business, String testName) {

        ABResult result = new ABResult();
        String utdid = UTDevice.getUtdid(IHomeAppEnv.getInstance().getApplication());

        // The device id is read a second time when the first read is empty, and only the second
        // value is used from here on.
        if (TextUtils.isEmpty(utdid)) {
            TrackingUtils.trackCustomEvent(TAG, "utdid is null", null);
            utdid = UTDevice.getUtdid(IHomeAppEnv.getInstance().getApplication());
        }
        result.success = false;
        result.code = 1;
        if (TextUtils.isEmpty(utdid) || totalWeight == 0) {
            Map<String, String> args = new HashMap<>();
            args.put("utdid", utdid);
            args.put("useBucketSize", String.valueOf(totalWeight));
            TrackingUtils.trackCustomEvent(TAG, "check_error", args);
            if (TextUtils.isEmpty(utdid)){
                result.code = 2;
            }
        } else {

            // A stored bucket id above 0 forces that bucket regardless of business and test name,
            // searching every config; 0 means none is set.
            long whiteBucketId = ABTestUtils.getWhiteBucketId();
            if (whiteBucketId > 0) {
                for (ABConfig abConfig : configs) {
                    for (ABConfig.Bucket bucket : abConfig.buckets) {
                        if (bucket.id == whiteBucketId) {
                            fillResult(result, bucket);
                            ABTestActivator.activate(result.dataTracks);
                            break;
                        }
                    }
                }
            }
            // The hash path runs only when no white-listed bucket was filled, including when its
            // config reference yielded nothing.
            if (!result.success) {
                int hash = utdid.hashCode();
                // The remainder lies in -99..99, so abs maps it to 0..99; for example a hash of
                // -1234 gives -34 and then 34.
                int p = Math.abs(hash % 100);
                TLog.logd(TAG, ABTestManager.class.getSimpleName(), String.format("utdid:%s ,hash:%s", utdid, hash));
                for (ABConfig config : configs) {
                    long firstInstallTime = ABTestUtils.getFirstInstallTime();
                    if (TextUtils.equals(config.business, business) && TextUtils.equals(config.testName, testName)) {
                        for (ABConfig.Bucket bucket : config.buckets) {
                            // Offsets are keyed by the bucket's hashCode as stored in init, so a
                            // bucket whose hash has no entry is skipped.
                            Integer offset = bucketOffsets.get(bucket.hashCode());
                            if (offset != null) {
                                int start = offset;
                                // With weights 30 and 50, the second bucket starts at 30 and
                                // covers 30..79, so p = 45 hits it, while p = 85 matches nothing
                                // and the result stays a miss.
                                int end = offset + bucket.weight - 1;
                                if (p < start || p > end) {
                                    continue;
                                }
                                fillResult(result, bucket);
                                ABTestActivator.activate(result.dataTracks);
                            }
                        }
                    }
                }
            }
        }
        if (!result.success) {
            Map<String, String> args = new HashMap<>();
            args.put("business", business);
            args.put("testName", testName);
            TrackingUtils.trackCustomEvent(TAG, "localABTest no hit", args);
        }
        TLog.logd(TAG, ABTestManager.class.getSimpleName(), "result " + JSON.toJSONString(result));
        return result;
    }

    /**
     * Leaves the result untouched, so still a failure, when the bucket's config reference yields
     * null.
     */
    private void fillResult(@NonNull ABResult result, @NonNull ABConfig.Bucket bucket) {
        ABConfig abConfig = bucket.abConfig.get();
        if (abConfig == null) {
            return;
        }
        result.success = true;
        result.code = 0;
        ABGroup group = new ABGroup();
        group.bucketId = String.valueOf(bucket.id);
        group.releaseId = String.valueOf(abConfig.releaseId);
        JSONObject trackData = buildTrackData(abConfig, bucket);
        group.dataTrack = trackData.toJSONString();
        group.variations = bucket.variations;

        JSONArray array = new JSONArray();
        array.add(trackData);
        // dataTracks wraps the single track object in a JSON array string, which is what
        // ABTestActivator receives.
        result.dataTracks = array.toJSONString();
        String message = "fillSuccessABResult dataTracks: " + result.dataTracks;
        // Clearing first means the result holds exactly one group, the last bucket filled.
        result.groups.clear();
        result.groups.add(group);
    }

    /**
     * Must run once before any lookup because the offsets depend on the order configs and buckets
     * are added here.
     */
    private void init() {
        providers.add(AbTestManager.getInstance());
        // The STAGE environment asks providers with false and every other environment with true;
        // null configs are dropped.
        switch (AppPackageInfo.getEnv()) {
            case STAGE:
                for (ABConfigProvider provider : providers) {
                    ABConfig config = provider.getConfig(false);
                    if (config != null) {
                        configs.add(config);
                    }
                }
                break;
            default:
                for (ABConfigProvider provider : providers) {
                    ABConfig config = provider.getConfig(true);
                    if (config != null) {
                        configs.add(config);
                    }
                }
        }

        // Buckets of all configs share one 0..99 range: configs with buckets weighted 20 and 30,
        // 10 get offsets 0, 20, 50 and a total of 60.
        for (ABConfig config : configs) {
            for (ABConfig.Bucket bucket : config.buckets) {
                bucketOffsets.put(bucket.hashCode(), totalWeight);
                totalWeight += bucket.weight;
                TLog.logd(ABTestManager.class.getSimpleName(), ABTestManager.class.getSimpleName(), config.testName + " " + bucket.name + "bucket weight " + bucket.weight);
            }
        }
        // Weights above 100 would push slices past the 0..99 hash range, so construction fails
        // instead.
        if (totalWeight > 100) {
            throw new IllegalArgumentException("本地实验分桶权重超过了100");
        }
    }

    /**
     * abtest joins releaseId and bucket id with an underscore, and cm joins business and test name
     * the same way.
     */
    private JSONObject buildTrackData(@NonNull ABConfig config, @NonNull ABConfig.Bucket bucket) {
        JSONObject data = new JSONObject();
        data.put("abtest", config.releaseId + "_" + bucket.id);
        data.put("component", config.business);
        data.put("releaseId", config.releaseId);
        data.put("module", config.testName);
        data.put("cm", config.business + "_" + config.testName);
        data.put("experimentId", config.experimentId);
        data.put("bucketId", bucket.id);
        data.put("pageName", JSONArray.parseArray(JSON.toJSONString(config.utPageNames)));
        JSONArray trackConfigs = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // A fixed list of event ids is attached to the config's page names.
        jsonObject.put("eventIds", JSONArray.parseArray(JSON.toJSONString(Arrays.asList(2001, 2101, 2201))));
        jsonObject.put("pageNames", JSONArray.parseArray(JSON.toJSONString(config.utPageNames)));
        trackConfigs.add(jsonObject);
        // trackConfigs is stored as a JSON string rather than a nested array.
        data.put("trackConfigs", trackConfigs.toJSONString());
        return data;
    }
}
