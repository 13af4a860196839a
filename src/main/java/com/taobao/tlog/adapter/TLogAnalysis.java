/*
 * Collects per-day statistics about log calls and reports them through UT analytics. init draws a
 * sampling number, loads settings from OrangeConfig and installs a LogForwarder, so each forwarded
 * log reaches record. record counts the log by date, level, module and optionally tag in the
 * shared dayDataMap. A registered app callback later runs saveRecords, which appends each day's
 * totals as one JSON line to a per-day file, then uploadRecords, which merges the lines of earlier
 * days' files, sends the sum with track and deletes the file. Counting, writing and uploading all
 * run as tasks on one single-threaded executor, in submission order, and each is queued only while
 * the feature is enabled and this process falls in the sample.
 */
package com.taobao.tlog.adapter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.taobao.application.common.d;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.f;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TLogAnalysis {
    /**
     * Directory for the .record files; it stays empty until init sets it to a record subdirectory
     * of the path the log library returns.
     */
    private static String recordDir = "";
    /**
     * Holds this default until init replaces it. The value goes into each DayData and into record
     * file names, and DayData.add refuses to merge lines whose process differs.
     */
    private static String processName = "com.taobao.taobao";
    /**
     * Counts not yet saved, keyed by yyyyMMdd date string. record and writeRecords touch it only
     * inside executor tasks, so with the single worker they never interleave; writeRecords empties
     * it after writing.
     */
    private static HashMap<String, DayData> dayDataMap = new HashMap<>();
    /**
     * One core thread and one max thread with an unbounded queue. Tasks run one at a time in
     * submission order on a thread named tlog_analysis, and the queue never rejects, so a burst of
     * logs only lengthens the backlog.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "tlog_analysis");
        }
    });
    /**
     * Config key status; while it is false, shouldSample refuses everything.
     */
    private static AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Threshold out of 10000 compared with randomInt, from config key sample_rate; the default 0
     * samples nothing.
     */
    private static AtomicInteger sampleRate = new AtomicInteger(0);
    /**
     * Per-process sample number, -1 until init draws it once; a value below sampleRate puts this
     * process in the sample for its whole lifetime.
     */
    private static AtomicInteger randomInt = new AtomicInteger(-1);
    /**
     * Threshold for isLevelAllowed, from 0 to 5; the default 4 lets only E through.
     */
    private static AtomicInteger level = new AtomicInteger(4);
    private static AtomicBoolean needTags = new AtomicBoolean(false);
    /**
     * When true, loggable logs longer than trackBigLength are also reported one by one as big
     * logs.
     */
    private static AtomicBoolean trackBigToEmas = new AtomicBoolean(false);
    /**
     * Record files more than this many days old are deleted instead of uploaded.
     */
    private static AtomicInteger trackDaysBefore = new AtomicInteger(7);
    /**
     * Length in characters above which a log counts as big.
     */
    private static AtomicInteger trackBigLength = new AtomicInteger(3000);

    /**
     * Checked when a task is queued, not when it runs. Example: randomInt 4321 passes with
     * sampleRate 5000 and fails with sampleRate 4000; any sampleRate above 9999 passes every drawn
     * number.
     */
    private static boolean shouldSample() {
        if(!enabled.get()) {
            return false;
        }
        return randomInt.get() < sampleRate.get();
    }
    /**
     * Queues one counting task per log; length is the character count passed by LogForwarder.
     * Inside the task, the date is taken when the task runs, and the day totals grow for every
     * sampled log. The per-level module and tag counts, the big-log report and the flow count
     * happen only when isLoggable accepts the level.
     */
    public static void record(LogLevel logLevel, String moduleName, String tag, String log, int length) {
        if(!shouldSample()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new formatter is built on each run. yyyyMMdd in the default time zone is
                    // both the map key and the file-name prefix that uploadOldRecords later
                    // parses.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    String dateStr = sdf.format(new Date());
                    DayData dayData;
                    if(getDayDataMap().containsKey(dateStr)) {
                        dayData = (DayData) getDayDataMap().get(dateStr);
                    } else {
                        dayData = new DayData();
                        dayData.date = dateStr;
                        dayData.process = getProcessName();
                    }
                    // Counted before the level check, so a day's totals include logs whose level
                    // is filtered out. For example, with level 4 a W log adds 1 to totalCount here
                    // but touches no module map.
                    dayData.totalCount ++;
                    dayData.totalSize += length;
                    ModuleData moduleData = null;
                    // Picks the map for this level and reuses the module's entry or starts a fresh
                    // one. If no branch matches, moduleData stays null and only the day totals
                    // change.
                    if(logLevel == LogLevel.E && isLoggable(logLevel)) {
                        if(dayData.error.containsKey(moduleName)) {
                            moduleData = dayData.error.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if(logLevel == LogLevel.W && isLoggable(logLevel)) {
                        if(dayData.warn.containsKey(moduleName)) {
                            moduleData = dayData.warn.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if(logLevel == LogLevel.I && isLoggable(logLevel)) {
                        if(dayData.info.containsKey(moduleName)) {
                            moduleData = dayData.info.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if(logLevel == LogLevel.D && isLoggable(logLevel)) {
                        if(dayData.debug.containsKey(moduleName)) {
                            moduleData = dayData.debug.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    } else if(logLevel == LogLevel.V && isLoggable(logLevel)) {
                        if(dayData.verbose.containsKey(moduleName)) {
                            moduleData = dayData.verbose.get(moduleName);
                        } else {
                            moduleData = new ModuleData();
                            moduleData.name = moduleName;
                        }
                    }
                    if(moduleData != null) {
                        moduleData.totalCount ++;
                        moduleData.totalSize += length;
                        // Tags are broken out only while need_tags is on; turning it off later
                        // leaves existing tag entries in the day map but stops updating them.
                        if(getNeedTags().get()) {
                            TagData tagData = null;
                            if(moduleData.tags.containsKey(tag)) {
                                tagData = moduleData.tags.get(tag);
                            } else {
                                tagData = new TagData();
                                tagData.name = tag;
                            }
                            tagData.totalCount ++;
                            tagData.totalSize += length;
                            moduleData.tags.put(tag, tagData);
                        }
                        // Stores a newly created module entry in the same level map it was looked
                        // up in; putting back a reused entry changes nothing.
                        if(logLevel == LogLevel.E && isLoggable(logLevel)) {
                            dayData.error.put(moduleName, moduleData);
                        } else if(logLevel == LogLevel.W && isLoggable(logLevel)) {
                            dayData.warn.put(moduleName, moduleData);
                        } else if(logLevel == LogLevel.D && isLoggable(logLevel)) {
                            dayData.debug.put(moduleName, moduleData);
                        } else if(logLevel == LogLevel.I && isLoggable(logLevel)) {
                            dayData.info.put(moduleName, moduleData);
                        } else if(logLevel == LogLevel.V && isLoggable(logLevel)) {
                            dayData.verbose.put(moduleName, moduleData);
                        }
                    }
                    // Puts the day back so that a newly created DayData is kept. A later run with
                    // a new date string starts a separate entry, so logs around midnight are split
                    // across two days.
                    getDayDataMap().put(dateStr, dayData);
                    // Reports a single oversized log on top of counting it. With the default 3000,
                    // a 3001-character E log triggers this only if track_big_to_emas is true.
                    if(isLoggable(logLevel) && getTrackBigToEmas().get() && length > getTrackBigLength().get()) {
                        Log.e("tlog_analysis", "track big to emas,"+moduleName+"."+tag);
                        com.alibaba.ha.bizerrorreporter.module.a_2 error = new com.alibaba.ha.bizerrorreporter.module.a_2();
                        error.b = AggregationType.CONTENT;
                        error.a = "TLOG_MONITOR";
                        error.d = moduleName+":"+tag+":"+logLevel.getName()+" is too big";
                        error.c = "too big: "+moduleName+"."+tag+".level="+logLevel.getName();
                        error.j = log;
                        error.e = "1.0.0.0";
                        // The report is built every time but handed on only when this call returns
                        // non-null.
                        if(com.taobao.tao.log.f.a().j() != null) {
                            com.alibaba.ha.bizerrorreporter.e.a().a(com.taobao.tao.log.f.a().j(), error);
                        }
                    }
                    // Only loggable levels feed FlowAnalysis, which receives the level name and
                    // the module.
                    if(isLoggable(logLevel)) {
                        FlowAnalysis.recordFlow(logLevel.getName(),moduleName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Persists the unsaved counts: for each date key it appends that DayData's JSON as one line to
     * recordDir/date_process_tlog.record, then clears the map. Files are opened in append mode and
     * the map is emptied after each save. Several saves in one day therefore leave several lines
     * in the same file, each holding only the counts since the previous save, and uploadOldRecords
     * sums them.
     */
    private static void writeRecords() {
        if(!shouldSample()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(getRecordDir());
                    if (!file.exists()) {
                        // Creates the record directory tree if it does not exist yet.
                        file.mkdirs();
                    }
                    Set<String> dateKeyList = getDayDataMap().keySet();
                    for (String dateKey : dateKeyList) {
                        String saveText = getDayDataMap().get(dateKey).toString();
                        File saveFile = new File(getRecordDir()+"/"+dateKey+"_"+getProcessName()+"_tlog.record");
                        if(!saveFile.exists()) {
                            try {
                                saveFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        FileWriter fileWriter = null;
                        BufferedWriter bufferedWriter = null;
                        try {
                            // true opens the file in append mode, keeping the lines written by
                            // earlier saves of the same day.
                            fileWriter = new FileWriter(saveFile, true);
                            bufferedWriter = new BufferedWriter(fileWriter);
                            bufferedWriter.write(saveText+"\n");
                            String log = "save to file = "+saveFile.getAbsolutePath()+"\nsave = "+ saveText;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closing the BufferedWriter is what flushes the buffered line to
                            // disk.
                            if (bufferedWriter != null) {
                                try {
                                    bufferedWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if(fileWriter != null) {
                                try {
                                    fileWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Cleared after the loop so that the next save writes only counts gathered
                    // from now on; without this, appending would count them twice.
                    getDayDataMap().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads and removes record files from earlier days. The part of each file name before the
     * first underscore is read as its yyyyMMdd date, and today's file is left alone because saves
     * still append to it. Files more than trackDaysBefore days old are deleted unsent. For younger
     * ones, every line is parsed and merged with DayData.add, the sum is sent through track, and
     * the file is deleted after the send returns.
     */
    private static void uploadOldRecords() {
        if(!shouldSample()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String todayStr = sdf.format(new Date());
                File file = new File(getRecordDir());
                // listFiles gives null if the directory is missing or unreadable, which ends the
                // task the same way an empty directory does.
                File[] fileList = file.listFiles();
                if(fileList == null || fileList.length <= 0) {
                    return;
                }
                for(File item : fileList) {
                    if(!item.exists()) {
                        return;
                    }
                    String itemName = item.getName();
                    // Only names ending in .record are considered; the substring below assumes the
                    // name contains an underscore, as the names from writeRecords do.
                    if(itemName.endsWith(".record")) {
                        String itemDateStr = itemName.substring(0, itemName.indexOf("_"));
                        String log = "parse file date is " + itemDateStr;
                        // yyyyMMdd strings compare as integers in calendar order, because every
                        // field is fixed-width and the most significant field comes first.
                        if (Integer.valueOf(itemDateStr) < Integer.valueOf(todayStr)) {
                            //超过天数。删除，不采集
                            if(daysBetween(sdf, itemDateStr, todayStr) > getTrackDaysBefore().get()) {
                                item.delete();
                            } else {
                                FileReader fileReader = null;
                                BufferedReader bufferedReader = null;
                                try {
                                    DayData data = null;
                                    fileReader = new FileReader(item);
                                    bufferedReader = new BufferedReader(fileReader);
                                    String saveStr;
                                    while ((saveStr = bufferedReader.readLine()) != null) {
                                        log = "read = " + saveStr;
                                        // The first line seeds the total and later lines are
                                        // merged into it; add ignores a line whose date or process
                                        // differs from the first. An empty file leaves data null,
                                        // so the toString call throws, the catch prints it, and
                                        // the file stays for the next run.
                                        if (data == null) {
                                            data = new DayData(saveStr);
                                        } else {
                                            DayData tempData = new DayData(saveStr);
                                            data.add(tempData);
                                        }
                                    }
                                    track(itemDateStr, data.toString());
                                    // Deleted only after track returns; if parsing any line
                                    // throws, the file is kept and tried again on the next upload.
                                    item.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (bufferedReader != null) {
                                        try {
                                            bufferedReader.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (fileReader != null) {
                                        try {
                                            fileReader.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Rounds the millisecond gap to whole days, so a 23- or 25-hour day across a daylight-saving
     * change still counts as one day; for example, 47 hours gives 1.96, which rounds to 2.
     */
    private static long daysBetween(SimpleDateFormat sdf, String fromStr, String toStr) {
        try {
            return Math.round((sdf.parse(toStr).getTime() - sdf.parse(fromStr).getTime()) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (java.text.ParseException e) {
            // If either string does not parse, this subtracts the yyyyMMdd numbers instead. For
            // two dates in the same month, such as days 02 and 09, that gives 7.
            return Integer.valueOf(toStr) - Integer.valueOf(fromStr);
        }
    }

    /**
     * Sets the module up at startup. It draws randomInt only if none is drawn yet, so repeated
     * calls keep the process's sample decision. It then loads config, subscribes to updates of the
     * tlog_analysis namespace, takes the record directory and process name from the log library,
     * and installs LogForwarder so logs start flowing into record. Any exception stops the
     * remaining steps and is only printed.
     */
    public static void init() {
        try {
            if(randomInt.get() < 0) {
                Random random = new Random();
                // Math.abs of nextInt taken modulo 10000 gives a per-ten-thousand value to compare
                // with sampleRate; for example, 123456789 becomes 6789.
                randomInt.set(Math.abs(random.nextInt())%10000);
                TLog.logd("tlog_analysis", "", "randomInt = "+randomInt.get());
            }
            loadOrangeConfig();
            // Each config push for the namespace re-reads every key through refreshConfig;
            // randomInt is not drawn again.
            OrangeConfig.getInstance().registerListener(new String[]{"tlog_analysis"}, new f() {
                @Override
                public void onConfigUpdate(String s) {
                    refreshConfig();
                }
            });
            recordDir = com.taobao.tao.log.f.a().t()+"/record";
            processName = com.taobao.tao.log.f.a().p();
            com.taobao.tao.log.f.a().a(new LogForwarder());
            // On event 1 the save task is queued before the upload task, so the single worker
            // writes the current counts before it scans earlier days' files.
            d.a(new com.taobao.application.common.b() {
                @Override
                public void onEvent(int i) {
                    if(i == 1) {
                        TLogAnalysis.saveRecords();
                        TLogAnalysis.uploadRecords();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge installed by init: it turns each forwarded log into a record call, measuring length
     * as the message's character count, or 0 for a null message.
     */
    public static class LogForwarder implements com.taobao.tao.log.c {
        @Override
        public void a(LogLevel logLevel, String moduleName, String tag, String log) {
            record(logLevel, moduleName, tag, log, (log != null ? log.length() : 0));
        }
    }

    /**
     * Public view of the level filter that record uses for per-level counts, big-log reports and
     * flow counting.
     */
    public static boolean isLoggable(LogLevel logLevel) {
        return isLevelAllowed(logLevel);
    }

    /**
     * Level n blocks ALL and the n lowest of V, D, I, W and E, in that order. Level 0 allows
     * everything, 3 lets W and E through, 4 lets only E through, and 5 lets none of the five
     * through. Values above 5 and negative values return false for every level.
     */
    private static boolean isLevelAllowed(LogLevel logLevel) {
        if(level.get() == 0) {
            return true;
        } else if(level.get() == 1) {
            return (logLevel != LogLevel.ALL && logLevel != LogLevel.V);
        } else if(level.get() == 2) {
            return (logLevel != LogLevel.ALL && logLevel != LogLevel.V && logLevel != LogLevel.D);
        } else if(level.get() == 3) {
            return (logLevel != LogLevel.ALL && logLevel != LogLevel.V && logLevel != LogLevel.D && logLevel != LogLevel.I);
        } else if(level.get() == 4) {
            return (logLevel != LogLevel.ALL && logLevel != LogLevel.V && logLevel != LogLevel.D && logLevel != LogLevel.I && logLevel != LogLevel.W);
        } else if(level.get() == 5) {
            return (logLevel != LogLevel.ALL && logLevel != LogLevel.V && logLevel != LogLevel.D && logLevel != LogLevel.I && logLevel != LogLevel.W && logLevel != LogLevel.E);
        } else if(level.get() > 5) {
            return false;
        }
        return false;
    }

    /**
     * Reads each tlog_analysis key in its own try, so an unparsable value, such as level set to
     * abc, only leaves that field at its previous value while the rest still load. status, level
     * and need_tags fall back to false, 4 and false when empty. sample_rate, track_big_to_emas,
     * track_days_before and track_big_length keep their current values when empty.
     */
    private static void loadOrangeConfig() {
        try {
            String configStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "status", "");
            if (TextUtils.isEmpty(configStr)) {
                enabled.set(false);
            } else {
                // parseBoolean yields true only for the text true, in any case; anything else,
                // such as 1 or yes, disables the feature.
                enabled.set(Boolean.parseBoolean(configStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config is " + enabled.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String levelStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "level", "");
            if(TextUtils.isEmpty(levelStr)) {
                level.set(4);
            } else {
                level.set(Integer.parseInt(levelStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, level is "+level.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String needTagsStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "need_tags", "");
            if(TextUtils.isEmpty(needTagsStr)) {
                needTags.set(false);
            } else {
                needTags.set(Boolean.parseBoolean(needTagsStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, needTags is "+needTags.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String sampleRateStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "sample_rate", "");
            if (!TextUtils.isEmpty(sampleRateStr)) {
                sampleRate.set(Integer.valueOf(sampleRateStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, sampleRate is "+sampleRate.get()+", and randomInt is "+randomInt.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String trackBigToEmasStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "track_big_to_emas", "");
            if(!TextUtils.isEmpty(trackBigToEmasStr)) {
                trackBigToEmas.set(Boolean.valueOf(trackBigToEmasStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, trackBigToEmas is "+trackBigToEmas.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String trackDaysBeforeStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "track_days_before", "");
            if(!TextUtils.isEmpty(trackDaysBeforeStr)) {
                trackDaysBefore.set(Integer.valueOf(trackDaysBeforeStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, trackDaysBefore is "+trackDaysBefore.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String trackBigLengthStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "track_big_length", "");
            if(!TextUtils.isEmpty(trackBigLengthStr)) {
                trackBigLength.set(Integer.valueOf(trackBigLengthStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, trackBigLength is "+trackBigLength.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try blocks, so an exception from it reaches the caller: the catch in
        // init on the first load, or the config listener through refreshConfig.
        FlowAnalysis.loadConfig();
    }

    /**
     * Sends one merged day's JSON; the date argument is the yyyyMMdd prefix of the record file
     * name.
     */
    public static void track(String dateStr, String value) {
        sendTrack(dateStr, value);
    }

    public static void refreshConfig() {
        loadOrangeConfig();
    }

    public static void saveRecords() {
        writeRecords();
    }

    public static void uploadRecords() {
        uploadOldRecords();
    }

    /**
     * Builds a UT custom hit named tlog_analysis with date and value properties and sends it on
     * the default tracker.
     */
    private static void sendTrack(String dateStr, String value) {
        String log = "track date = " + dateStr;
        log = "track value = " + value;
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("tlog_analysis");
        builder.setProperty("date", dateStr);
        builder.setProperty("value", value);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * 一天的
     */
    @Keep
    public static class DayData {
        /**
         * The yyyyMMdd key this day was counted under; together with process, it decides what add
         * will merge.
         */
        private String date;
        private String process;
        /**
         * Sizes are character counts summed as int.
         */
        private int totalSize;
        private int totalCount;
        /**
         * Per-level maps keyed by module name; only levels that passed isLevelAllowed at record
         * time get entries.
         */
        private HashMap<String, ModuleData> error = new HashMap<>();
        private HashMap<String, ModuleData> warn = new HashMap<>();
        private HashMap<String, ModuleData> info = new HashMap<>();
        private HashMap<String, ModuleData> debug = new HashMap<>();
        private HashMap<String, ModuleData> verbose = new HashMap<>();

        public DayData() {}

        /**
         * Rebuilds a day from one line written by toString. totalCount, totalSize and all five
         * level objects must be present: a missing integer fails on unboxing and a missing object
         * fails on keySet. uploadOldRecords catches either failure and keeps the file.
         */
        public DayData(String str) {
            JSONObject object = JSON.parseObject(str);
            date = object.getString("date");
            process = object.getString("process");
            totalCount = object.getInteger("totalCount");
            totalSize = object.getInteger("totalSize");
            JSONObject errorJson = object.getJSONObject("error");
            Set<String> errorKeys = errorJson.keySet();
            for(String errorKey : errorKeys) {
                // Each module value is turned back into text and parsed again by the ModuleData
                // string constructor.
                String errorVal = errorJson.getString(errorKey);
                ModuleData data = new ModuleData(errorVal);
                error.put(errorKey, data);
            }
            JSONObject warnJson = object.getJSONObject("warn");
            Set<String> warnKeys = warnJson.keySet();
            for(String warnKey : warnKeys) {
                String warnVal = warnJson.getString(warnKey);
                ModuleData warnData = new ModuleData(warnVal);
                warn.put(warnKey, warnData);
            }
            JSONObject infoJson = object.getJSONObject("info");
            Set<String> infoKeys = infoJson.keySet();
            for(String infoKey : infoKeys) {
                String infoVal = infoJson.getString(infoKey);
                ModuleData infoData = new ModuleData(infoVal);
                info.put(infoKey, infoData);
            }
            JSONObject debugJson = object.getJSONObject("debug");
            Set<String> debugKeys = debugJson.keySet();
            for(String debugKey : debugKeys) {
                String debugVal = debugJson.getString(debugKey);
                ModuleData debugData = new ModuleData(debugVal);
                debug.put(debugKey, debugData);
            }
            JSONObject verboseJson = object.getJSONObject("verbose");
            Set<String> verboseKeys = verboseJson.keySet();
            for(String verboseKey : verboseKeys) {
                String verboseVal = verboseJson.getString(verboseKey);
                ModuleData verboseData = new ModuleData(verboseVal);
                verbose.put(verboseKey, verboseData);
            }
        }

        @Override
        public String toString() {
            // Writes the JSON layout that the string constructor reads back: the four scalar
            // fields plus five objects that map module name to ModuleData JSON. This string is
            // both a line in a record file and the value sent by track.
            JSONObject object = new JSONObject();
            object.put("date", date);
            object.put("process", process);
            object.put("totalSize", totalSize);
            object.put("totalCount", totalCount);
            JSONObject errorJsonObj = new JSONObject();
            Set<String> errorKey = error.keySet();
            for(String key : errorKey) {
                errorJsonObj.put(key, error.get(key).toJSONObject());
            }
            object.put("error", errorJsonObj);
            JSONObject warnJsonObj = new JSONObject();
            Set<String> warnKey = warn.keySet();
            for(String key : warnKey) {
                warnJsonObj.put(key, warn.get(key).toJSONObject());
            }
            object.put("warn", warnJsonObj);
            JSONObject infoJsonObj = new JSONObject();
            Set<String> infoKey = info.keySet();
            for(String key : infoKey) {
                infoJsonObj.put(key, info.get(key).toJSONObject());
            }
            object.put("info", infoJsonObj);
            JSONObject debugJsonObj = new JSONObject();
            Set<String> debugKey = debug.keySet();
            for(String key : debugKey) {
                debugJsonObj.put(key, debug.get(key).toJSONObject());
            }
            object.put("debug", debugJsonObj);
            JSONObject verboseJsonObj = new JSONObject();
            Set<String> verboseKey = verbose.keySet();
            for(String key : verboseKey) {
                verboseJsonObj.put(key, verbose.get(key).toJSONObject());
            }
            object.put("verbose", verboseJsonObj);
            return object.toString();
        }

        /**
         * Merges another day into this one in place, but only when both date and process match;
         * otherwise it does nothing. Totals are summed. For each level, a module found on both
         * sides is merged through ModuleData.add, and a module found only in data is inserted as
         * the same object. Example: this day has E module net with count 2, data has net with 3
         * and ui with 1, and the result is net 5 and ui 1.
         */
        public void add(DayData data) {
            if(!date.equals(data.date) || !process.equals(data.process)) {
                return;
            }
            totalSize += data.totalSize;
            totalCount += data.totalCount;
            if(data.error != null && data.error.size() > 0) {
                if(error == null) {
                    error = new HashMap<>();
                }
                Set<String> dataErrorKeys = data.error.keySet();
                for(String dataErrorKey : dataErrorKeys) {
                    ModuleData dataVal = data.error.get(dataErrorKey);
                    if(dataVal != null && error.containsKey(dataErrorKey)) {
                        ModuleData tempData = error.get(dataErrorKey);
                        tempData.add(dataVal);
                        error.put(dataErrorKey, tempData);
                    } else {
                        error.put(dataErrorKey, dataVal);
                    }
                }
            }
            if(data.warn != null && data.warn.size() > 0) {
                if(warn == null) {
                    warn = new HashMap<>();
                }
                Set<String> dataKeys = data.warn.keySet();
                for(String dataKey : dataKeys) {
                    ModuleData dataVal = data.warn.get(dataKey);
                    if(warn.containsKey(dataKey)) {
                        ModuleData tempData = warn.get(dataKey);
                        tempData.add(dataVal);
                        warn.put(dataKey, tempData);
                    } else {
                        warn.put(dataKey, dataVal);
                    }
                }
            }
            if(data.info != null && data.info.size() > 0) {
                if(info == null) {
                    info = new HashMap<>();
                }
                Set<String> dataKeys = data.info.keySet();
                for(String dataKey : dataKeys) {
                    ModuleData dataVal = data.info.get(dataKey);
                    if(info.containsKey(dataKey)) {
                        ModuleData tempData = info.get(dataKey);
                        tempData.add(dataVal);
                        info.put(dataKey, tempData);
                    } else {
                        info.put(dataKey, dataVal);
                    }
                }
            }
            if(data.debug != null && data.debug.size() > 0) {
                if(debug == null) {
                    debug = new HashMap<>();
                }
                Set<String> dataKeys = data.debug.keySet();
                for(String dataKey : dataKeys) {
                    ModuleData dataVal = data.debug.get(dataKey);
                    if(debug.containsKey(dataKey)) {
                        ModuleData tempData = debug.get(dataKey);
                        tempData.add(dataVal);
                        debug.put(dataKey, tempData);
                    } else {
                        debug.put(dataKey, dataVal);
                    }
                }
            }
            if(data.verbose != null && data.verbose.size() > 0) {
                if(verbose == null) {
                    verbose = new HashMap<>();
                }
                Set<String> dataKeys = data.verbose.keySet();
                for(String dataKey : dataKeys) {
                    ModuleData dataVal = data.verbose.get(dataKey);
                    if(verbose.containsKey(dataKey)) {
                        ModuleData tempData = verbose.get(dataKey);
                        tempData.add(dataVal);
                        verbose.put(dataKey, tempData);
                    } else {
                        verbose.put(dataKey, dataVal);
                    }
                }
            }
        }
    }

    /**
     * 一个moduleName的
     */
    @Keep
    public static class ModuleData {
        /**
         * Module name; add only merges entries with equal names.
         */
        private String name;
        private int totalCount;
        private int totalSize;
        /**
         * Per-tag counts, filled only while need_tags was on at record time.
         */
        private HashMap<String, TagData> tags = new HashMap<>();

        public ModuleData() {}

        /**
         * Parses the object written by toJSONObject; totalSize, totalCount and tags must be
         * present, or parsing fails the same way as in DayData.
         */
        public ModuleData(String str) {
            JSONObject object = JSON.parseObject(str);
            name = object.getString("name");
            totalSize = object.getInteger("totalSize");
            totalCount = object.getInteger("totalCount");
            JSONObject tagsJson = object.getJSONObject("tags");
            Set<String> tagsKeys = tagsJson.keySet();
            for(String tagKey : tagsKeys) {
                String tagVal = tagsJson.getString(tagKey);
                TagData data = new TagData(tagVal);
                tags.put(tagKey, data);
            }
        }

        /**
         * Returns a JSONObject rather than a string so that DayData.toString can nest it; tags
         * become an object mapping tag name to TagData JSON.
         */
        public JSONObject toJSONObject() {
            JSONObject object = new JSONObject();
            object.put("name", name);
            object.put("totalSize", totalSize);
            object.put("totalCount", totalCount);
            JSONObject tagJson = new JSONObject();
            Set<String> keys = tags.keySet();
            for(String key : keys) {
                tagJson.put(key, tags.get(key).toJSNOObject());
            }
            object.put("tags", tagJson);
            return object;
        }

        /**
         * Adds another entry's counts for the same module and merges the tags. A tag on both sides
         * has its counts added, and a tag only in data is inserted as the same object. Entries
         * with a different name are ignored.
         */
        public void add(ModuleData data) {
            if(!name.equals(data.name)) {
                return;
            }
            totalSize += data.totalSize;
            totalCount += data.totalCount;
            if(data.tags != null && data.tags.size() > 0) {
                if(tags == null) {
                    tags = new HashMap<>();
                }
                Set<String> dataKeys = data.tags.keySet();
                for(String dataKey : dataKeys) {
                    TagData dataVal = data.tags.get(dataKey);
                    if(dataVal != null && tags.containsKey(dataKey)) {
                        TagData tempVal = tags.get(dataKey);
                        tempVal.add(dataVal);
                        tags.put(dataKey, tempVal);
                    } else {
                        tags.put(dataKey, dataVal);
                    }
                }
            }
        }
    }

    /**
     * 一个moduleName下面的tag
     */
    @Keep
    public static class TagData {
        private String name;
        private int totalSize;
        private int totalCount;

        public TagData() {}

        /**
         * Parses a tag object written by toJSNOObject; totalSize and totalCount must be present,
         * or unboxing fails.
         */
        public TagData(String str) {
            JSONObject object = JSON.parseObject(str);
            name = object.getString("name");
            totalSize = object.getInteger("totalSize");
            totalCount = object.getInteger("totalCount");
        }

        public JSONObject toJSNOObject() {
            JSONObject object = new JSONObject();
            object.put("name", name);
            object.put("totalSize", totalSize);
            object.put("totalCount", totalCount);
            return object;
        }

        /**
         * Adds another tag's counts only when the names match. For example, 2 logs totalling 80
         * characters plus 3 logs totalling 120 gives count 5 and size 200.
         */
        public void add(TagData data) {
            if(!name.equals(data.name)) {
                return;
            }
            totalSize += data.totalSize;
            totalCount += data.totalCount;
        }
    }

    /**
     * Returns the live map, not a copy, as a raw HashMap; that is why record casts the values it
     * gets.
     */
    public static HashMap getDayDataMap() {
        return dayDataMap;
    }

    public static String getProcessName() {
        return processName;
    }
    /**
     * Returns the live flag rather than its value, so readers see config reloads at once.
     */
    public static AtomicBoolean getNeedTags() {
        return needTags;
    }

    public static AtomicBoolean getTrackBigToEmas() {
        return trackBigToEmas;
    }
    public static AtomicInteger getTrackBigLength() {
        return trackBigLength;
    }

    public static String getRecordDir() {
        return recordDir;
    }

    public static AtomicInteger getTrackDaysBefore() {
        return trackDaysBefore;
    }
}
