package com.taobao.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.taobao.scene.aidl.ISceneService;
import com.taobao.scene.aidl.Result;
import com.taobao.scene.aidl.impl.SceneServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SceneServiceTest {

    private ISceneService bind() {
        SceneServiceImpl service = Robolectric.buildService(SceneServiceImpl.class).create().get();
        return ISceneService.Stub.asInterface(service.onBind(new Intent()));
    }

    /** A client bound to the scene service asks the container for states: the pose, the motion and the network answer, the rest fail as a result. */
    @Test
    public void aBoundClientQueriesTheScene() throws RemoteException {
        ISceneService scene = bind();
        Result pose = scene.query("pose");
        assertTrue(pose.isSuccess());
        assertEquals("\"NONE\"", pose.getData());   // no accelerometer data is collected here
        Result motion = scene.query("motion");
        assertTrue(motion.isSuccess());
        assertEquals("\"NONE\"", motion.getData()); // nor for the activity state
        // the network's speed goes by its kind: Wi-Fi is fast, a 2G mobile network slow
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Result net = scene.query("net");
        assertTrue(net.isSuccess());
        assertEquals("\"Fast\"", net.getData());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertEquals("\"Slow\"", scene.query("net").getData());

        // the place needs a location fix first; an unknown state is refused
        assertFalse(scene.query("location").isSuccess());
        assertFalse(scene.query("weather").isSuccess());
    }
}
