/*
 * Public entry point that turns platform events into trail records and runs path matching on them.
 * init builds two lookups from the configuration once. After that, trackAction and trackError
 * queue their work on one background thread, so records are added and matched in submission order,
 * while calls made before init are dropped. Only actions that start or end some path trigger
 * matching, and errors are only recorded.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.android.tb.seer.bean.Action;
import com.alibaba.android.tb.seer.bean.Path;
import com.alibaba.android.tb.seer.bean.SeerData;
import com.alibaba.android.tb.seer.utils.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对外暴露
 * 用于接收事件，并调用ActionRecorder进行匹配、上报
 * trackAction用于行为分析，trackError用于异常数据记录
 */
public class SeerTracker {

    /**
     * SeerApp启动标志
     */
    private boolean started = false;

    /**
     * Static, so once any init succeeds, later init calls are ignored, even with different data.
     */
    private static boolean initialized = false;//SeerData只初始化一次

    /**
     * Names that begin or end some path; only these trigger matching.
     */
    private Set<String> actionNames = new HashSet<>();

    /**
     * Maps each action's android platform name to its configured action name.
     */
    private HashMap<String, String> platformNames = new HashMap<>();

    private SeerData seerData;

    /**
     * Trail created with a maximum of 30 records.
     */
    private ActionRecorder recorder = new ActionRecorder(30);

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    //静态内部类实现单例模式
    public static class InstanceHolder {
        private static final SeerTracker instance = new SeerTracker();

        public static SeerTracker getInstance() {
            return instance;
        }
    }

    public static final SeerTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    private SeerTracker() {
    }

    private boolean isInitialized(){
        return initialized;
    }

    public void init(SeerData seerData) {
        if (isInitialized()) return;
        this.seerData = seerData;
        for (Action action : this.seerData.getActions()) {
            // A later action with the same android name replaces an earlier one.
            platformNames.put(action.getPlatformName().get("android"), action.getName());
        }
        for(Path path : this.seerData.getPaths()){
            ArrayList<Action> actions = path.getActions();
            int num = actions.size();
            // Paths with no actions add nothing, and a one-action path adds its single name once
            // because the set ignores the duplicate.
            if(num > 0){
                actionNames.add(actions.get(0).getName());
                actionNames.add(actions.get(num - 1).getName());
            }
        }
        initialized = true;
    }

    public void setLogCallback(LogCallback callback) {
        DataHandler.target = callback;
    }

    public void setReportCallback(ReportCallback callback) {
        this.recorder.setReporter(callback);
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void trackAction(String platformActionName) {
        trackAction(platformActionName, null);
    }

    public void trackAction(String platformActionName, String param) {
        if(!isInitialized()) return;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Empty names are dropped inside the task, after it has been queued.
                if (TextUtils.isEmpty(platformActionName)) return;
                String actionName = platformNames.get(platformActionName);
                // An unmapped platform name is recorded as is, so it can still match a path that
                // uses that raw name.
                if (TextUtils.isEmpty(actionName)) {//没有现成名字，使用平台名字
                    actionName = platformActionName;
                }
                // The event is added before matching, so the recorder already sees it as the
                // newest record.
                ActionEvent event = new ActionEvent(actionName, param);
                //记录当前页面的行为
                recorder.add(event);
                //匹配所有Path
                if (actionNames.contains(event.getName())) {//是Path的首尾行为，进一步分析
                    DataHandler.log("需要分析行为");
                    // Every configured path is checked against the same trail, so one action can
                    // report several paths.
                    for (Path path : seerData.getPaths()) {
                        DataHandler.log("开始匹配Path：" + path.toString());
                        recorder.matchPath(path,actionName);
                    }
                } else {
                    DataHandler.log("不需要分析行为");
                }
            }
        });

    }

    public void trackError(String platformExcepName) {
        trackError(platformExcepName, null);
    }

    public void trackError(String platformExcepName, String param) {
        if(!isInitialized()) return;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(platformExcepName)) return;
                // Error names are not translated through the platform map and never start
                // matching; they only affect a later path check whose span includes them.
                ErrorEvent event = new ErrorEvent(platformExcepName, param);
                recorder.add(event);
            }
        });

    }

}
