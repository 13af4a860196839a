/*
 * Catalogue of message-module error codes used in runtime error reports. Each constant carries a
 * string code, a short message, an ErrorType and an ErrorGroup, all fixed at construction.
 * Reporters such as LinkGuardian store a constant in MsgRTExceptionInfo, whose toString embeds
 * this enum's toString. Every getter and toString first checks the static $ipChange and forwards
 * to it when set; otherwise it returns the stored field.
 */
package com.taobao.message.kit.model.exception;

import com.android.alibaba.ip.runtime.IpChange;

public enum MsgErrorCode {
    /**
     * test error
     */
    MSG_ERR_TEST("errorCode001","errorMsg001", ErrorType.BIZ_ERROR, ErrorGroup.MP_ADAPTER),
    /**
     * 会话Rebase信息有误
     */
    MSG_ERR_REBASE_CONVERSION("100001","conversation rebaseError", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),
    /**
     * 会话Rebase的配置信息有误
     */
    MSG_ERR_REBASE_FAILED_CONVERSION("100002","conversation MSG_ERR_REBASE_FAILED_CONVERSION", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),
    /**
     * 会话关系Rebase信息有误
     */
    MSG_ERR_REBASE_RELATION("100003","relation_rebaseError", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),
    /**
     * 登录模块
     */
    MSG_ERR_WW_LOGIN("100004","ww_loginError", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),
    /**
     *  DPError
     */
    MSG_ERR_DP_LOAD("100005","msgDpLoadError", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),
    MSG_ERR_MSG_VO_CONVERT("100006","msgVoConvertError", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),
    /**
     * Both DB constants have type DB_ERROR and group RIPPLE_SDK, unlike the MP_ADAPTER constants
     * around them.
     */
    MSG_ERROR_MESSAGE_DB("100007","messageDBError", ErrorType.DB_ERROR, ErrorGroup.RIPPLE_SDK),
    MSG_ERROR_CONVERSATION_DB("100008","conversationDBError", ErrorType.DB_ERROR, ErrorGroup.RIPPLE_SDK),
    /**
     * 消息返回异常
     */
    MSG_ERR_WW_MSG("100009","ww_MsgError", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),

    MSG_ERR_WW_MSG_SEND("100010","WWMsgSendError", ErrorType.MP_ERROR, ErrorGroup.MP_ADAPTER),

    /**
     * The only constant in the BIZ group with BIZ_ERROR type besides the feedback error, so
     * grouping by ErrorGroup keeps it apart from the adapter errors.
     */
    MSG_ERR_COUNT_MONITOR("100011","countOverMaxError", ErrorType.BIZ_ERROR, ErrorGroup.BIZ),

    MSG_ERR_INTENT_PARSE("100012", "intentParse", ErrorType.MP_ERROR, ErrorGroup.BIZ),

    /**
     * This constant and the next two are the only members of the MP_CORE group.
     */
    MSG_ERR_TREE_INIT("100013", "msgTreeInit", ErrorType.MP_ERROR, ErrorGroup.MP_CORE),
    MSG_ERROR_KV_STORE_INIT("100014", "KVStoreInit", ErrorType.MP_ERROR, ErrorGroup.MP_CORE),

    MSG_ERROR_KV_MMAP_DEMOTE("100014", "KVStoreMMapDemote", ErrorType.MP_ERROR, ErrorGroup.MP_CORE),

    /**
     * A message the user sent failed; reported with the failed messages.
     */
    MSG_ERROR_FEED_BACK_ERR("100015", "feedBackError", ErrorType.BIZ_ERROR, ErrorGroup.BIZ);


    public static transient volatile IpChange $ipChange;

    /**
     * For example, MSG_ERR_DP_LOAD holds errorCode 100005 and errorMsg msgDpLoadError.
     */
    private String errorCode;
    private String errorMsg;
    private String appendMsg;
    private String args;
    private MsgErrorCode.ErrorType mErrorType;
    private MsgErrorCode.ErrorGroup mErrorGroup;

    /**
     * Enum constructors are implicitly private, so the set of codes is exactly the constants
     * declared above.
     */
    MsgErrorCode(String errCode, String msg, ErrorType errorType, ErrorGroup errorGroup) {
        this.appendMsg = "";
        this.errorCode = errCode;
        this.errorMsg = msg;
        this.mErrorType = errorType;
        this.mErrorGroup = errorGroup;
    }

    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getErrorCode.()Ljava/lang/String;", new Object[]{this}) : this.errorCode;
    }

    public String getErrorMsg() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getErrorMsg.()Ljava/lang/String;", new Object[]{this}) : this.errorMsg;
    }

    public String getAppendMsg() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getAppendMsg.()Ljava/lang/String;", new Object[]{this}) : this.appendMsg;
    }

    public String getArgs() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getArgs.()Ljava/lang/String;", new Object[]{this}) : this.args;
    }

    public MsgErrorCode.ErrorType getmErrorType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ErrorType)ipChange.ipc$dispatch("getmErrorType.()Lcom/taobao/message/kit/model/exception/MsgErrorCode$ErrorType;", new Object[]{this}) : this.mErrorType;
    }

    public MsgErrorCode.ErrorGroup getmErrorGroup() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ErrorGroup)ipChange.ipc$dispatch("getmErrorGroup.()Lcom/taobao/message/kit/model/exception/MsgErrorCode$ErrorGroup;", new Object[]{this}) : this.mErrorGroup;
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Renders every field. For example, MSG_ERR_DP_LOAD prints
        // MsgErrorCode{errorCode='100005', errorMsg='msgDpLoadError', appendMsg='', args='null',
        // mErrorType=MP_ERROR, mErrorGroup=MP_ADAPTER}.
        return ipChange != null ? (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "MsgErrorCode{errorCode='" + this.errorCode + '\'' + ", errorMsg='" + this.errorMsg + '\'' + ", appendMsg='" + this.appendMsg + '\'' + ", args='" + this.args + '\'' + ", mErrorType=" + this.mErrorType + ", mErrorGroup=" + this.mErrorGroup + '}';
    }

    /**
     * Coarse area an error belongs to, assigned per constant above.
     */
    public static enum ErrorGroup {
        BIZ,
        MP_ADAPTER,
        MP_CORE,
        NET,
        RIPPLE_SDK;

        public static transient volatile IpChange $ipChange;

        private ErrorGroup() {
        }
    }

    /**
     * Kind of failure; the constants above use BIZ_ERROR, MP_ERROR and DB_ERROR.
     */
    public static enum ErrorType {
        JS_ERROR,
        BIZ_ERROR,
        MP_ERROR,
        DEGRAD_ERROR,
        DB_ERROR;

        public static transient volatile IpChange $ipChange;

        private ErrorType() {
        }
    }
}
