/*
 * Assembles one full log line from field containers keyed by field id. addField decides whether a
 * field replaces an earlier container or joins an array container. format sorts the containers by
 * their own ordering and concatenates their output between start and end markers, with a separator
 * in between. Both methods lock on the record, so formatting never sees a map that is being
 * changed.
 */
package com.alipay.android.msp.framework.statistics.record;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.container.AbstractLogFieldContainer;
import com.alipay.android.msp.framework.statistics.container.LogArrayFieldContainer;
import com.alipay.android.msp.framework.statistics.container.LogFieldContainer;
import com.alipay.android.msp.framework.statistics.formatter.ILogFormatter;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 表示一条完整的日志信息
 */
public abstract class LogRecord implements ILogFormatter {
    public static transient volatile IpChange $ipChange;
    /**
     * Defaults come from the first entry of each constant array; the fields are public, so they
     * can be replaced before format runs.
     */
    public String recordStart = StatisticConstants.RECORD_START[0];
    public String recordEnd = StatisticConstants.RECORD_END[0];
    public String containerSeparator = StatisticConstants.CONTAINER_SEPARATOR[0];
    /**
     * One container per field id, so a second plain field with the same id overwrites the first.
     */
    public HashMap<String, AbstractLogFieldContainer> containers = new HashMap<>();

    public void addField(int containerId, LogField logField) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(ILcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, new Integer(containerId), logField});
            return;
        }

        // Same as the three-argument form with isClear false, which locks the record.
        addField(containerId, false, logField);
    }

    public synchronized void addField(int containerId, boolean isClear, LogField logField) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(IZLcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, new Integer(containerId), new Boolean(isClear), logField});
            return;
        }

        // Fields that are null or have an empty id are dropped without notice.
        if (logField == null)
            return;
        if (TextUtils.isEmpty(logField.getId()))
            return;

        String filedId = logField.getId();

        AbstractLogFieldContainer logFieldContainer = null;
        if (this.containers.containsKey(filedId))
            logFieldContainer = this.containers.get(filedId);
        // Array fields reuse the existing container for their id, which keeps the containerId it
        // was first created with; plain fields always get a new container with the given
        // containerId.
        if (logField.isSupportArray()) {
            if (logFieldContainer == null)
                logFieldContainer = new LogArrayFieldContainer(containerId);
            // With isClear the array container is created or kept but this field is not added.
            if (!isClear)
                logFieldContainer.putField(logField);
        } else {
            logFieldContainer = new LogFieldContainer(containerId);
            logFieldContainer.putField(logField);
        }
        this.containers.put(filedId, logFieldContainer);
    }

    /**
     * Subclasses decide how a field is placed, for example which containerId it gets.
     */
    public abstract void putField(LogField logField);

    @Override
    public synchronized String format() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }

        // An empty record formats to null, not to an empty start/end pair.
        if (this.containers == null || this.containers.size() == 0)
            return null;
        AbstractLogFieldContainer[] containerArr = this.containers.values().toArray(new AbstractLogFieldContainer[0]);
        // Sorting uses the containers' own comparison, so line order does not depend on HashMap
        // iteration.
        Arrays.sort(containerArr);
        StringBuilder sb = new StringBuilder();
        sb.append(this.recordStart);
        // The separator is written after every container but the last: three containers give
        // start, c1, sep, c2, sep, c3, end.
        for (int index = 0; index < containerArr.length - 1; index++) {
            sb.append(containerArr[index].format());
            sb.append(this.containerSeparator);
        }
        sb.append(containerArr[(containerArr.length - 1)].format());
        sb.append(this.recordEnd);
        return sb.toString();
    }
}
