/*
 * Static helpers for the expression-package screens: a short toast, three constant app-flavour
 * flags, a megabyte formatter, readers that take an MD5, suffix, width or height from a URL query
 * string, and a converter from timestamp text to milliseconds. The URL readers return a fixed
 * value ("", "jpg" or 0) instead of throwing when the input is empty, when a parameter is missing
 * or unparsable, and, except for the MD5 reader, when the URL is not a network URL. Each method
 * first checks $ipChange. When it is set, the method passes its arguments to ipc$dispatch with a
 * signature string and returns that result in place of running its own body.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MD5Util;

import java.sql.Timestamp;

public class Utils {

    public static transient volatile IpChange $ipChange;

    public static void showShort(Context pContext, String pString) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("showShort.(Landroid/content/Context;Ljava/lang/String;)V",new Object[]{pContext,pString});
            return;
        }
        Toast.makeText(pContext, pString, Toast.LENGTH_SHORT).show();
    }

    /**
     * These are constants: isTB returns true, and isTM and isQianNiu return false, unless
     * $ipChange answers instead.
     */
    public static boolean isTB() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("isTB.()Z",new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isTM() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("isTM.()Z",new Object[0])).booleanValue();
        }
        return false;
    }

    public static boolean isQianNiu() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("isQianNiu.()Z",new Object[0])).booleanValue();
        }
        return false;
    }

    public static String formatFileSizeM(long l, boolean mState) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("formatFileSizeM.(JZ)Ljava/lang/String;",new Object[]{new Long(l),new Boolean(mState)});
        }
        // Bytes become megabytes in binary units. For example, 5,242,880 bytes gives 5.0, printed
        // "5.0" when mState is true and "5.00" when it is false. 524,288 gives "0.50" either way,
        // and 157,286,400 gives "150".
        float size = (float) l / 1024f / 1024f;
        String formatSize;
        // mState only matters between 1 and 100 MB; below 1 MB two decimals are kept, and from 100
        // MB up there are none. String.format is called without a Locale, so the decimal separator
        // follows the device default.
        if (size < 1)
            formatSize = String.format("%.2f", size);
        else if (size < 10) {
            if (mState)
                formatSize = String.format("%.1f", size);
            else
                formatSize = String.format("%.2f", size);
        } else if (size < 100) {
            if (mState)
                formatSize = String.format("%.0f", size);
            else
                formatSize = String.format("%.2f", size);
        } else
            formatSize = String.format("%.0f",size);
        formatSize = formatSize + " MB";
        return formatSize;
    }

    /**
     * MD5 from the fileId parameter (MD5.suffix), or the MD5 of a local path
     */
    public static String safeGetMd5(String url){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("safeGetMd5.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{url});
        }
        if(TextUtils.isEmpty(url)){
            return "";
        }
        String md5;
        if(URLUtil.isNetworkUrl(url)){
            // fileId is expected to be an MD5 followed by a dot and a suffix. For example,
            // fileId=abc123.gif yields "abc123". Everything from the last dot on is dropped, so
            // a.b.gif yields "a.b".
            String fileId = Uri.parse(url).getQueryParameter("fileId");// MD5._.suffix
            if(TextUtils.isEmpty(fileId)){
                md5 = "";
            }else{
                int lastPosition = fileId.lastIndexOf(".");// .suffix
                if(lastPosition==-1){
                    md5 = "";
                }else{
                    md5 = fileId.substring(0, lastPosition);
                }
            }
        }else{
            // Local paths are not parsed; the whole string is passed to MD5Util and its result is
            // returned as is.
            md5 = MD5Util.getInstance().getMD5String(url);
        }
        return md5;
    }

    /**
     * 获取后缀
     */
    public static String safeGetSuffix(String url){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("safeGetSuffix.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{url});
        }
        // Empty input, a non-network URL and a missing suffix parameter all fall back to "jpg".
        if(TextUtils.isEmpty(url)){
            return "jpg";
        }
        String suffix;
        if(URLUtil.isNetworkUrl(url)){
            suffix = Uri.parse(url).getQueryParameter("suffix");
            if(TextUtils.isEmpty(suffix)){
                suffix = "jpg";
            }
        }else{
            suffix = "jpg";
        }
        return suffix;
    }

    /**
     * 获取宽度
     */
    public static int safeGetWidth(String url){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("safeGetWidth.(Ljava/lang/String;)I",new Object[]{url})).intValue();
        }
        if(TextUtils.isEmpty(url)){
            return 0;
        }
        int result = 0;
        if(URLUtil.isNetworkUrl(url)){
            String width = Uri.parse(url).getQueryParameter("width");
            if(!TextUtils.isEmpty(width)){
                // A value such as "12px", or one beyond int range, throws here and the result
                // stays 0, the same as for a missing parameter.
                try{
                    result = Integer.valueOf(width);
                }catch (Exception exception){
                    // ignore
                }
            }
        }
        return result;
    }

    /**
     * 获取高度
     */
    public static int safeGetHeight(String url){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("safeGetHeight.(Ljava/lang/String;)I",new Object[]{url})).intValue();
        }
        if(TextUtils.isEmpty(url)){
            return 0;
        }
        int result = 0;
        if(URLUtil.isNetworkUrl(url)){
            // The same rules apply as in safeGetWidth, reading the height parameter instead.
            String height = Uri.parse(url).getQueryParameter("height");
            if(!TextUtils.isEmpty(height)){
                try{
                    result = Integer.valueOf(height);
                }catch (Exception exception){
                    // ignore
                }
            }
        }
        return result;
    }

    /**
     * 获取创建时间
     */
    public static String safeGetGmtCreate(String createTime){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("safeGetGmtCreate.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{createTime});
        }
        String gmtCreate = "0";
        if(TextUtils.isEmpty(createTime)){
            return gmtCreate;
        }
        try{
            // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and reads it
            // in the default time zone; the result is the epoch milliseconds as text. A date-only
            // string or any other form throws, which leaves "0".
            gmtCreate = ""+ Timestamp.valueOf(createTime).getTime();
        }catch (Exception exception){
            // ignore
        }
        return gmtCreate;
    }
}
