/*
 * Gates an action behind a set of runtime permissions and remembers a refusal. permissionAlert
 * runs the allow action at once when every permission is granted, runs the deny action at once
 * when a refusal is stored for the same permission list, and otherwise shows a request through
 * CropWindow whose callbacks run the matching action. A refusal is stored in shared preferences
 * under the concatenated permission names with the app version name as its value, so it only
 * counts while the version name is unchanged. isRequestingPermission keeps one instance from
 * opening a second request while one is pending.
 */
package com.taobao.message.init;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.runtimepermission.CropWindow;
import com.taobao.tao.Globals;

public class PermissionAlertControl {

    /**
     * Dispatch hook: when set, each method here forwards its arguments to ipc$dispatch and skips
     * its own body.
     */
    public static volatile transient IpChange $ipChange;

    private static final String TAG = "PermissionAlertControl";

    /**
     * Set under the instance lock before a request is shown and cleared by the granted or denied
     * callback after the caller's action has run.
     */
    private boolean isRequestingPermission;


    /**
     * 透出权限alert的接口，onAllowRunnable和onDeniedRunnable必须传，对应用户选择允许或拒绝看到的业务逻辑，
     * permissions表示需要的权限，needDescription表示需要权限的内容描述
     * 对于单次授权的说明页面，只能提醒一次，选择拒绝后，下次不再显示授权页面，直接执行拒绝
     */
    public void permissionAlert(final Runnable onAllowRunnable, final Runnable onDeniedRunnable, final String[] permissions, final String needDescription) {

if($ipChange!=null){$ipChange.ipc$dispatch("permissionAlert.(Ljava/lang/Runnable;Ljava/lang/Runnable;[Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,onAllowRunnable,onDeniedRunnable,permissions,needDescription});;return;}


        // Any null or empty argument, including an empty description, ends the call after logging,
        // and neither action runs.
        if (onAllowRunnable == null||onDeniedRunnable==null||permissions == null || permissions.length==0||TextUtils.isEmpty(needDescription)) {
            MessageLog.e(TAG,"params are illegal");
            return;
        }

        // A stored refusal skips both the grant check and the prompt.
        if (getHasDenied(permissions)) {
            onDeniedRunnable.run();
        } else {
            int hasPermissionNum=0;
            // Below Android M the loop is skipped, the count stays 0 and cannot equal the
            // non-empty list's length, so the request path is always taken there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for(String permission:permissions){
                    if(ActivityCompat.checkSelfPermission(Globals.getApplication(),permission)==PackageManager.PERMISSION_GRANTED){
                        hasPermissionNum++;
                    }
                }
            }

            // Example: for two permissions with one granted the count is 1, not 2, so the prompt
            // is shown for the whole list.
            if (hasPermissionNum == permissions.length) {
                onAllowRunnable.run();
            } else {
                // The check and set happen together under the lock, so a second call while a
                // request is pending returns without running either action.
                synchronized (this){
                    if(isRequestingPermission){
                        return;
                    }
                    isRequestingPermission=true;
                }

                CropWindow.buildPermissionTask(Globals.getApplication(), permissions)
                        .setRationale(needDescription)
                        .setGrantedAction(new Runnable() {

                            public static volatile transient IpChange $ipChange;

                            @Override
                            public void run() {
if($ipChange!=null){$ipChange.ipc$dispatch("run.()V",new Object[]{this});;return;}

                                onAllowRunnable.run();
                                isRequestingPermission = false;
                            }
                        }).setDeniedAction(new Runnable() {

                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void run() {
if($ipChange!=null){$ipChange.ipc$dispatch("run.()V",new Object[]{this});;return;}

                        // The refusal is stored before the deny action runs, so a later call for
                        // the same list goes straight to the deny branch.
                        setHasDenied(true, permissions);
                        onDeniedRunnable.run();
                        isRequestingPermission = false;
                    }
                }).execute();
            }
        }
    }


    /**
     * Writes the version name when denied is true and an empty string otherwise; an empty key,
     * which getSPKey gives only for a null or empty list, writes nothing.
     */
    private void setHasDenied(boolean denied, String[] permissions){
if($ipChange!=null){$ipChange.ipc$dispatch("setHasDenied.(Z[Ljava/lang/String;)V",new Object[]{this,new Boolean(denied),permissions});;return;}

        String spKey=getSPKey(permissions);
        if(!TextUtils.isEmpty(spKey)){
            SharedPreferencesUtil.addStringSharedPreference(spKey,denied?getDeniedFlag():"");
        }
    }

    /**
     * A null or empty list counts as denied; otherwise the stored value must equal the current
     * version name, so an empty value or one from another version reads as not denied.
     */
    private boolean getHasDenied(String[] permissions){
        if($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("getHasDenied.([Ljava/lang/String;)Z",new Object[]{this,permissions})).booleanValue();
        }

        if(permissions==null||permissions.length==0){
            return true;
        }

        return TextUtils.equals(getDeniedFlag(),SharedPreferencesUtil.getStringSharedPreference(getSPKey(permissions)));
    }

    /**
     * Joins the names with no separator, e.g. {"A", "B"} gives "AB"; the key depends on order, so
     * {"B", "A"} keeps a separate stored refusal.
     */
    private String getSPKey(String[] permissions) {
        if($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("getSPKey.([Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,permissions});
        }

        String spKey="";
        if(permissions!=null&&permissions.length!=0){
            for(String permission:permissions){
                spKey+=permission;
            }
        }
        return spKey;
    }

    private String getDeniedFlag(){

if($ipChange!=null){return (String)$ipChange.ipc$dispatch("getDeniedFlag.()Ljava/lang/String;",new Object[]{this});}


        return Globals.getVersionName();
    }
}
