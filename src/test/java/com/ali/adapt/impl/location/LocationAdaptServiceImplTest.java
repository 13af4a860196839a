package com.ali.adapt.impl.location;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.ali.adapt.api.location.Accuracy;
import com.ali.adapt.api.location.AliLocationDTO;
import com.ali.adapt.api.location.AliLocationOption;
import com.ali.adapt.api.location.DataModel;
import com.ali.adapt.api.location.TimeLimit;
import com.ali.adapt.api.location.Timeout;
import com.taobao.location.common.TBLocationOption;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tb.LocationManager2;
import tb.MockLocationHelper;

@RunWith(RobolectricTestRunner.class)
public class LocationAdaptServiceImplTest {

    /** The adapter layer's location service answers on the caller's looper with the location client's fix. */
    @Test
    public void startLocationAnswersTheFixAsAnAdapterRecord() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager2.getInstance().init(app);
        MockLocationHelper.enableMock(app, "120.15", "30.28");
        AliLocationOption option = AliLocationOption.newBuilder().timeout(Timeout.TWO_SECONDS)
                .accuracy(Accuracy.TENMETER).dataModel(DataModel.NEED_ADDRESS).timeLimit(TimeLimit.NO_CACHE).build();
        List<AliLocationDTO> fixes = new ArrayList<>();

        new LocationAdaptServiceImpl().startLocation(option, fixes::add, Looper.getMainLooper());
        ShadowLooper.idleMainLooper();

        assertEquals(1, fixes.size());
        assertEquals(120.15, fixes.get(0).getLongitude(), 1e-9);
        assertEquals(30.28, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(Integer.valueOf(0), fixes.get(0).getErrorCode());
    }

    /** With no fix to be had, the answer still reaches the caller, carrying the client's error code. */
    @Test
    public void startLocationAnswersAFailureWithItsErrorCode() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager2.getInstance().init(app);
        MockLocationHelper.disableMock(app);
        AliLocationOption option = AliLocationOption.newBuilder().timeout(Timeout.TWO_SECONDS)
                .accuracy(Accuracy.TENMETER).dataModel(DataModel.NEED_ADDRESS).timeLimit(TimeLimit.NO_CACHE).build();
        List<AliLocationDTO> fixes = new ArrayList<>();

        new LocationAdaptServiceImpl().startLocation(option, fixes::add, Looper.getMainLooper());
        ShadowLooper.idleMainLooper();

        assertEquals(1, fixes.size());
        assertEquals(Integer.valueOf(LocationManager2.NO_FIX), fixes.get(0).getErrorCode());
    }

    /** The adapter's options map onto the client's by milliseconds and by index. */
    @Test
    public void optionsMapByValue() {
        assertEquals(TBLocationOption.Timeout.TWO_SECONDS, TBLocationOption.Timeout.valueOf(Timeout.TWO_SECONDS.getMilliSeconds()));
        assertEquals(TBLocationOption.TimeLimit.TEN_MIN, TBLocationOption.TimeLimit.valueOf(TimeLimit.TEN_MIN.getIndex()));
        assertEquals(TBLocationOption.Accuracy.KILOMETER, TBLocationOption.Accuracy.valueOf(Accuracy.KILOMETER.getIndex()));
        assertEquals(TBLocationOption.DataModel.NEED_ADDRESS, TBLocationOption.DataModel.valueOf(DataModel.NEED_ADDRESS.getIndex()));
    }
}
