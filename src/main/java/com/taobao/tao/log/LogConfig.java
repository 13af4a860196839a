package com.taobao.tao.log;

import android.app.Application;
import android.content.Context;

import com.taobao.android.tlog.message.MessageChannel;
import com.taobao.android.tlog.uploader.FileUploader;

import java.io.File;

/**
 * The remote log's settings: the level, where log files go and under which name, who the logs
 * belong to, and the uploaders and command channel that carry them to the server. builder sets
 * them, init applies them.
 */
public class LogConfig {
    /** Strategy 2 writes through the native log library; this one logs through Java. */
    public static final int STRATEGY_JAVA = 0;

    private static final LogConfig INSTANCE = new LogConfig();

    private boolean enabled;
    private int strategy = STRATEGY_JAVA;
    private Context context;
    private Application application;
    private LogLevel level = LogLevel.E;
    private String dirName;
    private String logDir;
    private String namePrefix;
    private String appKey;
    private String appVersion;
    private String accountId;
    private String deviceId;
    private String appId;
    private String processName;
    private String packageName;
    private String publicKey;
    private LogUploader logUploader;
    private FileUploader fileUploader;
    private MessageChannel messageChannel;
    private boolean initialized;
    private boolean accsReady;

    public String uploadBizCode;
    public String uploadLogType;

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getStrategy() {
        return strategy;
    }

    public LogConfig builder(Context context, LogLevel level, String dirName, String namePrefix,
                             String appKey, String appVersion) {
        this.context = context;
        this.level = level;
        this.dirName = dirName;
        this.namePrefix = namePrefix;
        this.appKey = appKey;
        this.appVersion = appVersion;
        return this;
    }

    public LogConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public LogConfig setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public LogConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public LogConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public LogConfig setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public LogConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /** Makes the log folder under the app's files and applies the level; logging is on. */
    public void init() {
        File dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        logDir = dir.getAbsolutePath();
        LogLevelManager.getInstance().applyLogLevel(level);
        enabled = true;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The process the log was started in (setProcessName); null before the log's start. */
    public String getProcessName() {
        return processName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setLogUploader(LogUploader logUploader) {
        this.logUploader = logUploader;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setFileUploader(FileUploader fileUploader) {
        this.fileUploader = fileUploader;
    }

    public void setMessageChannel(MessageChannel messageChannel) {
        this.messageChannel = messageChannel;
    }

    /** Opens the server's command channel over the push connection, once the log is set up. */
    public void initForAccs() {
        accsReady = initialized;
    }

    public boolean isAccsReady() {
        return accsReady;
    }
}
