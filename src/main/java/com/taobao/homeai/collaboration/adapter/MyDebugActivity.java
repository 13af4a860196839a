/*
 * Debug screen that shows which server environment the app is on and can move it to PRE. Tapping
 * the environment button sets PRE, then goes through scheduleProcessKill to a(), which posts a
 * process kill on the main looper 500 ms later. The second button opens a fixed scan-code URL
 * through Nav. Each method first hands off to the static $ipChange hook when it is set, skipping
 * its own body. ipc$super and super$onCreate give that hook a way back to Activity.onCreate.
 */
package com.taobao.homeai.collaboration.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.Nullable;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.view.View;
import android.widget.Button;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

public class MyDebugActivity extends Activity {
    public static transient volatile IpChange $ipChange;

    /**
     * Public static entry to the private a(), used by the environment button's listener.
     */
    public static void scheduleProcessKill(MyDebugActivity myDebugActivity) {
        myDebugActivity.a();
    }

    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_collaboration_debug);
        Button button = (Button) findViewById(R.id.btn_env);
        // EnvironmentSwitcher.a() gives the current environment as an int, compared below with the
        // EnvType values. If it matches neither online nor PRE, the button keeps its text from the
        // layout.
        int curEnv = EnvironmentSwitcher.a();
        int onlineEnv = EnvironmentSwitcher.EnvType.OnLINE.getValue();
        int preEnv = EnvironmentSwitcher.EnvType.PRE.getValue();
        if (curEnv == onlineEnv) {
            button.setText("线上");
        } else if (curEnv == preEnv) {
            button.setText("预发");
        }
        button.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The target is PRE whatever the current environment is, so tapping while already
                // on PRE still ends the process.
                EnvironmentSwitcher.a(EnvironmentSwitcher.EnvType.PRE);
                MyDebugActivity.scheduleProcessKill(MyDebugActivity.this);
            }
        });
        findViewById(R.id.btn_scancode).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    Nav.from(MyDebugActivity.this).toUri("https://m.shop.example/scancode");
                }
            }
        });
    }

    // Kills the current process after a short delay so the new environment takes effect on restart
    private void a() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // The 500 ms delay on the main looper lets the current click handling and earlier
            // queued main-thread messages finish first. The Handler is not kept anywhere, so the
            // posted kill cannot be removed once scheduled.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        Process.killProcess(Process.myPid());
                    }
                }
            }, 500);
        }
    }

    /**
     * Lets the $ipChange hook call a superclass method by name. The name's hashCode selects the
     * case, and the single case handled forwards to Activity.onCreate through super$onCreate.
     */
    public static Object ipc$super(MyDebugActivity activity, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            // Any other name raises InstantReloadException carrying the name, its hash and this
            // class path.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/collaboration/adapter/MyDebugActivity"));
        }
    }

    /**
     * Exposes super.onCreate as a separate private method so the static ipc$super can reach the
     * Activity implementation rather than this class's override.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
