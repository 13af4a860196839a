/*
 * Carries an MTOP error code and message as a Throwable, and maps such codes and messages to the
 * texts and image resource that an error page or toast shows. createErrorInfo tests categories in
 * a fixed order, and the first match wins: a code containing "DIS", then API locking or congestion
 * texts, then network errors, then server errors. SDK errors and anything unmatched give null.
 * Most checks run through ErrorConstant on both the code and the message.
 */
package com.taobao.message.groupchat.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.homeai.R;

import java.util.HashMap;

import mtopsdk.mtop.util.ErrorConstant;

/**
 * Description : Mtop请求异常
 */

public class MtopThrowable extends Throwable {
    /**
     * Only the keys matter: isAmpIMError checks membership, so any code put here is treated as a
     * server error by createErrorInfo unless an earlier branch matches.
     */
    private static HashMap<String,String> AmpIMErrCodeMappingMap = new HashMap<>();
    private String mErrorCode;
    private String mErrorMsg;

    static {
        // 添加需要重新特殊处理的IM Channel错误码
        AmpIMErrCodeMappingMap.put("ERR_SYSTEM", "");
    }

    public MtopThrowable(String errorCode,  String errorMsg) {
        // The message also goes to Throwable, so getMessage returns the same text as getErrorMsg.
        super(errorMsg);
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMsg;
    }

    @Nullable
    public CustomErrorInfo getErrorInfo(){
        // The stored code is ignored and an empty code is passed instead. Since isAmpIMError is
        // true for an empty code, any message that matches none of the first three branches lands
        // in the server-error branch, so this call never reaches the null results.
        return createErrorInfo("",mErrorMsg);
    }
    /**
     * 根据错误码和错误信息判断异常类型
     *
     * 根据异常类型映射成页面可直接使用的错误信息，包括：错误展示文案、错误大图对应的资源id、按钮文案
     *
     * @param errorCode
     * @param errorToastMsg
     * @return  Null为不支持映射的类型
     */
    @Nullable
    public static CustomErrorInfo createErrorInfo(String errorCode, String errorToastMsg) {
        CustomErrorInfo bean = new CustomErrorInfo();
        //系统接口探测限流
        if (errorCode.indexOf("DIS") >= 0) {
            bean.errorToastMsg = errorToastMsg;
        }
        //单接口探测限流
        else if (ErrorConstant.isApiLockedResult(errorCode)
                || ErrorConstant.isApiLockedResult(errorToastMsg)
                || errorToastMsg.equals("竟然被挤爆了")
                || errorToastMsg.equals("服务即将恢复")
                || errorToastMsg.contains("被挤爆")) {
            bean.errorMsg = "服务即将恢复";
            bean.errorSubMsg = "前方拥挤，亲稍等再试试~";
            bean.errorBtnMsg = "刷新";
            bean.errorRes = R.drawable.uik_limit_error_icon;
            bean.errorToastMsg = "竟然被挤爆了，请稍后重试";
        }
        //网络异常
        else if (ErrorConstant.isNetworkError(errorCode)
                || ErrorConstant.isNoNetwork(errorCode)
                || ErrorConstant.isNetworkError(errorToastMsg)
                || ErrorConstant.isNoNetwork(errorToastMsg)
                || errorToastMsg.equals("网络竟然崩溃了")) {
            bean.errorMsg = "网络竟然崩溃了";
            bean.errorSubMsg = "别着急，试试看刷新页面~";
            bean.errorBtnMsg = "刷新";
            bean.errorRes = R.drawable.uik_error_icon;
            bean.errorToastMsg = "网络竟然崩溃了，请稍后重试";
        }
        //服务端异常
        else if (ErrorConstant.isMtopServerError(errorCode)
                || ErrorConstant.isIllegelSign(errorCode)
                || ErrorConstant.is41XResult(errorCode)
                || ErrorConstant.isExpiredRequest(errorCode)
                || isAmpIMError(errorCode)

                || ErrorConstant.isMtopServerError(errorToastMsg)
                || ErrorConstant.isIllegelSign(errorToastMsg)
                || ErrorConstant.is41XResult(errorToastMsg)
                || ErrorConstant.isExpiredRequest(errorToastMsg)
                || errorToastMsg.equals("服务竟然出错了")
                ) {
            bean.errorMsg = "服务竟然出错了";
            bean.errorSubMsg = "别着急，试试看刷新页面~";
            bean.errorBtnMsg = "刷新";
            bean.errorRes = R.drawable.uik_sys_error_icon;
            bean.errorToastMsg = "服务竟然出错了，请稍后重试";
        }
        //SDK异常
        else if (ErrorConstant.isMtopSdkError(errorCode)
                || ErrorConstant.isSystemError(errorCode)
                || ErrorConstant.isMtopSdkError(errorToastMsg)
                || ErrorConstant.isSystemError(errorToastMsg)
                ) {
            // SDK and system errors get no mapped page, the same null result as the unmatched
            // case.
            bean = null;
        } else {
            bean = null;
        }

        return bean;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
    public String getErrorMsg() {
        return mErrorMsg;
    }

    public static MtopThrowable buildServerError(){
        return new MtopThrowable("-1","FAIL_SYS_");
    }

    public static MtopThrowable buildNetworkError(){
        return new MtopThrowable("-1","ANDROID_SYS_NETWORK_ERROR");
    }

    public static class CustomErrorInfo {
        public String errorMsg; // 异常页面提示语
        public String errorSubMsg; // 异常页面提示语下面的说明
        public String errorBtnMsg; // 异常页面按钮文案
        public String errorToastMsg; // toast提示语
        public int errorRes; // 异常页面图片
    }

    /**
     * Builds the empty-message state without a button text or toast text, so both stay null.
     */
    public static CustomErrorInfo buildMsgEmpty() {
        CustomErrorInfo bean = new CustomErrorInfo();
        bean.errorMsg = "竟然一条消息都没有";
        bean.errorSubMsg = "";
        bean.errorRes = R.drawable.empty_message;
        return bean;
    }

    public static boolean isAmpIMError(String errorCode) {
        return TextUtils.isEmpty(errorCode) || AmpIMErrCodeMappingMap.containsKey(errorCode);
    }

}
