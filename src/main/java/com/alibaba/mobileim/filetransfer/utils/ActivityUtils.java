/*
 * Static helpers for attaching a support Fragment to a container view and for null checks that
 * hand back their argument. addFragmentToActivity runs both arguments through checkNotNull before
 * opening a FragmentTransaction, so a null argument throws NullPointerException before any
 * transaction begins. Every method first reads the static $ipChange field. When it is non-null,
 * the method passes its arguments to ipc$dispatch with a method signature string and returns that
 * result instead of running its own body.
 */
package com.alibaba.mobileim.filetransfer.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Activity工具类（添加Fragment节点，校验等）
 */
public class ActivityUtils {

    public static transient volatile IpChange $ipChange;

    /**
     * 当前所在页面
     */
    public static String currentPage = "FileTransfersManager";

    /**
     * 添加Fragment节点
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFragmentToActivity.(Landroid/support/v4/app/FragmentManager;Landroid/support/v4/app/Fragment;I)V", new Object[]{fragmentManager, fragment, new Integer(frameId)});
            return;
        }
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() only schedules the add, so the fragment is attached later on the main thread,
        // not by the time this method returns.
        transaction.commit();
    }

    public static <T> T checkNotNull(@Nullable T t){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("checkNotNull.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{t});
        }
        if(t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    public static <T> T checkNotNull(@Nullable T t, String value){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("checkNotNull.(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{t, value});
        }
        if(t == null) {
            // Example: checkNotNull(null, "fragment") throws with the message "fragment" is null!,
            // while a non-null argument comes back unchanged.
            throw new NullPointerException("\"" + value + "\" is null!");
        }
        return t;
    }
}
