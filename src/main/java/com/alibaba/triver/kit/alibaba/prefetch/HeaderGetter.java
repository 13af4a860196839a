/*
 * Builds the User-Agent header for prefetch HTTP requests from the device model, the Android
 * release, the URL's tail from its last "_" and the given ucId; any failure while building makes
 * the method return null instead of a map.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.content.Context;
import android.os.Build;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.taobao.android.tscheduleprotocol.TScheduleHTTPProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建预取请求的 User-Agent
 * 格式：Rajax/1 型号/型号 Android/系统版本 标识ID/id
 */
public class HeaderGetter implements TScheduleHTTPProtocol {

    private static final  String TAG = "HeaderGetter";   //日志标志

    @Override
    public Map<String, String> getHeaders(Context context, String url, String ucId){
        Map<String, String> headers = null;   //初始化参数
        try {   //捕获异常
            String split = " ";
            StringBuilder sb = new StringBuilder(); //封装数据
            // The cut keeps the "_" itself. If the URL has no "_", substring(-1) throws, and so
            // does a null url; the catch then leaves headers null.
            String ab = url.substring(url.lastIndexOf("_"));  //截取最后一个"_"之后的部分
            // For url "x_y" and ucId "42" this gives "Rajax/1 M/M Android/R _yID/42", where M is
            // Build.MODEL and R is Build.VERSION.RELEASE.
            sb.append("Rajax/"+"1").append(split).append(Build.MODEL).append("/").append(Build.MODEL).append(split)
                    .append("Android").append("/").append(Build.VERSION.RELEASE).append(split)  //封装手机版本等信息
                    .append(ab).append("ID").append("/").append(ucId);
            RVLogger.d(TAG, "final result : " + sb.toString());  //打印日志
            headers = new HashMap<>();  //初始化参数
            headers.put("User-Agent", sb.toString());  //封装请求
        } catch (Exception e) {  //捕获异常
            RVLogger.e(TAG, "getHeaders exception:", e);  //打印日志
        }
        return headers;  //返回数据
    }

}
