/*
 * Holds the body of the batch-add-black response: an overall success text, action code and action
 * info, plus a map from String keys to ResultData entries. ResultData repeats the same three
 * fields for one entry and adds a String value. A caller can therefore read the overall outcome
 * and then each entry's own outcome by key. All fields start null and are set without checks, and
 * each accessor forwards to $ipChange first when that field is set.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.black_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * success is a String, not a boolean, so its text has to be compared instead of being tested
     * as a flag.
     */
    private String success;
    /**
     * Null until setValue runs, so an absent map and an empty map are different cases for a
     * reader.
     */
    private Map<String, ResultData> value;
    /**
     * These two describe the whole call, separately from the per-entry codes and messages held in
     * each ResultData.
     */
    private String actionCode;
    private String actionInfo;

    public String getSuccess() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return success;
    }

    public void setSuccess(String success) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
                return;
            }
        }
        this.success = success;
    }

    public Map<String, ResultData> getValue() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Map<String, ResultData> map = (Map<String, ResultData>) ipChange.ipc$dispatch("getValue.()Ljava/util/Map;", new Object[]{this});

                return map;
            }
        }
        // Returns the stored map itself, so changes made through it show in this object.
        return value;
    }

    public void setValue(Map<String, ResultData> value) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setValue.(Ljava/util/Map;)V", new Object[]{this, value});
                return;
            }
        }
        // Keeps the given map reference; no copy is made.
        this.value = value;
    }

    public String getActionCode() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this, actionCode});
                return;
            }
        }
        this.actionCode = actionCode;
    }

    public String getActionInfo() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return actionInfo;
    }

    public void setActionInfo(String actionInfo) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo});
                return;
            }
        }
        this.actionInfo = actionInfo;
    }

    /**
     * Static nested, so an instance needs no enclosing response data object; its own $ipChange
     * field is separate from the outer one.
     */
    public static class ResultData {
        public static transient volatile IpChange $ipChange;
        private String actionCode;// 返回码
        private String actionInfo;// 返回消息
        private String success;// 是否成功
        /**
         * A plain String here, unlike the outer value field, which is the map of these entries.
         */
        private String value;

        public String getActionCode() {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this});
                }
            }
            // As in the outer class, each getter returns the dispatch result when $ipChange is set
            // and the field otherwise.
            return actionCode;
        }


        public void setActionCode(String actionCode) {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this, actionCode});
                    return;
                }
            }
            this.actionCode = actionCode;
        }


        public String getActionInfo() {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this});
                }
            }
            return actionInfo;
        }


        public void setActionInfo(String actionInfo) {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo});
                    return;
                }
            }
            this.actionInfo = actionInfo;
        }


        public String getSuccess() {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this});
                }
            }
            return success;
        }


        public void setSuccess(String success) {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
                    return;
                }
            }
            // Stored as text, so a reader compares the string just as with the outer success
            // field.
            this.success = success;
        }


        public String getValue() {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this});
                }
            }
            return value;
        }


        public void setValue(String value) {
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", new Object[]{this, value});
                    return;
                }
            }
            // Setters here store what they are given, null included, with no parsing.
            this.value = value;
        }


    }
}
