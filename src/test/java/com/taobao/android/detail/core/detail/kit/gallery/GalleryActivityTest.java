package com.taobao.android.detail.core.detail.kit.gallery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private static GalleryModel model(String title, String desc, String headPath) {
        GalleryModel model = new GalleryModel();
        model.picPath = "https://example.invalid/" + title + ".jpg";
        model.title = title;
        model.desc = desc;
        model.headDescPicPath = headPath;
        return model;
    }

    @Test
    public void showsTheCaptionOfEachPageAsThePagerMoves() {
        ArrayList<GalleryModel> models = new ArrayList<>();
        models.add(model("Sofa", "Three seats", null));
        models.add(model("Lamp", "Brass", "https://example.invalid/head.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_PIC_MODEL, models);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();

        TextView index = activity.findViewById(R.id.tao_kit_gallery_index_tv);
        TextView title = activity.findViewById(R.id.tao_kit_gallery_title_tv);
        TextView content = activity.findViewById(R.id.tao_kit_gallery_content_tv);
        ViewPager pager = activity.findViewById(R.id.tao_kit_big_gallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", index.getText().toString());
        assertEquals("Sofa", title.getText().toString());
        assertEquals("Three seats", content.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_desc_title).getVisibility());

        pager.setCurrentItem(1);
        assertEquals("2/2", index.getText().toString());
        assertEquals("Lamp", title.getText().toString());
        assertEquals("Brass", content.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_desc_title).getVisibility());
    }

    @Test
    public void dropsEachPageThePagerLeavesAfterAFarJump() {
        ArrayList<GalleryModel> models = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            models.add(model("Item" + i, "", null));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_PIC_MODEL, models);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.tao_kit_big_gallery);

        pager.setCurrentItem(10, false);
        pager.setCurrentItem(19, false);
        assertEquals(2, pager.getChildCount());
    }
}
