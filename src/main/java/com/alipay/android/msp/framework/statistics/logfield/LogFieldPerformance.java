/*
 * Holds one performance record as the "pref" log field, emitted with the "@@pref@@" prefix and
 * marked as supporting arrays. format joins four values in order: type, code, message and an extra
 * slot. The message passes through filter both in the three-argument constructor and in
 * setPrefMsg, while type and code are stored unchanged.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 内部字段格式为：pref=joinFields(prefType, prefCode, prefMsg, prefExtra) ，
 */
public class LogFieldPerformance extends LogField {
    public static transient volatile IpChange $ipChange;
    private String prefType;
    private String prefCode;
    private String prefMsg;
    private String prefExtra;

    public LogFieldPerformance() {
        super("pref");
        supportArray = true;
        // Nothing else here assigns prefExtra, so the fourth value joined by format stays "-".
        prefExtra = "-";
    }

    public LogFieldPerformance(String prefType, String prefCode, String prefMsg) {
        this();
        this.prefType = prefType;
        this.prefCode = prefCode;
        // Going through the setter rather than the field applies the same filter to the
        // constructor's message.
        setPrefMsg(prefMsg);
    }

    @Override
    public String format() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this})
                : joinFields(prefType, prefCode, prefMsg, prefExtra);
    }

    @Override
    public String getDefault() {
        // Four dashes, matching the four values joined in format.
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this})
                : dashes(4);
    }

    @Override
    public String getPrefix() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this})
                : "@@pref@@";
    }

    public String getPrefType() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefType.()Ljava/lang/String;", new Object[]{this}) : prefType;
    }

    public void setPrefType(String prefType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setPrefType.(Ljava/lang/String;)V", new Object[]{this, prefType});
        } else {
            this.prefType = prefType;
        }
    }

    public String getPrefCode() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefCode.()Ljava/lang/String;", new Object[]{this}) : prefCode;
    }

    public void setPrefCode(String prefCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setPrefCode.(Ljava/lang/String;)V", new Object[]{this, prefCode});
        } else {
            this.prefCode = prefCode;
        }
    }

    public String getPrefMsg() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefMsg.()Ljava/lang/String;", new Object[]{this}) : prefMsg;
    }

    public void setPrefMsg(String prefMsg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setPrefMsg.(Ljava/lang/String;)V", new Object[]{this, prefMsg});
        } else {
            // getPrefMsg therefore returns the filtered text, not the argument passed here.
            this.prefMsg = filter(prefMsg);
        }
    }
}
