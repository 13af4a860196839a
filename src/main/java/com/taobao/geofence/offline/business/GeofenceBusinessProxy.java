/*
 * Decides when to download geofence data from the server, performs the mtop request, and turns the
 * result into stored state and a tracking event. pullDataFromServer runs under a static lock and
 * checks the service and the pull switch. It then calls pullDataFromServerSync, which requires a
 * non-mobile network and a current time past the configured pull time. It pulls when the current
 * formatted date differs from the last pull date, after a failed pull, or when a user is logged in
 * but the last pull had no user id. doPullData hands the response to processResponseData or
 * handlePullError, and throttling statuses schedule a limited number of retries on a shared
 * single-thread executor.
 */
package com.taobao.geofence.offline.business;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.config.FenceConfigParams;
import com.taobao.geofence.offline.domain.FenceDO;
import com.taobao.geofence.offline.mtop.GeofenceServiceResponse;
import com.taobao.geofence.offline.mtop.GeofenceServiceResponseData;
import com.taobao.geofence.service.GeofenceEngine;
import com.taobao.geofence.service.GeofenceService;
import com.taobao.geofence.util.GeofenceUtil;
import com.taobao.login4android.api.Login;
import com.taobao.passivelocation.utils.Log;
import com.taobao.statistic.TBS;
import com.taobao.tao.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

import tb.GlobalContext;

/**
 * Pulls fence data over mtop, records the outcome in GeofenceUtil and reports each attempt as an
 * "lbs_fence_pull" event.
 */
@SuppressLint("DefaultLocale")
public class GeofenceBusinessProxy {

  /**
   * When set, every method here forwards its call, with a signature string and its arguments, to
   * this hook and skips its own body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Static, so all instances share one executor; the constructor replaces it when it is missing or
   * was shut down by scheduleRetry.
   */
  private static ScheduledExecutorService retryExecutor;

  /**
   * Pull date read just after GeofenceUtil.setClientPullTimeNow() on each processed response; isPullNeeded
   * prefers it to the stored date.
   */
  private static String cachedDate = null;

  /**
   * Static, so pullDataFromServer calls run one at a time across all instances; retries started
   * from PullDataTask call doPullData directly and do not take it.
   */
  private static final Object lock = new Object();

  private MtopFenceRequester mtopRequester;

  /**
   * Per-instance retry budget: once scheduleRetry turns this off, it is never turned back on for
   * this instance.
   */
  private boolean retryEnabled;

  private long pullStartTime;
  private long parseEndTime;

  private int retryCount;

  private Handler handler = null;

  // status returned by the fence pull service
  public static enum StatusType {
    mtopError,
    Null,
    error,
    update,
    ofen,
    nochange,
    highpress,
    refuse;

    public static transient volatile IpChange $ipChange;
  }


  public GeofenceBusinessProxy(Application app) {
    mtopRequester = new MtopFenceRequester(app);
    if (retryExecutor == null || retryExecutor.isShutdown()) {
      retryExecutor = Executors.newSingleThreadScheduledExecutor();
    }
    retryCount = 0;
    retryEnabled = true;
    handler = HandlerProvider.getHandler();
  }

