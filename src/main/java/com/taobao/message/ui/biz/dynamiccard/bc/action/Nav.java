/*
 * Builds a VIEW intent for a URI and launches it, resolving it to an explicit activity in the
 * app's own package or, failing that, in one fixed fallback package. A Nav is made by from() with
 * a context or a support fragment, can be marked with forResult(), and is then fired by one of the
 * toUri overloads. The instance keeps the context, fragment, request code and latest intent
 * between those calls. toUri uses the fragment's activity while the fragment is attached and the
 * stored context otherwise. The static helpers then pin a component through resolveActivity and
 * resolveActivitySafe before calling startActivity or startActivityForResult.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

import java.util.List;

public class Nav {
    /**
     * Each method copies this into a local once, so one call sees a single value even if the field
     * changes meanwhile; when non-null the call goes to ipc$dispatch and the method body is
     * skipped.
     */
    public static transient volatile IpChange $ipChange;

    private Context mContext = null;
    private Fragment mFragment = null;
    private Intent mIntent;
    private Bundle mOptions;
    /**
     * -1 means a plain startActivity; forResult stores a value of 0 or more, which
     * startActivityWithUri turns into startActivityForResult.
     */
    private int mRequestCode = -1;

    public static Nav from(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Nav) ipChange.ipc$dispatch("from.(Landroid/content/Context;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/Nav;", new Object[]{context});
        }
        return new Nav(context);
    }

    public static Nav from(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Nav) ipChange.ipc$dispatch("from.(Landroid/support/v4/app/Fragment;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/Nav;", new Object[]{fragment});
        }
        return new Nav(fragment);
    }

    private Nav(Context context) {
        this.mContext = context;
        this.mIntent = new Intent("android.intent.action.VIEW");
        this.mOptions = null;
    }

    private Nav(Fragment fragment) {
        this.mFragment = fragment;
        // Taken once at construction, so a fragment that is not yet attached stores a null context
        // here.
        this.mContext = fragment.getActivity();
        this.mIntent = new Intent("android.intent.action.VIEW");
        this.mOptions = null;
    }

    /**
     * Only an Activity can receive onActivityResult, so any other context, including null from a
     * detached fragment, gets IllegalStateException; returns this for chaining, e.g.
     * Nav.from(activity).forResult(7).toUri(url).
     */
    public Nav forResult(int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Nav) ipChange.ipc$dispatch("forResult.(I)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/Nav;", new Object[]{this, new Integer(requestCode)});
        } else if (mContext instanceof Activity) {
            mRequestCode = requestCode;
            return this;
        } else {
            throw new IllegalStateException("Only valid from Activity, but from " + mContext);
        }
    }

    public boolean toUri(String uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("toUri.(Ljava/lang/String;)Z", new Object[]{this, uri})).booleanValue();
        }
        // Null or empty strings return false without building an intent; any other string is
        // parsed and passed on, and the Uri overload either returns true or throws.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return toUri(Uri.parse(uri));
    }

    public boolean toUri(String uri, Bundle extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("toUri.(Ljava/lang/String;Landroid/os/Bundle;)Z", new Object[]{this, uri, extras})).booleanValue();
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return toUri(Uri.parse(uri), extras);
    }

    public boolean toUri(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("toUri.(Landroid/net/Uri;)Z", new Object[]{this, uri})).booleanValue();
        }
        // Dereferences uri first, so a null Uri throws NullPointerException before mIntent is
        // replaced.
        uri.toString();
        // A fresh intent on each call replaces the one made in the constructor and anything left
        // from an earlier toUri.
        mIntent = new Intent("android.intent.action.VIEW", uri);
        mIntent.setData(uri);
        // The fragment path runs only while the fragment is still attached; otherwise the context
        // captured at construction is used.
        if (mFragment == null || mFragment.getActivity() == null) {
            startActivityWithUri(mContext, mContext.getPackageManager(), mIntent, mRequestCode);
        } else {
            startActivityWithUri(mFragment, mContext.getPackageManager(), mIntent, mRequestCode);
        }
        // true comes back whenever no exception escapes; a missing handler surfaces as
        // ActivityNotFoundException from resolveActivitySafe, never as false.
        return true;
    }

    /**
     * Same flow as toUri(Uri), with the given extras copied into the new intent before launch.
     */
    public boolean toUri(Uri uri, Bundle extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("toUri.(Landroid/net/Uri;Landroid/os/Bundle;)Z", new Object[]{this, uri, extras})).booleanValue();
        }
        uri.toString();
        mIntent = new Intent("android.intent.action.VIEW", uri);
        mIntent.setData(uri);
        mIntent.putExtras(extras);
        if (mFragment == null || mFragment.getActivity() == null) {
            startActivityWithUri(mContext, mContext.getPackageManager(), mIntent, mRequestCode);
        } else {
            startActivityWithUri(mFragment, mContext.getPackageManager(), mIntent, mRequestCode);
        }
        return true;
    }

    public static ResolveInfo resolveActivity(Context context, PackageManager pm, Intent intent) {
        ResolveInfo resolveActivity = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ResolveInfo) ipChange.ipc$dispatch("resolveActivity.(Landroid/content/Context;Landroid/content/pm/PackageManager;Landroid/content/Intent;)Landroid/content/pm/ResolveInfo;", new Object[]{context, pm, intent});
        } else if (context != null) {
            // Limiting the intent to the caller's own package means only this app's activities can
            // match, and the package stays set for resolveActivitySafe.
            intent.setPackage(context.getPackageName());
            // On devices whose manufacturer string equals this one, ignoring case, resolution is
            // skipped and null is returned, which sends resolveActivitySafe down its
            // queryIntentActivities path.
            if (!Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
                // MATCH_DEFAULT_ONLY keeps only activities that declare the DEFAULT category,
                // which an implicit startActivity needs.
                resolveActivity = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveActivity != null) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d("Nav", "r: " + resolveActivity.toString());
                    }
                }
            }
        }
        return resolveActivity;
    }

    public static Intent resolveActivitySafe(Context context, PackageManager pm, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("resolveActivitySafe.(Landroid/content/Context;Landroid/content/pm/PackageManager;Landroid/content/Intent;)Landroid/content/Intent;", new Object[]{context, pm, intent});
        }
        // Resolution order is resolveActivity in the own package, then queryIntentActivities in
        // that package, then the same query in a fixed second package; the first match is pinned
        // as an explicit component.
        ResolveInfo info = resolveActivity(context, pm, intent);
        if (info == null) {
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // An empty list in the own package switches the package and retries once; a second
            // empty list throws ActivityNotFoundException.
            if (infos.size() == 0) {
                intent.setPackage("com.taobao.taorecorder");
                infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos.size() == 0) {
                    throw new ActivityNotFoundException("No Activity found to handle " + intent);
                }
            }
            // When several activities match, the first one in the list is used.
            ResolveInfo foundInfo = infos.get(0);
            if (foundInfo != null) {
                intent.setClassName(foundInfo.activityInfo.packageName, foundInfo.activityInfo.name);
            } else {
                throw new ActivityNotFoundException("No Activity found to handle " + intent);
            }
        } else {
            // The same Intent object is changed in place and returned, with its package and class
            // set to the resolved activity.
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return intent;
    }

    public static void startActivityWithUri(Context context, PackageManager pm, Intent intent, int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startActivityWithUri.(Landroid/content/Context;Landroid/content/pm/PackageManager;Landroid/content/Intent;I)V", new Object[]{context, pm, intent, new Integer(requestCode)});
            return;
        }
        intent = resolveActivitySafe(context, pm, intent);
        // A request code of 0 or more casts the context to Activity; forResult checks this for Nav
        // instances, but a direct caller passing any other context gets ClassCastException.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            // Intent.FLAG_ACTIVITY_NEW_TASK is required when starting an
            // activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityWithUri(Fragment fragment, PackageManager pm, Intent intent, int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startActivityWithUri.(Landroid/support/v4/app/Fragment;Landroid/content/pm/PackageManager;Landroid/content/Intent;I)V", new Object[]{fragment, pm, intent, new Integer(requestCode)});
            return;
        }
        // Both resolution and launch go through the fragment's host activity, so
        // startActivityForResult is the activity's own, and no NEW_TASK flag is needed.
        intent = resolveActivitySafe(fragment.getActivity(), pm, intent);
        if (requestCode >= 0) {
            fragment.getActivity().startActivityForResult(intent, requestCode);
        } else {
            fragment.getActivity().startActivity(intent);
        }
    }
}
