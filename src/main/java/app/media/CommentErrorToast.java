/*
 * Turns a failed comment response into a user-facing message and shows it as a toast on the
 * application context. Most failures get a fixed default text, and six specific error codes use
 * the server's own text instead.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.Globals;

public class CommentErrorToast {
    public static void showCommentError(JSONObject result) {
        String errorMessage = parseErrorMessage(result);
        Services2.getPageLauncher().showToast(Globals.getApplication(), errorMessage, 1);
    }

    /**
     * Reads the first entry of the "ret" array and splits it on "::". The part before "::" is the
     * error code, and the part after it is the text. For example, "PRE_CHECK_FAIL::msg" yields
     * "msg". Any other code keeps the default, and so does an empty text after "::".
     */
    public static String parseErrorMessage(JSONObject result) {
        String errorMessage = "\u8bc4\u8bba\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5";
        // 特定错误码时使用返回信息中"::"之后的提示文案
        if (result != null) {
            try {
                String ret = result.getJSONArray("ret").getString(0);
                String errorCode = ret.split("::")[0];
                if (TextUtils.equals(errorCode, "CONTENT_KFC_NOT_VALID") || TextUtils.equals(errorCode, "CONTENT_NAMESPACE_CLOSED")
                        || TextUtils.equals(errorCode, "COMMENT_USER_STATUS_BAN_ALL") || TextUtils.equals(errorCode, "COMMENT_USER_STATUS_BANNED")
                        || TextUtils.equals(errorCode, "COMMENT_CUSTOM_BLACKLIST") || TextUtils.equals(errorCode, "PRE_CHECK_FAIL")) {
                    if (!TextUtils.isEmpty(ret.split("::")[1])) {
                        errorMessage = ret.split("::")[1];
                    }
                }
            } catch (Exception e) {
                // A null or missing "ret" array, an empty array, or a listed code with nothing
                // after "::" raises an exception. The exception lands here, so the default message
                // is returned.
                e.printStackTrace();
            }
        }
        return errorMessage;
    }
}
