/*
 * Turns publish and upload failures into user-facing Chinese messages. ERROR_MSG_MAP, filled once
 * in the static block, maps server result codes and local tip keys to text. getErrorMessage looks
 * up the retCode from a DataServiceException's MtopResponse, and lookupErrorMessage looks up a key
 * directly; both return the caller's default when nothing matches. getUploadErrorMessage handles
 * uploader failures separately and returns null when it has no message. When $ipChange is set,
 * each method forwards to it instead.
 */
package com.taobao.taopai.business.util;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.request.DataServiceException;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class UploadErrorMessages {
    public static transient volatile IpChange $ipChange;

    /**
     * Each key constant's value equals its name, so a server retCode with that exact text finds
     * its message in the map.
     */
    public static final String USER_NOT_HAS_PERMISSION = "USER_NOT_HAS_PERMISSION";

    public static final String ITEMS_MAST_OPTIONAL = "ITEMS_MAST_OPTIONAL";

    public static final String ITEMS_NOT_IN_SHOP = "ITEMS_NOT_IN_SHOP";

    public static final String TIP_KEY_NEED_TEXT = "TIP_KEY_NEED_TEXT";

    public static final String TIP_KEY_NEED_IMAGE_OR_VIDEO = "TIP_KEY_NEED_IMAGE_OR_VIDEO";

    public static final Map<String, String> ERROR_MSG_MAP = new ArrayMap<String, String>();
    /**
     * This code and the sub-code below together identify an image over the size limit in
     * isMaxSizeError, which leads to MAX_SIZE_UPLOAD_ERROR_TIP.
     */
    public static final String MAX_SIZE_UPLOAD_ERROR_CODE = "300";
    public static final String MAX_SIZE_UPLOAD_SUB_CODE = "20012";
    public static final String MAX_SIZE_UPLOAD_ERROR_TIP = "单张图片不能超过10M";
    public static final String DEFAULT_IMG_UPLOAD_ERROR_TIP = "图片上传失败";

    static {
        ERROR_MSG_MAP.put(TIP_KEY_NEED_TEXT, "请添加文字");
        ERROR_MSG_MAP.put(TIP_KEY_NEED_IMAGE_OR_VIDEO, "至少要添加1张图或视频哦");
        ERROR_MSG_MAP.put(ITEMS_MAST_OPTIONAL, "请添加一个要秀的宝贝");
        ERROR_MSG_MAP.put(ITEMS_NOT_IN_SHOP, "只能秀本店的宝贝哦");
        ERROR_MSG_MAP.put(USER_NOT_HAS_PERMISSION, "还没有发布权限哦");
    }

    public static String getErrorMessage(Throwable throwable, String defaultMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;Ljava/lang/String;)Ljava/lang/String;", new Object[]{throwable, defaultMsg});
        }
        String msg;
        // A null throwable or any other exception type fails instanceof and falls through to
        // defaultMsg, as does a DataServiceException whose error is null.
        if (throwable instanceof DataServiceException && ((DataServiceException) throwable).error != null) {
            MtopResponse response = ((DataServiceException) throwable).error;
            // A retCode not in the map, such as "FAIL_SYS", gives null here and leads to
            // defaultMsg.
            msg = ERROR_MSG_MAP.get(response.getRetCode());
            if (msg != null) {
                return msg;
            }
        }
        return defaultMsg;
    }

    public static String lookupErrorMessage(String key, String defaultMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{key, defaultMsg});
        }
        String msg = ERROR_MSG_MAP.get(key);
        return msg != null ? msg : defaultMsg;
    }

    //获取上传的错误提示，若没有返回null
    public static String getUploadErrorMessage(Throwable e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{e});
        }

        if (e instanceof UploaderTaskException) {
            if (((UploaderTaskException) e).error == null) {
                return null;
            }
            // Only type 1 failures get text: a size error returns the 10M tip and any other error
            // returns the generic image-upload failure tip. Other types and non-uploader
            // exceptions return null.
            if (((UploaderTaskException) e).type == 1) {
                if(isMaxSizeError(((UploaderTaskException) e).error)){
                    return MAX_SIZE_UPLOAD_ERROR_TIP;
                }
                else {
                    return DEFAULT_IMG_UPLOAD_ERROR_TIP;
                }
            }
        }

        //其他类型的错误
        return null;
    }

    private static boolean isMaxSizeError(@NonNull com.uploader.export.j error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.(Lcom/uploader/export/j;)Z", new Object[]{error});
        }

        // Putting the constant first makes null a or b fields give false instead of throwing.
        return MAX_SIZE_UPLOAD_ERROR_CODE.equals(error.a) && MAX_SIZE_UPLOAD_SUB_CODE.equals(error.b);
    }
}
