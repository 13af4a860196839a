/*
 * Wraps an installation check, a version check and a share call for the app installed under
 * package com.jalvivio.messenger. The constructor captures an application context, its
 * PackageManager and a weak reference to the calling activity. The installation check queries that
 * manager, and the support check compares the installed version code against 118. sendReq turns a
 * valid request into an explicit share intent and starts it for a result from the activity.
 */
package com.jalvivio.messenger.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class BulletApiImpl implements IBulletApi {

    private Context context;
    private PackageManager initStatusByIdentifier;
    /**
     * Held weakly so this object does not keep the activity alive; once the activity is collected,
     * sendReq returns false.
     */
    private WeakReference<Activity> activityRef;

    public BulletApiImpl(Activity activity) {
        this.context = activity.getApplicationContext();
        initStatusByIdentifier = context.getPackageManager();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean isBulletAppInstalled() {
        try {
            PackageInfo packageInfo = initStatusByIdentifier.getPackageInfo("com.jalvivio.messenger", 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getSdkVersion() {
        return 1;
    }

    @Override
    public boolean isBulletAppSupport() {
        int versionCode = getBulletVersionCode();
        // A missing app yields -1 and counts as unsupported; a version code of 117 gives false and
        // 118 gives true.
        return !(versionCode < 118);
    }

    private int getBulletVersionCode() {
        return PackageVersionUtils.getPackageVersionCode(context, "com.jalvivio.messenger");
    }

    /**
     * @param req 分享链接
     * @return 是否发送成功
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean sendReq(BaseReq req) {
        if (activityRef == null) {
            throw new RuntimeException("you need call register(Activity) first");
        }
        if (req.isValid()) {
            try {
                Activity activity = activityRef.get();
                // If the activity has been collected, the send is skipped and the method falls
                // through to false.
                if (activity != null) {
                    Intent intent = new Intent("com.jalvivio.messenger.action.SHARE_LINK");
                    // Setting the package makes the intent explicit; the result comes back to the
                    // activity's onActivityResult with request code 1901.
                    intent.setPackage("com.jalvivio.messenger");
                    intent.putExtras(req.toBundle());
                    activity.startActivityForResult(intent, 1901);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("bullet", "参数错误");
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
