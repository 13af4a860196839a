/*
 * Formats byte counts as megabyte strings, shows short toasts, and picks a user-facing error
 * message from a server message or an error-source tag.
 */
package com.taobao.message.filetransfer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;

public class Utils {

    public static String formatFileSizeM (long length, boolean two) {
        // Example: 5242880 bytes gives 5.0. With two set this prints "5.0 M", otherwise "5.00 M".
        // String.format uses the default locale, which decides the decimal separator.
        float sizeM = length / 1024f / 1024f;
        String sizeStr;
        if (sizeM < 1) {
            sizeStr = String.format("%.2f", sizeM);
        }else if (sizeM < 10){
            if (two) {
                sizeStr = String.format("%.1f", sizeM);
            }else{
                sizeStr = String.format("%.2f", sizeM);
            }
        }else if (sizeM < 100){
            if (two) {
                sizeStr = String.format("%.0f", sizeM);
            }else{
               sizeStr = String.format("%.2f", sizeM);
            }
        }else {
            sizeStr = String.format("%.0f", sizeM);
        }

        return sizeStr + " M";
    }

    public static void showShort(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    public static String getErrorTip(int errorCode, String errorMsg, String smallErrorCode){
        // A non-empty errorMsg always wins. Only the two known tags get errorCode appended to
        // their text; any other case gets the generic server-error text without the code.
        if(!TextUtils.isEmpty(errorMsg)){
            return errorMsg;
        }else if(smallErrorCode != null && smallErrorCode.equals("getDownloadUrl")){
            return Env.getApplication().getString(R.string.ft_get_download_url_err) + errorCode;
        }else if(smallErrorCode != null && smallErrorCode.equals("getPreviewUrl")){
            return Env.getApplication().getString(R.string.ft_get_preview_url_err) + errorCode;
        }
        return Env.getApplication().getString(R.string.ft_server_err);
    }
}
