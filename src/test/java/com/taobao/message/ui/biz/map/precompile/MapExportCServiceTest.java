package com.taobao.message.ui.biz.map.precompile;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.taobao.message.container.common.custom.protocol.IDynamicService;
import com.taobao.message.ui.messageflow.view.extend.geo.GeoMessageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map's export service, bound by the action of the row it hands out (as ServiceHubTransformer
 * binds it), gives the container the map message's row class by name, and nothing for other names.
 */
@RunWith(RobolectricTestRunner.class)
public class MapExportCServiceTest {

    @Test
    public void itHandsOutTheMapRowByName() {
        Intent bind = new Intent("component.message.flowItem.geo").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        IDynamicService<?> binder = (IDynamicService<?>) Robolectric.buildService(MapExportCService.class, bind).create().get().onBind(bind);

        assertSame(GeoMessageView.class, binder.getTarget("component.message.flowItem.geo"));
        assertNull(binder.getTarget("component.message.flowItem.text"));
    }
}
