package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RightsEventTest {

    /** A tap on the guarantees of an item whose data has no guarantee sections gives an empty event. */
    @Test
    public void guaranteesOfAnItemWithoutRightsGiveAnEmptyEvent() {
        ActionModel action = new ActionModel();
        action.type = "open_guarantee";
        Object event = new ActionEventFactory().handle(action, new DataContext(new JSONObject(), "item"), null, null);

        assertTrue(event instanceof RightsEvent);
        assertEquals("", ((RightsEvent) event).rightIds);
    }
}
