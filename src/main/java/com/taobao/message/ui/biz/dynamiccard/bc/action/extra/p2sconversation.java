/*
 * Turns a card action's string map into an auto-reply request on the socket channel, and reports
 * success to the caller at once. packages takes five routing fields out of the map, sends the
 * remaining entries as the JSON payload, and hashes all of it into a key. IMRequestStatusUtil
 * holds a status for that key, so an identical call is held back while the key is in any state
 * other than absent, start or finish. The callback sets the key to finish on success or on error.
 * getWua supplies the security token that goes with the request.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.taobao.message.ui.messageflow.view.extend.template.IMRequestStatusUtil;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

import java.util.Map;

/**
 * 用于包装Map数据并发出自动应答请求
 */
public class p2sconversation implements IKeepClassForProguard {
    /**
     * When this static hook is set, each method in the class hands its call and arguments to it
     * and returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * app版本
     */
    public String getAppVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getAppVersion.()Ljava/lang/String;", new Object[]{this});
        }
        // Uses the same lookup as the static getVersionName, so instance callers and static
        // callers get the same string.
        return getVersionName();
    }

    public static String getVersionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getVersionName.()Ljava/lang/String;", new Object[0]);
        }
        // Fallback returned only when the package lookup throws NameNotFoundException; any other
        // exception propagates to the caller.
        String version = "5.0.0";
        try {
            PackageManager packageManager = Env.getApplication().getPackageManager();
            // Flags 0 asks for basic package info, which is enough to read the manifest's
            // versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(Env.getApplication().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 按当前环境获取安全组件的wua数据
     */
    public String getWua(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getWua.()Ljava/lang/String;", new Object[]{this});
        }
        try {
            ISecurityBodyComponent bodyComp = SecurityGuardManager.getInstance(Env.getApplication()).getInterface(ISecurityBodyComponent.class);
            // Maps Env.getType() onto the type argument: 1 and 2 pass through unchanged, and 0 or
            // any other value gives 0.
            int type = 0;
            if (Env.getType() != 0) {
                if (Env.getType() == 2) {
                    type = 2;
                } else if (Env.getType() == 1) {
                    type = 1;
                }
            }
            // Both null arguments go straight to the security component; its returned string is
            // used as the wua token.
            String wua = bodyComp.getSecurityBodyDataEx(null,null,type);
            return wua;
        } catch (SecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, which is printed; packages then passes a null wua to
        // reqAutoReply.
        return null;
    }

    /**
     * 包装请求
     */
    @WANGWANG
    @WANGX
    public ActionResult packages(Context context, Map<String, String> data){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionResult)ipChange.ipc$dispatch("packages.(Landroid/content/Context;Ljava/util/Map;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, context,data});
        }
        ActionResult result = new ActionResult();
        // Each routing field is read and then removed, so it stays out of the JSON payload built
        // below. This changes the caller's map, and a missing key reads as null.
        final String serviceType = data.get("serviceType");
        data.remove("serviceType");
         String toId = data.get("toId");
        data.remove("toId");
        String sendChatMsg = data.get("sendChatMsg");
        data.remove("sendChatMsg");

        String chatMsgType = data.get("chatMsgType");
        data.remove("chatMsgType");
        String longUserId = data.get("longuserid");
        data.remove("longuserid");
        // Serialising and reparsing turns the leftover entries into a JSONObject. For example,
        // {serviceType=a, toId=b, q=1} leaves {"q":"1"} as the payload.
        final JSONObject jsonDatas = JSON.parseObject(JSON.toJSONString(data));
        if(MessageLog.isDebug())
            MessageLog.d("p2sconversation",jsonDatas.toString());

        // String concatenation turns null fields into "null". For example, serviceType "s", toId
        // "t", the other three fields missing and an empty payload give the MD5 of
        // "stnullnullnull{}".
        final String key= WXUtil.getMD5Value(serviceType + toId+ sendChatMsg + chatMsgType + longUserId + jsonDatas.toString());
        //判断状态
        if(!IMRequestStatusUtil.contains(key) || IMRequestStatusUtil.isStart(key) || IMRequestStatusUtil.isFinish(key)) {

            // Records the loading state before the request goes out. Only the callback below moves
            // the key to finish.
            IMRequestStatusUtil.setLoadStatus(key);
            // Success and error both set the key to finish, so either outcome lets the same
            // request be sent again; progress is ignored.
            IWxCallback callback = new IWxCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Object... arg0) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, arg0});

                        return;
                    }
                    WxLog.d("p2sconversation","Success");
                    IMRequestStatusUtil.setFinishStatus(key);
                }

                @Override
                public void onProgress(int arg0) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(arg0)});

                    }

                }

                @Override
                public void onError(int code, String errorInfo) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), errorInfo});

                        return;
                    }
                    WxLog.d("p2sconversation","Failure" + code + errorInfo);
                    IMRequestStatusUtil.setFinishStatus(key);
                }
            };

            String wua = getWua();
            // longUserId is passed both as the first argument and again after toId; wua may be
            // null if getWua failed.
            SocketChannel.getInstance().reqAutoReply(longUserId, callback, SysUtil.getIMVersion(), serviceType, jsonDatas, longUserId, toId, wua);
        }
        // Success is reported whether or not a request was sent, because the outcome arrives only
        // through the callback.
        result.setSuccess(true);
        return result;

    }

}
