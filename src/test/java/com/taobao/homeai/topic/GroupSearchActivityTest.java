package com.taobao.homeai.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.search.GroupSearchActivity;
import com.taobao.homeai.topic.ui.group.search.GroupSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class GroupSearchActivityTest {

    @Test
    public void theGroupSearchShowsItsSearchBoxAndCategories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSearchActivity.class);
        GroupSearchActivity activity = Robolectric.buildActivity(GroupSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.findFragment(GroupSearchFragment.class).getView();

        assertNotNull(page.findViewById(R.id.create_group));
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_container).getVisibility());
        assertEquals("输入名称搜索圈子", ((EditText) page.findViewById(R.id.et_search)).getHint().toString());
        assertNotNull(page.findViewById(R.id.category_recycler_view));
        // the topic bundle's Application starts with the first of its classes used
        assertNotNull(com.android.tools.ir.runtime.b.started(TopicApplication.class.getName()));
    }
}
