/*
 * Collects payment-flow log fields for each business id into a StandardLogRecord, and gets them
 * uploaded or written to encrypted files that are retried later. createInstance parses the order
 * string, fills a trade field and registers the instance under its bizId. getInstance returns that
 * instance, or a shared fallback when the id is -1 or unregistered. Event callbacks such as
 * onSend, onRecv and onShowWin go through putFieldEvent, which routes each call to a pending main
 * event, a pending second event or a one-shot event. submit flushes the pending events and queues
 * the record for a background thread that writes it to disk and then uploads stored files through
 * the replaceable LogUploadTask.
 */
package com.alipay.android.msp.framework.statistics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.hardwarepay.HardwarePayLog;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldApp;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldCount;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldError;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldEvent;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldEventSpm;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldIds;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldPageRender;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldPerformance;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldResult;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldTrade;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldVid;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldWinUpdate;
import com.alipay.android.msp.framework.statistics.record.StandardLogRecord;
import com.alipay.android.msp.framework.statistics.value.LogFieldEndCode;
import com.alipay.android.msp.framework.storage.FileUtils;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.network.model.ResData;
import com.alipay.android.msp.utils.DateUtil;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.OrderInfoUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志数据收集管理器。负责收集业务各个阶段的日志数据并且进行相应
 * 的汇总整理,在适当的时机点触发数据上报。
 */
public class StatisticManager {
    /**
     * Each lock guards assignment of one pending field. Apart from starting a main, second or SPM
     * event, the field methods are called outside these locks. waitLock is used only for the
     * timed wait in submit.
     */
    private static final Object fieldLock = new Object();
    private static final Object eventLock = new Object();
    private static final Object secondEventLock = new Object();
    private static final Object spmLock = new Object();
    private static final Object waitLock = new Object();

    /**
     * Business id set by createInstance and reset to -1 by destroyInstance; -1 means no current
     * business. The static submit uses it to borrow order identity from the current instance.
     */
    private static int lastBizId = -1;
    /**
     * Fallback instance for unregistered ids. createInstance takes it over and clears this
     * reference, so fields collected before the order was known stay with that business, and the
     * next fallback request builds a new instance.
     */
    private static StatisticManager instance = null;
    /**
     * Registered instances keyed by business id; filled only by createInstance and emptied by
     * destroyInstance.
     */
    private static ConcurrentHashMap<Integer, StatisticManager> instances = new ConcurrentHashMap();
    /**
     * Directory that holds the encrypted log files (listFiles is called on it). It is created
     * lazily by createLogDirectory and read by deleteExpiredLogFiles.
     */
    public static File logFile = null;
    /**
     * Starts as the user-exit code; in this class it is only stored by the setter and read by the
     * getter.
     */
    private static int logFieldEndCode = LogFieldEndCode.LOGFIELD_ENDCODE_USEREXIT;

    //上报队列
    private static final BlockingQueue<StandardLogRecord> logQueue =
            new LinkedBlockingDeque<StandardLogRecord>();

    /**
     * Record this instance accumulates. submit queues this same object. addLogField resets it once
     * isHappenUpload reports an upload, so later fields start a fresh record.
     */
    private StandardLogRecord logRecord;
    /**
     * Parsed from the order string in createInstance. It supplies trade ids to the static submit
     * and to SPM events, and getCurrentBizType reads it.
     */
    private LogFieldTrade tradeField = null;
    /**
     * Pending main event; it is filled step by step by updateEventField until an end, a new start
     * or a submit moves it into the record.
     */
    private LogFieldEvent eventField = null;
    /**
     * Pending second event for page-level actions; unlike the main event it has no end code and
     * leaves only on a new start, submit or forceSubmit.
     */
    private LogFieldEvent secondEventField = null;
    private LogFieldEventSpm eventSpmField = null;


    /**
     * request returns true when the text was sent. Every caller in this class stores the text to a
     * file when it returns false, so the file can be retried later.
     */
    private static LogUploadTask uploadTask = new LogUploadTask();
    /**
     * Pulls the 3 to 10 digit status out of text like "resultStatus={4000};memo=x", giving "4000".
     */
    private static final Pattern resultStatusPattern = Pattern.compile("resultStatus=\\{(\\d{3,10})\\}");

