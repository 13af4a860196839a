package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedsContainerTest {
    private static final String PAGE = "[{\"name\":\"oneColumn\",\"identify\":\"posts\","
            + "\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
            + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\"},"
            + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"b\"}]}]";

    private RecyclerView list;
    private FeedsContainer container;

    @Before
    public void setUp() {
        list = new RecyclerView(RuntimeEnvironment.getApplication());
        container = new FeedsContainer.Builder(RuntimeEnvironment.getApplication(), "test").setRecyclerView(list).build();
    }

    @Test
    public void cardsFromJsonBecomeCellsThatItsRenderersShow() {
        container.setCardsFromArray(JSON.parseArray(PAGE));

        List<BaseCell> cells = container.getCells();
        assertEquals(2, cells.size());
        assertEquals("DefaultFeedsBottomView", container.findCell("b").k.getName());
        assertEquals(1, container.findCellIndex("b"));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("No more", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aCardWithoutItsLayoutNameStillGivesItsCells() {
        container.setCardsFromArray(JSON.parseArray(PAGE.replace("\"name\":\"oneColumn\",", "")));

        assertEquals(2, container.getCells().size());
    }

    @Test
    public void theFootersAreAddedOnceAndReplaceEachOther() {
        container.setCardsFromArray(JSON.parseArray(PAGE));

        container.addLoadMoreEnd();
        container.addLoadMoreEnd();
        assertEquals(3, container.getCells().size());
        container.addNetworkError();
        assertNull(container.findCell("loadMoreEnd"));
        assertEquals("DefaultFeedsNetworkErrorView", container.getCells().get(2).b);
        container.removeNetworkError();
        assertEquals(2, container.getCells().size());
    }

    @Test
    public void aCardWithoutIdentifyStillGetsTheFooter() {
        container.setCardsFromArray(JSON.parseArray(PAGE.replace("\"identify\":\"posts\",", "")));

        container.addLoadMoreEnd();
        assertEquals(3, container.getCells().size());
        container.removeLoadMoreEnd();
        assertEquals(2, container.getCells().size());
    }

    @Test
    public void appendedCardsAfterOneMergedIntoTheLastCardKeepTheirCells() {
        String card = "{\"name\":\"waterfall\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"%s\"}]}";
        container.setCardsFromArray(JSON.parseArray(PAGE.replace("oneColumn", "waterfall")));

        container.appendCardsFromArray(JSON.parseArray("[" + String.format(card, "c") + "," + String.format(card, "d") + "]"));
        assertEquals(4, container.getCells().size());
        assertEquals(3, container.findCellIndex("d"));
    }

    @Test
    public void removingACardsLastCellRemovesTheCard() {
        container.setCardsFromArray(JSON.parseArray(PAGE));

        container.removeCell(container.findCell("a"));
        assertEquals(1, container.getCards().size());
        container.removeCell(container.findCell("b"));
        assertEquals(0, container.getCards().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
