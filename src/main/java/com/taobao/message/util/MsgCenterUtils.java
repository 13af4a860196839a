/*
 * Static helpers for the message center that turn timestamps into the Chinese display labels used
 * by group titles, detail pages, feeds and notifications, parse push bodies, URLs and JSON into
 * maps or models, and start activities with transitions. The time formatters all read the current
 * time from TimeStampManager and use the device's default time zone, and two entry points choose
 * between the detail-date and group-title formatters by comparing calendar days. Other helpers
 * cover analytics events, clipboard copy, forwarding navigation, keyboard visibility tracking,
 * byte-size labels and deep copying through Java serialization. The class keeps no state between
 * calls except the public lastEnterTime field and the shared TimeUtil buffer used for hour:minute
 * strings.
 */
package com.taobao.message.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.base.Versions;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TimeUtil;
import com.taobao.message.model.C2CMsgDataObject;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.timestamp.TimeStampManager;
import com.taobao.tao.util.TaoHelper;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

public class MsgCenterUtils {
    public static final String TAG = "MsgCenterUtils";
    /**
     * Milliseconds in one day (24 * 60 * 60 * 1000), used for day-boundary arithmetic; it ignores
     * daylight-saving days that are longer or shorter.
     */
    public static final long MILLIS_IN_DAY = 86400000;
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;
    public static long lastEnterTime = -1L;

