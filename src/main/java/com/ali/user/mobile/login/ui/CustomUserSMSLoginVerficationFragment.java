/*
 * Replaces the back-key behaviour of the SMS code verification step with a confirm dialog: "wait"
 * keeps the user here, "back" pops this fragment and updates the activity's current fragment tag.
 * Each call first checks the static $ipChange field and, when it holds an IpChange, hands the call
 * to it instead of running the local body.
 */
package com.ali.user.mobile.login.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.dialog.AlertDialogFragment;
import com.taobao.homeai.utils.ResourceConfig;

public class CustomUserSMSLoginVerficationFragment extends AliUserSMSLoginVerificationFragment {
    /**
     * When set, onBackPressed is routed through this object's ipc$dispatch using a method
     * signature string.
     */
    public static transient volatile IpChange $ipChange;

    public CustomUserSMSLoginVerficationFragment() {
        super();
        Log.e("CustomUserSMSLoginVerficationFragment", "CustomUserSMSLoginVerficationFragment");
    }

    @Override
    public boolean onBackPressed() {
        IpChange change = $ipChange;
        // instanceof is false for null, so the local body runs whenever no IpChange is installed.
        if(!(change instanceof IpChange)){
            // Returning false leaves the back press to the caller when there is no live activity
            // to show the dialog on.
            if (mUserLoginActivity == null || mUserLoginActivity.isDestroyed()) {
                return false;
            }
            final AlertDialogFragment dlg = new AlertDialogFragment();
            dlg.setMessage(ResourceConfig.getStringRes(R.string.aliuser_exit_smscode_hint))
                    .setConfirmText(getString(R.string.aliuser_wait_a_moment))
                    .setCancelText(getString(R.string.aliuser_text_back))
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm only logs the event and closes the dialog, so the user stays
                            // on this step.
                            UserTrackAdapter.sendControlUT(getPageName(), "BackCancel");
                            dlg.dismiss();
                        }
                    })
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserTrackAdapter.sendControlUT(getPageName(), "BackButtonClick");
                            if (CustomUserSMSLoginVerficationFragment.this.isActive() && getActivity() != null) {
                                mUserLoginActivity.mFragmentManager.popBackStack();
                                // With no fromPageTag, the current tag falls back to
                                // "aliuser_recommend_login".
                                mUserLoginActivity.mCurrentFragmentTag = TextUtils.isEmpty(fromPageTag) ? "aliuser_recommend_login" : fromPageTag;
                            }
                            dlg.dismiss();
                        }
                    });
            dlg.show(mUserLoginActivity.getSupportFragmentManager(), "feedback");
            // True marks the back press as consumed, since the dialog now decides whether to
            // leave.
            return true;
        }else{
            return (boolean) change.ipc$dispatch("onBackPressed.()Z", new Object[]{this});
        }
    }

    public static Object ipc$super(CustomUserSMSLoginVerficationFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // No name is matched here, so every call ends in the exception.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/ali/user/mobile/login/ui/CustomUserSMSLoginVerficationFragment"));
    }

}
