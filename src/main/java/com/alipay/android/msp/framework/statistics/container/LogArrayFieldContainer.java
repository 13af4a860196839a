/*
 * Collects log fields and renders them as one string. putField appends fields and creates the list
 * on first use. format sorts the fields by order() and writes containerStart, then the first
 * field's prefix, then the field texts joined by separator, then containerEnd. When nothing was
 * added it returns getDefault() instead. The sort reorders the public fields list in place. Each
 * method first checks the static $ipChange hook and, if one is set, passes the call to its
 * ipc$dispatch instead of running the local body.
 */
package com.alipay.android.msp.framework.statistics.container;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogArrayFieldContainer extends AbstractLogFieldContainer {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until the first putField. Duplicates are kept, and insertion order holds until format
     * sorts the list.
     */
    public List<LogField> fields;
    public String separator;

    public LogArrayFieldContainer(int offset) {
        super(offset);
        // Defaults to the first entry of CONTAINER_ARRAY_SEPARATOR; being public, it can be
        // replaced before format runs.
        this.separator = StatisticConstants.CONTAINER_ARRAY_SEPARATOR[0];
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.fields == null || this.fields.size() == 0) {
                return getDefault();
            }
            // Sorts ascending by order(). LogFieldEvent numbers start at 1 and LogFieldEventSpm
            // numbers at 1001, so events of one kind come out in creation order. Every field must
            // be non-null, because order() and format() are called on each one.
            Collections.sort(this.fields, new Comparator<LogField>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public int compare(LogField f1, LogField f2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return f1.order() - f2.order();
                    }
                    return ((Number) ipChange.ipc$dispatch("compare.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)I", new Object[]{this, f1, f2})).intValue();
                }
            });
            StringBuilder sb = new StringBuilder();
            sb.append(containerStart);
            // Only the first field after sorting supplies a prefix. Both event field types in this
            // document return an empty prefix, so nothing is added for them.
            String prefix = this.fields.get(0).getPrefix();
            if (!TextUtils.isEmpty(prefix)) {
                sb.append(prefix);
            }
            // fields that hold only separators and placeholders are skipped, the last one is always written
            for (int i = 0; i < this.fields.size() - 1; i++) {
                String tmpField = this.fields.get(i).format();
                // Example: "1,-" keeps its "1" after the stripping, so it is written; "-,-,-"
                // strips to nothing and is dropped together with its separator.
                if (tmpField.replace(",", "").replace("-", "").length() != 0) {
                    sb.append(tmpField);
                    sb.append(this.separator);
                }
            }
            // No separator follows the last field. Example: with fields "a", "-,-" and "b", the
            // output is containerStart + "a" + separator + "b" + containerEnd.
            sb.append(this.fields.get(this.fields.size() - 1).format());
            sb.append(containerEnd);
            return sb.toString();
        }
        return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public void putField(LogField field) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.fields == null) {
                this.fields = new ArrayList<>();
            }
            this.fields.add(field);
            return;
        }
        ipChange.ipc$dispatch("putField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, field});
    }

    public static Object ipc$super(LogArrayFieldContainer container, String str, Object... objArr)
            throws InstantReloadException {
        // Always throws InstantReloadException, naming the requested string and its hash code; no
        // string is handled.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/alipay/android/msp/framework/statistics/container/LogArrayFieldContainer"}));
    }
}
