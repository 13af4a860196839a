/*
 * Connects the host app to the external package com.alibaba.mobileim. It checks that the package
 * is installed and signed with the expected certificate, reads its versionCode, launches it, and
 * sends requests to it through MessageChannel. A request goes through sendReq, then
 * BaseReq.checkArgs, then BaseReq.toBundle, then MessageChannel.send, and replies come back
 * through handlerIntent to an IWWHandler. A successful signature check in checkSignatures sets
 * mIsSignCheck, and later sendReq calls reuse that flag instead of querying the package manager
 * again. Every public method first forwards to the static $ipChange hook when one is set, and runs
 * its own body only when it is not.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.alibaba.mobileim.sdk.channel.MessageChannel;
import com.android.alibaba.ip.runtime.IpChange;

public class WWAPIImpl implements IWWAPI, IWWAPI.ErroCode {
    public static transient volatile IpChange $ipChange;
    /**
     * Sent with every message, and also used as the minimum versionCode the installed app must
     * reach in isWWAppSupportAPI.
     */
    private static final int SDK_VERSION = 299;
    private static final String TAG = "WWAPIImpl";
    private static final String PACKAGENAME = "com.alibaba.mobileim";

    /**
     * Compared as a whole string with Signature.toCharsString() of each certificate on the
     * installed package, so changing it changes which installs pass isWWAppInstalled.
     */
    private static final String SIGNATURE = "3082022b30820194a00302010202044c7232f2300d06092a864886f70d010105050030593111300f060355040813087a68656a69616e673111300f0603550407130868616e677a686f753110300e060355040a1307616c6962616261310f300d060355040b1306616c6979756e310e300c06035504031305616c6977773020170d3130303832333038333630325a180f32313130303733303038333630325a30593111300f060355040813087a68656a69616e673111300f0603550407130868616e677a686f753110300e060355040a1307616c6962616261310f300d060355040b1306616c6979756e310e300c06035504031305616c69777730819f300d06092a864886f70d010101050003818d0030818902818100abd42ebef34927a6c58535563fbd06debadaef61b2f2100cc145c456ef2cb6875e82b278e3d7d57686a91d713e572df4652938868a9d12ce41bee1b072bc5fc2f8a6937df00bb93a5e89d4e65a03b6892ca9d9c829fdff00f94067d9948f8b19170aaa7e8a7dcf4a1714d5636f2ba8a6d9ac7379e324207f8e5a1c15291d8ae70203010001300d06092a864886f70d010105050003818100a6c4cdc7508b96c6a59a0f6c3d6e9437cac4ab1c7802c5484f708519b19f79dafb681283c4789ab8d6cf06329e8e165641ffcb7f28f1260c7226c1fc1c0c3d84c6d526e95d39c49f63d0a5190c1cae483a43f280285d27019013e48a4ee10cf7a8ab79218b1390bced96d4637ba65245a0a6424e496f9b1aeaf68c64d2bfa9ec";

    private Context mContext;
    private String mPackageName;
    private String mAppId;
    /**
     * When true, checkSignatures accepts the installed package without comparing certificates.
     */
    private boolean mIgnoreSign;

    private boolean mIsSignCheck;// set once the signature check has passed

    /**
     *
     * Constructor
     * @param context context
     * @param appId app id
     */

    public WWAPIImpl(Context context,String appId) {
        // Signature checking stays on, and the package name later passed to MessageChannel.send is
        // the host context's own.
        this(context, appId,false);
    }

    /**
     *
     * Constructor
     * @param context context
     * @param appId app id
     * @param ignoreSign whether to skip the signature check
     */
    public WWAPIImpl(Context context, String appId,boolean ignoreSign) {
        mContext = context;
        mAppId = appId;
        mIgnoreSign = ignoreSign;
        mPackageName = context.getPackageName();
    }

    /**
     *
     * Constructor
     * @param context
     * @param packagename
     * @param appId
     * @param ignoreSign
     */
    public WWAPIImpl(Context context,String packagename,String appId,boolean ignoreSign){
        mContext = context;
        mAppId = appId;
        mIgnoreSign = ignoreSign;
        // This overload lets the caller choose the package name passed to MessageChannel.send
        // instead of using the context's.
        mPackageName = packagename;
    }


    @Override
    public int sendReq(BaseReq req) {
        // Each method begins this way: if the static hook is set, the call is forwarded with a
        // method descriptor and the argument array, and the body below is skipped.
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (int)ipChange.ipc$dispatch("sendReq.(Lcom/alibaba/mobileim/sdk/openapi/BaseReq;)I",new Object[]{this,req});
        }
        // A check that has already passed skips the package lookup. Results: -1 when the app is
        // absent or its certificate does not match, -2 when req fails checkArgs, -3 when the
        // channel refuses the data, and 0 on success.
        if (mIsSignCheck || isWWAppInstalled()) {
            if (req.checkArgs()) {
                Bundle data = new Bundle();
                req.toBundle(data);
                if (!MessageChannel.send(mContext, mPackageName, mAppId, data, SDK_VERSION)) {
                    return -3;
                }
            } else {
                return -2;
            }
        } else {
            return -1;
        }

        return 0;
    }

    @Override
    public boolean handlerIntent(Intent intent, IWWHandler handler) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("handlerIntent.(Landroid/content/Intent;Lcom/alibaba/mobileim/sdk/openapi/IWWHandler;)Z",new Object[]{this,intent,handler});
        }else if (intent == null || handler == null) {
            return false;
        } else {
            // The reply is matched against the host context's package name, not mPackageName. Once
            // the reply is accepted the method returns true for any command type. Only type 2
            // reaches handler.onResp, as a SendMessageResp built from the intent's extras; a
            // missing extra reads as 0.
            if (MessageChannel.handleResp(intent, mAppId, mContext.getPackageName())) {
                int command = intent.getIntExtra("wwapi_command_type", 0);
                if (command == 2) {
                    handler.onResp(new SendMessageResp(intent.getExtras()));
                }
            } else {
                return false;
            }
            return true;
        }

    }

    @Override
    public boolean registerApp(String appId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("registerApp.(Ljava/lang/String;)Z",new Object[]{this,appId});
        }
        // Without the hook, this does nothing and reports false.
        return false;
    }

    @Override
    public void unregisterApp(String appId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("unregisterApp.(Ljava/lang/String;)V",new Object[]{this,appId});
        }
    }

    @Override
    public boolean isWWAppInstalled() {
        IpChange ipChange = $ipChange;
         if(ipChange != null && ipChange instanceof IpChange){
             return (boolean)ipChange.ipc$dispatch("isWWAppInstalled.()Z",new Object[]{this});
         }else {
            try {
                PackageManager pm = mContext.getPackageManager();
                // GET_SIGNATURES is needed so that info.signatures is filled for checkSignatures.
                // A missing package raises NameNotFoundException and yields false.
                PackageInfo info = pm.getPackageInfo(PACKAGENAME, PackageManager.GET_SIGNATURES);
                if (info == null)
                    return false;
                return checkSignatures(info.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
         }

    }

    @Override
    public boolean isWWAppSupportAPI() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("isWWAppSupportAPI.()Z",new Object[]{this});
        }else {
            try {
                PackageManager pm = mContext.getPackageManager();
                PackageInfo info = pm.getPackageInfo(PACKAGENAME, 0);
                if (info == null)
                    return false;
                // For example, versionCode 300 or 299 gives true, and 298 gives false.
                if (SDK_VERSION <= info.versionCode)
                    return true;
                else
                    return false;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

    }

    private boolean checkSignatures(Signature[] signatures) {
        /**
         * mIgnoreSign skips the signature comparison
         */
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("checkSignatures.([Landroid/content/pm/Signature;)Z",new Object[]{this,signatures});
        }else if (mIgnoreSign) {
            // Recorded as passed, so sendReq skips later checks.
            mIsSignCheck = true;
            return true;
        }
        if (signatures == null)
            return false;
        int length = signatures.length;
        Signature signature = null;
        // Null entries are skipped. The first certificate whose string form equals SIGNATURE
        // passes. If none matches, the result is false and mIsSignCheck is left as it was.
        for (int i = 0; i < length; i++) {
            signature = signatures[i];
            if (signature == null)
                continue;
            if (SIGNATURE.equals(signature.toCharsString())) {
                mIsSignCheck = true;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean openWWApp() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("openWWApp.()Z",new Object[]{this});
        }else {
            // Launching is refused unless the installed package passes the signature check.
            if (!isWWAppInstalled())
                return false;
            // Any exception from building or starting the launch intent is printed and reported as
            // false.
            try {
                PackageManager pm = mContext.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(PACKAGENAME);
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    @Override
    public int getWWAppSupportAPI() {
        // Returns -1 when the package is missing, and otherwise its versionCode, read without any
        // signature check.
        int version = -1;
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (int)ipChange.ipc$dispatch("getWWAppSupportAPI.()I",new Object[]{this});
        }else {
            try {
                PackageManager pm = mContext.getPackageManager();
                PackageInfo info = pm.getPackageInfo(PACKAGENAME, 0);
                if (info == null)
                    return version;
                version = info.versionCode;
                return version;
            } catch (PackageManager.NameNotFoundException e) {
                return version;
            }
        }

    }

}
