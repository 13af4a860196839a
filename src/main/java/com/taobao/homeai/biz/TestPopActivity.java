/*
 * Debug screen whose three handlers each serialize a fixed JSON payload into a localPush pop URL
 * and navigate to it through Nav, so the pop path in PopRouteRegistrar and NotificationPopBuilder
 * can be triggered by hand. The notifySingle payload uses the system push setting action, so its
 * pop appears only when NotificationTipView decides the tip is due. The notifyDouble and default
 * payloads build their pops without that check.
 */
package com.taobao.homeai.biz;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

public class TestPopActivity extends AppCompatActivity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When $ipChange holds an IpChange, each method here hands its arguments to ipc$dispatch
        // and returns without running its own body.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pop);
    }

    public void onNotifySingle(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNotifySingle.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Uri.encode keeps the JSON's quotes, braces and commas from breaking the query string;
        // the registrar reads the value back with getQueryParameter, which decodes it.
        sb.append("ihome://m.ihome.com/pop?type=localPush&params=");
        sb.append(
                Uri.encode("{\"dataType\":\"notifySingle\",\"mainTitle\":\"发布成功，等待躺友的互动吧\",\"marginTop\":44,\"action\":\"ihome://m.ihome.com/systemPushSetting\"}"));
        Nav.from(this).toUri(sb.toString());
    }

    public void onNotifyDouble(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNotifyDouble.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ihome://m.ihome.com/pop?type=localPush&params=");
        // Also carries subTitle and btnTitle, and an action other than the settings URI, so the
        // builder takes the setParent path and a tap navigates to that action.
        sb.append(Uri.encode(
                "{\"dataType\":\"notifyDouble\",\"mainTitle\":\"今天别忘了签到！\",\"subTitle\":\"那么可爱的周边不想要了？\",\"marginTop\":44,\"btnTitle\":\"去签到\",\"action\":\"ihome://m.ihome.com/message\"}"));
        Nav.from(this).toUri(sb.toString());
    }

    public void onPushDefault(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPushDefault.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ihome://m.ihome.com/pop?type=localPush&params=");
        // dataType default selects the NotificationContentView card; label, icon, time, title and
        // desc fill it.
        sb.append(Uri.encode(
                "{\"dataType\":\"default\",\"label\":\"躺平\",\"icon\":\"https://cdn.example/imgextra/i1/O1CN01r6Jtdt1ySly2yJdf5_!!6000000006578-2-tps-156-156.png\",\"time\":\"2:57\",\"title\":\"应用内push标题\",\"desc\":\"应用内push描述\",\"action\":\"ihome://m.ihome.com/imessage\"}"));
        Nav.from(this).toUri(sb.toString());
    }

    public static Object ipc$super(TestPopActivity activity, String name, Object... args) throws InstantReloadException {
        // Only one name hash is recognized, and it routes to super$onCreate; any other name throws
        // with the name and its hash in the message.
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/biz/TestPopActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach AppCompatActivity.onCreate, which a static method
     * cannot call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
