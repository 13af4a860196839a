/*
 * Describes the body returned by the batch delete-black call. It has an outer actionCode,
 * actionInfo and success string, plus a map from String keys to nested ResultData entries that
 * carry the same three fields and their own String value. Every getter and setter on both classes
 * checks its own class's static $ipChange hook before touching the field. Nothing is parsed or
 * validated, and all fields start null and hold whatever is set.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.remove_black_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private String actionCode;
    private String actionInfo;
    /**
     * success is a String here, not a boolean, so callers must compare its text themselves. A
     * missing value stays null rather than reading as false.
     */
    private String success;
    /**
     * Each entry pairs a String key with a ResultData that has its own code, info, success and
     * value, so one response can carry a separate result per key. This class does not fix what the
     * keys hold.
     */
    private Map<String, ResultData> value;

    /**
     * A static nested class, so it can be created without an outer instance.
     */
    public static class ResultData {
        /**
         * This hook is separate from the outer class's $ipChange, so setting one leaves the other
         * class's accessors on their plain fields.
         */
        public static transient volatile IpChange $ipChange;
        private String actionCode;
        private String actionInfo;
        private String success;
        /**
         * Unlike the outer value, this is a plain String rather than a map.
         */
        private String value;

        public String getActionCode() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this});
            }
            return this.actionCode;
        }

        public void setActionCode(String actionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this, actionCode});
                return;
            }
            this.actionCode = actionCode;
        }

        public String getActionInfo() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this});
            }
            return this.actionInfo;
        }

        public void setActionInfo(String actionInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo});
                return;
            }
            this.actionInfo = actionInfo;
        }

        public String getSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this});
            }
            return this.success;
        }

        public void setSuccess(String success) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
                return;
            }
            this.success = success;
        }

        /**
         * The descriptor here ends in Ljava/lang/String; while the outer getValue ends in
         * Ljava/util/Map;, so the keys differ even though the method names match.
         */
        public String getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this});
            }
            return this.value;
        }

        public void setValue(String value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", new Object[]{this, value});
                return;
            }
            this.value = value;
        }
    }

    /**
     * Returns the raw text, with no conversion to boolean.
     */
    public String getSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this});
        }
        return this.success;
    }

    public void setSuccess(String success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
            return;
        }
        this.success = success;
    }

    /**
     * The hook's result is cast to a raw Map, so its element types are not checked here. A wrongly
     * typed entry would only fail when an element is read as ResultData.
     */
    public Map<String, ResultData> getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getValue.()Ljava/util/Map;", new Object[]{this});
        }
        return this.value;
    }

    /**
     * The map is stored by reference, so later changes the caller makes to it show through
     * getValue.
     */
    public void setValue(Map<String, ResultData> value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setValue.(Ljava/util/Map;)V", new Object[]{this, value});
            return;
        }
        this.value = value;
    }

    public String getActionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.actionCode;
    }

    public void setActionCode(String actionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this, actionCode});
            return;
        }
        this.actionCode = actionCode;
    }

    public String getActionInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this});
        }
        return this.actionInfo;
    }

    public void setActionInfo(String actionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo});
            return;
        }
        this.actionInfo = actionInfo;
    }
}
