/*
 * Activity whose onCreate hands control to the $ipChange hook when one is set; otherwise it runs
 * the Activity setup and calls finish straight away. ipc$super lets the hook reach the superclass
 * onCreate through super$onCreate, because only this class itself can make a super call.
 */
package com.taobao.xiaomi;

import android.app.Activity;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 创建后立即结束的Activity
 */
public class PullUpActivity extends Activity {

    /**
     * Static hook shared by all instances; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        // The superclass onCreate must run before finish, since Android requires every Activity
        // onCreate to call it.
        super.onCreate(savedInstanceState);
        finish();
        return;
    }

    public static Object ipc$super(PullUpActivity activity, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws InstantReloadException with
        // the name, its hash and this class path.
        if (methodName.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/xiaomi/PullUpActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Bridge that lets code outside the class run Activity.onCreate on this instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
