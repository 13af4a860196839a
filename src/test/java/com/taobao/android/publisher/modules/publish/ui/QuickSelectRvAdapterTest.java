package com.taobao.android.publisher.modules.publish.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSelectRvAdapterTest {

    /** The picked strip: the pictures in order, then the add tile, which asks for more; an empty pick keeps the strip. */
    @Test
    public void thePickedMediaEndWithTheAddTile() {
        Context context = RuntimeEnvironment.getApplication();
        QuickSelectRvAdapter adapter = new QuickSelectRvAdapter(context);
        final List<String> clicks = new ArrayList<>();
        adapter.setListener(new QuickSelectRvAdapter.OnMediaSelectListener() {
            @Override
            public void onAddClicked() {
                clicks.add("add");
            }

            @Override
            public void onImageClicked(ImageMedia imageMedia) {
                clicks.add("image");
            }

            @Override
            public void onVideoClicked(VideoMedia videoMedia) {
                clicks.add("video");
            }
        });
        ImageMedia first = new ImageMedia();
        ImageMedia second = new ImageMedia();
        List<Media> picked = new ArrayList<>();
        picked.add(first);
        picked.add(second);
        adapter.setMediaList(picked);
        adapter.setMediaList(Collections.<Media>emptyList());

        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(2));

        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder tile = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(tile, 2);
        tile.itemView.findViewById(R.id.item_quick_select_cover).performClick();
        RecyclerView.ViewHolder picture = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(picture, 1);
        picture.itemView.findViewById(R.id.item_quick_select_cover).performClick();
        assertEquals("[add, image]", clicks.toString());

        // dragging one picture onto the next and removing one keeps the add tile last
        adapter.onItemMoved(0, 1);
        adapter.removeItem(0);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
    }
}
