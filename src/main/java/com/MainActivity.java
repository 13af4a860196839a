/*
 * Lets the user pick fingerprint or face, then run registration, authentication or deregistration
 * through the authenticator manager singleton. Each operation sends a fixed request string chosen
 * by operation and by the selected type. The selected type lives in authType: the radio group
 * listener writes it, and the button handlers and the payload builder read it. Each operation's
 * callback puts its result into a Bundle under "msg" and sends it through the shared handler,
 * whose callback shows it as a long Toast. Every method and anonymous class first checks its own
 * static $ipChange field and, when that field is set, forwards the call there instead of running
 * its body.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.phone.seauthenticator.iotauth.authmanager.GlobalAuthenticatorManager;
import com.alipay.android.phone.seauthenticator.iotauth.authmanager.IAuthenticatorManager;
import com.alipay.security.mobile.auth.Constants;
import com.alipay.security.mobile.auth.message.AuthenticatorResponse;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class MainActivity extends Activity {
    /**
     * When non-null, each method of this class passes its call to this object through
     * ipc$dispatch, with a method signature string and an argument array, and returns what that
     * call returns. For instance methods the first array element is the receiver. Each anonymous
     * class declares its own copy of this field, so each one is redirected separately.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Starts as fingerprint. Within this class the only writer is the radio listener, through
     * a(MainActivity, int), and it writes only the fingerprint or face constant.
     */
    private int authType = Constants.TYPE_FINGERPRINT;

    /**
     * Holds the group after a() looks it up; the listener attached there is what changes authType.
     */
    private RadioGroup radioGroup;

    /**
     * Null until a() runs. Afterwards the secure-data button fills it with whatever getSecData
     * returns.
     */
    private TextView secDataView;

    /**
     * Looper.myLooper() is read while the activity is being constructed, so messages are handled
     * on that thread's looper, which is the main thread for an activity the platform creates. The
     * result callbacks post here instead of building the Toast themselves.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean handleMessage(Message msg) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }
            // The key "msg" must match the key the three result callbacks write. The Toast uses
            // the activity as its context.
            Toast.makeText(MainActivity.this, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
            // Returning false tells Handler that the message was not fully handled, so
            // Handler.handleMessage also runs; on a plain Handler that method does nothing.
            return false;
        }
    });

    /**
     * Lets the anonymous classes read the private authType, which they pass as the type argument
     * to registration, deregistration and the manager screen.
     */
    public static int a(MainActivity mainActivity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Lcom/MainActivity;)I", new Object[]{mainActivity})).intValue();
        }
        return mainActivity.authType;
    }

    /**
     * Writes authType and returns the value written. For example, a(activity, Constants.TYPE_FACE)
     * returns TYPE_FACE; the radio listener ignores the return value.
     */
    public static int a(MainActivity activity, int type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Lcom/MainActivity;I)I", new Object[]{activity, new Integer(type)})).intValue();
        }
        activity.authType = type;
        return type;
    }

    /**
     * Gives the result callbacks the shared handler. Both obtainMessage and sendMessage in one
     * callback go through this accessor and so act on the same handler field.
     */
    public static Handler b(MainActivity mainActivity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Handler) change.ipc$dispatch("b.(Lcom/MainActivity;)Landroid/os/Handler;", new Object[]{mainActivity});
        }
        return mainActivity.handler;
    }

    /**
     * Forwards to the private payload builder so the listeners can fetch a request string; the
     * listeners here pass only 2, 3 or 4.
     */
    public static String b(MainActivity activity, int opType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b.(Lcom/MainActivity;I)Ljava/lang/String;", new Object[]{activity, new Integer(opType)});
        }
        return activity.a(opType);
    }

    /**
     * Returns secDataView, which is still null if this is called before a() has run.
     */
    public static TextView c(MainActivity mainActivity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TextView) change.ipc$dispatch("c.(Lcom/MainActivity;)Landroid/widget/TextView;", new Object[]{mainActivity});
        }
        return mainActivity.secDataView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Activity requires super.onCreate to run first.
        super.onCreate(savedInstanceState);
        // Must come before a(), because a() looks up views by id; without the layout those lookups
        // return null and the first listener assignment would throw.
        setContentView(R.layout.activity_main);
        a();
    }

    /**
     * Wires the screen: stores the radio group and text view in fields and attaches a listener to
     * each of the five buttons. Each button handler reads authType at click time, so a later radio
     * change affects the next request. Every manager call goes through
     * GlobalAuthenticatorManager.getInstance with the activity as its argument.
     */
    private void a() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        this.radioGroup = (RadioGroup) findViewById(R.id.rg);
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", new Object[]{this, group, new Integer(i)});
                } else if (i == R.id.rg_fp) {
                    MainActivity.a(MainActivity.this, Constants.TYPE_FINGERPRINT);
                } else if (i == R.id.rg_face) {
                    MainActivity.a(MainActivity.this, Constants.TYPE_FACE);
                }
            }
        });
        // Kept in a field so the secure-data button can reach it through c().
        this.secDataView = (TextView) findViewById(R.id.secdata);
        // Register button: starts registration with the activity, the opType 2 payload and the
        // current authType, and receives the outcome in the callback below.
        findViewById(R.id.reg).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                GlobalAuthenticatorManager.getInstance(MainActivity.this).startReg(MainActivity.this, MainActivity.b(MainActivity.this, 2), MainActivity.a(MainActivity.this), new IAuthenticatorManager.Callback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onResult(AuthenticatorResponse authenticatorResponse) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("onResult.(Lcom/alipay/security/mobile/auth/message/AuthenticatorResponse;)V", new Object[]{this, authenticatorResponse});
                            return;
                        }
                        Bundle data = new Bundle();
                        // The same steps appear in all three result callbacks: "" + getResult()
                        // converts the result to text, which is stored under "msg" for the handler
                        // callback to read.
                        data.putString("msg", "" + authenticatorResponse.getResult());
                        // obtainMessage takes a pooled message whose target is this handler.
                        Message msg = MainActivity.b(MainActivity.this).obtainMessage();
                        msg.setData(data);
                        // sendMessage queues the message, so the Toast is shown on the handler's
                        // looper whatever thread runs onResult.
                        MainActivity.b(MainActivity.this).sendMessage(msg);
                    }
                });
            }
        });
        // Deregister button: unlike registration, startDeReg gets no activity argument, only the
        // opType 4 payload, the current authType and the callback.
        findViewById(R.id.dereg).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                GlobalAuthenticatorManager.getInstance(MainActivity.this).startDeReg(MainActivity.b(MainActivity.this, 4), MainActivity.a(MainActivity.this), new IAuthenticatorManager.Callback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onResult(AuthenticatorResponse authenticatorResponse) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("onResult.(Lcom/alipay/security/mobile/auth/message/AuthenticatorResponse;)V", new Object[]{this, authenticatorResponse});
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", "" + authenticatorResponse.getResult());
                        Message msg = MainActivity.b(MainActivity.this).obtainMessage();
                        msg.setData(bundle);
                        MainActivity.b(MainActivity.this).sendMessage(msg);
                    }
                });
            }
        });
        // Authenticate button: startAuth gets the activity and the opType 3 payload but not
        // authType. The type still matters, because the payload builder picks the face or
        // fingerprint request from it.
        findViewById(R.id.auth).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                GlobalAuthenticatorManager.getInstance(MainActivity.this).startAuth(MainActivity.this, MainActivity.b(MainActivity.this, 3), new IAuthenticatorManager.Callback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onResult(AuthenticatorResponse authenticatorResponse) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("onResult.(Lcom/alipay/security/mobile/auth/message/AuthenticatorResponse;)V", new Object[]{this, authenticatorResponse});
                            return;
                        }
                        Bundle data = new Bundle();
                        data.putString("msg", "" + authenticatorResponse.getResult());
                        Message msg = MainActivity.b(MainActivity.this).obtainMessage();
                        msg.setData(data);
                        MainActivity.b(MainActivity.this).sendMessage(msg);
                    }
                });
            }
        });
        // Secure-data button: shows getSecData's return value in secDataView right away on the
        // click thread, without going through the handler.
        findViewById(R.id.getsecdatq).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    MainActivity.c(MainActivity.this).setText(GlobalAuthenticatorManager.getInstance(MainActivity.this).getSecData());
                }
            }
        });
        // Opens the manager's biometric screen for the current authType. No callback is passed, so
        // nothing reports back to this class.
        findViewById(R.id.jump).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    GlobalAuthenticatorManager.getInstance(MainActivity.this).startBIOManager(MainActivity.a(MainActivity.this));
                }
            }
        });
    }

    // Sample request payload for the operation: 2 = register, 3 = authenticate, 4 = deregister.
    private String a(int opType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{this, new Integer(opType)});
        }
        // Each case has two returns, one for face and one for everything else, so no case falls
        // through. For example, opType 3 with TYPE_FACE returns the Auth request whose header
        // authType is 4; with fingerprint it returns the one whose header authType is 1.
        switch (opType) {
            case 2:
                // Only an exact match with TYPE_FACE selects the face request; any other authType
                // value, not just fingerprint, gets the second string.
                if (this.authType == Constants.TYPE_FACE) {
                    return "{\"header\":{\"appID\":\"YOUR_IFAA_APP_ID\",\"authType\":4,\"ipv\":{\"mj\":1,\"mn\":1},\"op\":\"Reg\",\"opType\":\"Request\",\"serverData\":\"\"},\"signedData\":{\"identifyData\":\"AQB9AwWABAACAAAABoAXAgEAAAACAAAAAAEAAImRww-HGe-_7Fa2FDNv2Wu9yAYJOkKkds0BJgZE_ohcWcnvEurdLfN3qg3ylWAIKtd1PJaf1mLY5KiiErYBeCpVgk92TZEAokK2jjDwtlxaXD2zsJO5ywaqwClfDsJKI8q-FfFkmK361YftclsD7LS2RP4cNQ-JqqXwMSqwJMxCpUGOneuRsg7z244lG_VyNalBopEToU105KNKbKaD78lxJoupgVhz_vEhIDVigC1_s1C_aoULOAyppNWXcSQ8_W53AQPbGp1bo_oVrVp4zU1Tre2BIEqNIj39uI5qE0Hb6eKoKHhc8Wpegxm0DfX4_ieQr70lpomEsbnc5Z4AOCcDAAAAAQABAAEAAEdezUqZD7ibuld6_vjo8NDRjQQrzWqmnz7H5a_3A1sPcQ3TAwIJHKjc62nhfUlfjz77LKHnvgTPgvy2K1eUSAxdx4npbsGQk7Z8J5PmLX7DA6Z7vDkDVa1_DjPmkrbTZTZw8vLL0zF-WzuaPL8V3PP5IM3Y8W3dKlDUDnvAKlWsn3oqaVTy-h1cwuYmWyhMXOpi73vvI5eSvQsTW1tiMYsdb5dZO8YoJ6xC83XtbKOwjusw8BOjDGbImnPFMKJH19rbvy86xSfv2uLKf4CEtnroXpvXt0BKVt7S0Y7mHUB1n4FdWUPg0Jj7m5olsBJ1BCEz0dt4FzXgpf2ETU64enEIgAQAAwAAAAeAAAEvnyR8_slJ7oMqg0p-EuIetDbr1G_4j9c3EYxkYxpmogUYgGrNlu3GQcKvowfvKwNfJY_iT5Bu_p95dJF81jAMb2b8-UlbaBl09d8QFk00-zTWZKtxmHp8yR7PX8qAwTFTlAi7kP52dmAllfwHjYVvZBm7DA0PGD0HlbzOYaeO7ceSFwktG92WRALH6BxSgOYWeJIcOktIgDEYhh7vqVvZ-pdNLUWRm2Cucc_7TSRqBBnc0P3V6YMP6bfEmHosUQLh4fcyYuygwsi6AWU7dhVXowVGp0vOp0NflCHhUXatzsVQGRG-gEtfXDv9kre9ApZN5IiJGgqYS3fsYKdsChAXAgBKAAGAIAAyNzM4MzEzM2EwNzFlYTY1YjYzMGRlZTk0ZDVkM2JiYQKAEgAyMDg4MzMyMjI5MDA4MDU0XzQDgAQABAAAABGABABgAAAA\",\"scheme\":\"IFAFV1TLV\"}}";
                }
                return "{\"header\":{\"appID\":\"YOUR_IFAA_APP_ID\",\"authType\":1,\"ipv\":{\"mj\":1,\"mn\":1},\"op\":\"Reg\",\"opType\":\"Request\",\"serverData\":\"\"},\"signedData\":{\"identifyData\":\"AQB7AwWABAACAAAABoAXAgEAAAACAAAAAAEAAImRww-HGe-_7Fa2FDNv2Wu9yAYJOkKkds0BJgZE_ohcWcnvEurdLfN3qg3ylWAIKtd1PJaf1mLY5KiiErYBeCpVgk92TZEAokK2jjDwtlxaXD2zsJO5ywaqwClfDsJKI8q-FfFkmK361YftclsD7LS2RP4cNQ-JqqXwMSqwJMxCpUGOneuRsg7z244lG_VyNalBopEToU105KNKbKaD78lxJoupgVhz_vEhIDVigC1_s1C_aoULOAyppNWXcSQ8_W53AQPbGp1bo_oVrVp4zU1Tre2BIEqNIj39uI5qE0Hb6eKoKHhc8Wpegxm0DfX4_ieQr70lpomEsbnc5Z4AOCcDAAAAAQABAAEAAEdezUqZD7ibuld6_vjo8NDRjQQrzWqmnz7H5a_3A1sPcQ3TAwIJHKjc62nhfUlfjz77LKHnvgTPgvy2K1eUSAxdx4npbsGQk7Z8J5PmLX7DA6Z7vDkDVa1_DjPmkrbTZTZw8vLL0zF-WzuaPL8V3PP5IM3Y8W3dKlDUDnvAKlWsn3oqaVTy-h1cwuYmWyhMXOpi73vvI5eSvQsTW1tiMYsdb5dZO8YoJ6xC83XtbKOwjusw8BOjDGbImnPFMKJH19rbvy86xSfv2uLKf4CEtnroXpvXt0BKVt7S0Y7mHUB1n4FdWUPg0Jj7m5olsBJ1BCEz0dt4FzXgpf2ETU64enEIgAQAAwAAAAeAAAFbKot36Tz1yostG1Ge6F0hkQY2bwZ4F3d7tINUG7UP9w2dB0kOr0nnIt2d4hoYYEEyrCVOI-_aTHnrXPmDbuWkHVjtVh0YuPxVypzLRI1X-qCYJh9FCTijEyn9iDS1XakB7ixU0TfUUtpgpT6arqKUo1XPM7--usaiTe61-VwGRJx_XksGl3aNW61dbojuOqYg3Zp6ch9QCGVMgpCDPQyCLhxpghGAYknan9GonqVzhfg7kV3uK-dz-KHwvvHxOCpFzB4iJMh_9pWnlYDbRs_IlW9O4dPSIT8NRoNCOd4LyQp7WvIGEKO_2X9khSZ-K9_tveTmn9Kd-NcCxjF-yzDbAgBIAAGAIABmOGZmNGI1M2UyYjkxMTJmY2I2NDg0MmM2ZGYzMDlkYQKAEAAyMDg4MzMyMjI5MDA4MDU0A4AEAAEAAAARgAQAYAAAAA\",\"scheme\":\"IFAFV1TLV\"}}";
            // The authenticate payload has a different shape from the other two. The signed
            // request is nested as escaped JSON text under renderData, next to bioProductType and
            // a bioData object that holds a token, a product type and the prompt texts for the
            // verification dialog.
            case 3:
                if (this.authType == Constants.TYPE_FACE) {
                    // Here bioProductType and productType are "4" and the token ends in "_4",
                    // matching header authType 4; the fingerprint string below uses "1"
                    // throughout.
                    return "{renderData:\"{\\\"header\\\":{\\\"appID\\\":\\\"YOUR_IFAA_APP_ID\\\",\\\"authType\\\":4,\\\"ipv\\\":{\\\"mj\\\":1,\\\"mn\\\":1},\\\"op\\\":\\\"Auth\\\",\\\"opType\\\":\\\"Request\\\"},\\\"signedData\\\":{\\\"identifyData\\\":\\\"BQB9AwWABAACAAAABoAXAgEAAAACAAAAAAEAAImRww-HGe-_7Fa2FDNv2Wu9yAYJOkKkds0BJgZE_ohcWcnvEurdLfN3qg3ylWAIKtd1PJaf1mLY5KiiErYBeCpVgk92TZEAokK2jjDwtlxaXD2zsJO5ywaqwClfDsJKI8q-FfFkmK361YftclsD7LS2RP4cNQ-JqqXwMSqwJMxCpUGOneuRsg7z244lG_VyNalBopEToU105KNKbKaD78lxJoupgVhz_vEhIDVigC1_s1C_aoULOAyppNWXcSQ8_W53AQPbGp1bo_oVrVp4zU1Tre2BIEqNIj39uI5qE0Hb6eKoKHhc8Wpegxm0DfX4_ieQr70lpomEsbnc5Z4AOCcDAAAAAQABAAEAAEdezUqZD7ibuld6_vjo8NDRjQQrzWqmnz7H5a_3A1sPcQ3TAwIJHKjc62nhfUlfjz77LKHnvgTPgvy2K1eUSAxdx4npbsGQk7Z8J5PmLX7DA6Z7vDkDVa1_DjPmkrbTZTZw8vLL0zF-WzuaPL8V3PP5IM3Y8W3dKlDUDnvAKlWsn3oqaVTy-h1cwuYmWyhMXOpi73vvI5eSvQsTW1tiMYsdb5dZO8YoJ6xC83XtbKOwjusw8BOjDGbImnPFMKJH19rbvy86xSfv2uLKf4CEtnroXpvXt0BKVt7S0Y7mHUB1n4FdWUPg0Jj7m5olsBJ1BCEz0dt4FzXgpf2ETU64enEIgAQAAwAAAAeAAAF-iotF0NDlyPHxABvRhyYuD5L5AeMn7R5twFFPfqO366izQs5nBK3F_XcvHofaBYM9hwuJJuFuJDKuiQQvYaaQP4kV1RBEHH8gGqAOOcp497lh6FOlwO6xysBZkffazUJTQ66PkNr0K3E6Dsq7KoXPiD8dtvplVsXEyUiENObUBnxJZqQxhQH5PRcXnVzuA9Yekg4dteSk4AgJfqSJf0z9KJXqUAFTnKz_G3-jDcIEPKiv3hXy_GMQdt9oE7PCqicR8iYkUv3SbPXqzPzMgffBqekqgeViRl1Z8COo5XA0xUyUooXepcqA1_1t9-B7bjlJo93U38YPsw8AsuoC8WUUBgBKAAGAIABlMjg0YTIyZDY4ODlkZTVlZDBkMzJjNjYwMGFmZTdiNwKAEgAyMDg4ODAyNzI0MDIwNjk0XzQPgAQABAAAABGABABgAAAA\\\",\\\"scheme\\\":\\\"IFAFV1TLV\\\"}}\",bioProductType:\"4\",bioData:{token:\"1000000000000001_4\",productType:\"4\",clientTexts: {\n       \"auth_title\":\"please verify\",\n       \"auth_cancel\":\"cancel\",\n       \"switch_other\":\"password\",\n       \"auth_processing\":\"processing...\",\n       \"auth_not_match\":\"verify failed, try again\",\n       \"auth_over_count\":\"verify too often,try again later\",\n       \"auth_failure\":\"currently unavailable, please try again later\",  \n       \"auth_timeout\":\"Timeout. Please try again\",\n       \"auth_need_upgrade\":\"need update\",\n       \"auth_success\":\"auth success\"\n   }}}";
                }
                return "{renderData:\"{\\\"header\\\":{\\\"appID\\\":\\\"YOUR_IFAA_APP_ID\\\",\\\"authType\\\":1,\\\"ipv\\\":{\\\"mj\\\":1,\\\"mn\\\":1},\\\"op\\\":\\\"Auth\\\",\\\"opType\\\":\\\"Request\\\"},\\\"signedData\\\":{\\\"identifyData\\\":\\\"BQB7AwWABAACAAAABoAXAgEAAAACAAAAAAEAAImRww-HGe-_7Fa2FDNv2Wu9yAYJOkKkds0BJgZE_ohcWcnvEurdLfN3qg3ylWAIKtd1PJaf1mLY5KiiErYBeCpVgk92TZEAokK2jjDwtlxaXD2zsJO5ywaqwClfDsJKI8q-FfFkmK361YftclsD7LS2RP4cNQ-JqqXwMSqwJMxCpUGOneuRsg7z244lG_VyNalBopEToU105KNKbKaD78lxJoupgVhz_vEhIDVigC1_s1C_aoULOAyppNWXcSQ8_W53AQPbGp1bo_oVrVp4zU1Tre2BIEqNIj39uI5qE0Hb6eKoKHhc8Wpegxm0DfX4_ieQr70lpomEsbnc5Z4AOCcDAAAAAQABAAEAAEdezUqZD7ibuld6_vjo8NDRjQQrzWqmnz7H5a_3A1sPcQ3TAwIJHKjc62nhfUlfjz77LKHnvgTPgvy2K1eUSAxdx4npbsGQk7Z8J5PmLX7DA6Z7vDkDVa1_DjPmkrbTZTZw8vLL0zF-WzuaPL8V3PP5IM3Y8W3dKlDUDnvAKlWsn3oqaVTy-h1cwuYmWyhMXOpi73vvI5eSvQsTW1tiMYsdb5dZO8YoJ6xC83XtbKOwjusw8BOjDGbImnPFMKJH19rbvy86xSfv2uLKf4CEtnroXpvXt0BKVt7S0Y7mHUB1n4FdWUPg0Jj7m5olsBJ1BCEz0dt4FzXgpf2ETU64enEIgAQAAwAAAAeAAAFlwjIvYyXAllNOPuQOA8TWVNLO2ai-rsSQwNqUwwkcLlY8GVu4Br7T8EtF44q_027M6hgMd5cN75l0oNlfkkuX3Qe_-7apXBZ-MWSEzMFoWw4FGEAeeB8koHuran1oIhHpYNZyNkj_4xY6NB6iWfsI_By81GwI_MlWL218JpSS5luKXNQnOXNmyeVN7k-umHaziC9k6CtcSalFqAKXmCzCCAErubeQaKyJ340SUr-b6BP0FG089m-SQUy1OxDcQiuBQm7Hxy_P6-aRKXW91yNTj4WAzRDzIKOzefhVg5e_oelI2T3RZV3Z_NLq_AGkcShOZEK9GyRmdKJ8T9PTmLdbBgBIAAGAIAA0YjhlNTE2MWJlZmU4ODEzMjk5ZDRjMDlkYmNiNTQxOQKAEAAyMDg4MzMyMjI5MDA4MDU0D4AEAAEAAAARgAQAYAAAAA\\\",\\\"scheme\\\":\\\"IFAFV1TLV\\\"}}\",bioProductType:\"1\",bioData:{token:\"1000000000000001\",productType:\"1\",clientTexts: {\n       \"auth_title\":\"please verify\",\n       \"auth_cancel\":\"cancel\",\n       \"switch_other\":\"password\",\n       \"auth_processing\":\"processing...\",\n       \"auth_not_match\":\"verify failed, try again\",\n       \"auth_over_count\":\"verify too often,try again later\",\n       \"auth_failure\":\"currently unavailable, please try again later\",  \n       \"auth_timeout\":\"Timeout. Please try again\",\n       \"auth_need_upgrade\":\"need update\",\n       \"auth_success\":\"auth success\"\n   }}}";
            // Deregister requests carry no serverData field in their header, unlike the register
            // requests.
            case 4:
                if (this.authType == Constants.TYPE_FACE) {
                    return "{\"header\":{\"appID\":\"YOUR_IFAA_APP_ID\",\"authType\":4,\"ipv\":{\"mj\":1,\"mn\":1},\"op\":\"DeReg\",\"opType\":\"Request\"},\"signedData\":{\"identifyData\":\"CQBZAwWABAACAAAABoAXAgEAAAACAAAAAAEAAImRww-HGe-_7Fa2FDNv2Wu9yAYJOkKkds0BJgZE_ohcWcnvEurdLfN3qg3ylWAIKtd1PJaf1mLY5KiiErYBeCpVgk92TZEAokK2jjDwtlxaXD2zsJO5ywaqwClfDsJKI8q-FfFkmK361YftclsD7LS2RP4cNQ-JqqXwMSqwJMxCpUGOneuRsg7z244lG_VyNalBopEToU105KNKbKaD78lxJoupgVhz_vEhIDVigC1_s1C_aoULOAyppNWXcSQ8_W53AQPbGp1bo_oVrVp4zU1Tre2BIEqNIj39uI5qE0Hb6eKoKHhc8Wpegxm0DfX4_ieQr70lpomEsbnc5Z4AOCcDAAAAAQABAAEAAEdezUqZD7ibuld6_vjo8NDRjQQrzWqmnz7H5a_3A1sPcQ3TAwIJHKjc62nhfUlfjz77LKHnvgTPgvy2K1eUSAxdx4npbsGQk7Z8J5PmLX7DA6Z7vDkDVa1_DjPmkrbTZTZw8vLL0zF-WzuaPL8V3PP5IM3Y8W3dKlDUDnvAKlWsn3oqaVTy-h1cwuYmWyhMXOpi73vvI5eSvQsTW1tiMYsdb5dZO8YoJ6xC83XtbKOwjusw8BOjDGbImnPFMKJH19rbvy86xSfv2uLKf4CEtnroXpvXt0BKVt7S0Y7mHUB1n4FdWUPg0Jj7m5olsBJ1BCEz0dt4FzXgpf2ETU64enEIgAQAAwAAAAeAAAFXfMeorDUmx1Ea5s7-Yu1nPod0evLiDL4AtdfmSjjyRCxumqtz_NdTKO61DwIV9wbQdIAg9KYfgHD3r3VJbB-V9zSJStGBnjd89UXwY-Qh7wiNsfHdIm3ueEjC58lsXQ8EnEIDLgUVdqclVpvV6OeTzJGHCZwf-ENG5qyP4DxGM7ExYOeO6Y-SteYV5tLVrrgC4CsMeVQWfi1GNrxC36eWW7EasYmiCCJtyb-0Yh_xzUq6StY01zDNcFHz7RTME9zAobjTnD7endXe0pPspFp5LpXaEMXV0PLxwkTBq9g2k89pnZL_T_gdNVWvBi8ITncx11CkRW88nEbar0oNmg71CgAmAAKAEgAyMDg4MzMyMjI5MDA4MDU0XzQPgAQABAAAABGABABgAAAA\",\"scheme\":\"IFAFV1TLV\"}}";
                }
                return "{\"header\":{\"appID\":\"YOUR_IFAA_APP_ID\",\"authType\":1,\"ipv\":{\"mj\":1,\"mn\":1},\"op\":\"DeReg\",\"opType\":\"Request\"},\"signedData\":{\"identifyData\":\"CQBXAwWABAACAAAABoAXAgEAAAACAAAAAAEAAImRww-HGe-_7Fa2FDNv2Wu9yAYJOkKkds0BJgZE_ohcWcnvEurdLfN3qg3ylWAIKtd1PJaf1mLY5KiiErYBeCpVgk92TZEAokK2jjDwtlxaXD2zsJO5ywaqwClfDsJKI8q-FfFkmK361YftclsD7LS2RP4cNQ-JqqXwMSqwJMxCpUGOneuRsg7z244lG_VyNalBopEToU105KNKbKaD78lxJoupgVhz_vEhIDVigC1_s1C_aoULOAyppNWXcSQ8_W53AQPbGp1bo_oVrVp4zU1Tre2BIEqNIj39uI5qE0Hb6eKoKHhc8Wpegxm0DfX4_ieQr70lpomEsbnc5Z4AOCcDAAAAAQABAAEAAEdezUqZD7ibuld6_vjo8NDRjQQrzWqmnz7H5a_3A1sPcQ3TAwIJHKjc62nhfUlfjz77LKHnvgTPgvy2K1eUSAxdx4npbsGQk7Z8J5PmLX7DA6Z7vDkDVa1_DjPmkrbTZTZw8vLL0zF-WzuaPL8V3PP5IM3Y8W3dKlDUDnvAKlWsn3oqaVTy-h1cwuYmWyhMXOpi73vvI5eSvQsTW1tiMYsdb5dZO8YoJ6xC83XtbKOwjusw8BOjDGbImnPFMKJH19rbvy86xSfv2uLKf4CEtnroXpvXt0BKVt7S0Y7mHUB1n4FdWUPg0Jj7m5olsBJ1BCEz0dt4FzXgpf2ETU64enEIgAQAAwAAAAeAAAFgSiTKuw5J_jRWoD8R4U6dsJox41MPrKkgrWwnw5QTM9HFxERJQP1sJmqlv5MUvwTUThaSgCWBO-gM9hleIbbJVuK5Phq7PVxWqePcXTuLh5r8YYf8BDgbYR18StE6IXx18jrGjuAGfFHuU9hdfldsJyNEkXc2nDBpolWheXHtwO-Ok7qh3OqoMtgHqROjI17ltqcQauiXlXzru0eGr5oEQgWcapvwrpcOBLLqo-5pRmrmJ3wPGYph3peEko5TUnFIH7Xjangbzj7u658DmMQYNTLliMl9_xa3zadSvkpyijdOZx7--kVOHKyzUNEUVToT12TjAhQqYBmI0Qb_ERGZCgAkAAKAEAAyMDg4MzMyMjI5MDA4MDU0D4AEAAEAAAARgAQAYAAAAA\",\"scheme\":\"IFAFV1TLV\"}}";
            // Any opType other than 2, 3 or 4, including 0 or a negative value, yields an empty
            // string.
            default:
                return "";
        }
    }

    /**
     * Lets the dispatcher run a superclass method on an activity, where s names the method and os
     * holds its arguments. Only one name is recognised, matched by its hashCode, and it runs
     * Activity.onCreate. Any other string throws InstantReloadException carrying the name, its
     * hash and the class path.
     */
    public static Object ipc$super(MainActivity activity, String s, Object... os) throws InstantReloadException {
        // Matching by hash alone means any string with that same hashCode is also accepted.
        if (s.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/MainActivity"));
        }
        // os[0] must be a Bundle or null. An empty array throws ArrayIndexOutOfBoundsException and
        // another type throws ClassCastException. The method returns null because onCreate returns
        // nothing.
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    /**
     * A super call can only be made from inside the subclass, so ipc$super reaches
     * Activity.onCreate through this private method. This skips the class's own onCreate override
     * and its $ipChange check.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
