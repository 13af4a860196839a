/*
 * Turns calendar requests from a web page into calls on CalendarAidlAdapter, asking the user to
 * confirm add and cancel requests in a dialog first. handleRequest parses the JSON into
 * CalendarParams, builds a scoped event id and stores a PluginCall under it in pendingCalls. It
 * then shows the dialog or, for an existence check, queries the adapter directly. Pressing the
 * grant button runs AddPlanAction or CancelPlanAction, which send the request to the adapter.
 * Results come back through the CalendarListener methods onSuccess and onError, which find the
 * stored call by event id and answer the page. One lazily created singleton owns the shared dialog
 * field and registers itself as the adapter's listener.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;
import android.os.IBinder;
import android.os.RemoteException;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.calendar.aidl.business.CalendarAidlAdapter;
import com.taobao.calendar.aidl.listener.CalendarListener;
import com.taobao.calendar.aidl.model.ScheduleDTO;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.wopccore.common.WopcError;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import app.media.JsonResult;
import app.media.ResultSender;
import app.media.WvCallbackHelper;

/**
 * 日历日程
 */
@SuppressLint("SimpleDateFormat")
public class WopcCalendarPlugin implements CalendarListener{

  public static transient volatile IpChange $ipChange;

  /**
   * One dialog serves every request: showDialog creates it when the field is null, and
   * releaseDialog sets the field back to null so the next request builds a new one.
   */
  private AlertDialog dialog;


  // key=事件ID
  private ConcurrentHashMap<String, PluginCall> pendingCalls = new ConcurrentHashMap<String, PluginCall>();
  /*******H5参数解析*******/
  public class CalendarParams {
    /**
     * Read from the top-level JSON object; every field below eventId's declaration comes from the
     * nested "param" object instead.
     */
    public String appKey;
    public String api;
    public String eventId;
    public String title;
    public String description;
    public String startTime;
    public String endTime;
    public String link;
    /**
     * getIntValue turns a missing key into 0 rather than null, so an absent sourceId reaches
     * setReminder as 0, not as the -1 it skips.
     */
    public int remind;
    public int sourceId;

    /**
     * Parse errors are not caught here; they reach handleRequest as RuntimeException and become
     * PARAM_ERROR.
     */
    public CalendarParams(String param) {
      parse(param);
    }

    public void parse(String param) {
      JSONObject rootJson = JSONObject.parseObject(param);
      this.appKey = rootJson.getString("appKey");
      this.api = rootJson.getString("api");

      // If "param" is missing, argsJson is null and the next line throws NullPointerException,
      // which handleRequest reports as a parameter error.
      JSONObject argsJson = rootJson.getJSONObject("param");
      this.eventId = argsJson.getString("eventId");
      this.title = argsJson.getString("title");
      this.description = argsJson.getString("description");
      // Both times stay raw strings; they go unchanged into ScheduleDTO and are parsed only to
      // build the dialog's time line.
      this.startTime = argsJson.getString("startTime");// 日程开始时间，格式为“yyyyMMddHHmmss”，如20140602125959
      this.endTime = argsJson.getString("endTime");// "yyyyMMddHHmmss"
      this.link = argsJson.getString("link");// URL
      this.remind = argsJson.getIntValue("remind");
      this.sourceId = argsJson.getIntValue("sourceId");
    }
  }

  /**
   * 关于Calendar的Action（添加/取消）
   */
  public interface ActionCallback {
    /**
     * Runs when the user presses the dialog's grant button.
     */
    public void execute();
  }

  /*******内部类(Call)*******/
  public class PluginCall {

    /**
     * 事件ID
     * eventId = wopc.appKey.[userId.]eventId
     */
    private String eventId;

    private CalendarParams params;
    private WVCallBackContext callContext;

    public PluginCall(WVCallBackContext callContext, CalendarParams params) {
      this.callContext = callContext;
      this.params = params;

    }
    /**
     * Set by handleRequest before the call is stored; the same id is the pendingCalls key and the
     * id sent to the adapter.
     */
    public void setEventId(String eventId) {
      this.eventId = eventId;
    }
    public String getEventId() {
      return eventId;
    }

    /**
     * The JSON string goes into the result as data rather than as a parsed object.
     */
    public void success(String json) {
      JsonResult result = new JsonResult();
      result.setData(json);
      ResultSender.sendSuccess(callContext, result);
    }

    public void fail(String errorCode, String msg) {
      WvCallbackHelper.failWithError(callContext, errorCode, msg);
    }

  }
  /**
   * 添加日程
   */
  public class AddPlanAction implements WopcCalendarPlugin.ActionCallback {
    public PluginCall call;
    public CalendarParams params;
    public AddPlanAction(CalendarParams params, PluginCall call) {
      this.params = params;
      this.call = call;
    }