    /**
     * 初始化上传线程实现
     */
    static {
        // A single consumer thread is started once, when the class loads, and it runs for as long
        // as the process lives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The catch inside the loop keeps one failing record from stopping the thread; a
                // record that fails is printed and not queued again.
                while (true) {
                    try {
                        //队列中如果没有，就会线程就会阻塞
                        StandardLogRecord tmpLogRecord = logQueue.take();
                        //取到日志后，进行上报
                        //初始化通用字段信息
                        tmpLogRecord.initializeCommonField();
                        //添加硬件相关信息
                        addHardwareFields(tmpLogRecord);
                        //获取日志信息
                        String logInfo = tmpLogRecord.format();
                        //先做文件清理工作
                        deleteExpiredLogFiles();
                        LogUtil.printLog("mspUploadLog", logInfo, 1);
                        LogUtil.record(4, "phonecashiermsp#log", "StatisticManager.static.UploadThread.run", logInfo);
                        //先将日志文件进行保存
                        FileUtils.encryptWrite(tmpLogRecord.getLogPath(), logInfo);
                        //改变当前的日志文件状态
                        tmpLogRecord.updateLogUpdateTag(true);
                        //最后尝试上传日志
                        uploadLocalRecords();
                    } catch (Throwable tr) {
                        LogUtil.printExceptionStackTrace(tr);
                    }
                }
            }
        }).start();
    }


    /**
     * 获取当前的StatisticManager实例
     *
     * @param bizId 业务id
     * @return StatisticManager实例
     */
    public static StatisticManager getInstance(int bizId) {
        // A registered id returns its own instance. An id of -1 or an unknown id (say 7, never
        // passed to createInstance) returns the fallback, which is created on first need under the
        // class lock.
        if (bizId == -1 || instances.get(bizId) == null) {
            synchronized (StatisticManager.class) {
                if (instance == null) {
                    instance = new StatisticManager();
                }
            }
        } else {
            return instances.get(bizId);
        }
        return instance;
    }

    /**
     * 销毁特定业务ID的实例
     *
     * @param bizId 业务ID
     */
    public static void destroyInstance(int bizId) {
        // Resets the current id whatever id is removed, so destroying any business also clears the
        // current-business pointer.
        lastBizId = -1;
        instances.remove(bizId);
    }

    /**
     * 获取当前业务ID
     *
     * @return 业务ID
     */
    public static int getCurrentBizId() {
        // If the current id's instance has been removed from the map, -1 is reported instead of a
        // stale id.
        if (!instances.containsKey(lastBizId)) {
            lastBizId = -1;
        }
        return lastBizId;
    }

    /**
     * 为上传线程添加一个钩子。用户执行特定的网络上传
     *
     * @param uploadTask 上传任务
     */
    public static void hookUploadTask(LogUploadTask uploadTask) {
        // The replacement is used by every later upload, including the background queue thread and
        // uploadLocalRecords.
        StatisticManager.uploadTask = uploadTask;
    }

    /**
     * 删除过期的LOG
     */

    private static void deleteExpiredLogFiles() {
        // 先删除较老的文件
        File[] files = logFile.listFiles();
        // Pruning starts only at ten or more files. With 13 files, sorting by name ascending puts
        // the 3 lowest names first, and those are deleted, leaving the 10 with the greatest names.
        if (files != null && files.length >= 10) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return f1.getName().compareTo(f2.getName());
                }
            });
            // Iterates only up to length minus 10, so the last ten names in sorted order are never
            // touched.
            for (int i = 0; i < files.length - 10; i++) {
                File file = files[i];
                if (file != null && file.exists() && file.isFile()) {
                    file.delete();
                    LogUtil.record(1, "phonecashiermsp#log", "StatisticManager.cleanExpiresFile", "cleanExpiresFile:" + file.getName() + " has been dropped");
                }
            }
        }
    }

    @NonNull
    public String getCurrentBizType() {
        // Returns "" instead of null in both missing cases, so the method keeps its @NonNull
        // contract before createInstance has run.
        if(tradeField == null) {
            return "";
        }
        String bizType = tradeField.getBizType();
        return bizType == null ? "" : bizType;
    }

    /**
     * 指定业务id，在打点日志添加一个新的字段
     *
     * @param bizId  业务ID
     * @param orders 订单
     */
    public static void createInstance(int bizId, Object... orders) {
        // orders[0] must be the order info String; a missing or non-String argument throws, the
        // exception is only printed, and the id stays unregistered.
        try {
            // 清理掉原来的Event对象
            LogFieldEvent.reset();
            LogFieldEventSpm.reset();
            StatisticManager tempStatisticManager;
            // Reusing the fallback keeps any fields it already holds in its record; clearing
            // instance makes the next unregistered getInstance build a fresh one.
            if (instance != null) {
                tempStatisticManager = instance;
                instance = null;
            } else {
                tempStatisticManager = new StatisticManager();
            }

            // If parsing below throws after this assignment, getCurrentBizId later reports -1,
            // because the id never reaches the map.
            lastBizId = bizId;
            // Drops any pending events the reused instance was carrying, so a new order never
            // inherits a half-filled event.
            tempStatisticManager.eventField = null;
            tempStatisticManager.secondEventField = null;
            tempStatisticManager.eventSpmField = null;
            // The trade and app fields are both parsed from the same order string, and both are
            // added to the record.
            tempStatisticManager.tradeField = LogFieldTrade.analysis((String) orders[0]);
            LogFieldApp appField = LogFieldApp.analysis((String) orders[0]);
            createLogDirectory();
            tempStatisticManager.tradeField.setProcessTime(GlobalHelper.getInstance().getProcessTime());
            tempStatisticManager.logRecord.putField(tempStatisticManager.tradeField);
            tempStatisticManager.logRecord.putField(appField);

            // Registration comes last, so getInstance only finds an instance whose trade field and
            // record are already filled.
            instances.put(bizId, tempStatisticManager);
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * Only the first call with logFile unset builds the path from MspConfig; later calls keep that
     * directory.
     */
    private static void createLogDirectory() {
        if (logFile == null) {
            logFile = new File(MspConfig.getInstance().getLogsPath());
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
        }
    }


    /**
     * Only getInstance and createInstance construct instances; a failure creating the directory is
     * printed and the record is still built.
     */
    private StatisticManager() {
        try {
            createLogDirectory();
        } catch (Throwable tr) {
            LogUtil.printExceptionStackTrace(tr);
        }

        logRecord = new StandardLogRecord();
    }


    /**
     * Writes the current record to its encrypted file on a TaskHelper thread without uploading it
     * and without setting the update tag, unlike the queue thread.
     */
    public void saveLogFile() {
        TaskHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (logRecord != null) {
                        // 初始化通用字段信息
                        logRecord.initializeCommonField();
                        // 添加硬件相关信息
                        addHardwareFields(logRecord);
                        // 获取日志信息
                        String logString = logRecord.format();
                        // 先做文件清理工作
                        deleteExpiredLogFiles();
                        // 写日志文件
                        FileUtils.encryptWrite(logRecord.getLogPath(), logString);
                    }
                } catch (Throwable tr) {
                    LogUtil.printExceptionStackTrace(tr);
                }

            }
        });
    }


    /**
     * Deletes this record's log file asynchronously; an empty path or a missing file is ignored.
     */
    public void removeLogFile() {
        TaskHelper.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (logRecord != null) {
                        String logPath = logRecord.getLogPath();
                        if (!TextUtils.isEmpty(logPath)) {
                            File file = new File(logPath);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.printExceptionStackTrace(e);
                }
            }
        });
    }

    /**
     * Appends every field returned by HardwarePayLog.collectLog; a null list adds nothing.
     */
    private static void addHardwareFields(StandardLogRecord logRecord) {
        if (logRecord == null) {
            return;
        }
        List<LogField> hardwareList = HardwarePayLog.collectLog();
        if (hardwareList != null) {
            for (int i = 0; i < hardwareList.size(); i++) {
                logRecord.putField(hardwareList.get(i));
            }
        }
    }


    /**
     * Runs on the caller's thread: it moves all three pending events into the record, clearing
     * each, and then uploads directly. Unlike submit, it skips the 300 ms pause, the queue and the
     * hardware fields.
     */
    public synchronized void forceSubmit() {

        // The record may be missing here, so a new one is created and initialized first.
        if (logRecord == null) {
            logRecord = new StandardLogRecord();
            logRecord.initialize();
        }
        if (eventField != null) {
            logRecord.putField(eventField);
            eventField = null;
        }

        if (secondEventField != null) {
            logRecord.putField(secondEventField);
            secondEventField = null;
        }

        if (eventSpmField != null) {
            logRecord.putField(eventSpmField);
            eventSpmField = null;
        }

        logRecord.initializeCommonField();
        String logInfo = logRecord.format();
        LogUtil.printLog("mspUploadLog", logInfo, 1);
        // Empty text is neither sent nor stored. Text that fails to send is written to its file
        // and tagged, so uploadLocalRecords can retry it later.
        if (!TextUtils.isEmpty(logInfo)) {
            if (!uploadTask.request(logInfo)) {
                FileUtils.encryptWrite(logRecord.getLogPath(), logInfo);
                logRecord.updateLogUpdateTag(true);
            }
        }

    }

    /**
     * Uses "cashier_log" as the business type of the standalone record.
     */
    public static void submit(final LogField... fields) {

        submit("cashier_log", fields);

    }

    /**
     * Builds an independent record on a new thread; the record of the current instance is not
     * touched.
     */
    public static void submit(final String bizType, final LogField... fields) {

        // Null or empty varargs return before any thread is started.
        if (fields == null || fields.length == 0) {
            return;
        }

        LogUtil.record(4, "phonecashiermsp#log", "StatisticManager.submit", "Fields LogApi:" + SDKConfig.getLogAPI());

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //如果Context为空，则不需要尝试去发送日志
                    if (GlobalHelper.getInstance().getContext() == null) {
                        return;
                    }
                    StatisticManager.createLogDirectory();
                    StandardLogRecord record = new StandardLogRecord();
                    record.initialize();
                    record.initializeCommonField();
                    LogFieldTrade tradeField = new LogFieldTrade();
                    tradeField.setBizType(bizType);
                    // Copies trade number, out trade number and type, user id and partner id from
                    // the current business's trade field. With no current instance, only bizType
                    // is set.
                    StatisticManager statisticManager = instances.get(lastBizId);
                    if (statisticManager != null) {
                        LogFieldTrade tradeField2 = statisticManager.tradeField;
                        if (tradeField2 != null) {
                            tradeField.setTradeNo(tradeField2.getTradeNo());
                            tradeField.setOutTradeNo(tradeField2.getOutTradeNo());
                            tradeField.setOutTradeType(tradeField2.getOutTradeType());
                            tradeField.setUserId(tradeField2.getUserId());
                            tradeField.setPartnerId(tradeField2.getPartnerId());
                        }
                    }
                    record.putField(tradeField);
                    for (LogField field : fields) {
                        record.putField(field);
                    }
                    addHardwareFields(record);
                    String logStr = record.format();
                    if (!TextUtils.isEmpty(logStr)) {
                        // Text that fails to send is written to its file, but the update tag is
                        // not set here, unlike forceSubmit.
                        if (!uploadTask.request(logStr)) {
                            FileUtils.encryptWrite(record.getLogPath(), logStr);
                        }
                    }
                    LogUtil.printLog("mspUploadLog", logStr, 1);
                    // Clears the vids collected through putVidField after each standalone record.
                    LogFieldVid.resetLogVid();
                    LogUtil.record(4, "phonecashiermsp#log", "StatisticManager.submit(LogField...)", "logs > " + logStr);

                } catch (Exception e) {
                    // Only the exception message is recorded, at level 8; the record is dropped.
                    LogUtil.record(8, "phonecashiermsp#log", "StatisticManager.submit(LogField...)", e.getMessage());
                }
            }
        }).start();
    }


    /**
     * The instance lock only covers starting the worker thread; the pause, the event takeover and
     * the queueing all run on the new thread.
     */
    public synchronized void submit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (waitLock) {
                        // Nothing in this code notifies waitLock, so this acts as a pause of up to
                        // 300 ms that lets in-flight event callbacks land before the events are
                        // collected.
                        waitLock.wait(300L);
                    }

                    LogFieldEvent pendingEvent;
                    // Reading and clearing under the event's lock means an event started
                    // concurrently under the same lock is either taken here or left for the next
                    // flush.
                    synchronized (eventLock) {
                        pendingEvent = eventField;
                        eventField = null;
                    }
                    // addLogField ignores null, so an event that was never started adds nothing.
                    addLogField(pendingEvent);

                    LogFieldEvent pendingSecondEvent;
                    synchronized (secondEventLock) {
                        pendingSecondEvent = secondEventField;
                        secondEventField = null;
                    }
                    addLogField(pendingSecondEvent);

                    LogFieldEventSpm pendingSpm;
                    synchronized (spmLock) {
                        pendingSpm = eventSpmField;
                        eventSpmField = null;
                    }
                    addLogField(pendingSpm);

                    //将日志添加到日志队列中
                    logQueue.add(logRecord);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public static void putVidField(String vNo) {
        LogFieldVid.appendLogVid(vNo);

    }

    /**
     * Null fields, and calls before the record exists, are dropped. After an upload
     * (isHappenUpload), the record is re-initialized and its common fields refilled, so new fields
     * start a fresh record.
     */
    private void addLogField(LogField field) {
        if (field == null || logRecord == null) {
            return;
        }
        if (logRecord.isHappenUpload()) {
            logRecord.initialize();
            logRecord.initializeCommonField();
        }
        try {
            synchronized (fieldLock) {
                logRecord.putField(field);
            }
        } catch (Throwable tr) {
            LogUtil.printExceptionStackTrace(tr);
        }
    }


    //添加一个log item信息
    public void putFields(List<LogField> fields) {
        if (fields != null && fields.size() > 0) {
            for (LogField f : fields) {
                addLogField(f);
            }
        }
    }

    /**
     * 更新主事件字段
     *
     * @param type ：此字段为整型，标示当前的信息类型
     */
    private void updateEventField(int type, String... params) {
        // When no main event exists, a non-start call only creates an empty event, and that call's
        // data is dropped. For example, onSend(120) with no event creates one but records no
        // bytes.
        try {
            if (eventField == null && type != 0) {
                // 第一步要进行赋值的操作
                synchronized (eventLock) {
                    eventField = new LogFieldEvent();
                }
                return;
            }

            // Calls with no arguments still pass a non-null empty array, so onPre (type 1) reaches
            // its case, which reads no params.
            if (params != null) {
                switch (type) {
                    // A start needs params[0..2]; fewer throws an index error, which the catch
                    // below prints.
                    case 0: // 事件开始
                        // 若上一次事件没有结束就开始了新的事件，先把已经开始的事件进行上报
                        if (eventField != null) {
                            // An unfinished main event is added to the record before it is
                            // replaced, so its partial data is kept.
                            addLogField(eventField);
                        }

                        synchronized (eventLock) {
                            eventField = new LogFieldEvent();
                            eventField.onActionStart(params[0], params[1], params[2]);
                        }
                        break;
                    case 1:
                        eventField.onPreTime();
                        break;
                    case 2:
                        eventField.onSend(params[0]);
                        break;
                    case 3:
                        eventField.onRecv(params[0]);
                        break;
                    case 5:
                        eventField.onShowWinName(params[0]);

                        break;
                    case 6:
                        eventField.onParseTime(params[0]);
                        break;
                    case 7:
                        eventField.onConvertTime();
                        break;
                    case 8:
                        eventField.onFillDate(params[0]);
                        break;
                    case 9:
                        eventField.onShowTime(params[0]);
                        break;
                    case 10:
                        eventField.onNetCoast(params[0]);
                        break;
                    case 11:
                        eventField.onServerCoast(params[0]);
                        break;
                    // Type 14 ends the event. Types 4, 12, 13 and any other uncovered code fall to
                    // default and change nothing.
                    case 14: // 事件结束
                        addLogField(eventField);
                        synchronized (eventLock) {
                            eventField = null;
                        }
                        break;
                    case 15:
                        eventField.onUpdateActionInfo(params[0]);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * Same protocol as the main event, but only types 0, 5 to 10 and 15 act here; types 1, 2, 3,
     * 11 and 14 are ignored. With no end case, the second event leaves only on a new start, submit
     * or forceSubmit.
     */
    private void updateSecondEventField(int type, String... params) {
        try {
            if (secondEventField == null && type != 0) {
                // 第一步要进行赋值的操作
                synchronized (secondEventLock) {
                    secondEventField = new LogFieldEvent();
                }
                return;
            }

            // Null params leave the event unchanged.
            if (params == null) {
                return;
            }

            switch (type) {
                case 0: // 事件开始
                    // 若上一次事件没有结束就开始了新的事件，先把已经开始的事件进行上报
                    if (secondEventField != null) {
                        addLogField(secondEventField);
                    }
                    synchronized (secondEventLock) {
                        secondEventField = new LogFieldEvent();
                        secondEventField.onActionStart(params[0], params[1], params[2]);
                    }
                    break;

                case 5:
                    secondEventField.onShowWinName(params[0]);
                    break;
                case 6:
                    secondEventField.onParseTime(params[0]);
                    break;
                case 7:
                    secondEventField.onConvertTime();
                    break;
                case 8:
                    secondEventField.onFillDate(params[0]);
                    break;
                case 9:
                    secondEventField.onShowTime(params[0]);
                    break;
                case 10:
                    secondEventField.onNetCoast(params[0]);
                    break;
                case 15:
                    secondEventField.onUpdateActionInfo(params[0]);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * One-shot path: only a type-0 call with at least three params logs a complete event at once,
     * with no pending state; other types are ignored.
     */
    private void addEvent(int type, String... params) {
        try {
            if (type == 0) {
                if (params == null || params.length < 3) {
                    return;
                }
                addLogField(new LogFieldEvent(params[0], params[1], params[2]));
            }

        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * 添加一个网关请求字段的信息。大多数情况下
     *
     * @param type ：此字段为整型，标示当前的信息类型
     */
    public void putFieldEvent(int type, String... params) {
        // 添加一个容错处理，当前的eventField是否为空的情况，如果为空情况，在收到type消息的时候
        // 需要创建一个Event实例，如果不是一个消息的情况下，那么只能将内容填充到secondEventField中

        int index = 0;
        // Calls with fewer than two params are timing callbacks. Types 5 to 9 go to the main event
        // when its isFieldDataInvalid(type) is true, otherwise to the second event when its check
        // is true, otherwise they are dropped. Every other type goes to the main event.
        if ((params == null || params.length < 2)) {
            switch (type) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (eventField != null && eventField.isFieldDataInvalid(type)) {
                        index = 2;
                    } else if (secondEventField != null && secondEventField.isFieldDataInvalid(type)) {
                        index = 1;
                    } else {
                        return;
                    }
                    break;
                default:
                    // For example, onRecv(2048) passes a single param with type 3, so it lands in
                    // updateEventField case 3.
                    index = 2;
                    break;
            }
        } else {
            // Longer calls are routed by params[1], the event name. bncb, bnvb, showTpl, openurl
            // and openweb go to the second event, and submit, click_rpc and click_rpc_checklogin
            // go to the main event. Any other name leaves index 0 and goes to addEvent.
            if (TextUtils.equals(params[1], "bncb")
                    || TextUtils.equals(params[1], "bnvb")
                    || TextUtils.equals(params[1], "showTpl")
                    || TextUtils.equals(params[1], "openurl")
                    || TextUtils.equals(params[1], "openweb")
                    ) {
                index = 1;
            } else if (TextUtils.equals(params[1], "submit")
                    || TextUtils.equals(params[1], "click_rpc")
                    || TextUtils.equals(params[1], "click_rpc_checklogin")) {
                index = 2;
            }
        }

        // For example, onWebViewEvent(true, url) gives params[1] "enter", which matches neither
        // list, so the event is logged once and no main event starts.
        switch (index) {
            case 0:
                addEvent(type, params);
                break;
            case 1:  // 其他区域
                updateSecondEventField(type, params);
                break;
            case 2:
            default:
                updateEventField(type, params);
                break;
        }
    }


    /**
     * spm must not be null: setLogFieldTrade is called on it without a catch. The previous pending
     * SPM is flushed to the record before the new one replaces it, and it carries the current
     * trade field, which may be null.
     */
    public void putFieldEventSpmObj(LogFieldEventSpm spm) {
        if (eventSpmField != null) {
            addLogField(eventSpmField);
        }
        spm.setLogFieldTrade(tradeField);
        synchronized (spmLock) {
            eventSpmField = spm;
        }
    }

    /**
     * Follows the same prime-then-fill protocol as the main event: types 5 to 11 set attributes,
     * 13 ends and records the event, and other types are ignored.
     */
    public void putFieldEventSpm(int type, String... params) {
        try {
            if (eventSpmField == null && type != 0) {
                // 第一步要进行赋值的操作
                synchronized (spmLock) {
                    eventSpmField = new LogFieldEventSpm();
                }
                return;
            }

            if (params == null) {
                return;
            }

            switch (type) {
                case 0: // 事件开始
                    if (eventSpmField != null) {
                        addLogField(eventSpmField);
                    };

                    synchronized (spmLock) {
                        eventSpmField = new LogFieldEventSpm();
                        eventSpmField.onActionStart(params[0], params[1], params[2]);
                    }
                    break;
                case 5:
                    eventSpmField.setAbTestId(params[0]);
                    break;
                case 6:
                    eventSpmField.setSessionId(params[0]);
                    break;
                case 7:
                    eventSpmField.setCurrentPageId(params[0]);
                    break;
                case 8:
                    eventSpmField.setRefer(params[0]);
                    break;
                case 9:
                    eventSpmField.setTime64(params[0]);
                    break;
                case 10:
                    eventSpmField.setStayTime(params[0]);
                    break;
                case 11:
                    eventSpmField.setParam4(params[0]);
                    break;
                case 13: // 事件结束
                    addLogField(eventSpmField);
                    synchronized (spmLock) {
                        eventSpmField = null;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    public void onZip(boolean zipFlag) {
        putFieldEvent(12, "zip", zipFlag ? "1" : "0", "");
    }
    // 事件上报的实现，这个包括了进行事件的请求等等

    public void onSend(Map<String, String> request) {
        int sendBytes = 0;
        try {
            if (request != null) {
                for (Map.Entry<String, String> entry : request.entrySet()) {
                    String value = entry.getValue();
                    sendBytes += (value == null ? 0 : value.length());
                }
            }
        } catch (Exception e) {} // just ingnore
        onSend(sendBytes);
    }

    // 发送发送多少个字节，这个时机点是已经压缩之后 的
    public void onSend(long bytes) {
        // One param with type 2, so the routing sends it to the main event's onSend.
        putFieldEvent(2, String.valueOf(bytes));
    }

    // 执行编码操作，所用的时长信息
    public void onPre() {
        // No params with type 1. If no main event is pending, the call only creates an empty one.
        putFieldEvent(1);
    }

    // 完成显示操作，所用的时长信息
    public void onShowTime(long coast) {
        putFieldEvent(9, String.valueOf(coast));
    }

    // 解析JSON或者其他数据的时候，所用的时长信息
    public void onParseTime(long coast) {
        putFieldEvent(6, String.valueOf(coast));
    }

    // 结构体转换数据的时候，所用的时长信息
    public void onConvertTime() {
        putFieldEvent(7);
    }

    // 填充执行操作，这个与硬件的操作相关的
    public void onFillTime(long coast) {
        putFieldEvent(8, String.valueOf(coast));
    }

    // 显示的窗口
    public void onShowWin(String winName) {
        // Type 5 with one param can land on either event, depending on which one still reports
        // invalid window data.
        putFieldEvent(5, winName);
    }

    // 网络开销的时长信息
    public void onNetCoast(String coast) {
        putFieldEvent(10, coast);
    }

    // 服务器开销的时长信息
    public void onServerCoast(String coast) {
        putFieldEvent(11, coast);
    }

    // 接收字节的信息

    public void onRecv(ResData request){
        // A null response is ignored; a failure in toMapData or in counting is printed and nothing
        // is recorded.
        if(request == null){
            return ;
        }

        try {
            onRecvMap(request.toMapData());
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }

    }

    /**
     * Uses the same character counting as onSend(Map), then forwards the total as type 3.
     */
    private void onRecvMap(Map<String, String> request) {
        int recvBytes = 0;
        try {
            if (request != null) {
                for (Map.Entry<String, String> entry : request.entrySet()) {
                    String value = entry.getValue();
                    recvBytes += (value == null ? 0 : value.length());
                }
            }
        } catch (Exception e) {} // just ingnore
        onRecv(recvBytes);
    }

    public void onRecv(long bytes) {
        putFieldEvent(3, String.valueOf(bytes));
    }

    // 一个交易开始的信息
    public void onPayStart(final String orderInfo) {
        // Both event names route to the main event, so this flushes any unfinished main event and
        // starts a new one for "/cashier/main".
        try {
            String eventType = "click_rpc";
            if(OrderInfoUtil.isRewordRequest(orderInfo)) {
                eventType = "click_rpc_checklogin";
            }

            putFieldEvent(0, "initial", eventType, "/cashier/main");
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * For a non-reword order with a non-empty payUrl, the name becomes "container" and the page
     * becomes payUrl. "container" is in neither routing list, so the start is logged one-shot and
     * no main event begins.
     */
    public void onPayStart(final String orderInfo, String payUrl) {
        try {
            String eventType = "click_rpc";
            String eventPage = "/cashier/main";
            if(OrderInfoUtil.isRewordRequest(orderInfo)) {
                eventType = "click_rpc_checklogin";
            }else{
                if(!TextUtils.isEmpty(payUrl)){
                    eventType = "container";
                    eventPage = payUrl;
                }
            }

            putFieldEvent(0, "initial", eventType, eventPage);
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * "enter" and "click" are not routing names, so each webview event is logged at once instead
     * of opening a pending event.
     */
    public void onWebViewEvent(boolean isEnter, String url) {
        try {

            putFieldEvent(0,
                    "webview", isEnter ? "enter" : "click", url);

        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * A null keyInfo becomes "", so the call always carries three params, and eventName alone
     * decides which event starts.
     */
    public void onEventStart(final String eventtype, final String eventName, final String keyInfo) {

        if(keyInfo == null){
            putFieldEvent(0, eventtype, eventName, "");
        }else{
            putFieldEvent(0, eventtype, eventName, keyInfo);
        }
    }

    /**
     * 更新当前事件的action信息
     * @param info action信息
     */
    public void onActionInfo(String info){
        // One param with type 15 goes to the main event, which updates its action info; null
        // becomes "".
        putFieldEvent(15, info == null ? "" : info);
    }

    /**
     * Adds a complete event immediately, bypassing all pending events. An empty type or event1
     * drops the call, and event2 is stored through toString, with "" for null.
     */
    public void putFieldEvent(String type, String event1, Object event2) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(event1)) {
            return;
        }
        LogFieldEvent field = new LogFieldEvent(type, event1, event2 == null ? "" : event2.toString());
        addLogField(field);
    }

    /**
     * 添加页面渲染信息
     *
     * @param pageName
     */

    public void putPageRender1(String pageName) {

        // An empty page name adds nothing.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        LogFieldPageRender field = new LogFieldPageRender(pageName);
        addLogField(field);

    }

    /**
     * 添加一个服务性能的信息
     *
     * @param tag   ：Tag标签值
     * @param event ：事件信息
     * @param time  ：当前LogKey的时常信息
     */
    public void putFieldPref(String tag, String event, String time) {
        // Any empty argument drops the entry before the number is parsed.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(event) || TextUtils.isEmpty(time)) {
            return;
        }
        try {
            // Only durations of at least 100 are kept: "85" is dropped and "250" is logged.
            // Non-numeric text throws NumberFormatException, which is printed.
            if (Long.valueOf(time) < 100) {
                return;
            }

            LogFieldPerformance field = new LogFieldPerformance(tag, event, time);
            addLogField(field);
        } catch (Throwable tr) {
            LogUtil.printExceptionStackTrace(tr);
        }
    }

    /**
     * 添加一个计数型信息
     *
     * @param tag   ：Tag标签值
     * @param event ：事件信息
     * @param count ：如果是一个event的基础上，会存在一些计数的信息，这个即是计数
     */
    public void putFieldCount(String tag, String event, String count) {
        // Only tag and event are required; count is passed through even when empty or null.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(event)) {
            return;
        }

        LogFieldCount field = new LogFieldCount(tag, event, count);
        addLogField(field);
    }

    /**
     * 添加一个错误类型的信息
     *
     * @param tag   : Tag标签值
     * @param event : 事件信息
     * @param count : 如果当前没有对应的Throwable对象，填充错误类型
     */
    public void putFieldError(String tag, String event, String count) {
        // Only tag and event are required; count is stored as the error text.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(event)) {
            return;
        }
        LogFieldError field = new LogFieldError(tag, event, count);
        addLogField(field);
    }

    /**
     * 添加一个错误类型的信息
     *
     * @param tag   ：Tag标签值
     * @param event ：事件信息
     * @param tr    ：Throwable
     */
    public void putFieldError(String tag, String event, Throwable tr) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(event)) {
            return;
        }
        // Passes "" as the count so the Throwable alone describes the error.
        LogFieldError field = new LogFieldError(tag, event, tr, "");
        addLogField(field);
    }

    public void putFieldError(String tag, String event, Throwable tr,
                              String count) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(event)) {
            return;
        }
        LogFieldError field = new LogFieldError(tag, event, tr, count);
        addLogField(field);
    }

    public void putFieldSimpleError(String tag, String event, Throwable tr,
                                    String count) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(event)) {
            return;
        }
        // Stores the text of count, a space and the simplified stack message; Java string
        // concatenation turns a null count into "null".
        LogFieldError field = new LogFieldError(tag, event, count + " " + LogFieldError.getStackTraceSimpleMessage(tr));
        addLogField(field);
    }

    /**
     * winv界面更新log
     *
     * @param status
     * @param tplid
     * @param name
     * @param index
     * @param time1
     * @param time2
     */
    public void putFieldWinUpdate(String status, String tplid, String name,
                                  String index, String time1, String time2) {
        // No argument is checked; every value goes into the field as given.
        LogFieldWinUpdate field = new LogFieldWinUpdate(status, tplid, name, index, time1, time2);
        addLogField(field);
    }

    public void putFieldResult(String resultStatus, String lastPage) {
        try {
            LogFieldResult field = new LogFieldResult();
            // A null resultStatus throws inside matcher, which is printed, and no field is added.
            // Without a match, the raw string is stored unchanged.
            Matcher matcher = resultStatusPattern.matcher(resultStatus);
            if (matcher.find()) {
                resultStatus = matcher.group(1);
            }
            field.setResult(resultStatus);
            field.setLastPage(lastPage);
            // Carries the record's init time, so the result can be related to when logging for
            // this record began.
            field.setLogInitTime(logRecord.getLogInitTime());
            addLogField(field);
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * 主要是尝试将当前本地的日志进行上传
     */
    private static void uploadLocalRecords() {
        // Called on the queue thread after each record is written, so stored files are retried
        // every time a new record is queued.
        LogUtil.record(4, "phonecashiermsp#log", "StatisticManager::uploadLocalRecord", "Fields LogApi:" + SDKConfig.getLogAPI());
        File[] files = new File(MspConfig.getInstance().getLogsPath()).listFiles();
        if (files != null && files.length > 0) {

            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Descending name order, the reverse of deleteExpiredLogFiles, so the greatest
                    // names are tried first.
                    return f2.getName().compareTo(f1.getName());
                }

            });

            int i = 0;
            for (File file : files) {
                // At most four files are tried per pass; the rest wait for a later pass or for
                // pruning.
                if (++i > 4) {
                    break;
                }
                try {
                    String value = FileUtils.encryptRead(file);
                    // An empty result from encryptRead deletes the file without sending anything.
                    if (TextUtils.isEmpty(value)) {
                        FileUtils.delete(file);
                        continue;
                    } else {
                        // 在日志标识后尝试添加一个时间(格式化后的时间)
                        value = value.substring(0, value.length() - 1) + ",(" + DateUtil.format() + ")]";
                        // The file is deleted only after a successful send; a failed send keeps it
                        // for the next pass.
                        if (uploadTask.request(value)) {
                            FileUtils.delete(file);
                        }
                    }

                } catch (Throwable tr) {
                    LogUtil.record(8, "phonecashiermsp#log", "StatisticManager.uploadLocalRecord", tr.getMessage());
                }
            }
        }
    }

    public static void setLogFieldEndCode(int logFieldEndCode) {
        StatisticManager.logFieldEndCode = logFieldEndCode;
    }

    public static int getLogFieldEndCode() {
        return logFieldEndCode;
    }

    /**
     * Checks run on a TaskHelper thread, and each missing or empty key adds one error field with
     * tag "de". The response object o is checked for action, bp, session and tid. Request params
     * are checked against the logincheck.v2 list (names with "fm_") or the general list (names
     * with "cm_").
     */
    public void putSubmitValueError(final Map<String, String> reqParam, final JSONObject o, final String api) {
        TaskHelper.execute(new Runnable() {
            public void run() {
                if (o != null) {
                    if (!o.containsKey("action") || TextUtils.isEmpty(o.getString("action"))) {
                        StatisticManager.this.putFieldError("de", "mspm_action", "");
                    }
                    if (!o.containsKey("bp") || TextUtils.isEmpty(o.getString("bp"))) {
                        StatisticManager.this.putFieldError("de", "mspm_bp", "");
                    }
                    if (!o.containsKey("session") || TextUtils.isEmpty(o.getString("session"))) {
                        StatisticManager.this.putFieldError("de", "mspm_session", "");
                    }
                    if (!o.containsKey("tid") || TextUtils.isEmpty(o.getString("tid"))) {
                        StatisticManager.this.putFieldError("de", "mspm_tid", "");
                    }
                }
                if (reqParam != null) {
                    if (!"alipay.msp.cashier.dispatch.logincheck.v2".equals(api)) {
                        if (TextUtils.isEmpty(reqParam.get("action"))) {
                            StatisticManager.this.putFieldError("de", "cm_action", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_bp"))) {
                            StatisticManager.this.putFieldError("de", "cm_mqp_bp", "");
                        }
                        // The session error is added only when both mqp_ua and session are empty.
                        if (TextUtils.isEmpty(reqParam.get("mqp_ua")) && TextUtils.isEmpty(reqParam.get("session"))) {
                            StatisticManager.this.putFieldError("de", "cm_mqp_session", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_apiver"))) {
                            StatisticManager.this.putFieldError("de", "cm_mqp_apiver", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_tid"))) {
                            StatisticManager.this.putFieldError("de", "cm_mqp_tid", "");
                        }
                    } else {
                        if (TextUtils.isEmpty(reqParam.get("api_nsp"))) {
                            StatisticManager.this.putFieldError("de", "fm_api_nsp", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("api_nm"))) {
                            StatisticManager.this.putFieldError("de", "fm_api_nm", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("action"))) {
                            StatisticManager.this.putFieldError("de", "fm_action", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("synch"))) {
                            StatisticManager.this.putFieldError("de", "fm_synch", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("decay"))) {
                            StatisticManager.this.putFieldError("de", "fm_decay", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("external_info"))) {
                            StatisticManager.this.putFieldError("de", "fm_external_info", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("user_id"))) {
                            StatisticManager.this.putFieldError("de", "fm_user_id", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("subua1"))) {
                            StatisticManager.this.putFieldError("de", "fm_subua1", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("subua2"))) {
                            StatisticManager.this.putFieldError("de", "fm_subua2", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_apiver"))) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_apiver", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_bp"))) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_bp", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_tid"))) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_tid", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("utdid"))) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_utdid", "");
                        }
                        String ua = reqParam.get("mqp_ua");
                        // A non-empty mqp_ua that lacks the ")(1)(" segment adds an error; an
                        // empty mqp_ua is reported separately just below.
                        if (!TextUtils.isEmpty(ua) && !ua.contains(")(1)(")) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_apdidToken", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_ua"))) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_ua", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("subua3"))) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_subua3", "");
                        }
                        if (TextUtils.isEmpty(reqParam.get("mqp_pa"))) {
                            StatisticManager.this.putFieldError("de", "fm_mqp_pa", "");
                        }
                    }
                }
            }
        });

    }

    /**
     * 订单号未知时，更新logfieldtrade的订单号
     */

    public void updateTradeNo(String tradeNo){
        // Replaces only the placeholder "-" with a non-empty number, then puts the field into the
        // record again so the record carries the new number.
        if(tradeField != null && TextUtils.equals(tradeField.getTradeNo(), "-") && !TextUtils.isEmpty(tradeNo)){
            tradeField.setTradeNo(tradeNo);
            if(logRecord != null){
                logRecord.putField(tradeField);
            }
        }
    }


    /**
     * 需要更新当前的UserId
     */
    public void updateUserId(String userId){
        // The ids field is updated only when the record has one, but the global log context
        // receives the user id even when the record is null.
        try {
            if(logRecord != null) {
                LogFieldIds idsField = logRecord.getIdsField();
                if(idsField != null) {
                    idsField.setUserId(userId);
                    logRecord.putField(idsField);
                }
            }
            LoggerFactory.getLogContext().setUserId(userId);
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }
}
