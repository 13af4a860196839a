/*
 * Supplies app-specific answers and actions to the video chat module through the
 * VideoChatCustomOperation interface. Most methods return fixed values. The others delegate: Nav
 * opens item links, PermissionRequest handles runtime permissions, Env reports foreground state,
 * and GetAppKeyFromSecurity provides the app key. Each method first forwards to the static
 * $ipChange hook when it is set.
 */
package com.taobao.message.chatbiz.videochat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomOperation;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.util.Env;
import com.taobao.homeai.permission.PermissionRequest;
import com.taobao.tao.Globals;
import com.taobao.tao.util.GetAppKeyFromSecurity;

/**
 * 视频通话app相关配置，请参考 {@link VideoChatCustomOperation}
 */

public class VideoChatCustomOperationImpl implements VideoChatCustomOperation {
    /**
     * When this hook is non-null, each method forwards its signature string and arguments to it
     * and returns the hook's result, cast to the declared type.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 通过 Nav 打开商品链接。
     * @param url 商品地址
     */
    @Override
    public boolean clickTaobaoItemUrl(String url) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("clickTaobaoItemUrl.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue();
        }
        // Navigation goes through the application context, not a caller context. The method
        // returns true whenever the hook is unset, whatever Nav does with the URL.
        Nav.from(Globals.getApplication()).toUri(url);
        return true;
    }

    /**
     * The nick is ignored; nothing is stored unless the hook handles the call.
     */
    @Override
    public void setChatNick(String su) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setChatNick.(Ljava/lang/String;)V", new Object[]{this, su});
            return;
        }
    }

    @Override
    public boolean enableCustomRecevicing() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("enableCustomRecevicing.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public void requestCustomPermission(Context context, String[] permission, String description, final CallBack2 callback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("requestCustomPermission.(Landroid/content/Context;[Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/kit/callback/CallBack2;)V", new Object[]{this, context, permission, description, callback});
        } else {
            // Bridges the permission library's runnables to CallBack2: granted calls onSuccess,
            // denied calls onError with code 0 and a null message. With a null callback the
            // request still runs, but no one is told the result.
            PermissionRequest.buildTask(context, permission).setRationale(description).onGranted(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if(callback != null) {
                    callback.onSuccess();
                }
            }
        }).onDenied(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (callback != null) {
                    callback.onError(0, null);
                }
            }
        }).execute();
    }
    }

    @Override
    public boolean enableVideoWindowModel() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("enableVideoWindowModel.()Z", new Object[]{this})).booleanValue();
        } else if (Build.MODEL.equals("OPPO R9s") || Build.VERSION.SDK_INT <= 16){
            return false;
        }
        return true;
    }

    @Override
    public void showCustomNotification(int type, Intent intent, String customHint, String alertTime) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("showCustomNotification.(ILandroid/content/Intent;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(type), intent, customHint, alertTime});
            return;
        }

    }

    @Override
    public boolean supportAccs() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("supportAccs.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    /**
     * 是否禁止加载默认视频
     */
    @Override
    public boolean disableDefaultVideo() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("disableDefaultVideo.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public String getAppKey() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this});
        }
        // The key comes from the security lookup at index 0.
        return GetAppKeyFromSecurity.getAppKey(0);
    }

    @Override
    public boolean supportBeauty() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("supportBeauty.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean isForeground() {
        // Reports the negation of Env.isAppBackground: background gives false, otherwise true.
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isForeground.()Z", new Object[]{this})).booleanValue();
        }

        if (Env.isAppBackground()) {
            return false;
        }
        return true;
    }

    @Override
    public int getAppIconResId() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getAppIconResId.()I", new Object[]{this})).intValue();
        }
        // Returns 0 as the icon resource id; Android never assigns 0 to a real resource.
        return 0;
    }

    @Override
    public int getVideoResolution() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getVideoResolution.()I", new Object[]{this})).intValue();
        }

        // Returns the fixed value -1 for the resolution.
        return -1;
    }

    /**
     * Returns false, so the module is told not to use a custom notification;
     * showCustomNotification above is empty as well.
     */
    @Override
    public boolean enableCustomNotification(){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("enableCustomNotification.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public int getEnvironment() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getEnvironment.()I", new Object[]{this})).intValue();
        }
        // Returns the fixed environment value 0.
        return 0;
    }

}
