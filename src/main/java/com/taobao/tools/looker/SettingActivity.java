/*
 * Builds a settings screen from looker_setting_layout with three groups of buttons. Log buttons
 * are colored from LogSwitchManager state, and tapping one flips it. Environment buttons call
 * EnvironmentSwitcher.switchEnvironment, then kill the process after 500 ms through exitApp. Two
 * degrade buttons flip the http or https degrade strategy and relabel themselves;
 * refreshDegradeButtons sets their first labels. onCreate has to inflate the layout before the
 * three setup steps, because each of them looks up buttons by id.
 */
package com.taobao.tools.looker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.R;
import com.taobao.tools.looker.core.LogSwitch;

import tb.DegradeSwitch;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * When non-null, each method of this class except exitApp, ipc$super and super$onCreate hands
     * its call to ipc$dispatch and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.looker_setting_layout);
        // If LogSwitch is not set up yet, it is initialized with the application and reset to
        // defaults before finish() is called. finish() does not return early, so the rest of
        // onCreate still runs on this activity.
        if (!LogSwitch.isInited) {
            LogSwitch.getInstance().init(getApplication());
            LogSwitchManager.getInstance().resetDefaults();
            finish();
        }
        // These must follow setContentView: they use findViewById without null checks, and would
        // throw on a missing layout.
        refreshLogButtons();
        initEnvButtons();
        initDegradeButtons();
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Only the back button and seven log ids are handled here. Any other view whose clicks
        // reach this method gets the not-ready toast.
        if (v.getId() == R.id.im_back) {
            finish();
        } else if (v.getId() == R.id.bt_log_tac || v.getId() == R.id.bt_log_not_tac
                || v.getId() == R.id.bt_log_url || v.getId() == R.id.bt_log_zcache
                || v.getId() == R.id.bt_log_orange || v.getId() == R.id.bt_key_log
                || v.getId() == R.id.bt_log_statehub) {
            //开启LOG类
            if (LogSwitchManager.getInstance().toggle(v.getId())) {
                ((Button) v).setBackgroundColor(getColor(R.color.setting_button_open));
            } else {
                ((Button) v).setBackgroundColor(getColor(R.color.setting_button_close));
            }
        } else {
            // This also covers bt_log_push, bt_log_memory, bt_log_ui_block and bt_log_methodtrace.
            // refreshLogButtons colors those ids, but this method never toggles them.
            Toast.makeText(getApplicationContext(), "亲，我还没准备好，请期待", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * These ids are the buttons that refreshLogButtons colors; each one must exist in the layout.
     */
    private int[] logButtonIds = {R.id.bt_log_tac, R.id.bt_log_not_tac, R.id.bt_log_push, R.id.bt_log_url, R.id.bt_log_orange
            , R.id.bt_log_statehub, R.id.bt_log_zcache, R.id.bt_log_memory, R.id.bt_log_ui_block, R.id.bt_log_methodtrace
            , R.id.bt_key_log, R.id.bt_log_statehub};

    private void refreshLogButtons() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Each button gets the open color when isEnabled reports true for its id, and the close
        // color otherwise. The same two colors are used when onClick toggles a button.
        for (int id : logButtonIds) {
            boolean open = LogSwitchManager.getInstance().isEnabled(id);
            findViewById(id).setBackgroundColor(open ? getColor(R.color.setting_button_open) :
                    getColor(R.color.setting_button_close));
        }
    }

    /**
     * 设置环境的按钮事件处理
     */
    private void initEnvButtons() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // The four buttons are used without null checks, so the layout must define every one of
        // these ids.
        View onLine = findViewById(R.id.btnEnvOnline);
        View prev = findViewById(R.id.btnEnvPrev);
        View daily = findViewById(R.id.btnEnvDaily);
        View daily2 = findViewById(R.id.btnEnvDaily2);
        onLine.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // This switches to the OnLINE environment, then kills the process 500 ms later
                // through exitApp. The other three buttons follow the same steps with PRE, TEST
                // and TEST_2.
                EnvironmentSwitcher.switchEnvironment(EnvironmentSwitcher.EnvType.OnLINE);
                exitApp(SettingActivity.this);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                EnvironmentSwitcher.switchEnvironment(EnvironmentSwitcher.EnvType.PRE);
                exitApp(SettingActivity.this);
            }
        });

        daily.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                EnvironmentSwitcher.switchEnvironment(EnvironmentSwitcher.EnvType.TEST);
                exitApp(SettingActivity.this);
            }
        });

        daily2.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                EnvironmentSwitcher.switchEnvironment(EnvironmentSwitcher.EnvType.TEST_2);
                exitApp(SettingActivity.this);
            }
        });

        // 根据当前版本类型，禁用相应的环境设置按钮
        onLine.setEnabled(AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT);
        // The pairs are online with PRODUCT, prev with STAGE, daily with TEST and daily2 with
        // TEST_2. For example, if getEnv() returns TEST, only daily is disabled. A value outside
        // these four leaves all four buttons enabled.
        prev.setEnabled(AppPackageInfo.getEnv() != AppPackageInfo.Env.STAGE);
        daily.setEnabled(AppPackageInfo.getEnv() != AppPackageInfo.Env.TEST);
        daily2.setEnabled(AppPackageInfo.getEnv() != AppPackageInfo.Env.TEST_2);
    }


    /**
     * 设置降级的按钮事件处理
     */
    private void initDegradeButtons() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // The ids are used as spelled in the layout, including btnColseHttp.
        View bclosehttp = findViewById(R.id.btnColseHttp);
        View bclosehttps = findViewById(R.id.btnCloseHttps);
        bclosehttp.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // If the strategy is ENABLE_DEGRADE, both http and spdy DegradeSwitch flags are
                // set true, and a background thread writes DISABLE_DEGRADE. If it is
                // DISABLE_DEGRADE, the flags are cleared and ENABLE_DEGRADE is written. Any other
                // value does nothing.
                EnvironmentSwitcher.SpdySSLStrategy spdySSLStrategy = EnvironmentSwitcher.getSpdySSLStrategy();
                if (spdySSLStrategy == EnvironmentSwitcher.SpdySSLStrategy.ENABLE_DEGRADE) {
                    DegradeSwitch.setHttpDegrade(true);
                    DegradeSwitch.setSpdyDegrade(true);
                    // The strategy writes run on a new thread while the label changes at once. A
                    // second tap before that thread finishes reads the old strategy and repeats
                    // the same branch.
                    new Thread(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            EnvironmentSwitcher.setSpdySSLStrategy(EnvironmentSwitcher.SpdySSLStrategy.DISABLE_DEGRADE);
                            EnvironmentSwitcher.setSpdyStrategy(EnvironmentSwitcher.SpdyStrategy.DISABLE_DEGRADE);
                        }
                    }.start();
                    ((Button) v).setText("http降级关闭");
                    // The label written here matches what refreshDegradeButtons shows for
                    // DISABLE_DEGRADE, the strategy the thread is writing.
                    Log.e("TaoApplication", "http降级关闭");
                } else if (spdySSLStrategy == EnvironmentSwitcher.SpdySSLStrategy.DISABLE_DEGRADE) {
                    DegradeSwitch.setHttpDegrade(false);
                    DegradeSwitch.setSpdyDegrade(false);
                    new Thread(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            EnvironmentSwitcher.setSpdySSLStrategy(EnvironmentSwitcher.SpdySSLStrategy.ENABLE_DEGRADE);
                            EnvironmentSwitcher.setSpdyStrategy(EnvironmentSwitcher.SpdyStrategy.ENABLE_DEGRADE);
                        }
                    }.start();
                    ((Button) v).setText("http降级开启");
                    Log.e("TaoApplication", "http降级开启");
                }
            }
        });
        bclosehttps.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // This mirrors the http button using HttpsValidationStrategy and the https
                // DegradeSwitch flag. Both buttons also write the shared SpdyStrategy and spdy
                // flag, so flipping one changes spdy degrade for the other as well.
                EnvironmentSwitcher.HttpsValidationStrategy httpsValidationStrategy = EnvironmentSwitcher.getHttpsValidationStrategy();
                if (httpsValidationStrategy == EnvironmentSwitcher.HttpsValidationStrategy.ENABLE_DEGRADE) {
                    DegradeSwitch.setHttpsDegrade(true);
                    DegradeSwitch.setSpdyDegrade(true);
                    new Thread(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            EnvironmentSwitcher.setHttpsValidationStrategy(EnvironmentSwitcher.HttpsValidationStrategy.DISABLE_DEGRADE);
                            EnvironmentSwitcher.setSpdyStrategy(EnvironmentSwitcher.SpdyStrategy.DISABLE_DEGRADE);
                        }
                    }.start();
                    ((Button) v).setText("https降级关闭");
                    Log.e("TaoApplication", "https降级关闭");
                } else if (httpsValidationStrategy == EnvironmentSwitcher.HttpsValidationStrategy.DISABLE_DEGRADE) {
                    DegradeSwitch.setHttpsDegrade(false);
                    DegradeSwitch.setSpdyDegrade(false);
                    new Thread(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            EnvironmentSwitcher.setHttpsValidationStrategy(EnvironmentSwitcher.HttpsValidationStrategy.ENABLE_DEGRADE);
                            EnvironmentSwitcher.setSpdyStrategy(EnvironmentSwitcher.SpdyStrategy.ENABLE_DEGRADE);
                        }
                    }.start();
                    ((Button) v).setText("https降级开启");
                    Log.e("TaoApplication", "https降级开启");
                }
            }
        });
        // This sets the starting labels from the strategies in effect now.
        refreshDegradeButtons();
    }

    /**
     * 根据当前降级策略刷新按钮文字
     */
    private void refreshDegradeButtons() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        Button bclosehttp = (Button) findViewById(R.id.btnColseHttp);
        Button bclosehttps = (Button) findViewById(R.id.btnCloseHttps);
        EnvironmentSwitcher.SpdySSLStrategy spdySSLStrategy = EnvironmentSwitcher.getSpdySSLStrategy();
        // Each label names the strategy currently in effect. A strategy that is neither
        // ENABLE_DEGRADE nor DISABLE_DEGRADE leaves the text from the layout.
        if(spdySSLStrategy==EnvironmentSwitcher.SpdySSLStrategy.DISABLE_DEGRADE){
            bclosehttp.setText("http降级关闭");
        }else if(spdySSLStrategy==EnvironmentSwitcher.SpdySSLStrategy.ENABLE_DEGRADE){
            bclosehttp.setText("http降级开启");
        }

        EnvironmentSwitcher.HttpsValidationStrategy httpsValidationStrategy = EnvironmentSwitcher.getHttpsValidationStrategy();
        if(httpsValidationStrategy == EnvironmentSwitcher.HttpsValidationStrategy.DISABLE_DEGRADE) {
            bclosehttps.setText("https降级关闭");
        }else if(httpsValidationStrategy == EnvironmentSwitcher.HttpsValidationStrategy.ENABLE_DEGRADE) {
            bclosehttps.setText("https降级开启");
        }
    }

    /**
     * Static entry point for the anonymous listeners; the work is done by the given activity's
     * killProcessDelayed.
     */
    public static void exitApp(SettingActivity that) {
        that.killProcessDelayed();
    }


    private void killProcessDelayed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // The runnable is posted to the main looper with a 500 ms delay, so the click handler
        // returns first. After that delay the process kills its own pid, ending this activity and
        // anything else in the process.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Process.killProcess(Process.myPid());
            }
        }, 500);
    }

    // Lets a hot patch call the superclass implementation by its signature
    public static Object ipc$super(SettingActivity activity, String methodName, Object... args) throws InstantReloadException {
        // Only one hash case exists, and it calls super$onCreate with args[0] cast to Bundle and
        // returns null. Any other method name throws InstantReloadException reporting the name,
        // its hash and this class's path.
        switch (methodName.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tools/looker/SettingActivity"));
        }
    }

    /**
     * Calls AppCompatActivity.onCreate directly, skipping this class's override and its $ipChange
     * check, so ipc$super can reach the parent version.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
