package com.taobao.android.publisher.modules.newedit.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.newedit.base.filter.FilterViewPager;
import com.taobao.taopai.business.image.edit.view.GpuImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.media.FilterEditorList;
import app.media.LayerFactory;
import app.media.PageUrls;

@RunWith(RobolectricTestRunner.class)
public class NewImageEditActivityTest {

    private ActivityController<IHomeImageEditActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Intent openedBy(String url, int pictures) {
        UgcPost post = new UgcPost();
        ArrayList<UgcPic> list = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            UgcPic pic = new UgcPic();
            pic.setOriginPath("/sdcard/" + i + ".jpg");
            pic.setWidth(300);
            pic.setHeight(400);
            list.add(pic);
        }
        post.setPicList(list);
        Bundle extras = new Bundle();
        extras.putParcelable(BaseActivity.INTENT_KEY_UGC_POST, post);
        Activity before = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(before).withExtras(extras).toUri(url));
        return Shadows.shadowOf(before).getNextStartedActivity();
    }

    /** The preview's edit link opens the editor on the post's pictures, one page each with its filter preview, the bar counting them; back closes it. */
    @Test
    public void theLinkShowsThePicturesAndBackCloses() {
        controller = Robolectric.buildActivity(IHomeImageEditActivity.class,
                openedBy(PageUrls.PAGE_PHOTO_EDIT_V2_URL, 3)).setup().visible();
        IHomeImageEditActivity screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View root = screen.findViewById(com.taobao.homeai.R.id.fl_rootview);
        FilterViewPager pager = find(root, FilterViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(find(pager, GpuImageView.class) != null);
        pager.setCurrentItem(1);
        assertEquals("2/3", find(root, TextView.class).getText().toString());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** The editor's pages are the post's pictures, each with the edit it already carries (the exporter reads them so). */
    @Test
    public void thePagesCarryThePicturesAndTheirEdits() {
        UgcPost post = new UgcPost();
        ArrayList<UgcPic> pics = new ArrayList<>();
        UgcPic edited = new UgcPic();
        edited.setOriginPath("/sdcard/a.jpg");
        edited.setWidth(300);
        edited.setHeight(400);
        edited.setEditInfo("{\"filter\":{\"filterId\":7,\"level\":60}}");
        pics.add(edited);
        UgcPic plain = new UgcPic();
        plain.setOriginPath("/sdcard/b.jpg");
        pics.add(plain);
        post.setPicList(pics);

        FilterEditorList pages = LayerFactory.createLayers(post);

        assertEquals(2, pages.size());
        assertEquals("/sdcard/a.jpg", pages.getItem(0).getImage().path);
        assertEquals(400, pages.getItem(0).getImage().height);
        assertEquals(7, pages.getItem(0).getFilter().filterId);
        assertTrue(pages.getItem(1).getImageEditInfo().noneEdit());
        assertEquals(0, LayerFactory.createLayers(new UgcPost()).size());
    }
    /** The action bar's Next exports the post's pictures and then opens the post page with them. */
    @Test
    public void nextExportsThePicturesAndOpensThePostPage() throws Exception {
        UgcPost post = new UgcPost();
        ArrayList<UgcPic> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            UgcPic pic = new UgcPic();
            pic.setOriginPath(file.getPath());
            pic.setWidth(40);
            pic.setHeight(30);
            list.add(pic);
        }
        post.setPicList(list);
        Bundle extras = new Bundle();
        extras.putParcelable(BaseActivity.INTENT_KEY_UGC_POST, post);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IHomeImageEditActivity.class);
        intent.putExtras(extras);
        controller = Robolectric.buildActivity(IHomeImageEditActivity.class, intent).setup().visible();
        IHomeImageEditActivity screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View next = null;
        for (View view : screen.getWindow().getDecorView().getTouchables()) {
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                    && Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == com.taobao.homeai.R.drawable.ic_next) {
                next = view;
            }
        }
        next.performClick();
        for (int i = 0; i < 500 && Shadows.shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("/ihome/flipped_postdescription.html", opened.getData().getPath());
        UgcPost sent = opened.getParcelableExtra(BaseActivity.INTENT_KEY_UGC_POST);
        assertEquals(2, sent.getPicList().size());
        assertTrue(new File(sent.getPicList().get(0).getEditPath()).exists());
    }
}
