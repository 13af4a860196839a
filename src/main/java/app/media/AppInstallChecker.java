/*
 * Reports whether an app with exactly the given package name is installed. It collects the names
 * of all packages the PackageManager lists and searches that list. When $ipChange is set, the call
 * goes to its ipc$dispatch instead.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class AppInstallChecker {

    public static transient volatile IpChange $ipChange;

    public static boolean isPackageInstalled(Context context, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, packageName})).booleanValue();
        }
        // Flags 0 asks for the basic package entries only, since the name is the only field read.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        ArrayList arrayList = new ArrayList();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                arrayList.add(installedPackages.get(i).packageName);
            }
        }
        // ArrayList.contains compares with equals, so the match is exact and case-sensitive.
        return arrayList.contains(packageName);
    }
}
