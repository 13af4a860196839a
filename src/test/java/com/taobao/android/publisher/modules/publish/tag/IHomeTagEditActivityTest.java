package com.taobao.android.publisher.modules.publish.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IHomeTagEditActivityTest {

    /** The tag editor shows the post's tags in its input, and the recommended category as a tab with its tag list. */
    @Test
    public void theTagEditorShowsThePostsTagsAndItsCategoryList() {
        UgcPost post = new UgcPost();
        ArrayList<PostTag> tags = new ArrayList<>();
        tags.add(new PostTag("Kitchen"));
        tags.add(new PostTag("Oak"));
        post.setPostTagList(tags);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IHomeTagEditActivity.class)
                .putExtra("ugc_post", (android.os.Parcelable) post);
        IHomeTagEditActivity activity = Robolectric.buildActivity(IHomeTagEditActivity.class, intent).setup().get();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        String typed = ((EditText) activity.findViewById(R.id.edit_tag)).getText().toString();
        assertTrue(typed, typed.contains("Kitchen") && typed.contains("Oak"));
        TabLayout tabs = activity.findViewById(R.id.category_tag_header);
        assertEquals(1, tabs.getTabCount());
        // the category's tags are listed by a TagListFragment, the pager's page for it
        android.support.v4.view.PagerAdapter pages =
                ((android.support.v4.view.ViewPager) activity.findViewById(R.id.category_tag_vp)).getAdapter();
        assertEquals(1, pages.getCount());
        assertTrue(((com.taobao.android.publisher.modules.publish.tag.view.TagPagerAdapter) pages).getItem(0)
                instanceof com.taobao.android.publisher.modules.publish.tag.view.TagListFragment);
    }
}
