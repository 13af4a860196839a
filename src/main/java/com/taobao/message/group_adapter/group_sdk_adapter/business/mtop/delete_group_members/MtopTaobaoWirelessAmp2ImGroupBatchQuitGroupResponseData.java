/*
 * Holds the reply to a batch member removal: an overall success value, a return code and a return
 * message, plus a list of ResultData entries. Each entry carries its own code, message, success
 * and value strings. Here success is a String rather than the boolean used by the create-group
 * payload, so callers compare text and must handle null when it is absent. Both the outer class
 * and the nested ResultData declare separate static $ipChange hooks, and each accessor dispatches
 * through its own class's hook when that hook is set. Setting the outer hook therefore leaves
 * ResultData's accessors reading their fields.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.delete_group_members;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP返回DO类
 */
public class MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;


    /**
     * A String, not a boolean: null when the reply omits it, and any check must compare its text.
     */
    private String success;

    public String getSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", objects);
        }
        // Returned as stored, so null reaches the caller unchanged.
        return success;
    }

    public void setSuccess(String success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this,success};
            ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", objects);
        } else {
            this.success = success;
        }
    }

    /**
     * Null until setValue runs with no hook installed; an empty list and a missing list are
     * different states.
     */
    private List<ResultData> value;

    public List<ResultData> getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            // The cast to List<ResultData> is unchecked because generics are erased at run time;
            // elements of another type fail only when a caller reads them as ResultData.
            List<ResultData> list = (List<ResultData>) ipChange.ipc$dispatch("getValue.()Ljava/util/List;", objects);
            return list;
        }
        // Returns the stored list itself, not a copy, so edits by the caller change this payload.
        return value;
    }

    public void setValue(List<ResultData> value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, value};
            ipChange.ipc$dispatch("setValue.(Ljava/util/List;)V", objects);
        } else {
            this.value = value;
        }
    }

    /**
     * 获取返回码.
     */
    private String actionCode;

    /**
     * 获取返回码.
     */

    public String getActionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", objects);
        }
        // Null when no overall code was set.
        return actionCode;
    }

    /**
     * 设置返回码
     * @param actionCode
     */
    public void setActionCode(String actionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, actionCode};
            ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", objects);
        } else {
            this.actionCode = actionCode;
        }

    }
    /**
     * 获取返回信息.
     */
    private String actionInfo;

    /**
     * 获取返回信息.
     */

    public String getActionInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", objects);
        }
        // Null when no overall message was set.
        return actionInfo;
    }

    /**
     * 设置返回信息
     * @param actionInfo
     */
    public void setActionInfo(String actionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, actionInfo};
            ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", objects);
        } else {
            this.actionInfo = actionInfo;
        }
    }


    /**
     * Static nested, so entries can be created without an outer instance and share no state with
     * the enclosing payload.
     */
    public static class ResultData {
        /**
         * A separate hook from the outer class's; each must be set on its own class to affect that
         * class's accessors.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * 获取返回码.
         */
        private String actionCode;
        /**
         * 获取返回码.
         */
        public String getActionCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this};
                // Cast to String, so a dispatch returning another type throws ClassCastException
                // here.
                String str = (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", objects);
                return str;
            }
            // Null when this entry carries no code.
            return this.actionCode;
        }
        /**
         * 设置返回码
         *
         * @param actionCode
         */
        public void setActionCode(String actionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this, actionCode};
                ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", objects);
            } else {
                this.actionCode = actionCode;
            }

        }
        /**
         * 获取返回信息.
         */
        private String actionInfo;
        /**
         * 获取返回信息.
         */
        public String getActionInfo() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this};
                return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", objects);
            }
            // Null when this entry carries no message.
            return this.actionInfo;
        }

        /**
         * 设置返回信息
         *
         * @param actionInfo
         */
        public void setActionInfo(String actionInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this, actionInfo};
                ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", objects);
            } else {
                this.actionInfo = actionInfo;
            }

        }

        /**
         * 获取是否成功.
         */
        private String success;

        /**
         * 获取是否成功.
         */
        public String getSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this};
                return (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", objects);
            }
            // A String like the outer success, so null means absent rather than false.
            return success;
        }

        /**
         * 设置是否成功
         *
         * @param success
         */
        public void setSuccess(String success) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this, success};
                ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", objects);
            } else {
                this.success = success;
            }
        }

        /**
         * Free-form text per entry; this class gives it no further structure.
         */
        private String value;

        public String getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this};
                return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", objects);
            }
            // Returned as stored, so it may be null.
            return value;
        }

        public void setValue(String value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objects = new Object[]{this, value};
                ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", objects);
            } else {
                // Replaces any earlier value; null is accepted.
                this.value = value;
            }
        }
    }
}
