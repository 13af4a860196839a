/*
 * Hooks network monitoring in through register. TraceInterceptor stamps outgoing requests with an
 * x-c-traceid and reports each one as a NETWORK event. SpeedMonitor records in WeakNetState
 * whether the speed is Slow and reports that flag. Both have private constructors, so here they
 * are created only in register.
 */
package app.media;

import android.text.TextUtils;

import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.c;

import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;
import anetwork.channel.monitor.Monitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 负责基础网络监控，监听网络状态改变
 */
public class NetworkMonitor {

  public static void register() {
    InterceptorManager.addInterceptor(new TraceInterceptor());
    Monitor.addListener(new SpeedMonitor());
  }

  /**
   * 为该客户端代码中所有网络请求添加 "x-c-traceid"，途径是增加 interceptor
   */
  public static class TraceInterceptor implements Interceptor {

    private TraceInterceptor() {}

    @Override
    public Future intercept(Interceptor.a_2 chain) {
      anet.channel.request.c request = chain.a();
      anetwork.channel.interceptor.a_2 result;
      result = chain.b();

      anet.channel.request.c.a_2 builder = request.a();
      // The switch is read on every request, so a config change takes effect on the next request;
      // it defaults to on.
      boolean addTraceId = RemoteConfig2.getBoolean("x-c-traceid", true);
      if (addTraceId) {
        Map<String, String> headers = request.h();
        // An existing non-empty trace id is kept. A null header map gets no trace id, though the
        // request is still rebuilt.
        if (headers != null &&
            TextUtils.isEmpty(headers.get("x-c-traceid"))) {
          builder.a("x-c-traceid", TraceIdGenerator.generateTraceId());
        }
        request = builder.a();
      }
      // Reporting runs after the rebuild, so it sees the same request that is passed on.
      this.reportRequest(request);
      return chain.a(request, result);
    }

    private void reportRequest(anet.channel.request.c request) {
      String bizId = bizIdOrDefault(request.o());
      HashMap<String, Object> map = new HashMap<>();
      Map<String, String> headers = request.h();
      map.put("url", request.c());
      map.put("bizId", bizId);
      map.put("readTimeout", request.q());
      map.put("connectTimeout", request.r());
      map.put("method", request.g());
      map.put("x-c-traceid", headers == null ? null : headers.get("x-c-traceid"));
      // The event name is the bizId plus _REQUEST, e.g. NoBiz_REQUEST when the request has no
      // bizId.
      EventReporter2.reportEvent("NETWORK", bizId + "_REQUEST", map);
    }

    private String bizIdOrDefault(String bizId) {
      return TextUtils.isEmpty(bizId) ? "NoBiz" : bizId;
    }

  }

  /**
   * 弱网监听
   */
  public static class SpeedMonitor implements c {

    private SpeedMonitor() {}

    @Override
    public void a(NetworkSpeed speed) {
      WeakNetState.getInstance().setWeakNet(speed == NetworkSpeed.Slow);
      EventReporter2.reportEvent("NETWORK", "isWeakNet=" + (speed == NetworkSpeed.Slow), null);
    }
  }

}
