/*
 * Formats byte counts as megabyte text, shows short toasts and picks an error message for
 * file-transfer calls. Each method first checks the static $ipChange field. When that field is
 * set, the call goes to its ipc$dispatch with the method signature string and boxed arguments, and
 * that result is used instead of the body below.
 */
package com.alibaba.mobileim.filetransfer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;

public class Utils {

    public static transient volatile IpChange $ipChange;

    public static String formatFileSizeM(long j, boolean z) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (String) ipChange2.ipc$dispatch("formatFileSizeM.(JZ)Ljava/lang/String;", new Object[]{new Long(j), new Boolean(z)});
        }
        // Converts bytes to megabytes by dividing by 1024 twice, so 5767168 gives 5.5.
        float f = (((float) j) / 1024.0f) / 1024.0f;
        // Precision drops as the size grows. Below 1 there are two decimals. Below 10 there is one
        // decimal when z is true, and below 100 none when z is true; otherwise both ranges get
        // two. From 100 up there are none. So 5.5 gives "5.5 M" with z and "5.50 M" without.
        return (f < 1.0f ? String.format("%.2f", new Object[]{Float.valueOf(f)}) : f < 10.0f ? z ? String.format("%.1f", new Object[]{Float.valueOf(f)}) : String.format("%.2f", new Object[]{Float.valueOf(f)}) : f < 100.0f ? z ? String.format("%.0f", new Object[]{Float.valueOf(f)}) : String.format("%.2f", new Object[]{Float.valueOf(f)}) : String.format("%.0f", new Object[]{Float.valueOf(f)})) + " M";
    }

    public static void showShort(Context context, String str) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("showShort.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, str});
        } else {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getErrorTip(int i, String str, String str2) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (String) ipChange2.ipc$dispatch("getErrorTip.(ILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(i), str, str2});
        } else if (!TextUtils.isEmpty(str)) {
            return str;
        } else {
            if (str2 != null && str2.equals("getDownloadUrl")) {
                return Env.getApplication().getString(R.string.ft_get_download_url_err) + i;
            } else if (str2 == null || !str2.equals("getPreviewUrl")) {
                return Env.getApplication().getString(R.string.ft_server_err);
            } else {
                return Env.getApplication().getString(R.string.ft_get_preview_url_err) + i;
            }
        }
    }
}
