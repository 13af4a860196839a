/*
 * Plain Fragment with the same result delivery as ResponseDialogFragment. sendResult adds the
 * "extras" bundle from the arguments to the Intent. It then sends the result to the target
 * fragment if one is set, and otherwise to the host activity along with the "request-code"
 * argument. Those arguments are written by FragmentBuilder.
 */
package com.taobao.taopai.business.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于获得事件返回的基类，如果 callback 在使用时候丢失，可以向上继续传递
 */

public class ResponseFragment extends Fragment {
    public static transient volatile IpChange $ipChange;
    private void sendResultToActivity(int resultCode,Intent intent){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("sendResultToActivity.(ILandroid/content/Intent;)V",new Object[]{this,new Integer(resultCode),intent});
            return;
        }
        // The host activity must implement ActivityResultCallback. For a fragment built with
        // createForTargetFragment the key is absent, so getInt yields 0.
        int requestCode = getArguments().getInt("request-code");
        ActivityResultCallback activity = (ActivityResultCallback) getActivity();
        activity.onActivityResult(requestCode, resultCode, intent);
    }
    public void sendResult(int resultCode, Intent intent) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("sendResult.(ILandroid/content/Intent;)V",new Object[]{this,new Integer(resultCode),intent});
            return;
        }
        // Arguments must be present. An Intent is created only when there are extras to carry, so
        // a null Intent with no extras is delivered as null.
        Bundle extras = getArguments().getBundle("extras");
        if (extras != null) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtras(extras);
        }
        // The activity is the fallback, used only when no target fragment accepted the result.
        if (!sendResultToFragment(resultCode, intent)) {
            sendResultToActivity(resultCode, intent);
        }
    }

    /**
     * 尝试发送给目标 Fragment
     */
    private boolean sendResultToFragment(int resultCode, Intent intent) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (Boolean)change.ipc$dispatch("sendResultToFragment.(ILandroid/content/Intent;)Z",new Object[]{this,new Integer(resultCode),intent});
        }
        // Uses the code passed to setTargetFragment, not the "request-code" argument.
        Fragment target = getTargetFragment();
        if (target == null) {
            return false;
        }
        target.onActivityResult(getTargetRequestCode(), resultCode, intent);
        return true;
    }

    public static Object ipc$super(ResponseFragment fragment, String s, Object... os) throws InstantReloadException {
        // No superclass call is routed through this class, so every name throws
        // InstantReloadException.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/ui/common/ResponseFragment"));
    }

}