    /**
     * 格式化消息分日分组的日期，规则 今天/昨天/*年*月*日
     *
     * @param timeStamp
     * @return
     */
    public static String formatTimeForGroupTitle(long timeStamp) {
        String time = "";
        long now = TimeStampManager.instance().getCurrentTimeStamp();
        // Start of the current local day in epoch millis: adding the zone offset makes the modulo
        // count from local midnight. With a +8h offset (28,800,000) and local 10:00, (now +
        // offset) % day is 36,000,000, so today is now minus ten hours.
        long today = now - (now + TimeZone.getDefault().getOffset(now)) % MILLIS_IN_DAY;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Timestamps in the future also land here and are labelled as today.
        if (timeStamp - today >= 0) {
            time = "今天";
        } else if (today - timeStamp < MILLIS_IN_DAY) {
            time = "昨天";
        } else {
            time = calendar.get(Calendar.YEAR) + "年"
                    + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
        return time;
    }

    /**
     * 从url中获取 parammeter 并转成bundle
     *
     * @param uri
     * @return
     */
    public static Bundle getQueryParameterFromUri(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri != null) {
            // Each name appears once in the set; for a repeated key getQueryParameter returns only
            // the first value, so later values are dropped.
            Set<String> paramNames = uri.getQueryParameterNames();
            if (paramNames != null && !paramNames.isEmpty()) {
                for (String key : paramNames) {
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
        }
        return bundle;
    }

    /**
     * 格式化在消息详情页中显示的date
     *
     * @param timeStamp
     * @return
     */
    public static String formatTimeForMsgDetailDate(long timeStamp) {
        String time = "";
        long now = TimeStampManager.instance().getCurrentTimeStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        long dur = now - timeStamp;
        // A timestamp ahead of the server clock skips the relative labels and shows the
        // zero-padded hour and minute.
        if (dur < 0) {
            time = convertHourAndMinus("", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else {
            if (dur >= 0 && dur < 60 * 1000) {
                time = "刚刚";
            } else if (dur >= 60 * 1000 && dur < 60 * 60 * 1000) {
                // Integer division floors the minutes: a gap of 150,000 ms gives 2分钟前.
                time = dur / (60 * 1000) + "分钟前";
            } else {
                // One hour or more ago shows only HH:mm, with no date, so callers should use this
                // for same-day items.
                time = convertHourAndMinus("", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            }
        }
        return time;
    }

    /**
     * 格式化时间 规则：刚刚/n分钟前/n小时前/M月d日
     *
     * @param timeStamp
     * @return
     */
    public static String formatTimeForFeedDate(long timeStamp) {
        String time = "";
        long now = TimeStampManager.instance().getCurrentTimeStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        long dur = now - timeStamp;
        if (dur < 0) {
            // Future timestamps show month and day, e.g. 5月7日, with no year and no zero padding.
            time = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
        } else {
            if (dur >= 0 && dur < 60 * 1000) {
                time = "刚刚";
            } else if (dur >= 60 * 1000 && dur < 60 * 60 * 1000) {
                time = dur / (60 * 1000) + "分钟前";
            } else if (dur >= 60 * 60 * 1000 && dur < 24 * 60 * 60 * 1000) {
                // A gap of 7,200,000 ms floors to 2小时前; from 24 hours on, the month-day form is
                // used.
                time = dur / (60 * 60 * 1000) + "小时前";
            } else {
                time = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
            }
        }
        return time;
    }

    /**
     * 格式化未读消息通知的时间
     *
     * @param timeStamp
     * @return
     */
    public static String formatTimeForInnerNotification(long timeStamp) {
        String time = "";
        long now = TimeStampManager.instance().getCurrentTimeStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        long dur = now - timeStamp;
        if (dur < 0) {
            // Future and day-or-older values use year/month/day with unpadded month and day, e.g.
            // 2023/5/7.
            time = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE);
        } else {
            if (dur >= 0 && dur < 60 * 1000) {
                time = "现在";
            } else if (dur >= 60 * 1000 && dur < 60 * 60 * 1000) {
                time = dur / (60 * 1000) + "分钟前";
            } else if (dur >= 60 * 60 * 1000 && dur < 24 * 60 * 60 * 1000) {
                time = dur / (60 * 60 * 1000) + "小时前";
            } else {
                time = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE);
            }
        }
        return time;
    }

    /**
     * 解析url中的参数并生成map，如：http://www.shop.example/pages/index?a=b&c=d
     * 解析后生成一个map两个key，a->b和c->d
     *
     * @param url
     * @return
     */
    public static Map<String, String> parseUrlParam(String url) {
        // Always returns a non-null map, empty when the url is empty or has no usable query.
        Map<String, String> param = null;
        if (TextUtils.isEmpty(url)) {
            param = new HashMap<String, String>();
        } else {
            param = new HashMap<String, String>();
            String[] args = url.split("\\?");
            // A url with no '?' or more than one '?' yields an empty map.
            if (args.length == 2) {
                String params = args[1];
                String[] keyValues = params.split("&");
                if (keyValues.length > 0) {
                    for (int i = 0; i < keyValues.length; i++) {
                        String[] pair = keyValues[i].split("=");
                        // Pairs without a value, such as "a" or "a=", are skipped; for "a=b=c"
                        // only "b" is kept because the split stops at the second '='.
                        if (pair.length < 2) {
                            continue;
                        }
                        // A repeated key keeps the last value seen.
                        param.put(pair[0], pair[1]);
                    }
                }
            }
        }
        return param;
    }

    /**
     * Returns "0" when exts has no view_type, so the map always carries a view type once exts
     * exists.
     */
    private static String parseViewTypeFromJson(JSONObject object) {
        String viewType = "0";
        if (object != null && object.containsKey("view_type")) {
            viewType = object.getString("view_type");
        }
        return viewType;
    }

    /**
     * Returns "" when exts has no id.
     */
    private static String parseOfficalIdFromJson(JSONObject object) {
        String id = "";
        if (object != null && object.containsKey("id")) {
            id = object.getString("id");
        }
        return id;
    }

    /**
     * Builds a flat string map from a push-message JSON body; returns null for an empty body, a
     * missing or empty title, or any parse error, so callers must check for null.
     */
    public static Map<String, String> parseBody(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        Map<String, String> mapMessage = new HashMap<String, String>();
        try {
            JSONObject json = JSONObject.parseObject(body);
            String title = json.getString("title");
            if (TextUtils.isEmpty(title)) {
                return null;
            }
            mapMessage.put("title", title);
            String ticker = json.getString("ticker");
            // ticker and text each fall back to the title when absent, so both keys are always
            // present in a non-null result.
            mapMessage.put("ticker", TextUtils.isEmpty(ticker) ? title : ticker);

            String text = json.getString("text");
            mapMessage.put("text", TextUtils.isEmpty(text) ? title : text);
            String sound = json.getString("sound");
            if (!TextUtils.isEmpty(sound)) {
                mapMessage.put("sound", sound);
            }

            // url is stored even when absent, in which case the map holds a null value under
            // "url".
            mapMessage.put("url", json.getString("url"));
            JSONObject exts = json.getJSONObject("exts");
            if (exts != null) {
                mapMessage.put("view_type", parseViewTypeFromJson(exts));
                mapMessage.put("id", parseOfficalIdFromJson(exts));
                // The whole exts object is also kept as its JSON string so callers can read fields
                // not copied here.
                mapMessage.put("exts", exts.toString());

                // m-icon may be stored as null; the keys below are added only when non-empty.
                mapMessage.put("m-icon", exts.getString("m-icon"));
                String moduleID = exts.getString("wmc_source_id");
                if (!TextUtils.isEmpty(moduleID)) {
                    mapMessage.put("wmc_source_id", moduleID);
                }
                String sessionId = exts.getString("nav_source_id");
                if (!TextUtils.isEmpty(sessionId)) {
                    mapMessage.put("nav_source_id", sessionId);
                }
                String jumpUrl = exts.getString("jump_url");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    mapMessage.put("jump_url", jumpUrl);
                }
                String subType = exts.getString("msg_type_id");
                if (!TextUtils.isEmpty(subType)) {
                    mapMessage.put("msg_type_id", subType);
                }
            }

        } catch (Throwable e) {
            return null;
        }
        return mapMessage;
    }

    /**
     * Builds "HH:mm" with a zero added to single-digit values, e.g. 9 and 5 give "09:05". It
     * clears and reuses the static TimeUtil.sBuffer, so each call overwrites the previous result
     * inside that buffer; the returned String is a separate copy.
     */
    private static String convertHourAndMinus(String joiner, long first,
                                              long second) {
        TimeUtil.sBuffer.delete(0, TimeUtil.sBuffer.length());
        TimeUtil.sBuffer.append(joiner);
        if (first < 10) {
            TimeUtil.sBuffer.append('0');
        }
        TimeUtil.sBuffer.append(first);
        TimeUtil.sBuffer.append(':');
        if (second < 10) {
            TimeUtil.sBuffer.append('0');
        }
        TimeUtil.sBuffer.append(second);
        return TimeUtil.sBuffer.toString();
    }

    /**
     * 通过时间戳格式化时间，信息流消息点
     *
     * @param time
     * @return
     */
    public static String formatTimeForOfficialMsgItemByTimeStamp(String time) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long timeStamp = Long.parseLong(time);
            long now = TimeStampManager.instance().getCurrentTimeStamp();
            // Both dates are formatted in the default zone and cut to the first ten characters,
            // the yyyy-MM-dd part, so the check is same calendar day rather than within 24 hours.
            String currentData = sdf.format(new Date(now)).substring(0, 10);
            String msgDate = sdf.format(new Date(timeStamp)).substring(0, 10);
            if (TextUtils.equals(currentData, msgDate)) {
                // Same day gives relative minutes or HH:mm; other days go to the group-title
                // labels.
                result = formatTimeForMsgDetailDate(timeStamp);
            } else {
                result = formatTimeForGroupTitle(timeStamp);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 通过 yyyy-MM-dd HH:mm:ss 格式的时间字符串格式化时间，信息流消息点
     *
     * @param timeStr
     * @return
     */
    public static String formatTimeForOfficialMsgItemByFormat(String timeStr) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (TextUtils.isEmpty(timeStr)) {
                return "";
            }
            // parse throws on text that does not match the pattern; the catch below then yields
            // "".
            Date date = sdf.parse(timeStr);
            if (date == null) {
                return "";
            }
            long timeStamp = date.getTime();
            long now = TimeStampManager.instance().getCurrentTimeStamp();
            String currentData = sdf.format(new Date(now)).substring(0, 10);
            // The day is taken straight from the input's first ten characters, so the input must
            // start with a zero-padded yyyy-MM-dd to compare equal with the formatted current
            // date.
            String msgDate = timeStr.substring(0, 10);
            if (TextUtils.equals(currentData, msgDate)) {
                result = formatTimeForMsgDetailDate(timeStamp);
            } else {
                result = formatTimeForGroupTitle(timeStamp);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 字符串转转换成会话列表model
     */
    public static C2CMsgDataObject parseStr2CCMsg(String model) {
        // Returns null for an empty string or malformed JSON; keys missing from the JSON leave the
        // matching fields null.
        C2CMsgDataObject cm = null;
        if (!TextUtils.isEmpty(model)) {
            try {
                JSONObject json = JSONObject.parseObject(model);
                C2CMsgDataObject parsed = new C2CMsgDataObject();
                parsed.setIconUrl(json.getString("iconUrl"));
                parsed.setTitle(json.getString("title"));
                parsed.setContent(json.getString("content"));
                parsed.setContentHighlight(json.getString("contentHighlight"));
                parsed.setTime(json.getString("time"));
                parsed.setAppId(json.getString("appId"));
                parsed.setAppName(json.getString("appName"));
                parsed.setMainPic(json.getString("mainPic"));
                parsed.setMainDesc(json.getString("mainDesc"));
                parsed.setSubDesc(json.getString("subDesc"));
                parsed.setSubPic(json.getString("subPic"));
                cm = parsed;
            } catch (Exception e) {
            }
        }

        return cm;
    }

    /**
     * XORs the id with the fixed mask 0x396, writes the result in lowercase hex and appends the
     * four characters "1478". For id 0x396 the XOR gives 0, so the result is "01478".
     */
    public static String encode(long id) {
        String ret = "";
        long bit = 0;
        long mask = 0x396;
        bit = id;
        bit ^= mask;
        String mul = "1478";
        ret = Long.toHexString(bit) + mul.substring(0, 4);
        return ret;
    }

    /**
     * Reverses encode: drops the last four characters, parses the rest as hex and XORs with the
     * same mask, e.g. "01478" gives "0", then 0 ^ 0x396 = 918, returned as "918". The value must
     * be non-null and at least four characters long, since the substring runs outside the try;
     * text that is not valid hex returns "".
     */
    public static String decode(String value) {
        String ret = "";
        String sub = value.substring(0, value.length() - 4);
        try {
            long bit = Long.parseLong(sub, 16);
            bit ^= 0x396;
            ret = bit + "";
        } catch (Exception e) {
            Versions.isDebug();
        }
        return ret;
    }

    /**
     * Add a listener for keyboard state changes for specified Activity.
     */
    @Deprecated
    public static void addKeyboardListener(Activity activity, final KeyboardVisibilityListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Measured once when the listener is added, and subtracted on each layout so the status
        // bar is not mistaken for a keyboard.
        final int headerHeight = getStatusHeight(activity);
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // Root height minus visible frame height minus status bar: with root 1920, visible
                // frame 1000 and status bar 60, this gives 860, so the keyboard counts as shown.
                int keyboardHeight = (rootView.getRootView().getHeight() - (rect.bottom - rect.top) - headerHeight);
                boolean isVisible = keyboardHeight > 0;
                if (isVisible) {
                    // The listener's stored previous state means callbacks fire only on a change,
                    // not on every layout pass.
                    if (!listener.isPrevVisible()) {
                        listener.setPrevVisible(isVisible);
                        listener.onSoftKeyboardVisible();
                    }

                } else {
                    if (listener.isPrevVisible()) {
                        listener.setPrevVisible(isVisible);
                        listener.onSoftKeyboardInvisible();
                    }
                }
            }
        });
    }

    /**
     * The context must be an Activity because of the cast below. The visible frame's top is used
     * first; when it is 0, for example before the window is laid out, it reads the
     * status_bar_height dimension through reflection and returns 0 if that fails.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        Rect rect = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;
        if (0 == statusHeight) {
            try {
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height")
                        .get(localObject).toString());
                statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    public static int getDevEnvironment() {
        return EnvironmentSwitcher.a();
    }

    public static void startActivityWithTransition(Activity activity, Intent intent, Pair<View, String>... sharedView) {
        // From API 21 shared-element transitions are available; below that, the first shared view,
        // if any, becomes the anchor of a scale-up animation.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    sharedView);
            activity.startActivity(intent, optionsCompat.toBundle());
        } else {
            if (sharedView != null && sharedView.length > 0) {
                startActivityWithScaleUp(activity, intent, sharedView[0].first);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    public static void startActivityWithScaleUp(Activity activity, Intent intent, View source) {
        if (source != null && Build.VERSION.SDK_INT >= 16) {
            // The new activity grows from a zero-sized rectangle at the centre of the source view;
            // without a source or below API 16 it starts with no custom animation.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(source, source.getWidth() / 2, source.getHeight() / 2, 0, 0);
            activity.startActivity(intent, optionsCompat.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * byte(字节)根据长度转成kb(千字节)和mb(兆字节)
     *
     * @param bytes
     * @return
     */
    public static String bytes2KOrM(long bytes, int mNewScale, int kNewScale) {
        // Returns megabytes when the value is at least 1 MB, otherwise kilobytes, both truncated
        // by ROUND_DOWN to the given scales. 1,572,864 bytes with mNewScale 2 gives 1.5MB; 512,000
        // bytes gives 0.48 MB, below 1, so it returns 500.0KB with kNewScale 0, because a float
        // always prints a decimal point.
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, mNewScale,
                BigDecimal.ROUND_DOWN).floatValue();
        if (returnValue >= 1) {
            return (returnValue + "MB");
        }

        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, kNewScale, BigDecimal.ROUND_DOWN)
                .floatValue();
        return (returnValue + "KB");
    }

    private static long toDay(long when) {
        return (when + TimeZone.getDefault().getOffset(when))
                / MILLIS_IN_DAY;
    }

    /**
     * Copies the text to the clipboard, then shows the clipboard_copied string from application
     * resources as a toast.
     */
    public static void copy(String copyText) {
        TaoHelper.setClipboardText(copyText);
        String tip = Globals.getApplication().getResources().getString(R.string.clipboard_copied);
        TBToast.makeText(Globals.getApplication(), tip).show();
    }


    /**
     * 转发消息
     *
     * @param context
     */
    public static void forward(Context context, String sessionType, String fromTo) {
        Bundle bundle = new Bundle();
        bundle.putInt("controllerType", 0);
        bundle.putString("com.taobao.tao.msgcenter.activity.AmpMsgListActivity.forwardingDataObject", sessionType);

        // ownerID is added only for a logged-in user, and the id must be a numeric string, since
        // Long.parseLong throws on anything else.
        if (!TextUtils.isEmpty(AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()))) {
            bundle.putLong("ownerID", Long.parseLong(AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier())));
        }

        Nav.from(context)
                .withExtras(bundle)
                .toUri("http://m.taobao.com/go/forwardingSend.htm");
        // overridePendingTransition must run right after the navigation starts the activity and
        // needs an Activity, so other contexts keep the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
        }
    }

    /**
     * True only for codes starting with "0" that split into 4 or 5 parts on '_'. "0_a_b_c" gives 4
     * parts and passes; "0_a_b_" gives 3 because split drops trailing empty strings.
     */
    public static boolean isImCcode(String cCode) {
        if (!TextUtils.isEmpty(cCode) && cCode.startsWith("0")) {
            String[] cCodes = cCode.split("_");
            if (cCodes != null && (cCodes.length == 4 || cCodes.length == 5)) {
                return true;
            }
        }

        return false;

    }

    /**
     * 当前时间是否在某时间戳n天范围内
     *
     * @param when 单位：毫秒
     * @param day  单位：天
     * @return
     */
    public static boolean isInDayRange(long when, final int day) {
        long now = TimeStampManager.instance().getCurrentTimeStamp();
        // day is widened to long before the multiply, so large day counts do not overflow int.
        // With day 3 the limit is 259,200,000 ms; timestamps in the future always count as in
        // range.
        if (now - when > day * MILLIS_IN_DAY) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 消息专用的UT Event
     */
    public static void messageUT(String event) {

        Properties args = new Properties();
        String nick = Login.getNick();
        String userId = AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier());
        // Null user id and nick become empty strings so the Properties put calls, which reject
        // null values, do not throw.
        userId = (userId == null ? "" : userId);
        nick = (nick == null ? "" : nick);
        args.put("userid", userId);
        args.put("nick", nick);

        try {
            // Failures while committing the event are printed and swallowed, so analytics never
            // interrupts the caller.
            TBS.Ext.commitEvent(event, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取页面名称
     *
     * @param act
     * @return pageName for ut
     */
    public static String getUTPageNameFromActivity(Activity act) {
        String pageName = null;
        // Returns null for activities that do not extend MessageBaseActivity.
        if (act instanceof MessageBaseActivity) {
            pageName = ((MessageBaseActivity) act).getUTPageName();
        }
        return pageName;
    }

    /**
     * 获取当前买家是否可接收旺信消息
     *
     * @return
     */
    public static boolean canReceiveBuyerMessage_Wx() {
        // The preference key is "msg_user_tag" followed by the current account's user id, so each
        // account has its own flag.
        String key = "msg_user_tag";
        if (String.valueOf(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId()) == null) {
            key += "XXX";
        } else {
            key += String.valueOf(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId());
        }

        String value = SharedPreferencesUtil.getSharedPreference(key);
        // Only the exact stored string "true" enables receiving; a missing or any other value
        // gives false.
        if ("true".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getOldSessionType(String newSessionType, String type) {
        // Maps the newer session type names to older numeric codes: im_cc with U gives "1" and
        // with G gives "3", im_bc "2", im_dingtalk "10"; im_cc with any other type, and any other
        // name, gives "0".
        if ("im_cc".equals(newSessionType)) {
            if ("U".equals(type)) {
                return "1";
            } else if ("G".equals(type)) {
                return "3";
            }
        } else if ("im_bc".equals(newSessionType)) {
            return "2";
        } else if ("im_dingtalk".equals(newSessionType)) {
            return "10";
        }

        return "0";

    }

    /**
     * Deep copy by writing the object to a byte array with Java serialization and reading it back,
     * so every object reachable from obj must be Serializable. On any failure the stack trace is
     * printed and null is returned.
     */
    public static <T extends Serializable> T clone(T obj) {

        T cloneObj = null;
        ByteArrayOutputStream bout = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bin = null;
        ObjectInputStream ois = null;
        try {
            // 序列化对象
            bout = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bout);
            oos.writeObject(obj);
            oos.flush();
            bin = new ByteArrayInputStream(bout.toByteArray());
            ois = new ObjectInputStream(bin);
            //返回深拷贝
            cloneObj = (T) ois.readObject();
            ois.close();
            return cloneObj;
        } catch (Exception e) {
            e.printStackTrace();
            return cloneObj;
        } finally {
            if (bout != null) {
                try {
                    bout.close();
                } catch (Exception e) {
                }
            }
            if (bin != null) {
                try {
                    bin.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
