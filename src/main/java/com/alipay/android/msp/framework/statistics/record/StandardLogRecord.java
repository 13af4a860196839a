package com.alipay.android.msp.framework.statistics.record;

import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldDevice;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldIds;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldSDK;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldTime;
import com.alipay.android.msp.utils.DateUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The cashier's standard log record: its fields in the order of the log's identifiers, the common
 * fields (time, device, SDK, ids) added before it is written, and its own file in the log folder,
 * named by the time the record began so that names sort oldest first.
 */
public class StandardLogRecord extends LogRecord {
    private static final List<String> ORDER = Arrays.asList(
            StatisticConstants.IDENTIFY_TIME, StatisticConstants.IDENTIFY_APP,
            StatisticConstants.IDENTIFY_DEVICE, StatisticConstants.IDENTIFY_PAGE_RENDER,
            StatisticConstants.IDENTIFY_PREF, StatisticConstants.IDENTIFY_IDS,
            StatisticConstants.IDENTIFY_SDK, StatisticConstants.IDENTIFY_TRADE,
            StatisticConstants.IDENTIFY_ERROR, StatisticConstants.IDENTIFY_COUNT,
            StatisticConstants.IDENTIFY_EVENT, StatisticConstants.IDENTIFY_VID,
            StatisticConstants.IDENTIFY_RESULT);

    private long logInitTime;
    private boolean happenUpload;
    private LogFieldIds idsField;

    public StandardLogRecord() {
        initialize();
    }

    /** Starts the record over: no fields, a new start time and file. */
    public synchronized void initialize() {
        containers.clear();
        logInitTime = System.currentTimeMillis();
        happenUpload = false;
        idsField = null;
    }

    public void initializeCommonField() {
        putField(new LogFieldTime(DateUtil.format()));
        putField(new LogFieldDevice());
        putField(new LogFieldSDK());
        putField(idsField != null ? idsField : new LogFieldIds());
    }

    @Override
    public void putField(LogField logField) {
        if (logField == null) {
            return;
        }
        if (logField instanceof LogFieldIds) {
            idsField = (LogFieldIds) logField;
        }
        int index = ORDER.indexOf(logField.getId());
        addField(index < 0 ? ORDER.size() : index, logField);
    }

    public String getLogPath() {
        return new File(MspConfig.getInstance().getLogsPath(), logInitTime + ".log").getAbsolutePath();
    }

    /** Marks the record as handed on (written or sent): a new field starts a new record. */
    public void updateLogUpdateTag(boolean happenUpload) {
        this.happenUpload = happenUpload;
    }

    public boolean isHappenUpload() {
        return happenUpload;
    }

    public long getLogInitTime() {
        return logInitTime;
    }

    public LogFieldIds getIdsField() {
        return idsField;
    }
}
