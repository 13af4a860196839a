package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.Paster;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The picture editor's edit history: each edit kept as a copy, undone step by step, its holder telling its observers. */
public class EditHistoryTest {

    private static Filter filter(int id) {
        Filter filter = new Filter();
        filter.filterId = id;
        return filter;
    }

    @Test
    public void undoGoesBackOneFilterAtATimeAndEndsAtTheStart() {
        FilterHistoryStack filters = EditorFactory.createInstance(FilterHistoryStack.class);
        Filter first = filter(1);
        filters.setFilter(first);
        filters.setFilter(filter(2));
        assertNotSame(first, filters.getFilter());

        assertTrue(filters.undo());
        assertEquals(1, filters.getFilter().filterId);
        assertTrue(filters.undo());
        assertNull(filters.getFilter());
        assertFalse(filters.undo());

        filters.setFilter(filter(3));
        filters.clearFilter();
        assertNull(filters.getFilter());
        assertTrue(filters.undo());
        assertEquals(3, filters.getFilter().filterId);
    }

    @Test
    public void stickersAreCopiedAndReplacedInPlace() {
        PasterStore pasters = EditorFactory.createInstance(PasterStore.class);
        Paster a = new Paster();
        a.id = "a";
        Paster b = new Paster();
        b.id = "b";
        pasters.addPaster(a);
        pasters.addPaster(b);
        Paster c = new Paster();
        c.id = "c";
        pasters.addPasterAt(c, 0);
        pasters.addPasterAt(c, 5);

        List<Paster> now = pasters.getPasters();
        assertEquals(2, now.size());
        assertEquals("c", now.get(0).id);
        assertNotSame(c, now.get(0));
        assertTrue(pasters.undo());
        assertEquals("a", pasters.getPasters().get(0).id);
    }

    @Test
    public void settingTheStickersItHoldsKeepsThem() {
        PasterStore pasters = EditorFactory.createInstance(PasterStore.class);
        Paster a = new Paster();
        a.id = "a";
        pasters.addPaster(a);
        pasters.setPasters(pasters.getPasters());
        assertEquals(1, pasters.getPasters().size());
        assertEquals("a", pasters.getPasters().get(0).id);
    }

    @Test
    public void undoBringsBackARemovedSticker() {
        PasterStore pasters = EditorFactory.createInstance(PasterStore.class);
        Paster a = new Paster();
        a.id = "a";
        Paster b = new Paster();
        b.id = "b";
        pasters.addPaster(a);
        pasters.addPaster(b);
        pasters.addText("a");
        assertEquals(1, pasters.getPasters().size());

        assertTrue(pasters.undo());
        assertEquals(2, pasters.getPasters().size());
        assertEquals("a", pasters.getPasters().get(0).id);
        assertEquals("b", pasters.getPasters().get(1).id);
    }

    @Test
    public void theHolderTellsItsObserversUntilTheyAreRemoved() {
        FilterHistoryStack filters = EditorFactory.createInstance(FilterHistoryStack.class);
        DataHolder<Filter> holder = filters.getHolder();
        final List<Integer> seen = new ArrayList<>();
        ProjectUtils<Filter> observer = new ProjectUtils<Filter>() {
            @Override
            public void onChanged(DataHolder<Filter> changed) {
                seen.add(changed.getValue() == null ? 0 : changed.getValue().filterId);
            }
        };
        holder.apply(observer);
        filters.setFilter(filter(7));
        filters.undo();
        holder.revert(observer);
        filters.setFilter(filter(8));

        assertEquals(2, seen.size());
        assertEquals(7, (int) seen.get(0));
        assertEquals(0, (int) seen.get(1));
    }
}
