/*
 * Keeps an account's expression packages in step between the local database and a roaming server.
 * A directory sync fetches the server's package list and lets RoamParser split it into
 * ADD/DELETE/UPDATE sets, optionally uploads the additions, then reorders the list and writes it
 * locally. A package sync does the same for single expressions, using a stored timestamp and the
 * package's server version. Asynchronous work passes through SingleTaskThreadPool into enter(),
 * which puts tasks on an unbounded waiting queue drained by a worker thread from start(); a
 * one-slot running queue acts as a permit that each task frees with release(), so queued tasks run
 * one after another. The lazy entry points first check RoamConfigManager flags and a per-key
 * throttle held in lastRoamTime.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal.ExpressionMainDal;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal.ExpressionPkgMainDal;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.utils.ExpressionUtils;
import com.taobao.message.chat.component.expression.oldwangxin.roam.bean.RoamPackageItemList;
import com.taobao.message.chat.component.expression.oldwangxin.roam.bean.RoamPackageList;
import com.taobao.message.chat.component.expression.oldwangxin.roam.config.RoamConfigManager;
import com.taobao.message.chat.component.expression.oldwangxin.roam.parse.RoamParser;
import com.taobao.message.chat.component.expression.oldwangxin.roam.transfer.ShopExpressionProxy;
import com.taobao.message.datasdk.ext.wx.config.ConfigUtils;
import com.taobao.message.datasdk.ext.wx.log.WxLog;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理漫游
 * 直接丢进任务队列即可。
 */
public class RoamCenter {


    /**
     * Server client for every remote call in this class: package list, item list, uploads and
     * timestamp resets. getRoamServer returns this same instance.
     */
    RoamServerImp roamServer = new RoamServerImp();
    /**
     * Splits server lists into maps keyed "ADD", "DELETE" and "UPDATE", or returns null when it
     * finds nothing usable. It also packs local packages for upload.
     */
    RoamParser roamParser = new RoamParser();
    /**
     * Package-level DAO. Calls pass account.getIdentity(), while roam flags and timestamps are
     * keyed by account.getLid().
     */
    ExpressionPkgMainDal expressionPkgMainDao = new ExpressionPkgMainDal();
    /**
     * Expression-level DAO, used here only by flushRoamPackageToDataBase.
     */
    private ExpressionMainDal expressionMainDao = new ExpressionMainDal();
    /**
     * log
     */
    private static final String TAG = "cbq@emotion";
    /**
     * code holder
     */
    private static RoamCenter instance = new RoamCenter();;
    /**
     * Eager singleton created at class load; the queues, worker thread and throttle map are all
     * shared through this one instance.
     */
    public static RoamCenter getInstance() {
        return instance;
    }

    /**
     * 表情同步接口回调
     */
    public interface SyncCallback{
        /**
         * 成功
         * @param results results
         */
        void onSuccess(Object... results);

        /**
         * 失败
         * @param code code
         * @param info info
         */
        void onError(int code, String info);
    }

    /**
     * No-op callback for callers that must pass a non-null SyncCallback but need no result. The
     * sync methods also accept null and check it before each call.
     */
    public static class EmptySyncCallback implements SyncCallback {

        @Override
        public void onError(int code, String info) {

        }

        @Override
        public void onSuccess(Object... results) {

        }
    }

    /**
     * 线程启动标记位
     */
    public AtomicBoolean isStart = new AtomicBoolean(false);

    /**
     * 线程
     */
    private Thread thread;
    /**
     * 执行队列
     * 单线程运行
     */
    private LinkedBlockingQueue<Runnable> waittingQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * 任务
     */
    private LinkedBlockingQueue<Runnable> runningQueue = new LinkedBlockingQueue<Runnable>(1);

    /**
     * 最长等待时间 /s
     */
    private int mostWaitingTime = 60;

    /**
     * lazySyncRoamDir 是同步目录的标记    "lazySyncRoamDir"
     * lazySyncRoamPackage 是同步表情包的标记前缀 "lazySyncRoamPackage_"
     */
    public final static String lazySyncRoamDir = "lazySyncRoamDir";
    /**
     * Prefix with a trailing underscore, joined with a roam id to form a throttle key. When it is
     * passed as from, the performance dimension becomes "lazySyncRoamPackage" without the
     * underscore.
     */
    public final static String lazySyncRoamPackage = "lazySyncRoamPackage_";

    /**
     * 每次漫游最小间隔
     */
    private static long minRoamSkip =  30 * 1000;

    /**
     * 上一次同步漫游时间
     */
    private HashMap<String, Long> lastRoamTime = new HashMap<String, Long>();
    /**
     * 避免频繁同步漫游
     */
    private boolean avoidRoamFrequent = true;

    /**
     * 构造函数
     */
    private RoamCenter(){

    }

    /**
     * 在频率限制下同步漫游目录
     */
    public void lazySyncRoamDir(final Account account, final boolean cloud, final boolean isSync, final boolean needUpdateCheck,final SyncCallback callback){

        // When roaming is unsupported nothing is queued and the callback is not called; the same
        // holds for every early return inside the task below.
        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }

        // minRoamSkip is static, so this per-account value replaces the window for every account;
        // the last entry call to read the config wins for all later throttle checks.
        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    // syncRoamDir sets this flag from the result of its local database write, so
                    // after a failed local write the lazy paths do nothing while the flag reads
                    // false.
                    if (!RoamConfigManager.getIsRoamSyncSuccess(account.getLid())){
                        return;
                    }

                    if (ConfigUtils.disableExpressionRoam(account.getLid())){
                        return;
                    }

                    // With needUpdateCheck false the throttle is bypassed, yet writeRoamTime below
                    // still stamps the key, so a forced sync also delays the next throttled one.
                    if (needUpdateCheck){//若时间内，漫游过，则不在进行最新漫游

                        //用于避免单个申请同步太频繁。
                        if (isRoamFrequently(lazySyncRoamDir, account.getLid())){
                            return;
                        }
                    }

                    // The stamp is written before the sync starts, so a sync that later fails
                    // still counts toward the minRoamSkip window.
                    writeRoamTime(lazySyncRoamDir, account.getLid());

                    MessageLog.e(TAG, "lazySyncRoamDir 漫游开始同步目录");