    @Override
    public void execute() {
      // Only sends the request; the page is answered later by onSuccess or onError with this
      // call's event id.
      setReminderOn(WopcCalendarPlugin.this, this.params, this.call);

      // Hides the dialog but keeps the field; the button listener's releaseDialog then clears it.
      dismissDialog();
    }
  }

  /**
   * 取消日程
   */
  public class CancelPlanAction implements WopcCalendarPlugin.ActionCallback {
    public PluginCall call;
    public CalendarParams params;
    public CancelPlanAction(CalendarParams params, PluginCall call) {
      this.params = params;
      this.call = call;
    }

    @Override
    public void execute() {
      // The dialog stays open here and is closed by the releaseDialog that follows in onClick.
      cancelReminderOn(WopcCalendarPlugin.this, this.params, this.call);
    }
  }
  /***********************单例**********************/
  private WopcCalendarPlugin() {
    // Registration happens once when the singleton is built; later requests register again before
    // talking to the adapter.
    CalendarAidlAdapter.getInstance().registerListener(this);
  }

  /** Lazy Holder */
  public static class InstanceHolder {
    /**
     * Built when getInstance first touches this holder class, and the JVM's class initialisation
     * runs that construction only once, even across threads.
     */
    public static WopcCalendarPlugin renderer = new WopcCalendarPlugin();
  }

  public static WopcCalendarPlugin getInstance() {
    return InstanceHolder.renderer;
  }

  public void init(Context context) {
    CalendarAidlAdapter.getInstance().init(context);
  }

  /**
   * 添加/取消/查询日程
   */
  public void handleRequest(Context context, String params, WVCallBackContext callContext) {
    // Returns without any reply: with no callback context there is nothing to answer through, and
    // the dialog needs a context.
    if (context == null || callContext == null) {
      return;
    }

    CalendarAidlAdapter.getInstance().registerListener(WopcCalendarPlugin.getInstance());

    if (TextUtils.isEmpty(params)) {
      //参数为空
      WvCallbackHelper.failWithType(callContext, WopcError.ErrorType.PARAM_ERROR);
      return;
    }

    CalendarParams calParam;
    try {
      calParam = new CalendarParams(params);
    } catch (RuntimeException e) {
      //参数错误
      WvCallbackHelper.failWithType(callContext, WopcError.ErrorType.PARAM_ERROR);
      return;
    }

    PluginCall call = new PluginCall(callContext, calParam);
    // Checked after parsing because parse accepts missing keys as null.
    if (TextUtils.isEmpty(calParam.api) || TextUtils.isEmpty(calParam.eventId)) {
      //参数错误
      WvCallbackHelper.failWithType(callContext, WopcError.ErrorType.PARAM_ERROR);
      return;
    }

    String userId = Login.getUserId();
    // Example: appKey "123", logged-in user "456", eventId "e1" gives "wopc.123.456.e1"; with no
    // user it gives "wopc.123.e1".
    call.setEventId(
            "wopc."+calParam.appKey+"."+(TextUtils.isEmpty(userId)? "":(userId + ".")) + calParam.eventId
    );

    // Only one dialog shows at a time, so an add or cancel request that arrives while it is
    // visible is answered with flag false.
    if (("addCalendarPlan".equals(calParam.api) || "cancelCalendarPlan".equals(calParam.api))
            && dialog != null && dialog.isShowing()) {
      call.success("{flag:false}");
      return;
    }

    // Stored before dispatch, so any api value, even an unknown one, gets an entry. An entry is
    // removed by onSuccess or onError with the same id, or by declineCall when the user cancels the
    // dialog, and a later request with the same id replaces it.
    pendingCalls.put(call.getEventId(), call);

    // 添加
    if ("addCalendarPlan".equals(calParam.api)) {
      // Stays empty if either time is null or unparsable, because the exception is caught below;
      // bindDialogViews then hides the time line.
      String time_format = "";
      try {
        // Formats in the device's default zone while parseDate reads in GMT+8; on a GMT+8 device
        // "20140602125959" shows as "06-02 12:59".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Date startDate = parseDate(calParam.startTime, "yyyyMMddHHmmss");
        Date endDate   = parseDate(calParam.endTime, "yyyyMMddHHmmss");
        String startTime = dateFormat.format(startDate.getTime());
        String endTime   = dateFormat.format(endDate.getTime());
        time_format = startTime + " ~ " + endTime;

      } catch (Exception e) {
        e.printStackTrace();
      }
      //显示dialog
      String dialogTitle = TextUtils.isEmpty(calParam.title) ? "添加提醒" : "添加" + calParam.title + "提醒";
      showDialog(context,dialogTitle, calParam.description, time_format, new AddPlanAction(calParam, call));
    }

    // 取消
    else if ("cancelCalendarPlan".equals(calParam.api)) {
      //显示dialog
      String dialogTitle = TextUtils.isEmpty(calParam.title) ? "取消提醒" : "取消" + calParam.title + "提醒";
      // The empty time string hides the time line for cancel requests.
      showDialog(context,dialogTitle, calParam.description, "", new CancelPlanAction(calParam, call));
    }

    // 查询是否已经存在
    else if ("checkCalendarPlanIsExist".equals(calParam.api)) {
      // No dialog is shown; the answer arrives through onSuccess or onError.
      checkReminder(calParam, call);
    }
  }

