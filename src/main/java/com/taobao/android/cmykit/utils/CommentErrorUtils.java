/*
 * Turns a failed comment response into a user-facing message and can show that message as a toast.
 * The message is chosen from the error code at the head of the response's ret array.
 */
package com.taobao.android.cmykit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.CustomToast;
import com.taobao.tao.Globals;

public class CommentErrorUtils {
    public static transient volatile IpChange $ipChange;

    public static void showErrorToast(JSONObject response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{response});
            return;
        }
        CustomToast.makeText(Globals.getApplication(), getErrorMessage(response), 1).show();
    }

    public static String getErrorMessage(JSONObject response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{response});
        }
        // Returned for a null response, an unknown code or any parsing error.
        String defaultMessage = "评论失败,请稍后再试";
        if (response != null) {
            try {
                // The code is the part of the first ret entry before "::", so
                // "CONTENT_NAMESPACE_CLOSED::detail" gives "CONTENT_NAMESPACE_CLOSED". A missing
                // ret array or an empty one throws, and the method falls back to the default.
                String errorCode = response.getJSONArray("ret").getString(0).split("::")[0];
                if (TextUtils.equals(errorCode, "CONTENT_KFC_NOT_VALID")) {
                    return "评论不符合规定，请修改";
                }
                if (TextUtils.equals(errorCode, "CONTENT_NAMESPACE_CLOSED")) {
                    return "系统维护，暂不支持评论";
                }
                return defaultMessage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultMessage;
    }
}
