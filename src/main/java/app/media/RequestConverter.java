/*
 * Translates between mtopsdk network types and anetwork channel types. toAnetRequest copies a
 * domain request's fields into a new e, using toHeaderList to turn the header map into a_2
 * entries. toNetworkStats copies anetwork StatisticData back into NetworkStats. Each static method
 * forwards to $ipChange.ipc$dispatch when that field is set, and none keeps state between calls.
 */
package app.media;

import android.text.TextUtils;

import anetwork.channel.Request;
import anetwork.channel.a_2;
import anetwork.channel.entity.e;
import anetwork.channel.statist.StatisticData;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.network.domain.NetworkStats;
import mtopsdk.network.domain.ParcelableRequestBodyImpl;
import mtopsdk.network.impl.ParcelableRequestBodyEntry;

public final class RequestConverter {
  public static transient volatile IpChange $ipChange;
  
  public static List<a_2> toHeaderList(Map<String, String> header) {
    IpChange $ipChange = RequestConverter.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (List)$ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/List;", new Object[] { header });
    } 
    // A null or empty map yields null rather than an empty list, and toAnetRequest passes that
    // null straight to setHeaders.
    if (header != null && header.size() > 0) {
      List<a_2> headerList = new ArrayList<a_2>();
      for (Map.Entry<String, String> entry : header.entrySet()) {
        // Null entries and entries whose key fails StringUtils.isNotBlank are dropped; values are
        // not checked.
        if (entry != null && StringUtils.isNotBlank(entry.getKey()))
          headerList.add(new anetwork.channel.entity.a_2(entry.getKey(), entry.getValue())); 
      } 
      return headerList;
    } 
    return null;
  }
  
  public static Request toAnetRequest(mtopsdk.network.domain.Request request) {
    IpChange $ipChange = RequestConverter.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return (Request)$ipChange.ipc$dispatch("a.(Lmtopsdk/network/domain/Request;)Lanetwork/channel/Request;", new Object[] { request }); 
    // The request's a field seeds the new e, and the other fields are copied one by one, so a
    // field added to the domain request is lost unless it is copied here too.
    Request requestBuilder = new e(request.a);
    requestBuilder.setSeqNo(request.e);
    requestBuilder.setRetryTime(request.h);
    requestBuilder.setConnectTimeout(request.f);
    requestBuilder.setReadTimeout(request.g);
    // j is the biz id when non-empty; otherwise i is used, even if it is empty or null.
    if (!TextUtils.isEmpty(request.j)) {
      requestBuilder.setBizId(request.j);
    } else {
      requestBuilder.setBizId(request.i);
    } 
    // Unlike f-traceId below, f-pTraceId is set even when l is empty or null.
    requestBuilder.setExtProperty("f-pTraceId", request.l);
    requestBuilder.setMethod(request.b);
    requestBuilder.setHeaders(toHeaderList(request.c));
    requestBuilder.setExtProperty("APPKEY", request.k);
    requestBuilder.setExtProperty("AuthCode", request.m);
    // f-traceId is set only when q is non-empty.
    if (!TextUtils.isEmpty(request.q))
      requestBuilder.setExtProperty("f-traceId", request.q); 
    // Maps the environment index to its name; other values set nothing.
    switch (request.n) {
      case 0:
        requestBuilder.setExtProperty("ENVIRONMENT", "online");
        break;
      case 1:
        requestBuilder.setExtProperty("ENVIRONMENT", "pre");
        break;
      case 2:
        requestBuilder.setExtProperty("ENVIRONMENT", "test");
        break;
    } 
    // The check ignores case, so "post" also attaches a body; any other method sends none, even
    // when d is set.
    if ("POST".equalsIgnoreCase(request.b)) {
      // d must be a ParcelableRequestBodyImpl here, or the cast throws ClassCastException.
      ParcelableRequestBodyImpl requestBody = (ParcelableRequestBodyImpl)request.d;
      requestBuilder.setBodyEntry(new ParcelableRequestBodyEntry(requestBody));
      requestBuilder.addHeader("Content-Type", requestBody.contentType());
      long contentLength = requestBody.contentLength();
      // Content-Length is added only for a positive length; a length of 0 or below leaves it
      // unset.
      if (contentLength > 0L)
        requestBuilder.addHeader("Content-Length", String.valueOf(contentLength)); 
    } 
    return requestBuilder;
  }
  
  public static NetworkStats toNetworkStats(StatisticData stat) {
    IpChange $ipChange = RequestConverter.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return (NetworkStats)$ipChange.ipc$dispatch("a.(Lanetwork/channel/statist/StatisticData;)Lmtopsdk/network/domain/NetworkStats;", new Object[] { stat }); 
    // A null statistic yields null, not an empty NetworkStats.
    if (stat == null)
      return null; 
    NetworkStats statis = new NetworkStats();
    statis.resultCode = stat.resultCode;
    statis.isRequestSuccess = stat.isRequestSuccess;
    statis.host = stat.host;
    statis.ip_port = stat.ip_port;
    statis.connectionType = stat.connectionType;
    statis.isSSL = stat.isSSL;
    statis.oneWayTime_ANet = stat.oneWayTime_ANet;
    statis.processTime = stat.processTime;
    statis.firstDataTime = stat.firstDataTime;
    // Most fields copy by the same name; sendBeforeTime maps to sendWaitTime, totalSize to
    // recvSize and retryTime to retryTimes.
    statis.sendWaitTime = stat.sendBeforeTime;
    statis.recDataTime = stat.recDataTime;
    statis.sendSize = stat.sendSize;
    statis.recvSize = stat.totalSize;
    statis.serverRT = stat.serverRT;
    statis.dataSpeed = stat.dataSpeed;
    statis.retryTimes = stat.retryTime;
    return statis;
  }
}