                    AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1);

                    // With isSync false, syncRoamDir only queues its own task. This task frees its
                    // slot in finally, and the directory sync later runs as a separate queued task
                    // that takes the slot again.
                    syncRoamDir(account, cloud, isSync, lazySyncRoamDir, callback);
                }finally {
                    if (!isSync){
                        release();
                    }
                }
            }

        };

        // If isSync is true, the task runs on the caller's thread without going through the queue.
        // The finally block then skips release(), since no running slot was taken.
        if (isSync){
            runnable.run();
        }else{
            // The pool thread only calls enter(), which starts the worker if needed and adds the
            // task to the waiting queue; the task itself runs on the worker thread.
            SingleTaskThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    enter(runnable);
                }
            });
        }
    }


    /**
     * 同步目录
     */
    public synchronized void syncRoamDir(final Account account, final boolean cloud, final boolean isSync, final String from, final SyncCallback callback){

        // Same guard as the lazy path; returning here leaves the callback uncalled.
        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }

        // Refreshed here too because syncRoamDir can be called directly, not only through
        // lazySyncRoamDir.
        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        // Of the paths in this task, only one ends without calling the callback: RoamParser finds
        // nothing and cloud is false. Every other path reports onSuccess or onError.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Start time read by the nested callbacks for elapsed-time logging, and sent as
                // the "time" dimension.
                final Long start = System.currentTimeMillis();

                WxLog.v(TAG, "syncRoamDir() 开始同步目录");

                roamServer.getPackageList(account, new IRoamServer.RoamServerCallback() {
                    @Override
                    public void onSuccess(final String result, Object... paramsList) {

                        // The first extra argument of the server callback is cast to
                        // RoamPackageList. This list is later reordered and written to the
                        // database, so the local directory ends up matching it.
                        RoamPackageList roamPackageList = (RoamPackageList) paramsList[0];

                        List<ExpressionPkg> tmp_roamPackageList = roamPackageList.list;

                        // checkRet carries lists under "ADD", "DELETE" and "UPDATE"; null means
                        // RoamParser found nothing usable for this account and caller tag.
                        HashMap<String, List<ExpressionPkg>>  checkRet = roamParser.checkRoamDir(tmp_roamPackageList, account, from);

                        if (checkRet == null){
                            MessageLog.e(TAG, "syncRoamDir() 无可用的漫游表情包");
                            // Only "ADD" is present, and empty. flushRoamDirToServer therefore
                            // reports code 0 at once without a server write, and
                            // flushRoamDirToDataBase finds DELETE and UPDATE null and skips them.
                            // The server list is still reordered and written locally.
                            final HashMap<String, List<ExpressionPkg>> emptyRet = new HashMap<>();
                            emptyRet.put("ADD", new ArrayList<ExpressionPkg>());

                            if (cloud){
                                flushRoamDirToServer(emptyRet, account, new IRoamServer.RoamServerCallback() {
                                    @Override
                                    public void onSuccess(String str, Object... paramsList) {
                                        // flushRoamDirToServer passes 0 on every path in this
                                        // class, including a failed upload, so in those cases the
                                        // merge and local write below go ahead.
                                        int code = (int) paramsList[0];
                                        if (code == 0 ) {

                                            // The merge runs first so that custom_default and
                                            // team_default sit at the head before
                                            // flushRoamDirToDataBase assigns modify times by list
                                            // position.
                                            checkMergeDirResult(roamPackageList);

                                            boolean success = flushRoamDirToDataBase(roamPackageList, emptyRet, account);

                                            //计算线程运行时间
                                            long spentTime = System.currentTimeMillis() - start;
                                            // Splits the elapsed milliseconds into minutes,
                                            // seconds and milliseconds for the log. The tracked
                                            // value recombines them: 125340 ms gives 2, 5 and 340,
                                            // and 2*60000 + 5*1000 + 340 = 125340 again.
                                            final long minteTime = spentTime/(1000 * 60);
                                            spentTime = spentTime%(1000 * 60);

                                            final long secondTime = spentTime / 1000;
                                            spentTime = spentTime % 1000;

                                            final long miniSecondTime = spentTime;


                                            // Stores the local write result as the gate the lazy
                                            // entry points read, and records the sync time. The
                                            // local-only branch further down sets only the flag.
                                            RoamConfigManager.setIsRoamSyncSuccess(account.getLid(), success);
                                            RoamConfigManager.setRoamTime(account.getLid(),  System.currentTimeMillis());
                                            WxLog.e(TAG, "lazySyncRoamDir 互相同步成功,则标记 为成功");

                                            Map<String, String> dimensionValues = new HashMap<>();
                                            dimensionValues.put("time", String.valueOf(start));
                                            dimensionValues.put("from", from);
                                            dimensionValues.put("flush", "true");
                                            dimensionValues.put("success", String.valueOf(success));

                                            // Only the two known tags are mapped. Any other from
                                            // is used unchanged as the dimension, and the package
                                            // tag loses its trailing underscore.
                                            String dimension = from;

                                            if (lazySyncRoamDir.equals(from)) {
                                                dimension = "lazySyncRoamDir";
                                            } else if (lazySyncRoamPackage.equals(from)) {
                                                dimension = "lazySyncRoamPackage";
                                            }

                                            MessageLog.e(TAG, String.format("syncRoamDir() 调用%s 时间%s ，结束同步目录。%s分%s秒，%s毫秒",
                                                    dimension,
                                                    dimensionValues.get("time"),
                                                    minteTime, secondTime, miniSecondTime));

                                            // The elapsed time is cast to int, so a span in
                                            // milliseconds fits for about 24 days before
                                            // overflowing.
                                            AppMonitorWrapper.doTrackPerformance(TAG, dimension, "",dimensionValues, (int) (minteTime * 60 * 1000 + secondTime * 1000 + miniSecondTime));

                                            WxLog.v(TAG, "syncRoamDir() 结束同步目录");
                                            if (callback != null) {
                                                // result is the raw string delivered by
                                                // getPackageList, passed through as the only success
                                                // argument.
                                                callback.onSuccess(result);
                                            }
                                        } else {
                                            // Reached for a non-zero code. No reason string is
                                            // available here, so empty info is passed.
                                            MessageLog.e(TAG, "syncRoamDir() 录同步写服务端失败");
                                            if (callback != null) {
                                                callback.onError(code, "");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String reason) {
                                        MessageLog.e(TAG, "syncRoamDir() 漫游目录同步写服务端失败");
                                        if (callback != null) {
                                            callback.onError(code, reason);
                                        }
                                    }
                                });
                            }

                            return;
                        }

                        // Same sequence as the empty case, except that the real ADD list is
                        // uploaded first and DELETE and UPDATE are then applied locally.
                        if (cloud){

                            flushRoamDirToServer(checkRet, account, new IRoamServer.RoamServerCallback() {
                                @Override
                                public void onSuccess(String str, Object... paramsList) {
                                    int code = (int) paramsList[0];
                                    if (code == 0 ) {
                                        checkMergeDirResult(roamPackageList);

                                        boolean success = flushRoamDirToDataBase(roamPackageList, checkRet, account);

                                        //计算线程运行时间
                                        long spentTime = System.currentTimeMillis() - start;
                                        final long minteTime = spentTime/(1000 * 60);
                                        spentTime = spentTime%(1000 * 60);

                                        final long secondTime = spentTime / 1000;
                                        spentTime = spentTime % 1000;

                                        final long miniSecondTime = spentTime;


                                        RoamConfigManager.setIsRoamSyncSuccess(account.getLid(), success);
                                        RoamConfigManager.setRoamTime(account.getLid(),  System.currentTimeMillis());
                                        WxLog.e(TAG, "lazySyncRoamDir 互相同步成功,则标记 为成功");

                                        Map<String, String> dimensionValues = new HashMap<String, String>();



                                        dimensionValues.put("time", String.valueOf(start));
                                        dimensionValues.put("from", from);
                                        dimensionValues.put("flush", "true");
                                        dimensionValues.put("success", String.valueOf(success));


                                        String dimension = from;

                                        if (lazySyncRoamDir.equals(from)){
                                            dimension = "lazySyncRoamDir";
                                        }else if(lazySyncRoamPackage.equals(from)){
                                            dimension = "lazySyncRoamPackage";
                                        }

                                        MessageLog.e(TAG, String.format("syncRoamDir() 调用%s 时间%s ，结束同步目录。%s分%s秒，%s毫秒",
                                                dimension,
                                                dimensionValues.get("time"),
                                                minteTime, secondTime,miniSecondTime));

                                        AppMonitorWrapper.doTrackPerformance(TAG, dimension, "", dimensionValues, (int) (minteTime * 60 * 1000 + secondTime * 1000 + miniSecondTime));

                                        WxLog.v(TAG, "syncRoamDir() 结束同步目录");
                                        if (callback != null) {
                                            callback.onSuccess(result);
                                        }
                                    } else {
                                        MessageLog.e(TAG, "syncRoamDir() 录同步写服务端失败");
                                        if (callback != null) {
                                            callback.onError(code, "");
                                        }
                                    }
                                }

                                @Override
                                public void onError(int code, String reason) {
                                    MessageLog.e(TAG, "syncRoamDir() 漫游目录同步写服务端失败");
                                    if (callback != null) {
                                        callback.onError(code, reason);
                                    }
                                }
                            });

                        }else{

                            // Local-only path: no upload and no setRoamTime call. The flag is
                            // still updated from the local write result, and the "flush" dimension
                            // is "false".
                            checkMergeDirResult(roamPackageList);

                            boolean success = flushRoamDirToDataBase(roamPackageList, checkRet, account);
                            RoamConfigManager.setIsRoamSyncSuccess(account.getLid(), success);

                            //计算线程运行时间
                            long spentTime = System.currentTimeMillis() - start;
                            final long minteTime = spentTime/(1000 * 60);
                            spentTime = spentTime%(1000 * 60);

                            final long secondTime = spentTime / 1000;
                            spentTime = spentTime % 1000;

                            final long miniSecondTime = spentTime;

                            Map<String, String> dimensionValues = new HashMap<>();
                            dimensionValues.put("time", String.valueOf(start));
                            dimensionValues.put("from", from);
                            dimensionValues.put("flush", "false");
                            dimensionValues.put("success", String.valueOf(success));

                            String dimension = from;

                            if (lazySyncRoamDir.equals(from)) {
                                dimension = "lazySyncRoamDir";
                            } else if (lazySyncRoamPackage.equals(from)) {
                                dimension = "lazySyncRoamPackage";
                            }

                            MessageLog.e(TAG, String.format("syncRoamDir() 调用%s 时间%s ，结束同步目录。%s分%s秒，%s毫秒",
                                            dimension,
                                            dimensionValues.get("time"),
                                            minteTime, secondTime,miniSecondTime));
                            AppMonitorWrapper.doTrackPerformance(TAG, dimension, "", dimensionValues, (int) (minteTime * 60 * 1000 + secondTime * 1000 + miniSecondTime));

                            WxLog.v(TAG, "syncRoamDir() 结束同步目录");
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String reason) {
                        MessageLog.e(TAG, "syncRoamDir() checkSingleDirFromServer 失败");
                        if (callback != null){
                            callback.onError(code, reason);
                        }
                    }
                });
            }

        };

        // isSync true runs the task on the caller's thread while this method's monitor is held.
        // Otherwise the task is queued, and release() runs in finally once r.run() returns,
        // whether or not the server callbacks have fired by then.
        if (isSync){
            r.run();
        }else{
            SingleTaskThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Unlike the lazy wrapper's runnable, r does not release itself, so this
                    // wrapper frees the slot in finally even when r throws.
                    enter(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                r.run();
                            } finally {
                                release();
                            }
                        }
                    });
                }
            });
        }
    }



    /**
     * 将目录数据同步到server
     */
    @WorkerThread
    final void flushRoamDirToServer(HashMap<String, List<ExpressionPkg>> checkRet, final Account account,final IRoamServer.RoamServerCallback callback){
        //直接把目录数据 同步到server
        List<ExpressionPkg> adds = checkRet.get("ADD");

        // "ADD" must map to a non-null list, since size() is called on it. An empty list reports
        // code 0 synchronously and skips the server.
        if (adds.size() == 0){
            callback.onSuccess("", 0);
            return;
        }

        WxLog.e(TAG, "flushRoamDirToServer adds=" + adds.size());
        List<String> roamIds = new ArrayList<String>();
        List<String> datas = new ArrayList<String>();

        // expressionPkgs, roamIds and datas grow together for each non-null add, so index i in all
        // three refers to the same package. The server's index list maps back through
        // expressionPkgs.
        final List<ExpressionPkg> expressionPkgs = new ArrayList<ExpressionPkg>();
        for (ExpressionPkg pkg : adds){
            if (pkg != null){
                // The upload payload is built from the local copy found by pid, while the roam id
                // comes from the server-side entry.
                final ExpressionPkg localPkg = expressionPkgMainDao.queryLocalPackageById(account.getIdentity(), pkg.getPid());

                expressionPkgs.add(localPkg);

                roamIds.add(pkg.getRoamId());

                String ret = roamParser.packRoamPackage(localPkg);

                datas.add(ret);
            }
        }

        roamServer.setPackageList(account, roamIds, datas, new IRoamServer.RoamServerCallback() {
            @Override
            public void onSuccess(String result, Object... paramsList) {

                // The callback carries succeeded ids, failed ids and a list of indexes. Only the
                // indexes pick packages out of expressionPkgs; the two id lists feed the log
                // alone.
                List<String> success = (List<String>) paramsList[0];
                List<String> failed = (List<String>) paramsList[1];
                List<Integer> indexs = (List<Integer>) paramsList[2];

                WxLog.e(TAG, "flushRoamDirToServer adds success=" + success.size() + ",fail=" + failed.size());

                List<ExpressionPkg> successPkg = new ArrayList<ExpressionPkg>();

                for (int i = 0 ; i < indexs.size() ; i ++){
                    final ExpressionPkg successResPkg = expressionPkgs.get(indexs.get(i));

                    successPkg.add(successResPkg);

                    // Resets the roam timestamp kept for each package picked by the index list.
                    roamServer.resetTimeStamp(successResPkg.getRoamId(), account.getLid());

                }
                // Only the picked packages get roam status 2; the others are not touched here.
                expressionPkgMainDao.updateExpressionPkgListRoamStatus(account.getIdentity(), successPkg, 2);

                callback.onSuccess("", 0);
            }

            @Override
            public void onError(int code, String reason) {
                MessageLog.e(TAG,"flushRoamDirToServer adds failcode = [" + code + "], message = [" + reason + "]");
                // A failed upload is also reported as code 0, so syncRoamDir goes on to merge and
                // write the server list locally.
                callback.onSuccess("", 0); // 这里采取不认为这是一个error
            }
        });
    }

    /**
     * 如果符合用户合并很默认的目录
     */
    final void checkMergeDirResult(RoamPackageList roamPackageList){

        // A missing list or one with fewer than two entries is left as it is. Otherwise the two
        // position checks below only log, and the loop after them enforces the order.
        if (roamPackageList.list == null || roamPackageList.list.size() < 2){
            MessageLog.e(TAG, "checkMergeDirResult() " + "漫游目录 合并后大小不正确");
            return;
        }

        ExpressionPkg pkg1 = roamPackageList.list.get(0);

        if (!"custom_default".equals(pkg1.getRoamId())){
            MessageLog.e(TAG, "checkMergeDirResult() " + "漫游目录 合并后cutom_default不在首位");
        }

        ExpressionPkg pkg2 = roamPackageList.list.get(1);

        if (!"team_default".equals(pkg2.getRoamId())){
            MessageLog.e(TAG, "checkMergeDirResult() " + "漫游目录 合并后team_default不在次位");
        }


        // Example: [A, team_default, custom_default, B] collects [custom_default, team_default].
        // removeAll and addAll(0) then give [custom_default, team_default, A, B], with the
        // remaining entries in their original order.
        List<ExpressionPkg>  customPackerList = new ArrayList<>();
        for (ExpressionPkg expressionPkg : roamPackageList.list) {

            if ("custom_default".equals(expressionPkg.getRoamId())){
                // The logo url is set to the string form of a local drawable resource id instead
                // of a remote address.
                expressionPkg.setLogoUrl(String.valueOf(R.drawable.custom_expression_logo));
                // Inserting custom_default at index 0 and appending team_default keeps custom
                // entries ahead of team entries, whatever order they arrive in.
                customPackerList.add(0, expressionPkg);
            } else if ("team_default".equals(expressionPkg.getRoamId())) {
                expressionPkg.setLogoUrl(String.valueOf(R.drawable.team_expression_logo));
                customPackerList.add(expressionPkg);
            }
        }

        roamPackageList.list.removeAll(customPackerList);
        roamPackageList.list.addAll(0,customPackerList);
    }


    /**
     * 将目录数据同步到本地
     */

    @WorkerThread
    final boolean flushRoamDirToDataBase(RoamPackageList res, HashMap<String, List<ExpressionPkg>> checkRet, final Account account){

        // An AtomicBoolean, so the anonymous shop-insert callback can flip it. It starts true, so
        // the method returns true unless a shop insert has reported an error by the time it
        // returns.
        final AtomicBoolean success = new AtomicBoolean(true);

        WxLog.e(TAG, "flushRoamDirToDataBase 目录同步后更新数据库,res=" + res);

        // DELETE may be null, as with the empty check result. For each entry the timestamp is
        // reset and the row deleted, and shop packages also have their resource directory removed.
        List<ExpressionPkg> deletes = checkRet.get("DELETE");
        WxLog.e(TAG, "flushRoamDirToDataBase 目录同步后更新数据库,deletes=" + deletes);

        if (deletes != null){
            for (final ExpressionPkg pkg : deletes){
                if (pkg != null){

                    //1 重置时间戳
                    roamServer.resetTimeStamp(pkg.getRoamId(), account.getLid());

                    //2 删除本地表情包数据
                    List<ExpressionPkg> delList = new ArrayList<>();
                    delList.add(pkg);
                    expressionPkgMainDao.deleteExpressionPkgList(account.getIdentity(), delList);

                    //3 删除本地资源包
                    if (pkg.getShopId() != -1L) {
                        // -1 is the non-shop value, as the ADD branch below shows, so only shop
                        // packages reach delDir.
                        ExpressionUtils.delDir(ExpressionUtils.getExpressionPkgDir(pkg.getShopId(), account.getLid()));
                    }
                }
            }
        }



        List<ExpressionPkg> adds = checkRet.get("ADD");
        WxLog.e(TAG, "flushRoamDirToDataBase 目录同步后更新数据库,adds=" + adds);

        if (adds != null){
            for (final ExpressionPkg pkg : adds){
                if (pkg != null){

                    // Shop packages are inserted through ShopExpressionProxy with a callback; the
                    // others go straight to the DAO as a one-element list.
                    if (pkg.getShopId() != -1L){

                        ShopExpressionProxy.getInstance().insert(account, pkg, new SyncCallback() {
                            @Override
                            public void onError(int code, String reason) {
                                success.set(false);
                                // Removing the package from res.list keeps the final ordered write
                                // from recording it, but only when onError runs before that write.
                                res.list.remove(pkg);
                                WxLog.e(TAG, "flushRoamDirToDataBase 目录同步后更新数据库,新增失败 code=" + code + ",info=" + reason);
                            }

                            @Override
                            public void onSuccess(Object... paramsList) {

                            }
                        });
                    }else{
                        //包非商城表情包
                        List<ExpressionPkg> insertList = new ArrayList<>();
                        insertList.add(pkg);
                        expressionPkgMainDao.insertExpressionPkgList(account.getIdentity(), insertList);
                    }
                }
            }
        }


        // UPDATE rows are written before the full list rewrite below, which then sets modify times
        // on every listed package.
        List<ExpressionPkg> updates = checkRet.get("UPDATE");
        if (updates != null){
            expressionPkgMainDao.updateExpressionPkgList(account.getIdentity(), updates, false);
        }

        //按列表顺序重设修改时间
        long tmpModifyTime =  System.currentTimeMillis() - res.list.size() + 1 ;
        // res.list must be non-null here. Modify times rise by 1 ms per position and end at the
        // current time: with 3 packages and now = 1000 they get 998, 999 and 1000, so sorting by
        // modify time reproduces the merged order.
        for(int i =  0 ; i <  res.list.size() ; i ++){
            res.list.get(i).setModifyTime(tmpModifyTime +  i);
        }

        // The whole list is written again, including packages just inserted, so their order times
        // are stored as well.
        expressionPkgMainDao.updateExpressionPkgList(account.getIdentity(), res.list, false);

        WxLog.e(TAG, "flushRoamDirToDataBase 目录同步后更新数据库,roamPackageList.list=" + res.list.size());

        return success.get();
    }


    /**
     * Per-package form of lazySyncRoamDir with the same gates, but throttled per roam id rather
     * than per account. The synchronized lock is held only while the task is queued or, with
     * isSync true, while it runs inline.
     */
    public synchronized void lazySyncRoamPackage(final Account account, final boolean cloud, final boolean isSync, final boolean needUpdateCheck, final IExpressionService.IRoamPackageParam param, final SyncCallback callback){


        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }

        // A null pid or an empty roam id returns before anything is queued, and the callback is
        // not called.
        if (param.getPid() == null){
            return;
        }

        if (TextUtils.isEmpty(param.getRoamId())){
            return;
        }


        // Same static window refresh as in lazySyncRoamDir; it applies to every throttle key, not
        // only this package's.
        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    if (!RoamConfigManager.getIsRoamSyncSuccess(account.getLid())){
                        return;
                    }

                    if (ConfigUtils.disableExpressionRoam(account.getLid())){
                        return;
                    }

                    // The key holds the roam id alone, without the account lid, so a given roam id
                    // shares one throttle window across accounts.
                    String putKey = param.getRoamId();

                    if (needUpdateCheck){//若时间内，漫游过，则不在进行最新漫游

                        //用于避免单个申请同步太频繁。
                        if (isRoamFrequently(lazySyncRoamPackage, putKey)){
                            return;
                        }
                    }

                    writeRoamTime(lazySyncRoamPackage, putKey);

                    AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1);

                    // The package comes from param.getExpressionPkg(). With isSync false the
                    // package sync is queued as its own task, after this one releases in finally.
                    syncRoamPackage(account, cloud, isSync, param.getExpressionPkg(), lazySyncRoamPackage, callback);

                }finally {
                    if (!isSync){
                        release();
                    }
                }
            }
        };


        if (isSync){
            runnable.run();
        }else{
            SingleTaskThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    enter(runnable);
                }
            });
        }
    }


    /**
     * 同步包
     * @param cloud    是否同步到云
     */
    public void syncRoamPackage(final Account account, final boolean cloud, final boolean isSync, final ExpressionPkg pkg , final String from, final SyncCallback callback){

        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }

        // Refreshed here as well because addShopToRoam and the -1001 retry path reach this method
        // too.
        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                final Long start = System.currentTimeMillis();
                WxLog.v(TAG, "syncRoamPackage 漫游开始拉取差分内容 pid=" + pkg.getRoamId());
                // Read once, before the timestamp lookup; together with the stored timestamp it is
                // sent with the item-list request.
                final long localVer = pkg.getServerVersion();

                RoamConfigManager.getTimeStamp(account.getLid(), pkg.getRoamId(), new IRoamServer.ReadTimeCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Object... params) {

                        // The stored timestamp arrives as the first extra argument of the read
                        // callback.
                        String timeStamp = (String) params[0];
                        roamServer.getPackageItemList(account, pkg.getRoamId(), localVer, timeStamp, new IRoamServer.RoamServerCallback() {
                            @Override
                            public void onSuccess(String result, Object... paramsList) {
                                RoamPackageItemList list = (RoamPackageItemList) paramsList[0];

                                // An empty item list ends the sync as a success with changeCount
                                // "0". Nothing is written locally and no "flush" dimension is
                                // sent.
                                if (list.list.isEmpty()) {
                                    //计算线程运行时间
                                    long spentTime = System.currentTimeMillis() - start;

                                    Map<String, String> dimensionValues = new HashMap<String, String>();


                                    dimensionValues.put("time", String.valueOf(start));
                                    dimensionValues.put("from", from);
                                    dimensionValues.put("success", "true");
                                    dimensionValues.put("changeCount", "0");

                                    String dimension = from;

                                    if (lazySyncRoamDir.equals(from)) {
                                        dimension = "lazySyncRoamDir";
                                    } else if (lazySyncRoamPackage.equals(from)) {
                                        dimension = "lazySyncRoamPackage";
                                    }

                                    MessageLog.e(TAG, "syncRoamPackage() wx服务端无差分内容 ,结束同步收藏");
                                    AppMonitorWrapper.doTrackPerformance(TAG, dimension, "", dimensionValues, (int) spentTime);

                                    WxLog.v(TAG, "syncRoamPackage() 无差分内容,结束同步收藏");
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                    return;
                                }


                                WxLog.v(TAG, "syncRoamPackage() 单个拉取分才内容成功,timstamp=" + list.maxTimeStamp);


                                // changeList uses the same three keys as the directory check; null
                                // means nothing usable.
                                HashMap<String, List<Expression>> changeList = roamParser.checkRoamItemList(list, pkg, from);

                                if (changeList == null) {
                                    WxLog.v(TAG, "无可用的漫游差分内容");
                                    // All three keys are present and empty, so
                                    // flushRoamPackageToDataBase gets empty lists but still
                                    // rewrites the modify times of pkg.expressionList.
                                    final HashMap<String, List<Expression>> emptyChanges = new HashMap<>();
                                    emptyChanges.put("DELETE", new ArrayList<Expression>());
                                    emptyChanges.put("ADD", new ArrayList<Expression>());
                                    emptyChanges.put("UPDATE", new ArrayList<Expression>());
                                    if (cloud) {
                                        roamServer.flushRoamPackageToServer(emptyChanges, pkg, account, new IRoamServer.RoamServerCallback() {
                                            @Override
                                            public void onSuccess(String str, Object... paramsList) {
                                                int code = (int) paramsList[0];
                                                if (code == 0) {
                                                    flushRoamPackageToDataBase(pkg, emptyChanges, account);

                                                    //计算线程运行时间
                                                    long spentTime = System.currentTimeMillis() - start;

                                                    Map<String, String> dimensionValues = new HashMap<String, String>();


                                                    dimensionValues.put("time", String.valueOf(start));
                                                    dimensionValues.put("from", from);
                                                    dimensionValues.put("flush", "true");
                                                    dimensionValues.put("success", "true");


                                                    String dimension = from;

                                                    if (lazySyncRoamDir.equals(from)) {
                                                        dimension = "lazySyncRoamDir";
                                                    } else if (lazySyncRoamPackage.equals(from)) {
                                                        dimension = "lazySyncRoamPackage";
                                                    }

                                                    MessageLog.e(TAG, "syncRoamPackage() 单个拉取分才内容,成功" + logRoamPackage(pkg) + " success ,结束同步收藏");
                                                    AppMonitorWrapper.doTrackPerformance(TAG, dimension, "", dimensionValues, (int) spentTime);

                                                    WxLog.v(TAG, "syncRoamPackage() 结束同步收藏");
                                                    if (callback != null) {
                                                        callback.onSuccess(result);
                                                    }
                                                } else {
                                                    MessageLog.e(TAG, "syncRoamPackage() 差分内容同步写服务端失败");
                                                    if (callback != null) {
                                                        callback.onError(code, "");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String reason) {
                                                MessageLog.e(TAG, "syncRoamPackage() 差分内容同步写服务端失败");
                                                if (callback != null) {
                                                    callback.onError(code, reason);
                                                }
                                            }
                                        });
                                    }
                                    // Also reached with cloud false, so that case ends with no
                                    // callback and no local write.
                                    return;
                                }

                                if (cloud) {

                                    roamServer.flushRoamPackageToServer(changeList, pkg, account, new IRoamServer.RoamServerCallback() {
                                        @Override
                                        public void onSuccess(String str, Object... paramsList) {
                                            int code = (int) paramsList[0];
                                            if (code == 0) {
                                                // The local write follows the upload and happens
                                                // only on code 0, so a non-zero code leaves the
                                                // local database unchanged.
                                                flushRoamPackageToDataBase(pkg, changeList, account);

                                                //计算线程运行时间
                                                long spentTime = System.currentTimeMillis() - start;

                                                Map<String, String> dimensionValues = new HashMap<String, String>();


                                                dimensionValues.put("time", String.valueOf(start));
                                                dimensionValues.put("from", from);
                                                dimensionValues.put("flush", "true");
                                                dimensionValues.put("success", "true");


                                                String dimension = from;
                                                String deleteList = "";
                                                String updateList = "";
                                                String addList = "";

                                                // Any key may be absent; an absent list is logged as
                                                // an empty string.
                                                if (changeList.containsKey("DELETE")) {
                                                    deleteList = changeList.get("DELETE").toString();
                                                }

                                                if (changeList.containsKey("UPDATE")) {
                                                    updateList = changeList.get("UPDATE").toString();
                                                }

                                                if (changeList.containsKey("ADD")) {
                                                    addList = changeList.get("ADD").toString();
                                                }


                                                if (lazySyncRoamDir.equals(from)) {
                                                    dimension = "lazySyncRoamDir";
                                                } else if (lazySyncRoamPackage.equals(from)) {
                                                    dimension = "lazySyncRoamPackage";
                                                }

                                                MessageLog.e(TAG, "syncRoamPackage() 钉钉:单个拉取分才内容,成功" + logRoamPackage(pkg) + " success  ,删除内容："+ deleteList +",修改内容："+updateList+",增加内容："+ addList +",结束同步收藏");
                                                MessageLog.e(TAG, "syncRoamPackage() 单个拉取分才内容,成功" + logRoamPackage(pkg) + " success ,结束同步收藏");
                                                AppMonitorWrapper.doTrackPerformance(TAG, dimension, "", dimensionValues, (int) spentTime);

                                                WxLog.v(TAG, "syncRoamPackage() 结束同步收藏");
                                                if (callback != null) {
                                                    callback.onSuccess(result);
                                                }
                                            } else {
                                                MessageLog.e(TAG, "syncRoamPackage() 差分内容同步写服务端失败");
                                                if (callback != null) {
                                                    callback.onError(code, "");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String reason) {
                                            MessageLog.e(TAG, "syncRoamPackage() 差分内容同步写服务端失败");
                                            if (callback != null) {
                                                callback.onError(code, reason);
                                            }
                                        }
                                    });

                                } else {
                                    // Local-only path: the diff is applied without touching the
                                    // server, and "flush" is reported as "false".
                                    flushRoamPackageToDataBase(pkg, changeList, account);

                                    //计算线程运行时间
                                    long spentTime = System.currentTimeMillis() - start;

                                    Map<String, String> dimensionValues = new HashMap<String, String>();


                                    dimensionValues.put("time", String.valueOf(start));
                                    dimensionValues.put("from", from);
                                    dimensionValues.put("flush", "false");
                                    dimensionValues.put("success", "true");


                                    String dimension = from;

                                    if (lazySyncRoamDir.equals(from)) {
                                        dimension = "lazySyncRoamDir";
                                    } else if (lazySyncRoamPackage.equals(from)) {
                                        dimension = "lazySyncRoamPackage";
                                    }

                                    MessageLog.e(TAG, "syncRoamPackage() 单个拉取分才内容,成功" + logRoamPackage(pkg) + " success ,结束同步收藏");
                                    AppMonitorWrapper.doTrackPerformance(TAG, dimension, "", dimensionValues, (int) spentTime);

                                    WxLog.v(TAG, "syncRoamPackage() 结束同步收藏");
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String reason) {
                                // -1001 triggers a reset. The stored timestamp is set to "" and
                                // pkg's server version to 0, then a new lazy package sync starts
                                // with needUpdateCheck false so the throttle cannot block it.
                                if (code == -1001){//服务端数据变更，清空时间戳和server version后重新同步

                                    RoamConfigManager.setTimeStamp(account.getLid(), pkg.getRoamId(), "");
                                    // 清空server version
                                    pkg.setServerVersion(0);
                                    // The retry keeps the same isSync and callback. It still
                                    // passes through the sync-success and disable gates, and when
                                    // one of them returns early the callback is not called.
                                    lazySyncRoamPackage(account, cloud, isSync, false, new ExpressionPkgParamImp(pkg, pkg.getPid()), callback);

                                }else{
                                    MessageLog.e(TAG, "syncRoamPackage() 差分内容同步拉取失败");
                                    if (callback != null) {
                                        callback.onError(code, reason);
                                    }
                                }
                            }
                        } );

                    }

                    @Override
                    public void onError(int code, String msg) {

                        // A failed timestamp read ends the sync before any server request.
                        MessageLog.e(TAG, "syncRoamPackage() 差分内容同步读时间戳失败");
                        if (callback != null) {
                            callback.onError(code, msg);
                        }

                    }
                });
            }
        };


        if (isSync){
            runnable.run();
        }else{
            SingleTaskThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Same slot handling as syncRoamDir: the wrapper frees the slot after runnable
                    // returns or throws.
                    enter(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                runnable.run();
                            } finally {
                                release();
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * The package's expression count as text, for example "12" for twelve expressions; a null
     * package gives "".
     */
    final String logRoamPackage(ExpressionPkg pkg){

        return pkg == null ? "" : pkg.expressionList.size() + "";
    }

    /**
     * #把差分内容 刷新到本地
     */
    final void flushRoamPackageToDataBase(ExpressionPkg pkg,HashMap<String, List<Expression>> changeList, final Account account){
        //把差分内容 刷新到本地

        // 1 删除
        List<Expression> deleteList = changeList.get("DELETE");

        // Changes are applied in the order delete, insert, update. The lists go to the DAO as
        // given, with no null checks here.
        expressionMainDao.deleteExpressionList(account.getIdentity(), deleteList);

        // 2 新增
        List<Expression> addList = changeList.get("ADD");
        expressionMainDao.insertExpressionList(account.getIdentity(), addList);


        List<Expression> updateList = changeList.get("UPDATE");
        expressionMainDao.updateExpressionList(account.getIdentity(), updateList);
        //按列表顺序重设本地modify时间
        if (pkg != null) {
            // Same ordering rule as the directory write: with 4 expressions and now = 500 they get
            // 497 to 500 in list order.
            long tmpModifyTime = System.currentTimeMillis() - pkg.expressionList.size() + 1;
            for (int i = 0; i < pkg.expressionList.size(); i++) {
                pkg.expressionList.get(i).setModifyTime(tmpModifyTime + i);
            }

            // Every expression of the package is rewritten, not only the changed ones, so the
            // stored order matches pkg.expressionList.
            expressionMainDao.updateExpressionList(account.getIdentity(), pkg.expressionList);
        }
    }


    /**
     * 添加自定义表情
     */
    public void addCustomRoam(final Account account, final List<Expression> changeList){
        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }

        // Static window refresh, as in the other entry points, even though this task does no
        // throttle check.
        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // This runnable goes straight to enter(), so the worker has filled the slot before
                // it runs. Every exit must call release() itself, or the next task waits up to
                // mostWaitingTime for the slot.
                if (!RoamConfigManager.getIsRoamSyncSuccess(account.getLid())){
                    release();
                    return;
                }

                if (account == null || changeList == null || changeList.isEmpty()){
                    release();
                    return;
                }

                // The package is looked up from the first expression's pid, so the whole list is
                // treated as belonging to one package.
                Expression tmpExpression = changeList.get(0);

                ExpressionPkg localPkg = expressionPkgMainDao.queryPackageById(account.getIdentity(),
                        tmpExpression.getPid());

                if (localPkg == null){
                    WxLog.e(TAG, "addCustomRoam() " + "漫游数据库中不存在表情包，需要新增 pid=" + tmpExpression.getPid());
                    release();
                    return;
                }

                if (ConfigUtils.disableExpressionRoam(account.getLid())){
                    release();
                    return;
                }

                // With the roam switch off, only packages whose roam id starts with "team_" go on;
                // "custom_default", for example, stops here.
                if (!RoamConfigManager.getIsRoamOpen(account.getLid())){
                    if (!localPkg.getRoamId().startsWith("team_")) {
                        MessageLog.e(TAG, "addCustomRoam() 添加自定义表情，漫游开关关闭 size=" + changeList.size() + "，pid=" + localPkg.getRoamId());
                        release();
                        return;
                    }
                }

                // On a non-main account the rule flips: "team_" packages stop here and the others
                // go on.
                if (!RoamConfigManager.getIsMainAccount(account.getLid())){
                    if (localPkg.getRoamId().startsWith("team_")){
                        MessageLog.e(TAG,"addCustomRoam() 添加自定义表情，非主账号不能操作 size=" + changeList.size() + "，pid=" + localPkg.getRoamId());
                        release();
                        return;
                    }
                }

                // Past the gates the task logs, counts one sync and frees its slot; it makes no
                // server or database call.
                MessageLog.e(TAG,"addCustomRoam() 开始添加自定义表情，size="+changeList.size() + "，pid=" + localPkg.getRoamId());

                AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1.0);

                release();
            }
        };


        // Always queued; unlike the sync methods there is no inline form.
        SingleTaskThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                enter(runnable);
            }
        });

    }


    /**
     * 删除自定义表情
     */
    public void deleteCustomRoam(final Account account, final List<Expression> changeList){

        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }

        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Same gate order and release rule as addCustomRoam. A closed switch lets only
                // "team_" packages through, and a non-main account stops them.
                if (!RoamConfigManager.getIsRoamSyncSuccess(account.getLid())){
                    release();
                    return;
                }

                if (account == null || changeList == null || changeList.isEmpty()){
                    release();
                    return;
                }

                Expression tmpExpression = changeList.get(0);

                ExpressionPkg localPkg = expressionPkgMainDao.queryPackageById(account.getIdentity(),
                        tmpExpression.getPid());

                if (localPkg == null){
                    MessageLog.e(TAG,"deleteCustomRoam() 删除自定义表情，不存在表情包 size="+changeList.size());
                    release();
                    return;
                }


                if (ConfigUtils.disableExpressionRoam(account.getLid())){
                    release();
                    return;
                }

                if (!RoamConfigManager.getIsRoamOpen(account.getLid())){
                    if (!localPkg.getRoamId().startsWith("team_")) {
                        MessageLog.e(TAG, "deleteCustomRoam() 删除自定义表情，漫游开关关闭 size=" + changeList.size() + "，pid=" + localPkg.getRoamId());
                        release();
                        return;
                    }
                }

                if (!RoamConfigManager.getIsMainAccount(account.getLid())){
                    if (localPkg.getRoamId().startsWith("team_")){
                        MessageLog.e(TAG,"deleteCustomRoam() 删除自定义表情，非主账号不能操作 size=" + changeList.size() + "，pid=" + localPkg.getRoamId());
                        release();
                        return;
                    }
                }
                // Past the gates this task, too, only logs, counts and releases.
                MessageLog.e(TAG,"deleteCustomRoam() 开始删除自定义表情，size="+changeList.size()+"，pid="+localPkg.getRoamId());

                AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1.0);

                release();
            }
        };


        SingleTaskThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                enter(runnable);
            }
        });

    }

    /**
     * 添加商城表情到漫游
     */
    public void addShopToRoam(final Account account, final ExpressionPkg shopRoamPackage){

        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }

        // Static window refresh shared with the other entry points.
        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Gates: the sync-success flag, a non-null package, an open roam switch, and
                // roaming not disabled. Each failing gate frees the slot and returns. Unlike the
                // custom paths, a closed switch stops every package here.
                if (!RoamConfigManager.getIsRoamSyncSuccess(account.getLid())){
                    release();
                    return;
                }

                if (shopRoamPackage == null){
                    release();
                    return;
                }


                if (!RoamConfigManager.getIsRoamOpen(account.getLid())){
                    release();
                    return;
                }

                if (ConfigUtils.disableExpressionRoam(account.getLid())){
                    release();
                    return;
                }

                MessageLog.e(TAG,"addShopToRoam() 开始添加商城表情 pid="+shopRoamPackage.getRoamId());

                AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1.0);

                // The slot is freed before the follow-up sync. With isSync false that sync is
                // queued as its own task; it is local only (cloud false), uses "" as its dimension
                // and has no callback.
                release();
                syncRoamPackage(account, false, false, shopRoamPackage,"", null);
            }
        };


        SingleTaskThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                enter(runnable);
            }
        });

    }

    /**
     * 删除商城表情到漫游
     */
    public void deleteShopToRoam(final Account account, final ExpressionPkg shopRoamPackage){

        if (!ExpressionUtils.isSupportRoam()){
            return ;
        }
        minRoamSkip =  ConfigUtils.getExpressionRoamMinSkip(account.getLid());

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Same gates as addShopToRoam. Past them this task only writes two log lines and
                // releases, with no server or database call.
                if (!RoamConfigManager.getIsRoamSyncSuccess(account.getLid())){
                    release();
                    return;
                }

                if (shopRoamPackage == null){
                    release();
                    return;
                }

                if (!RoamConfigManager.getIsRoamOpen(account.getLid())){
                    release();
                    return;
                }

                if (ConfigUtils.disableExpressionRoam(account.getLid())){
                    release();
                    return;
                }

                MessageLog.e(TAG,"deleteShopToRoam() 开始删除商城表情 pid="+shopRoamPackage.getRoamId());

                MessageLog.e(TAG,"deleteShopToRoam() 删除商城表情成功 pid="+shopRoamPackage.getRoamId());
                release();
            }
        };


        SingleTaskThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                enter(runnable);
            }
        });

    }

    /**
     * #启动线程，单线程依次执行队列中的任务，队列空闲超时后线程退出
     */
    public void start(){
        // isStart is set by the worker itself when it begins and cleared when it exits after an
        // idle wait; a later enter() or release() then starts a new worker.
        if (isStart.get()){
            return;
        }

        thread = new CMThread(new Runnable() {
            @Override
            public void run() {
                isStart.set(true);
                Runnable r;
                while (true) {
                    try {
                        while (true) {
                            // Holding the running queue's monitor across poll, offer and run keeps
                            // one task at a time inside this block. release() does not need the
                            // monitor, because LinkedBlockingQueue guards poll with its own
                            // internal locks.
                            synchronized (runningQueue) {
                                // Idle exit: if no task arrives within mostWaitingTime (60 s), the
                                // worker clears isStart and ends.
                                r = waittingQueue.poll(mostWaitingTime, TimeUnit.SECONDS);
                                if (r != null) {
                                    // Fills the one slot. If the previous task never released,
                                    // this waits up to 60 s, the offer returns false and the task
                                    // runs anyway, so a lost release slows the queue rather than
                                    // stopping it.
                                    runningQueue.offer(r, mostWaitingTime, TimeUnit.SECONDS);
                                    // Runs on the worker thread. The queued wrappers call
                                    // release() from inside run(), emptying the slot before the
                                    // next poll.
                                    r.run();
                                } else {

                                    isStart.set(false);
                                    return;
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // Exceptions and Errors from a task are printed and the outer loop resumes
                        // polling, so one failing task does not end the worker. The slot is freed
                        // only if the task's own code already did so.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "RoamCenter", "RoamCenter");

        thread.start();
    }


    /**
     * Calls start() first so that a worker exists; the waiting queue is unbounded, so the offer
     * returns at once.
     */
    public void enter(Runnable r){
        start();
        try {
            waittingQueue.offer(r, mostWaitingTime, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the permit out of the slot. If the slot is already empty it waits up to
     * mostWaitingTime seconds before returning, and on the worker thread that wait holds up the
     * whole queue.
     */
    public void release(){
        start();
        try {
            runningQueue.poll(mostWaitingTime, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接同步时间记录的key
     * @param key      分类编号
     * @param subKey　　　　子分类编号
     */
    private String generateKey(String key,String subKey){
        // Plain concatenation: lazySyncRoamDir with lid "42" gives "lazySyncRoamDir42", and the
        // package prefix with roam id "abc" gives "lazySyncRoamPackage_abc".
        return key + subKey;
    }

    /**
     * 距上次同步未超过最小间隔则视为频繁同步
     */
    final boolean isRoamFrequently(String key,String subKey){

        // avoidRoamFrequent starts true, which turns on both the check here and the stamp in
        // writeRoamTime.
        if (!avoidRoamFrequent){
            return false;
        }

        key = generateKey(key, subKey);
        Long lastRoamTime;
        // Map access is synchronized because checks run on caller, pool and worker threads.
        synchronized (this.lastRoamTime) {
            lastRoamTime = this.lastRoamTime.get(key);
        }

        // A key that was never stamped, or was stamped 0, is never throttled.
        if (lastRoamTime == null || lastRoamTime == 0){
            return false;
        }

        long curTime = System.currentTimeMillis();

        // The window is inclusive: with minRoamSkip 30000 and a stamp at 100000, a check at 130000
        // is throttled and one at 130001 is not.
        return curTime - lastRoamTime <= minRoamSkip;
    }

    /**
     * 记录最新同步时间
     */
    final void writeRoamTime(String key,String subKey){

        if (!avoidRoamFrequent){
            return;
        }

        // Stores the current wall-clock time in milliseconds under the same joined key that
        // isRoamFrequently reads.
        key = generateKey(key, subKey);
        synchronized (this.lastRoamTime) {
            this.lastRoamTime.put(key, System.currentTimeMillis());
        }
    }

    /**
     * Exposes the same RoamServerImp that every sync in this class uses.
     */
    public RoamServerImp getRoamServer() {
        return roamServer;
    }
}