  @SuppressLint("NewApi")
  private void showDialog(Context context,String titleStr, String descStr, String timeStr, ActionCallback callback) {
    // Only one dialog shows at a time. handleRequest answers requests that arrive while it is
    // visible.
    if (dialog != null && dialog.isShowing()) {
      // 已经弹出对话框《无动作》
      return;
    }

    View dialogLayout = null;
    // With no dialog a new layout is inflated; otherwise the previous window's decor view is
    // reused as the layout.
    if (dialog == null) {
      // 第一次打开：创建
      dialogLayout = View.inflate(context, R.layout.wopc_calendar_dialog, null);
      dialog = new AlertDialog.Builder(context,R.style.WOPC_Dialog).create();
    } else {
      // 多次打开：复用
      dialogLayout = dialog.getWindow().getDecorView();
    }

    bindDialogViews(dialogLayout, context,titleStr, timeStr, descStr, callback);

    dialog.setCancelable(true);
    dialog.show();

    // Set after show(), because AlertDialog installs its own content when it is first shown and
    // would replace a layout set earlier.
    dialog.getWindow().setContentView(dialogLayout);

    // 取消时释放对话框
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        declineCall(callback);
        releaseDialog();
      }
    });

    // 设置宽度和高度
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(dm);
    float density = dm.density;
    // 268 by 170 density-independent units; at density 2.0 that is 536 by 340 pixels.
    dialog.getWindow().setLayout((int)(268 * density),  (int)(170 * density));

  }

  /**
   * Both buttons share one listener, which tells them apart by view id.
   */
  private void bindDialogViews(View dialogLayout,Context context,String titleStr, String timeStr, String descStr, WopcCalendarPlugin.ActionCallback callback) {

    // 底部按钮组
    TextView btnCancel = (TextView) dialogLayout.findViewById(R.id.wopc_calendar_btn_cancel);
    TextView btnGrant = (TextView) dialogLayout.findViewById(R.id.wopc_calendar_btn_grant);

    // title
    TextView title = (TextView) dialogLayout.findViewById(R.id.wopc_calendar_title);
    TextView description = (TextView) dialogLayout.findViewById(R.id.wopc_calendar_description);
    TextView timeDesc = (TextView) dialogLayout.findViewById(R.id.wopc_calendar_time);
    // An empty title or description leaves whatever text the view already holds.
    if (!TextUtils.isEmpty(titleStr)) {
      title.setText(titleStr);
    }
    if (!TextUtils.isEmpty(descStr)) {
      description.setText(descStr);
    }
    if (TextUtils.isEmpty(timeStr)) {
      timeDesc.setVisibility(View.GONE);
    } else {
      timeDesc.setText(timeStr);
      timeDesc.setVisibility(View.VISIBLE);
    }

    // 按钮绑定
    ButtonClickListener btnListener = new ButtonClickListener(callback,context);
    btnCancel.setOnClickListener(btnListener);
    btnGrant.setOnClickListener(btnListener);
  }

  /**
   * Keeps the dialog field, unlike releaseDialog.
   */
  public void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public void releaseDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog = null;
  }

  public class ButtonClickListener implements View.OnClickListener {

    public ActionCallback callback;
    public Context context;

    public ButtonClickListener(ActionCallback callback,Context context) {
      this.callback = callback;
      this.context = context;
    }

    @Override
    public void onClick(View v) {

      // Both buttons release the dialog, and only the grant button runs the action. Cancelling
      // answers the page with USER_CANCEL.
      int viewId = v.getId();
      if (viewId == R.id.wopc_calendar_btn_cancel) {
        declineCall(callback);
      } else if (viewId == R.id.wopc_calendar_btn_grant) {
        callback.execute();
      }

      releaseDialog();
    }
  }
  /**
   * Finds the call through the action object. remove(key, value) succeeds only while this exact
   * call is still stored, so a call already answered by onSuccess or onError is not failed again.
   * It also leaves a newer request with the same id stored and unanswered.
   */
  private void declineCall(ActionCallback callback) {
    PluginCall call = null;
    if (callback instanceof AddPlanAction) {
      call = ((AddPlanAction) callback).call;
    } else if (callback instanceof CancelPlanAction) {
      call = ((CancelPlanAction) callback).call;
    }
    if (call != null && pendingCalls.remove(call.getEventId(), call)) {
      call.fail(WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
    }
  }

  /********************进程通信(PLUGIN:添加、取消、查询是否存在）**********************/

  /**
   * 添加提醒
   */
  private boolean setReminder(CalendarParams params, PluginCall call) {
    // Returns false only when params or call is null; otherwise the request has been sent.
    if (params != null && call != null) {
      ScheduleDTO scheduleDTO = new ScheduleDTO();

      scheduleDTO.setEventId(call.getEventId());
      // -1 leaves the DTO's own sourceId; a missing sourceId is 0 and is still set.
      if (params.sourceId != -1) {
        scheduleDTO.setSourceId(params.sourceId);
      }

      scheduleDTO.setStartTime(params.startTime);
      scheduleDTO.setEndTime(params.endTime);
      scheduleDTO.setTitle(params.title);
      scheduleDTO.setLink(params.link);
      scheduleDTO.setRemind(params.remind);
      scheduleDTO.setDescription(params.description);
      // Registers again so replies for this event reach onSuccess or onError.
      CalendarAidlAdapter.getInstance().registerListener(WopcCalendarPlugin.getInstance());
      CalendarAidlAdapter.getInstance().setReminder(scheduleDTO);
      return true;
    }
    return false;
  }

  /**
   * 取消提醒
   */
  private boolean cancelReminder(CalendarParams params, PluginCall call) {
    if (params != null && call != null) {
      // Passes the sourceId unchecked, 0 when the page omitted it.
      CalendarAidlAdapter.getInstance().cancelReminder(params.sourceId, call.getEventId());
      return true;
    }
    return false;
  }

  /**
   * 查询提醒
   */
  private boolean checkReminder(CalendarParams params, PluginCall call) {
    if (params != null && call != null) {
      CalendarAidlAdapter.getInstance().checkReminderExist(params.sourceId, call.getEventId());
      return true;
    }
    return false;
  }


  @Override
  public void onError(String msg, String eventId) throws RemoteException {
    // The adapter's message is used as the error code, with a fixed text as the message.
    PluginCall call = pendingCalls.get(eventId);
    if (call != null) {
      call.fail(msg, "add calendar error");

      pendingCalls.remove(eventId);
    }
  }

  /**
   * @param flag 结果标记
   * @param eventId 事件ID
   * @param msgs 相关消息
   */
  @Override
  public void onSuccess(boolean flag, String eventId, String[] msgs) throws RemoteException {
    PluginCall call = pendingCalls.get(eventId);

    if (call != null) {
      // Produces "{flag:true}" or "{flag:false}" with an unquoted key, the same form handleRequest
      // sends for a busy dialog.
      String json = "{flag:"+flag+"}";
      call.success(json);
      pendingCalls.remove(eventId);
    }
  }

  /*****************************Util*******************************/
  public static boolean setReminderOn(WopcCalendarPlugin plugin, CalendarParams params, PluginCall call) {
    return plugin.setReminder(params, call);
  }

  public static boolean cancelReminderOn(WopcCalendarPlugin plugin, CalendarParams params, PluginCall call) {
    return plugin.cancelReminder(params, call);
  }

  /**
   * Returns null for null input or text that does not match, since parse with a ParsePosition
   * reports failure by returning null. Characters after a match are ignored. Example:
   * "20140602125959" reads as 12:59:59 on 2 June 2014 at UTC+8, which is 04:59:59 UTC.
   */
  public static Date parseDate(String time, String pattern) {
    if (time == null) {
      return null;
    }
    Date date = null;
    ParsePosition pos = new ParsePosition(0);
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    TimeZone tz = TimeZone.getTimeZone("GMT+8");
    sdf.setTimeZone(tz);    //设置时区
    try {
      date = sdf.parse(time, pos);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * This listener supplies no binder of its own.
   */
  @Override
  public IBinder asBinder() {
    return null;
  }

}
