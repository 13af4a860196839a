/*
 * Plain AppCompatActivity whose onActivityResult and onNewIntent only call the superclass. When
 * $ipChange is set, each call and its arguments go to that field instead. ipc$super lets such a
 * replacement run the superclass versions through the private super$ methods.
 */
package com.taobao.taopai.business.bizrouter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TestControllerActivity extends AppCompatActivity {public static transient volatile IpChange $ipChange;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else {
            super.onNewIntent(intent);
        }
    }

    // Dispatches hot-patched super calls by the hash code of the method signature.
    public static Object ipc$super(TestControllerActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        // The nested checks act as a two-case switch on the name's hash: any hash other than the
        // two checked throws, one runs the onNewIntent path, and only the other reaches the
        // onActivityResult call at the end.
        int hashCode = methodName.hashCode();
        if (hashCode != 1257714799) {
            if (hashCode != 1264052993) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/bizrouter/TestControllerActivity"));
            }
            activity.super$onNewIntent((Intent) args[0]);
            return null;
        }
        // The ints arrive boxed, hence the Number casts. An argument of the wrong type throws
        // ClassCastException, and too few arguments throw ArrayIndexOutOfBoundsException.
        activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        return null;
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
