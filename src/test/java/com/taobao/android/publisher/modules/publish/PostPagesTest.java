package com.taobao.android.publisher.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.image.IHomeImagePublishActivity;
import com.taobao.android.publisher.modules.publish.text.IHomeTextPublishActivity;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.PublishTaskManager;

@RunWith(RobolectricTestRunner.class)
public class PostPagesTest {

    private final List<PublishError> failures = new CopyOnWriteArrayList<>();

    private final PublishTaskListener listener = new PublishTaskListener() {
        @Override
        public void onTaskFailed(PublishTask task, PublishError error) {
            failures.add(error);
        }
    };

    // the pages opened are closed after each test, so no layout pass of theirs runs after it
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        opened.clear();
        PublishTaskCenter.getInstance().release();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static <T extends Activity> T open(Class<T> page, String link, UgcPost post) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putParcelable("ugc_post", post);
        Nav.from(app).withExtras(extras).toUri(link);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(page.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String picture() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * The picture post page opened by its link shows the post's pictures (and the add tile); its
     * publish closes the page and the picture task ends in the upload stand-in's refusal.
     */
    @Test
    public void aPicturePostIsShownAndItsPublishEndsInTheUploadFailure() throws Exception {
        UgcPost post = new UgcPost();
        ArrayList<UgcPic> pics = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            UgcPic pic = new UgcPic();
            pic.setOriginPath(picture());
            pics.add(pic);
        }
        post.setPicList(pics);
        PublishTaskManager.getInstance().addListener(listener);
        final IHomeImagePublishActivity activity =
                open(IHomeImagePublishActivity.class, "http://m.shop.example/ihome/flipped_postdescription.html", post);
        final RecyclerView media = (RecyclerView) activity.findViewById(R.id.publish_quick_media_rv);
        waitFor(() -> media.getAdapter().getItemCount() == 3);

        ((EditText) activity.findViewById(R.id.post_input)).setText("Our living room");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_publish).performClick();
        assertTrue(activity.isFinishing());
        waitFor(() -> failures.size() == 1);
        assertTrue(failures.get(0).toString(), failures.get(0).isFatalError());
    }

    /** The text post page opened by its link renders the text's cover as the post's picture and turns Publish on. */
    @Test
    public void aTextPostGetsItsCoverAndCanBePublished() throws Exception {
        UgcPost post = new UgcPost();
        post.setContent("A quiet corner by the window");
        StyleTemplateModel template = new StyleTemplateModel();
        template.templateId = "1001_light_comma";
        post.setStyleTemplateModel(template);
        final IHomeTextPublishActivity activity =
                open(IHomeTextPublishActivity.class, "http://m.shop.example/studio/flipped_text.html", post);
        waitFor(() -> activity.getUgcPost().getPicList() != null && activity.findViewById(R.id.btn_publish).isEnabled());
        assertTrue(new File(activity.getUgcPost().getPicList().get(0).getOriginPath()).exists());
    }

    /** The older post page, opened by its class, shows the post editor. */
    @Test
    public void theOlderPostPageShowsTheEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IHomePublishActivity.class);
        ActivityController<IHomePublishActivity> controller = Robolectric.buildActivity(IHomePublishActivity.class, intent).setup();
        opened.add(controller);
        Activity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.post_input));
        assertNotNull(activity.findViewById(R.id.publish_group_view));
    }
}
