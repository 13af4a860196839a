/*
 * Supplies the default look and navigation for the expression-package screens through
 * IExpressionPkgCustomizer. It returns fixed drawable and color resource ids, a fixed client name
 * and a seller check that is always false. It also builds an Intent that opens
 * CustomExpressionManageActivity for one package. A non-null $ipChange takes over each method call
 * and returns its result instead.
 */
package com.taobao.message.chat.component.expression.oldwangxin.custom;

import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.customexpression.CustomExpressionManageActivity;

public class YWExpressionPkgCustomizer implements IExpressionPkgCustomizer {
    public static transient volatile IpChange $ipChange;

    /**
     * Key under which the manage-activity Intent stores the package id; code reading that extra
     * needs this same key.
     */
    public static final String PACKAGEID = "packageId";

    public YWExpressionPkgCustomizer() {
    }

    /**
     * The store screen and the manage screen use different empty-state drawables.
     */
    @Override
    public int getStoreActivityEmptyImageResId() {
        if ($ipChange!=null && $ipChange instanceof IpChange){return ((Number)$ipChange.ipc$dispatch("getStoreActivityEmptyImageResId.()I", new Object[]{this})).intValue();}
        return R.drawable.aliwx_expressionpkg_cry;
    }

    @Override
    public int getManageActivityEmptyImageResId() {
        if ($ipChange!=null && $ipChange instanceof IpChange){return ((Number)$ipChange.ipc$dispatch("getManageActivityEmptyImageResId.()I", new Object[]{this})).intValue();}
        return R.drawable.aliwx_expression_empty_face;
    }

    /**
     * The download button background and the manage-screen text color both return aliwx_dark_blue,
     * so changing that resource changes both.
     */
    @Override
    public int getDownloadButtonBackgroundColorResId() {
        if ($ipChange!=null && $ipChange instanceof IpChange){return ((Number)$ipChange.ipc$dispatch("getDownloadButtonBackgroundColorResId.()I", new Object[]{this})).intValue();}
        return R.color.aliwx_dark_blue;
    }

    @Override
    public int getSelectedCheckboxResId() {
        if ($ipChange!=null && $ipChange instanceof IpChange){return ((Number)$ipChange.ipc$dispatch("getSelectedCheckboxResId.()I", new Object[]{this})).intValue();}
        return R.drawable.aliwx_common_checkbox_pressed_20;
    }

    @Override
    public int getCustomExpressionManageTextColorResId() {
        if ($ipChange!=null && $ipChange instanceof IpChange){return ((Number)$ipChange.ipc$dispatch("getCustomExpressionManageTextColorResId.()I", new Object[]{this})).intValue();}
        return R.color.aliwx_dark_blue;
    }

    @Override
    public Intent getCustomExpressionManageActivityIntent(Context context, Account account, long packageId) {
        if ($ipChange!=null && $ipChange instanceof IpChange){return (Intent)$ipChange.ipc$dispatch("getCustomExpressionManageActivityIntent.(Landroid/content/Context;Lcom/taobao/message/chat/component/expression/oldwangxin/Account;J)Landroid/content/Intent;", new Object[]{this,context,account,new Long(packageId)});}
        Intent intent = new Intent(context, CustomExpressionManageActivity.class);
        intent.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        intent.putExtra(PACKAGEID, packageId);
        return intent;
    }

    @Override
    public String getExpressionClientName() {
        if ($ipChange!=null && $ipChange instanceof IpChange){return (String)$ipChange.ipc$dispatch("getExpressionClientName.()Ljava/lang/String;", new Object[]{this});}
        return "ShouTao";
    }

    /**
     * Reports every account as not a seller, whatever is passed, including null.
     */
    @Override
    public boolean isSeller(Account account) {
        if ($ipChange!=null && $ipChange instanceof IpChange){return ((Boolean)$ipChange.ipc$dispatch("isSeller.(Lcom/taobao/message/chat/component/expression/oldwangxin/Account;)Z", new Object[]{this,account})).booleanValue();}
        return false;
    }
}
