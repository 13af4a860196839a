package com.alibaba.triver.kit.widget.action;

import static org.junit.Assert.assertEquals;

import com.taobao.homeai.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.AppContext2;
import app.media.AppInfo2;

@RunWith(RobolectricTestRunner.class)
public class BackHomeViewTest {

    /** A tap on the back-to-home button sends the page's app back to its home page. */
    @Test
    public void tappingTheButtonGoesBackHome() {
        List<String> calls = new ArrayList<>();
        AppInfo2 appInfo = (AppInfo2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AppInfo2.class},
                (proxy, method, args) -> { calls.add(method.getName()); return null; });
        AppContext2 page = (AppContext2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AppContext2.class},
                (proxy, method, args) -> "getAppInfo".equals(method.getName()) ? appInfo : null);
        BackHomeView view = new BackHomeView();
        view.setPage(page);

        view.createView(RuntimeEnvironment.getApplication()).findViewById(R.id.triver_back_view).performClick();

        assertEquals(List.of("backToHome"), calls);
    }
}
