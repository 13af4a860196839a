package com.taobao.android.publisher.modules.publish.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaRvAdapterTest {

    private final List<String> told = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final MediaRvAdapter adapter = new MediaRvAdapter(context);

    private String clickItem(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.item_quick_select_cover).performClick();
        return told.remove(told.size() - 1);
    }

    private static List<UgcPic> pictures(int count) {
        List<UgcPic> pics = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pics.add(new UgcPic());
        }
        return pics;
    }

    /** A post holds nine pictures at most: the add tile follows the pictures until there are nine, and comes back when one goes. */
    @Test
    public void theAddTileFollowsThePicturesUpToNine() {
        adapter.setListener(new MediaRvAdapter.MediaActionListener() {
            @Override public void onItemMoved(int from, int to) { told.add("moved " + from + ">" + to); }
            @Override public void onAddClick() { told.add("add"); }
            @Override public void onPicDeleteClick(UgcPic pic) { told.add("delete"); }
            @Override public void onPicClick(UgcPic pic) { told.add("picture"); }
            @Override public void onVideoDeleteClick(UgcVideo video) { told.add("video delete"); }
            @Override public void onVideoClick(UgcVideo video) { told.add("video"); }
            @Override public void onVideoEditClick() { told.add("video edit"); }
        });
        adapter.setPics(pictures(8));
        assertEquals(9, adapter.getItemCount());
        assertEquals("add", clickItem(8));

        UgcPic ninth = new UgcPic();
        adapter.addPic(ninth);
        assertEquals(9, adapter.getItemCount());
        assertEquals("picture", clickItem(8));

        adapter.removePic(ninth);
        assertEquals(9, adapter.getItemCount());
        assertEquals("add", clickItem(8));

        // a picture is not dragged onto the add tile, nor the tile moved
        adapter.onItemMoved(7, 8);
        adapter.onItemMoved(8, 7);
        adapter.onItemMoved(0, 1);
        assertEquals("[moved 0>1]", told.toString());
    }

    /** Removing the last picture leaves no add tile behind. */
    @Test
    public void removingTheLastPictureEmptiesTheList() {
        List<UgcPic> one = pictures(1);
        adapter.setPics(one);
        assertEquals(2, adapter.getItemCount());
        adapter.removePic(one.get(0));
        assertEquals(0, adapter.getItemCount());
    }
}
