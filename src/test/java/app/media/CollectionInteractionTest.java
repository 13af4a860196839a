package app.media;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionInteractionTest {
    private static final String PAGE = "[{\"name\":\"oneColumn\",\"identify\":\"posts\","
            + "\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
            + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\"},"
            + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"b\"}]}]";

    @Test
    public void aCollectResultUpdatesTheCellAndKeepsItInTheFeed() {
        FeedsContainer container = new FeedsContainer.Builder(RuntimeEnvironment.getApplication(), "test")
                .setRecyclerView(new RecyclerView(RuntimeEnvironment.getApplication())).build();
        container.setCardsFromArray(JSON.parseArray(PAGE));
        BaseCell cell = container.findCell("a");

        new CollectionInteraction().onInteractResult(container, cell,
                JSON.parseObject("{\"postNumber\":\"5\",\"postSelected\":\"true\"}"));

        assertEquals(2, container.getCells().size());
        assertEquals("5", container.findCell("a").l.getString("collectNum"));
    }
}
