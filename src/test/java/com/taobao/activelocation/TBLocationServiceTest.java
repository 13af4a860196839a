package com.taobao.activelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.RemoteException;

import com.taobao.activelocation.service.aidl.TBLocationServiceImpl;
import com.taobao.location.aidl.ITBLocationService;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tb.LocationManager2;
import tb.MockLocationHelper;

@RunWith(RobolectricTestRunner.class)
public class TBLocationServiceTest {

    /** A bound client's request gets no fix (no positioning runs here) until the location mock sets one. */
    @Test
    public void theServiceAnswersTheMockedFixOnly() throws RemoteException {
        Application app = RuntimeEnvironment.getApplication();
        TBLocationServiceImpl service = Robolectric.buildService(TBLocationServiceImpl.class).create().get();
        ITBLocationService locations = (ITBLocationService) service.onBind(new Intent());
        List<TBLocationDTO> answers = new ArrayList<>();

        locations.onLocationChanged(new TBLocationOption(), answers::add);
        assertEquals(Integer.valueOf(LocationManager2.NO_FIX), answers.get(0).getErrorCode());
        assertNull(answers.get(0).getLongitude());

        MockLocationHelper.enableMock(app, "120.1", "30.2");
        locations.onLocationChanged(new TBLocationOption(), answers::add);
        assertEquals(Integer.valueOf(0), answers.get(1).getErrorCode());
        assertEquals("120.1", answers.get(1).getLongitude());
        assertEquals("30.2", answers.get(1).getLatitude());
    }
}
