/*
 * Builds the "count" log field from a type, a code, a message and a reserved value, all plain
 * strings with getters and setters. format joins the four in that order with commas, putting "-"
 * in place of empty values and swapping any delimiter characters in the values for their
 * alternates. getDefault gives "-,-,-,-", and getPrefix gives the fixed "@@count@@" marker. The
 * constructor sets supportArray to true, where the base class default is false.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.android.alibaba.ip.runtime.IpChange;

public class LogFieldCount extends LogField {
    public static transient volatile IpChange $ipChange;
    private String countType;
    private String countCode;
    private String countMsg;
    /**
     * Set to "-" by the constructor, so the fourth slot normally prints "-".
     */
    private String reserved;

    public LogFieldCount() {
        super(StatisticConstants.IDENTIFY_COUNT);
        // Only isSupportArray reads this flag in the code here.
        supportArray = true;
        // Goes through the setter, so when $ipChange is set the local field stays null; format
        // still prints "-" for it because orDash handles null.
        setReserved("-");
    }

    /**
     * countType and countCode are assigned directly, but countMsg goes through its setter, so a
     * set hook receives only the message.
     */
    public LogFieldCount(String countType, String countCode, String countMsg) {
        this();
        this.countType = countType;
        this.countCode = countCode;
        this.setCountMsg(countMsg);
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        // For example ("net", "E01", "time out, retry") gives "net,E01,time out， retry,-": the
        // comma inside the message becomes full-width.
        return joinFields(this.countType, this.countCode, this.countMsg, this.reserved);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        // Gives "-,-,-,-", one dash per slot in format.
        return dashes(4);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        // A fixed marker string; getPrefix does not depend on any field.
        return "@@count@@";
    }

    /**
     * @return the countType
     */
    public String getCountType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCountType.()Ljava/lang/String;", new Object[]{this});
        }
        return countType;
    }

    /**
     * @param countType
     *            the countType to set
     */
    public void setCountType(String countType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountType.(Ljava/lang/String;)V", new Object[]{this, countType});
        } else {
            // No normalization is done here; null or "" is kept and shows as "-" only when format
            // runs.
            this.countType = countType;
        }
    }

    /**
     * @return the countCode
     */
    public String getCountCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCountCode.()Ljava/lang/String;", new Object[]{this});
        }
        return countCode;
    }

    /**
     * @param countCode
     *            the countCode to set
     */
    public void setCountCode(String countCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountCode.(Ljava/lang/String;)V", new Object[]{this, countCode});
        } else {
            this.countCode = countCode;
        }
    }

    /**
     * @return the countMsg
     */
    public String getCountMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCountMsg.()Ljava/lang/String;", new Object[]{this});
        }
        return countMsg;
    }

    /**
     * @param countMsg
     *            the countMsg to set
     */
    public void setCountMsg(String countMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountMsg.(Ljava/lang/String;)V", new Object[]{this, countMsg});
        } else {
            // The message is stored raw; delimiter swapping happens only in format, so getCountMsg
            // returns the original text.
            this.countMsg = countMsg;
        }
    }

    /**
     * @return the reserved
     */
    public String getReserved() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getReserved.()Ljava/lang/String;", new Object[]{this});
        }
        return reserved;
    }

    /**
     * @param reserved
     *            the reserved to set
     */
    public void setReserved(String reserved) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setReserved.(Ljava/lang/String;)V", new Object[]{this, reserved});
        } else {
            // Setting null or "" here still prints "-" in the reserved slot.
            this.reserved = reserved;
        }
    }

}
