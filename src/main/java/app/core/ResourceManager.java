/*
 * Singleton front end that picks one platform ResourceInteractor from the device manufacturer and
 * hardware string. It then gates every submit and cancel behind a switch, a consecutive-failure
 * limit and an A/B status. Switch values are restored from SharedPreferences by loadSwitches, and
 * updateConfig updates them from a config map and persists the changes. With async mode on, calls
 * are queued onto one worker thread; otherwise they run on the caller's thread. Each forwarded
 * call is timed, reported through UTAnalytics and TraceManager, and submit results feed the
 * failure counter.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ResourceManager implements ResourceInteractor {
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed object.
     */
    private volatile static ResourceManager instance;
    /**
     * The switch is false until loadSwitches or updateConfig sets it, so nothing is forwarded
     * before then.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * A value of -1 means not yet activated, and only 1 lets calls through isAvailable.
     */
    private static final AtomicInteger abStatus = new AtomicInteger(-1);
    // consecutive failure count
    private static final AtomicInteger failureCount = new AtomicInteger(0);
    // whether performance data is reported
    private static final AtomicBoolean trackPerformance = new AtomicBoolean(false);
    // whether calls run asynchronously
    private static final AtomicBoolean asyncEnabled = new AtomicBoolean(true);
    // maximum allowed failure count
    private static int maxFailedCount = 3;
    /**
     * One thread with an unbounded queue runs queued tasks in submission order, so backend calls
     * never overlap in async mode.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    if($ipChange != null){
                        return (Thread) $ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;",new Object[]{this,r});
                    }

                    return new Thread(r,"HResManager");
                }
            });
    /**
     * Preferences and config key for the chosen backend's switch. It keeps its initial value when
     * the fallback backend is chosen.
     */
    private String switchKey = "";
    /**
     * Bucket id from the last A/B activation that stored a status. It is attached to every report
     * and stays 0 until then.
     */
    private long abBucketId = 0;
    /**
     * Chosen once in the constructor and never replaced.
     */
    private final ResourceInteractor interactor;

    private ResourceManager() {
        // Upper-casing with Locale.ROOT makes the brand match independent of case and device
        // locale; for example, "Xiaomi" becomes "XIAOMI".
        String brand = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        ResourceInteractor it = null;
        if("OPPO".equals(brand)){
            it = new OppoResourceInteractor();
            switchKey = "oppo_switcher";
        }else if("XIAOMI".equals(brand)){
            it = new MiResourceInteractor();
            switchKey = "mi_switcher";
        }else if("HUAWEI".equals(brand)){
            it = new HuaweiResourceInteractor();
            switchKey = "huawei_switcher";
        }

        // MTK hardware replaces the brand choice only when no brand matched or the brand backend
        // reports unsupported. For example, a HUAWEI device with mt6765 hardware whose isSupported
        // is false ends up with the MTK backend. Calling isSupported here means the Huawei backend
        // attempts registration during construction.
        if(isMtkDevice() && (it == null || !it.isSupported())){
            it =  new MtkResourceInteractor();
            switchKey = "mtk_switcher";
        }else if(it == null){
            it = new EmptyResourceInteractor();
        }

        this.interactor = it;
    }

    private boolean isMtkDevice() {

        if($ipChange != null){
            return  (boolean) $ipChange.ipc$dispatch("b.()Z",new Object[]{this});
        }

        boolean MTKFlag = true;
        // matches() requires the whole string to fit the pattern: "mt6765" and "mt" qualify, while
        // "mt6765v" and "MT6765" do not.
        if (!Build.HARDWARE.matches("mt[0-9]*")) {
            MTKFlag = false;
        }
        return MTKFlag;
    }

    public void loadSwitches(SharedPreferences sp) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("a.(Landroid/content/SharedPreferences;)V",new Object[]{this,sp});
            return;
        }

        // Absent keys default to false. The async field starts true, but after this call a missing
        // is_async key turns async off.
        boolean flag = sp.getBoolean(switchKey, false);
        enabled.set(flag);
        boolean async = sp.getBoolean("is_async", false);
        asyncEnabled.set(async);
    }


    public void updateConfig(Map<String, String> config, SharedPreferences sp) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("a.(Ljava/util/Map;Landroid/content/SharedPreferences;)V",new Object[]{this,config,sp});
            return;
        }

        // Each key is parsed in its own try block, so a bad value for one key does not stop the
        // others.
        try {
            String str = config.get(switchKey);
            if (!TextUtils.isEmpty(str)) {
                boolean switchVal = Boolean.parseBoolean(str);
                // Preferences are written only when the value changes, and commit() writes
                // synchronously on the calling thread.
                if (enabled.get() != switchVal) {
                    enabled.set(switchVal);
                    sp.edit().putBoolean(switchKey, switchVal).commit();
                }
            }
        }catch (Exception e){e.printStackTrace();}
        try {
            // The config key is prefixed with the backend key, for example "huawei_is_async". The
            // value is saved under the shared "is_async" preference that loadSwitches reads.
            String str = config.get(interactor.getKey() + "_is_async");
            if (!TextUtils.isEmpty(str)) {
                boolean async = Boolean.parseBoolean(str);
                if (asyncEnabled.get() != async) {
                    asyncEnabled.set(async);
                    sp.edit().putBoolean("is_async", async).commit();
                }
            }
        }catch (Exception e){e.printStackTrace();}

        if("mi_switcher".equals(switchKey)){
            // update the Xiaomi timeout
            try {
                String str = config.get("mi_timeout_ts");
                if (!TextUtils.isEmpty(str)) {
                    // Non-numeric text throws and is caught; zero or negative values keep the
                    // current timeout.
                    int timeout = Integer.valueOf(str);
                    if (timeout > 0) {
                        MiResourceInteractor.timeout = timeout;
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }

        try {
            String str = config.get("max_failed_count");
            if (!TextUtils.isEmpty(str)) {
                int count = Integer.valueOf(str);
                if (count > 0) {
                    // Setting this at or below the current failure count closes the gate at once;
                    // for example, 5 straight failures with the limit set to 2. Raising it opens
                    // the gate again.
                    maxFailedCount = count;
                }
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            String str = config.get("track_performance");
            if (!TextUtils.isEmpty(str)) {
                // Boolean.valueOf is true only for "true" (ignoring case), so any other non-empty
                // text turns tracking off.
                trackPerformance.set(Boolean.valueOf(str));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public static ResourceManager getInstance() {
        if($ipChange != null){
            return  (ResourceManager) $ipChange.ipc$dispatch("a.()Ltb/bpw;",new Object[0]);
        }

        // The outer check skips the lock after the first creation. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    @Override
    public ResourceResult submit(final int sceneId, final String abName, final String eventPage, final String page, final Object... args){
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,abName,eventPage,page,args});
        }

        // The flag is read at call time, so a config change affects only later calls, and tasks
        // already queued still run.
        if(asyncEnabled.get()){
            executor.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if($ipChange != null){
                        $ipChange.ipc$dispatch("run.()V",new Object[]{this});
                        return;
                    }

                    // Runs the same path as the synchronous branch, but on the worker thread
                    // through the static helper, using the captured outer instance.
                    submitSync(ResourceManager.this,sceneId,abName,eventPage,page,args);
                }
            });

            return null;
        }

        // the result is not handed back to the caller, also when run synchronously
        submitInternal(sceneId,abName,eventPage,page,args);
        return null;
    }

    private ResourceResult submitInternal(int sceneId, String abName, String eventPage, String page, Object... args) {
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("b.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,abName,eventPage,page,args});
        }

        ResourceResult res;
        // isAvailable may activate the A/B test on first use, so the first call can also send an
        // hresource_ab event.
        if(isAvailable()){
            long clock = System.currentTimeMillis();
            res = interactor.submit(sceneId,abName,eventPage,page,args);
            // Elapsed wall-clock milliseconds of the backend call alone, reported as performence
            // when tracking is on.
            long timeout = System.currentTimeMillis() - clock;
            try {
                // Each report has its own try block, so a tracking failure does not skip the other
                // reports or the failure counting below.
                if(trackPerformance.get()){
                    UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("hresource_performence");
                    builder.setEventPage(eventPage);
                    builder.setProperty("resourceInteractor",interactor.getName());
                    builder.setProperty("method","submit");
                    builder.setProperty("performence",String.valueOf(timeout));
                    builder.setProperty("errorCode",String.valueOf(res.errorCode));
                    builder.setProperty("errorMsg",res.errorMessage);
                    builder.setProperty("page",page);
                    builder.setProperty("sceneId",""+sceneId);
                    builder.setProperty("abBucketId",String.valueOf(abBucketId));
                    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                }
            }catch (Exception e){e.printStackTrace();}

            try {
                UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("hresource");
                builder.setEventPage(eventPage);
                builder.setProperty("resourceInteractor",interactor.getName());
                builder.setProperty("errorCode",String.valueOf(res.errorCode));
                builder.setProperty("errorMsg",res.errorMessage);
                builder.setProperty("page",page);
                builder.setProperty("sceneId",""+sceneId);
                builder.setProperty("method","submit");
                builder.setProperty("abBucketId",String.valueOf(abBucketId));
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            }catch (Exception e){e.printStackTrace();}

            try {
                HashMap<String, String> tags = new HashMap<>(1);
                tags.put("abBucketId",String.valueOf(abBucketId));
                TraceManager.getInstance().trackCounters("hresource",tags);
            }catch (Exception e){e.printStackTrace();}

            // SKIP resets the counter like success, and any other code increments it. After
            // maxFailedCount straight failures (three by default), isAvailable stays false until
            // the limit is raised, because no further call can reset the counter.
            if(res.isSuccess() || res.isSkipped()){
                failureCount.set(0);
            }else {
                failureCount.incrementAndGet();
            }
        }else{
            // Gated calls are not counted as failures and send no reports.
            res = new ResourceResult(ResourceResult.SWITCH_CLOSED);
        }
        return res;
    }

    private void activateAbTest(String interactor){
        if($ipChange != null){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,interactor});
            return;
        }

        // Activation repeats on each call until a status other than -1 is stored; after that the
        // A/B library is not queried again.
        if(abStatus.get() == -1){
            VariationSet set = UTABTest.activate("hresource",interactor);
            Variation result = set.getVariation("status");
            if(result != null){
                // Defaults to "-1" when the variation has no value. That stores -1 and sends an
                // event, so the next call activates again.
                String res = result.getValueAsString("-1");
                TLog.logd(getName(),"abtest",res);
                int status;
                try {
                    status = Integer.valueOf(res);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A non-numeric value returns without storing a status or bucket id, so the
                    // next call retries activation.
                    return;
                }
                abStatus.set(status);
                // The bucket id is stored only together with a parsed status, and every later
                // report reuses it.
                abBucketId = set.getExperimentBucketId();
                UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("hresource_ab");
                builder.setProperty("resourceInteractor",this.interactor.getName());
                builder.setProperty("abtest",res);
                builder.setProperty("abBucketId",String.valueOf(abBucketId));
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            }
        }
    }

    @Override
    public ResourceResult cancel(final int sceneId, final Object... args) {
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,args});
        }

        if(asyncEnabled.get()){
            executor.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if($ipChange != null){
                        $ipChange.ipc$dispatch("run.()V",new Object[]{this});
                        return;
                    }

                    // Runs on the single worker, after any earlier queued submits.
                    cancelSync(ResourceManager.this,sceneId,args);
                }
            });

            return null;
        }

        // the result is not handed back to the caller, also when run synchronously
        cancelInternal(sceneId,args);
        return null;
    }

    /**
     * Mirrors submitInternal but sends only the performance and counter reports, with no event
     * page or page. It does not touch the failure counter, so cancel results never open or close
     * the gate.
     */
    private ResourceResult cancelInternal(int sceneId, Object... args) {
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("b.(I[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,args});
        }

        ResourceResult res;
        if(isAvailable()){
            long clock = System.currentTimeMillis();
            res = interactor.cancel(sceneId,args);
            long timeout = System.currentTimeMillis() - clock;
            try {
                if(trackPerformance.get()){
                    UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("hresource_performence");
                    builder.setProperty("resourceInteractor",interactor.getName());
                    builder.setProperty("method","cancel");
                    builder.setProperty("performence",String.valueOf(timeout));
                    builder.setProperty("errorCode",String.valueOf(res.errorCode));
                    builder.setProperty("errorMsg",res.errorMessage);
                    builder.setProperty("sceneId",""+sceneId);
                    builder.setProperty("abBucketId",String.valueOf(abBucketId));
                    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                }
            }catch (Exception e){e.printStackTrace();}

            try {
                HashMap<String, String> tags = new HashMap<>(1);
                tags.put("abBucketId",String.valueOf(abBucketId));
                TraceManager.getInstance().trackCounters("hresource",tags);
            }catch (Exception e){e.printStackTrace();}
        }else{
            res = new ResourceResult(ResourceResult.SWITCH_CLOSED);
        }
        return res;
    }

    private boolean isAvailable(){
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("c.()Z",new Object[]{this});
        }

        // Checks run cheapest first: switch, then failure limit, then A/B activation, so a closed
        // switch never triggers activation.
        if(!enabled.get() || interactor == null){
            return false;
        }

        if(failureCount.get() >= maxFailedCount){
            return false;
        }

        activateAbTest(interactor.getName());

        // Only status 1 allows forwarding; 0, -1 or any other value keeps the gate closed.
        return abStatus.get() == 1;
    }

    @Override
    public String getName() {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;",new Object[]{this});
        }

        // Also used as the log tag for the A/B value in activateAbTest.
        return "AgentResourceInteractor";
    }

    @Override
    public String getKey() {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("e.()Ljava/lang/String;",new Object[]{this});
        }

        return "agent";
    }

    @Override
    public boolean isSupported() {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("f.()Z",new Object[]{this});
        }

        return false;
    }

    /**
     * Static entry points used by the worker tasks. They call the private internal methods and,
     * unlike submit and cancel, return the result.
     */
    public static ResourceResult submitSync(ResourceManager resourceManager, int sceneId, String abName, String eventPage, String page, Object[] args) {
        return resourceManager.submitInternal(sceneId, abName, eventPage, page, args);
    }

    public static ResourceResult cancelSync(ResourceManager resourceManager, int sceneId, Object[] args) {
        return resourceManager.cancelInternal(sceneId, args);
    }
}
