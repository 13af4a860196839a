/*
 * Opens a screen where the user can change this app's permissions, choosing the screen by the
 * Build.MANUFACTURER string. jumpToPermissionPage is the only public entry point: it matches the
 * exact name and calls one private launcher, and any other name goes straight to the platform's
 * application-details screen. Each launcher builds an Intent for a vendor settings or security
 * package. If starting it throws, the launcher falls back to openAppDetailsSettings or to the
 * Intent from createAppDetailsIntent. Each method first reads the static $ipChange field; when it
 * is set, the method hands the call to it and returns without running its own body.
 */
package com.taobao.taopai.business.record.permission;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class PermissionSettingsJumper {
    /**
     * When this is non-null, every method here forwards its call through ipc$dispatch, passing a
     * short signature string plus the receiver and arguments, and returns whatever comes back. It
     * is volatile, so a value set on another thread is seen by the next call.
     */
    public static transient volatile IpChange $ipChange;

    private final String tag = "PermissionPageManager";
    /**
     * Used for every startActivity call and for getPackageName and getPackageManager, so it must
     * stay valid for as long as this object is used.
     */
    private Context context;
    /**
     * Used as the action string of several explicit Intents and as the package extra given to
     * vendor screens; the running app's own package is read from context instead.
     */
    private String targetPackage = "com.example.demo";

    public PermissionSettingsJumper(Context context) {
        this.context = context;
    }

    /**
     * 跳转到当前应用对应的设置页
     */
    public void jumpToPermissionPage() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // The switch compares strings exactly and is case-sensitive, so a manufacturer value that
        // differs from a listed one only in letter case takes the default branch.
        final String name = Build.MANUFACTURER;
        Log.e(tag, "jumpPermissionPage --- name : " + name);

        switch (name) {
            case "HUAWEI":
                jumpToHuaweiManager();
                break;
            case "vivo":
                jumpToIcallerPage();
                break;
            case "OPPO":
                jumpToColorOsSafeCenter();
                break;
            case "Coolpad":
                jumpToYulongSecurity();
                break;
            case "Meizu":
                jumpToMeizuSecurityCenter();
                break;
            case "Xiaomi":
                jumpToMiuiPermissionEditor();
                break;
            case "samsung":
                jumpToSamsungPage();
                break;
            case "Sony":
                jumpToSonyCtaPage();
                break;
            case "LG":
                jumpToAccessLockSettings();
                break;
            default:
                // 其他手机直接跳到应用自己信息的设置界面
                openAppDetailsSettings();
                break;
        }
    }

    /**
     * LG  跳转到系统设置的 AccessLockSummaryActivity
     */
    private void jumpToAccessLockSettings() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // The Intent names an explicit component, so the component alone picks the target and the
        // action string only rides along. Any exception from the start, such as
        // ActivityNotFoundException when the class is absent, shows a toast, prints the trace and
        // then opens app details.
        try {
            final Intent intent = new Intent(targetPackage);
            final ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (final Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }

    /**
     * 索尼  跳转到索尼CTA
     */
    private void jumpToSonyCtaPage() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // Same pattern as the lock-settings launcher: an explicit component, then a toast and the
        // app-details screen on any exception.
        try {
            final Intent intent = new Intent(targetPackage);
            final ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (final Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }

    /**
     * 华为跳转到权限管理页面
     */
    private void jumpToHuaweiManager() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        try {
            final Intent intent = new Intent(targetPackage);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an Activity;
            // the other explicit-component launchers in this class do not set it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            final ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);

            context.startActivity(intent);
        } catch (final Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();

            openAppDetailsSettings();
        }
    }

    /**
     * Runs the getprop shell command for the property named below and returns the first line of
     * its output. It returns null when exec or reading throws IOException, or when the output is
     * empty, because readLine returns null at end of stream. The only caller compares the result
     * against literal version names.
     */
    private static String getMiuiRomVersion() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[0]);
        }

        String line = null;
        final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

        BufferedReader input = null;
        try {
            final Process p = Runtime.getRuntime().exec("getprop " + KEY_MIUI_VERSION_NAME);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return line;
    }

    /**
     * 跳转到miui的权限管理页面
     */
    private void jumpToMiuiPermissionEditor() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // The literal-first equals calls return false for null, so a null rom reaches the else
        // branch without an exception.
        String rom = getMiuiRomVersion();
        Log.e(tag, "goMiaoMiMainager --- rom : " + rom);

        Intent intent = new Intent();
        // Two version groups map to two editor activity classes, and both use the same action and
        // package extra. For example, rom "V8" selects PermissionsEditorActivity, while "V10" or
        // any other value opens app details instead.
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", targetPackage);
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", targetPackage);
        } else {
            // 否则跳到应用详情
            openAppDetailsSettings();
            return;
        }
        // Unlike most launchers here, this start has no catch around it, so an exception it throws
        // propagates out of jumpToPermissionPage.
        context.startActivity(intent);
    }

    /**
     * 魅族跳转到应用管理
     */
    private void jumpToMeizuSecurityCenter() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        try {
            // This is an implicit action with the default category. Only ActivityNotFoundException
            // is caught and turned into the app-details fallback; any other exception from
            // startActivity propagates.
            final Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", targetPackage);
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();

            // 否则跳到应用详情
            openAppDetailsSettings();
        }
    }

    /**
     * 三星手机跳转到应用详情页
     */
    private void jumpToSamsungPage() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        // openAppDetailsSettings is tried first. If it throws, the FLAG_ACTIVITY_NEW_TASK variant
        // from createAppDetailsIntent is started instead, and an exception from that second start
        // is not caught.
        try {
            openAppDetailsSettings();
        } catch (final Exception e) {
            context.startActivity(createAppDetailsIntent());
        }
    }

    /**
     * Opens the platform application-details screen for this app's own package through a package:
     * URI. It has no catch, so when a launcher calls it from its own catch block, a failure here
     * reaches that launcher's caller.
     */
    private void openAppDetailsSettings() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * oppo跳转到安全中心
     */
    private void jumpToColorOsSafeCenter() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        // launchPackageLauncher starts the named package's launcher activity. Any exception it
        // lets through, for instance NoSuchElementException when the package declares no launcher
        // activity, switches to the app-details Intent.
        try {
            launchPackageLauncher("com.coloros.safecenter");
        } catch (final Exception e) {
            context.startActivity(createAppDetailsIntent());
        }
    }

    /**
     * 酷派跳转到酷派管家
     */
    private void jumpToYulongSecurity() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        try {
            // This uses the same launcher-then-app-details fallback as the security-center path
            // above.
            launchPackageLauncher("com.yulong.android.security:remote");
        } catch (final Exception e) {
            context.startActivity(createAppDetailsIntent());
        }
    }

    /**
     * vivo手机跳转到ICaller
     */
    private void jumpToIcallerPage() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }

        try {
            // This also uses the launcher-then-app-details fallback.
            launchPackageLauncher("com.bairenkeji.icaller");
        } catch (final Exception e) {
            context.startActivity(createAppDetailsIntent());
        }
    }

    /**
     * Builds, but does not start, an app-details Intent that carries FLAG_ACTIVITY_NEW_TASK. The
     * two version tests cover every SDK_INT value, since one is 9 and up and the other is 8 and
     * below, so the Intent always gets an action. For example, SDK_INT 21 takes the first branch:
     * the settings action plus a package: URI for this app.
     */
    private Intent createAppDetailsIntent() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("m.()Landroid/content/Intent;", new Object[]{this});
        }

        final Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * Finds the launcher activities declared by packageName, logs each one, and starts the first
     * as an explicit MAIN/LAUNCHER Intent. If getPackageInfo throws NameNotFoundException, pi
     * stays null and the method returns without starting anything.
     */
    private void launchPackageLauncher(String packageName) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, packageName});
            return;
        }

        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        if (pi != null) {
            final Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            final List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
            Log.e(tag, "resolveinfoList" + resolveinfoList.size());

            for (int i = 0; i < resolveinfoList.size(); i++) {
                Log.e(tag, resolveinfoList.get(i).activityInfo.packageName + resolveinfoList.get(i).activityInfo.name);
            }

            // iterator().next() takes the first resolved activity. On an empty list it throws
            // NoSuchElementException, which this method does not catch, so it reaches the caller's
            // catch block.
            ResolveInfo resolveinfo = resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                // packagename = 参数packname
                String packageName1 = resolveinfo.activityInfo.packageName;
                // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
                String className = resolveinfo.activityInfo.name;
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName1, className);
                intent2.setComponent(cn);
                // A failure to start the resolved activity is handled here by opening app details,
                // so the caller's own fallback is not triggered in that case.
                try {
                    context.startActivity(intent2);
                } catch (final Exception e) {
                    openAppDetailsSettings();
                    e.printStackTrace();
                }
            }
        }
    }
}