  public void pullDataFromServer(String source) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, source});
    } else {
      synchronized (lock) {
        if (!GeofenceService.isEnabled()) {
          return;
        }
        try {
          String pullSwitch = FenceConfigParams.getInstance().getFencePullSwitch();
          Log.d(LOG, "[pullDataFromServer] fence data pull;source=" + source + "; switch："
              + pullSwitch);
          // Any value other than on, compared case-insensitively and including null, skips the
          // pull.
          if ("on".equalsIgnoreCase(pullSwitch)) {
            pullDataFromServerSync();
          }
        } catch (Exception e) {
          Log.e(LOG, "[pullDataFromServer] fence pull data error：", e);
        }
      }
    }
  }


  public void pullDataFromServerSync() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
    } else {
      try {
        // 网络判断
        if (!NetWorkUtils.isNetworkAvailable(GlobalContext.getContext())) {
          return;
        }
        NetWorkUtils.ConnectType connectType = NetWorkUtils.getConnectType(GlobalContext.getContext());

        // Pulls only on connections other than mobile data; a disconnected state also returns.
        if (connectType == NetWorkUtils.ConnectType.CONNECT_TYPE_MOBILE
            || connectType == NetWorkUtils.ConnectType.CONNECT_TYPE_DISCONNECT) {
          return;
        }
        String pullDataTime = FenceConfigParams.getInstance().getGeoFencingPullDataTime();
        Log.d(LOG, "[pullDataFromServerSync] fence config pull Time:" + pullDataTime);
        // currentTime compare with pullTime
        if (pullDataTime.compareTo(GeofenceUtil.formatTime(System.currentTimeMillis())) > 0) {
          Log.i(LOG, "[pullDataFromServerSync] CurrentTime is before Config Time !");
          return;
        }

        // Branch order matters: a new date is checked first, then a failed last pull, then a pull
        // made with no stored user id now that a user is logged in.
        if (isPullNeeded()) {
          Log.i(LOG, "[pullDataFromServerSync] pull fence data current day First Time !");
          doPullData();
        } else if (!GeofenceUtil.getClientPullStatus()) {
          //if pullData not success，retry
          Log.i(LOG, "[pullDataFromServerSync] pull fence data For Success !");
          doPullData();
        } else if (TextUtils.isEmpty(GeofenceUtil.getClientPullUserId()) && !TextUtils.isEmpty(Login
            .getUserId())) {
          Log.i(LOG, "[pullDataFromServerSync] pull fence data For UserID !");
          doPullData();
        } else {
          Log.d(LOG, "[pullDataFromServerSync] Have pullData Success Today. Do not need pullDataFromServer!");
        }
      } catch (Exception e) {
        Log.e(LOG, "[pullDataFromServerSync] pull fence error", e);
      }
    }
  }

  private void doPullData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("d.()V", new Object[]{this});
    } else {
      // pullStartTime and parseEndTime feed only the timing logs.
      pullStartTime = System.currentTimeMillis();
      MtopResponse mtopResponse = mtopRequester.requestFenceData();
      long receiveTime = System.currentTimeMillis();
      Log.i(LOG, "[doPullData] remote pull Data Time: " + (receiveTime - pullStartTime));
      // A null response is reported without touching the stored pull time or status.
      if (mtopResponse == null) {
        Log.i(LOG, "[doPullData] mtopResponse null");
        commitPullEvent("0", StatusType.mtopError.toString());
      } else if (mtopResponse.isApiSuccess()) {
        BaseOutDo outputDo = MtopConvert
            .jsonToOutputDO(mtopResponse.getBytedata(), GeofenceServiceResponse.class);
        parseEndTime = System.currentTimeMillis();
        Log.i(LOG, "[doPullData] parse fence data time: " + (parseEndTime - receiveTime));
        processResponseData(mtopResponse, outputDo);
      } else if (mtopResponse.isSessionInvalid()) {
        handlePullError(mtopResponse);
      } else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError() ||
          mtopResponse.isExpiredRequest() || mtopResponse.is41XResult() || mtopResponse
          .isApiLockedResult() || mtopResponse.isMtopSdkError()) {
        handlePullError(mtopResponse);
      } else {
        handlePullError(mtopResponse);
      }
    }
  }

  private void handlePullError(MtopResponse response) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
    } else {
      Log.w(LOG,
          "[doPullError] Pull Geofence Data Error : [" + response.getRetCode() + ":" + response
              .getRetMsg() + "]");
      // The pull time is stamped, but cachedDate is left unchanged, so isPullNeeded sees this
      // attempt only while cachedDate is empty; the false status makes the next sync pull again
      // either way.
      GeofenceUtil.setClientPullTimeNow();
      GeofenceUtil.setClientPullStatus(false);
      commitPullEvent("0", "mtop_" + response.getRetCode() + "_" + response.getRetMsg());
    }
  }

  private void processResponseData(MtopResponse mtopResponse, BaseOutDo outputDO) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;)V", new Object[]{this, mtopResponse, outputDO});
    } else {
      try {
        // The pull time is stamped and cached before the body is checked, so even an empty or
        // unusable response counts as the latest pull for isPullNeeded.
        GeofenceUtil.setClientPullTimeNow();
        cachedDate = GeofenceUtil.getClientPullTime();
        if (outputDO == null) {
          GeofenceUtil.setClientPullStatus(false);
          commitPullEvent("0", StatusType.Null.toString());
          Log.w(LOG, "[processResponseData] data=null");
        } else {
          // A body that is not GeofenceServiceResponseData, a null data object or a null status
          // throws, lands in the outer catch, and is treated as a pull error.
          GeofenceServiceResponseData responseData = (GeofenceServiceResponseData) outputDO
              .getData();
          String geofenceStatus = responseData.getStatus();
          ArrayList<FenceDO> fences = responseData.getList();
          long reRequestAfter = responseData.getDelayTime();
          String reRequestTimeUnit = responseData.getTimeUnit();
          String version = responseData.getVersion();
          String dataTime = responseData.getDataTime();

          Log.d(LOG, "[processResponseData] status=" + geofenceStatus);
          StatusType statusType = null;
          try {
            // Example: status UPDATE lowercases to update and HIGHPRESS to highpress, while an
            // unknown string such as busy falls back to error.
            statusType = StatusType.valueOf(geofenceStatus.toLowerCase(Locale.US));
          } catch (IllegalArgumentException e) {
            statusType = StatusType.error;
          }
          switch (statusType) {
            case update: {
              // Only update replaces the stored fences and records the data time, version and
              // current user id; that stored user id is what the login branch of
              // pullDataFromServerSync checks.
              GeofenceUtil.saveFences(fences);
              GeofenceUtil.setServerDataTime(dataTime);
              GeofenceUtil.setClientPullUserId(Login.getUserId());
              GeofenceUtil.setServerDataVersion(version);
              GeofenceUtil.setClientPullStatus(true);
              Log.d(LOG, "[processResponseData] client pull data asyn init fence");
              GeofenceService.getGeofenceEngine();
              GeofenceEngine.InitSource clientPullInit = GeofenceEngine.InitSource.clientPullInit;
              commitPullEvent("1", StatusType.update.toString());
              break;
            }
            case nochange: {
              GeofenceUtil.setClientPullStatus(true);
              commitPullEvent("1", StatusType.nochange.toString());
              break;
            }
            case ofen: {
              // Throttling statuses request a later retry using the delay and unit sent by the
              // server, then mark the pull as failed.
              scheduleRetry(reRequestAfter, reRequestTimeUnit);
              GeofenceUtil.setClientPullStatus(false);
              commitPullEvent("0", StatusType.ofen.toString());
              break;
            }
            case highpress: {
              scheduleRetry(reRequestAfter, reRequestTimeUnit);
              GeofenceUtil.setClientPullStatus(false);
              commitPullEvent("0", StatusType.highpress.toString());
              break;
            }
            // Every other status, including refuse, is reported as error.
            default: {
              GeofenceUtil.setClientPullStatus(false);
              commitPullEvent("0", StatusType.error.toString());
              break;
            }
          }
        }
      } catch (Exception e) {
        Log.e(LOG, "[processResponseData] process requested data error ", e);
        handlePullError(mtopResponse);
      }
    }
  }

  private void scheduleRetry(long reRequestAfter, String reRequestTimeUnit) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(JLjava/lang/String;)V", new Object[]{this, new Long(reRequestAfter), reRequestTimeUnit});
    } else {
      // Example: the first three calls each schedule a retry; the fourth resets the count,
      // disables retries for this instance and shuts down the shared executor, which also drops
      // tasks pending for other instances.
      retryCount++;
      if (retryCount > 3 || !retryEnabled) {
        retryCount = 0;
        retryEnabled = false;
        if (retryExecutor != null) {
          retryExecutor.shutdownNow();
        }
      } else {
        // Unit S means seconds and M means minutes, so 5 with M gives 300000 ms; any other unit,
        // including null, leaves the value as milliseconds.
        long delayTime = reRequestAfter;
        //秒、分钟如何转换成毫秒数
        if ("S".equalsIgnoreCase(reRequestTimeUnit)) {
          delayTime = reRequestAfter * 1000;
        } else if ("M".equalsIgnoreCase(reRequestTimeUnit)) {
          delayTime = reRequestAfter * 60 * 1000;
        }
        // Once the executor is shut down, nothing is scheduled until a new instance recreates it.
        if (retryExecutor != null && !retryExecutor.isShutdown()) {
          retryExecutor.schedule(new PullDataTask(), delayTime, TimeUnit.MILLISECONDS);
        }
      }
    }
  }

  /**
   * Runs on the retry executor thread and calls doPullData directly, skipping the lock, pull
   * switch, network and timing checks of pullDataFromServer.
   */
  public class PullDataTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private PullDataTask() {
    }

    @Override
    public void run() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
      } else {
        runPullDataTask(GeofenceBusinessProxy.this);
      }
    }

  }

  public static void runPullDataTask(GeofenceBusinessProxy proxy) {
    proxy.doPullData();
  }

  public static String getCachedDate() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
    } else {
      return cachedDate;
    }
  }

  /**
   * Returns true when no pull date is cached or stored; otherwise it returns true only when
   * formatDate of the current time differs from that date, so a date equal to the current
   * formatted date gives false.
   */
  public static boolean isPullNeeded() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
    } else {
      String date = getCachedDate();
      if (TextUtils.isEmpty(date)) {
        // fall back to the stored pull date
        date = GeofenceUtil.getClientPullTime();
        if (TextUtils.isEmpty(date)) {
          return true;
        }
      }
      String currentDate = GeofenceUtil.formatDate(System.currentTimeMillis());
      boolean isNeeded = !currentDate.equals(date);
      return isNeeded;
    }
  }

  /**
   * success is 1 for update and nochange and 0 otherwise; status carries a StatusType name, or
   * mtop_ followed by the return code and message.
   */
  private void commitPullEvent(String success, String status) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, success, status});
    } else {
      Properties properties = new Properties();
      properties.put("success", success);
      properties.put("status", status);
      String log = "lbs_fence_pull:{success=" + success + ";status=" + status + "}";
      Log.i(LOG, log);
      TBS.Ext.commitEvent("lbs_fence_pull", properties);
    }
  }

  private static final String LOG = "lbs_sdk.fence_GeofenceBusinessProxy";

}
