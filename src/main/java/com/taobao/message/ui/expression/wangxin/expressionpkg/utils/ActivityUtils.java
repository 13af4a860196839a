/*
 * Static helpers that open the expression-package screens and attach fragments. Each launcher
 * builds an explicit Intent for the store, manager or detail activity and puts the shop nick,
 * package id or Account under the keys from IXExpressionPkgKit or the literal user-context key
 * before starting it. The detail launchers quietly drop bad input, and checkNotNull guards the
 * fragment helper.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail.ExpressionPkgDetailActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage.ExpressionPkgsManagerActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsStoreActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPkgKit;

public class ActivityUtils {

    /**
     * Shared mutable page label, starting at the manager page; being static, any write changes it
     * for the whole process.
     */
    public static String currentPage = "ExpressionPkgsManager";

    /**
     * The {@code fragment} is added to the container view with id {@code frameId}. The operation is
     * performed by the {@code fragmentManager}.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // Commits even after the activity saved its state instead of throwing
        // IllegalStateException; the added fragment may be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 启动表情包商店
     */

    public static void startExpressionPkgsStoreActivity(Context context) {
        Intent intent = new Intent(context, ExpressionPkgsStoreActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application, start the store.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动表情包商店（携带店铺long nick参数）
     */

    public static void startExpressionPkgsStoreActivity(Context context, String filterLongNick) {
        Intent intent = new Intent(context, ExpressionPkgsStoreActivity.class);
        // Same launch as above with the long nick under KEY_LONG_NICK; the variant below uses
        // KEY_NICK, so the two are not interchangeable.
        intent.putExtra(IXExpressionPkgKit.KEY_LONG_NICK, filterLongNick);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动表情包商店（携带店铺nick参数）
     */
    public static void startExpressionPkgsStoreActivityWithNick(Context context, String filterNick) {
        Intent intent = new Intent(context, ExpressionPkgsStoreActivity.class);
        intent.putExtra(IXExpressionPkgKit.KEY_NICK, filterNick);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动表情包管理页面
     */
    public static void startExpressionPkgsManagerActivity(Context context, Account account) {
        // No NEW_TASK flag is set, so the context is expected to be an Activity; Android needs
        // that flag to start from other contexts.
        Intent intent = new Intent(context, ExpressionPkgsManagerActivity.class);
        intent.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        context.startActivity(intent);
    }

    public static void startExpressionPkgDetailActivity(String longNick, long pkgId, Account account) {
        // Bad input returns without launching or reporting: a null longNick, or a pkgId of 0 or
        // -1, opens nothing.
        if (longNick == null || pkgId <= 0) {
            return;
        }

        // Builds from the application context, which is why NEW_TASK is set, so callers need not
        // pass a context.
        Intent intent = new Intent(Env.getApplication(), ExpressionPkgDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IXExpressionPkgKit.KEY_LONG_NICK, longNick);
        intent.putExtra(IXExpressionPkgKit.KEY_EXPRESSION_PKG_ID, pkgId);
        intent.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        Env.getApplication().startActivity(intent);
    }

    public static void startExpressionPkgDetailActivityForResult(Activity context, int requestCode, String longNick, long pkgId, Account account) {
        if (longNick == null || pkgId <= 0) {
            return;
        }

        Intent intent = new Intent(Env.getApplication(), ExpressionPkgDetailActivity.class);
        intent.putExtra(IXExpressionPkgKit.KEY_LONG_NICK, longNick);
        intent.putExtra(IXExpressionPkgKit.KEY_EXPRESSION_PKG_ID, pkgId);
        intent.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        // Started from the given Activity without NEW_TASK, because Android does not deliver a
        // result back across a new task; the application context only names the target class.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the reference unchanged so the check can be used inline; a null throws a
     * NullPointerException with no message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    /**
     * Same check, but the message quotes the name: referenceName fragment gives "fragment" is
     * null!.
     */
    public static <T> T checkNotNull(T reference, String referenceName) {
        if (reference == null) {
            throw new NullPointerException("\"" + referenceName + "\" is null!");
        } else {
            return reference;
        }
    }

}
