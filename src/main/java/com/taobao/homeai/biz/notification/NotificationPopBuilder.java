/*
 * Builds a NotificationPop from a dataType and a JSON params object. The default type yields a
 * content card filled from label, icon, time, title and desc, while notifySingle and notifyDouble
 * yield a NotificationTipView inside a light grey FrameLayout. Callers pass the context to the
 * constructor, then call setParams and setType, and call build last, because build reads all three
 * fields. Every pop that build returns gets one action listener that runs the stored click
 * listener, navigates to the params action unless it is the system push setting URI, and dismisses
 * the pop; the static accessors let that listener read the builder's private fields.
 */
package com.taobao.homeai.biz.notification;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.pop.PopData;
import com.taobao.homeai.pop.PopConfig;

import app.media.NotificationContentView;
import app.media.NotificationPop;
import app.media.NotificationView;

public class NotificationPopBuilder {
    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_NOTIFY = "default";
    public static final String NOTIFY_OPEN_HINT_DOUBLE = "notifyDouble";
    public static final String NOTIFY_OPEN_HINT_SINGLE = "notifySingle";
    /**
     * Action value that makes build use the permission-gated tip and open the notification
     * settings instead of navigating.
     */
    public static final String SYSTEM_PUSH_SETTING_ACTION = "ihome://m.ihome.com/systemPushSetting";
    /**
     * Read by the action listener created in build; on the settings path, a listener set through
     * setClickListener before build is replaced.
     */
    public static View.OnClickListener getClickListener(NotificationPopBuilder notificationPopBuilder) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View.OnClickListener) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/biz/notification/a;)Landroid/view/View$OnClickListener;", new Object[]{notificationPopBuilder}) : notificationPopBuilder.clickListener;
    }

    public static JSONObject getParams(NotificationPopBuilder notificationPopBuilder) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (JSONObject) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/biz/notification/a;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{notificationPopBuilder}) : notificationPopBuilder.params;
    }

    public static Context getContext(NotificationPopBuilder notificationPopBuilder) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/biz/notification/a;)Landroid/content/Context;", new Object[]{notificationPopBuilder}) : notificationPopBuilder.context;
    }

    /**
     * Run first when the pop's action fires; null means no extra handling.
     */
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Must be set before build for the default, notifySingle and notifyDouble types.
     */
    private JSONObject params;
    private String type;

    public NotificationPopBuilder(Context context) {
        this.context = context;
    }

    public NotificationPopBuilder setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NotificationPopBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/homeai/biz/notification/a;", new Object[]{this, type});
        }
        this.type = type;
        return this;
    }

    public NotificationPopBuilder setClickListener(View.OnClickListener clickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NotificationPopBuilder) ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)Lcom/taobao/homeai/biz/notification/a;", new Object[]{this, clickListener});
        }
        this.clickListener = clickListener;
        return this;
    }

    public NotificationPopBuilder setParams(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NotificationPopBuilder) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/homeai/biz/notification/a;", new Object[]{this, params});
        }
        this.params = params;
        return this;
    }

    public NotificationPop build() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NotificationPop) ipChange.ipc$dispatch("a.()Ltb/dsw;", new Object[]{this});
        }
        String type = this.type;
        // The type is matched by hash first and then confirmed with equals. A null type hashes to
        // 0 here and, like any unknown type, leaves typeIndex at -1, so build returns null.
        int typeIndex = -1;
        int hashCode = type == null ? 0 : type.hashCode();
        if (hashCode != 1035838586) {
            if (hashCode != 1459530993) {
                if (hashCode == 1544803905 && type.equals(DEFAULT_NOTIFY)) {
                    typeIndex = 0;
                }
            } else if (type.equals(NOTIFY_OPEN_HINT_SINGLE)) {
                typeIndex = 1;
            }
        } else if (type.equals(NOTIFY_OPEN_HINT_DOUBLE)) {
            typeIndex = 2;
        }
        NotificationPop notificationPop = null;
        if (typeIndex == 0) {
            NotificationContentView contentView = new NotificationContentView(this.context);
            // Missing keys fall back: label to PopConfig's defaultLabel; icon, time, title and
            // desc to null; and the two colours, read from maxWidth and maxHeight, to -1.
            contentView.setTitle(this.params.get("label") == null ? PopConfig.getInstance().defaultLabel : this.params.getString("label")).setIconUrl(this.params.get("icon") == null ? null : this.params.getString("icon")).setTime(this.params.get("time") == null ? null : this.params.getString("time")).setContent(this.params.get("title") == null ? null : this.params.getString("title")).setDesc(this.params.get("desc") != null ? this.params.getString("desc") : null).setBgColor(this.params.get("maxWidth") == null ? -1 : this.params.getInteger("maxWidth").intValue()).setTextColor(this.params.get("maxHeight") != null ? this.params.getInteger("maxHeight").intValue() : -1);
            notificationPop = new NotificationPop(this.context, contentView);
        } else if (typeIndex == 1 || typeIndex == 2) {
            NotificationTipView notificationTipView = new NotificationTipView(this.context);
            FrameLayout frameLayout = new FrameLayout(this.context);
            // getIntValue gives 0 when marginTop is absent, so the tip sits at the top of the
            // frame; a marginTop of 44 becomes a 44-pixel top margin.
            int intValue = this.params.getIntValue("marginTop");
            if (SYSTEM_PUSH_SETTING_ACTION.equals(this.params.getString("action"))) {
                // setNotificationTip returns false when the tip is not due or notifications are
                // already enabled; build then returns null and the caller shows nothing.
                if (!notificationTipView.setNotificationTip(frameLayout, (float) intValue)) {
                    return null;
                }
                // Replaces any listener set earlier, so tapping the pop opens the notification
                // settings.
                setClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            notificationTipView.openNotificationSetting();
                        }
                    }
                });
            } else {
                // Other actions skip the frequency and permission checks and always attach the tip
                // at the given margin.
                notificationTipView.setParent(frameLayout, (float) intValue);
            }
            if (this.params != null) {
                String mainTitle = this.params.getString("mainTitle");
                // Empty values leave the inflated layout's own text in place instead of hiding the
                // views.
                if (!TextUtils.isEmpty(mainTitle)) {
                    notificationTipView.setMainTipText(mainTitle);
                }
                String subTitle = this.params.getString("subTitle");
                if (!TextUtils.isEmpty(subTitle)) {
                    notificationTipView.setTipText(subTitle);
                }
                String btnTitle = this.params.getString("btnTitle");
                if (!TextUtils.isEmpty(btnTitle)) {
                    notificationTipView.setBtnText(btnTitle);
                }
            }
            frameLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // NotificationView wraps the frame so the tip is shown in the same NotificationPop
            // container as the default card.
            notificationPop = new NotificationPop(this.context, new NotificationView(frameLayout));
        }
        if (notificationPop != null) {
            notificationPop.setActionListener(new PopData.PopActionListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAction(@NonNull PopData popData, @NonNull View source) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/pop/d;Landroid/view/View;)V", new Object[]{this, popData, source});
                        return;
                    }
                    // The click listener runs before navigation, so on the settings path the
                    // settings screen opens and no route is followed.
                    if (NotificationPopBuilder.getClickListener(NotificationPopBuilder.this) != null) {
                        NotificationPopBuilder.getClickListener(NotificationPopBuilder.this).onClick(source);
                    }
                    // Empty actions and the settings URI are not navigated; the settings URI is
                    // handled by the click listener that build installs.
                    if (!TextUtils.isEmpty(NotificationPopBuilder.getParams(NotificationPopBuilder.this).getString("action")) && !NotificationPopBuilder.SYSTEM_PUSH_SETTING_ACTION.equals(NotificationPopBuilder.getParams(NotificationPopBuilder.this).getString("action"))) {
                        Nav.from(NotificationPopBuilder.getContext(NotificationPopBuilder.this)).toUri(NotificationPopBuilder.getParams(NotificationPopBuilder.this).getString("action"));
                    }
                    // Dismissal follows every action, whether or not anything was opened.
                    popData.dismiss();
                }
            });
        }
        return notificationPop;
    }
}
