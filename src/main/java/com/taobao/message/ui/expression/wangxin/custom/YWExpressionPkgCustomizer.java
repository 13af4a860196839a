/*
 * Returns fixed drawable and color resource ids for the expression store and manage screens. It
 * also builds the Intent that opens CustomExpressionManageActivity for one account and package.
 */
package com.taobao.message.ui.expression.wangxin.custom;

import android.content.Context;
import android.content.Intent;

import com.taobao.homeai.R;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.customexpression.CustomExpressionManageActivity;

public class YWExpressionPkgCustomizer {
    public YWExpressionPkgCustomizer() {
    }

    public int getStoreActivityEmptyImageResId() {
        return R.drawable.aliwx_expressionpkg_cry;
    }

    public int getManageActivityEmptyImageResId() {
        return R.drawable.aliwx_expression_empty_face;
    }

    /**
     * This and the two manage text color getters all return the same dark blue color id.
     */
    public int getDownloadButtonBackgroundColorResId() {
        return R.color.aliwx_dark_blue;
    }

    public int getSelectedCheckboxResId() {
        return R.drawable.aliwx_common_checkbox_pressed_20;
    }

    public int getCustomExpressionManageTextColorResId() {
        return R.color.aliwx_dark_blue;
    }

    /**
     * Equal to the literal key used for packageId in getCustomExpressionManageActivityIntent.
     */
    public static final String PACKAGEID = "packageId";

    /**
     * Extras are keyed by literals equal to Account.EXTRA_USER_CONTEXT_KEY and PACKAGEID. The
     * account is stored as a Serializable and packageId as a long, so the receiving side must read
     * it with a long getter.
     */
    public Intent getCustomExpressionManageActivityIntent(Context context, Account account, long packageId) {
        Intent intent = new Intent(context, CustomExpressionManageActivity.class);
        intent.putExtra("EXTRA_USER_CONTEXT_KEY", account);
        intent.putExtra("packageId", packageId);
        return intent;
    }

    public int getCustomExpressionManageTitleBackIcon() {
        return R.drawable.aliwx_common_back_btn_bg;
    }

    public int getCustomExpressionManageTitleTextColor() {
        return R.color.aliwx_dark_blue;
    }
}
