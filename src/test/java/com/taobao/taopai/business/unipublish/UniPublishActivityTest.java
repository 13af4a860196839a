package com.taobao.taopai.business.unipublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.request.onionpublish.OnionPublishModel;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The unified publish page, opened from its onionpublish.html link: the text box, the goods and
 * place rows and the publish button; the picker's pictures fill the media row; a publish with
 * nothing to upload stops with its tip; the publish request's answers (handed to the consumers the
 * page subscribes it with) close the page with the post or keep it with the failure tip.
 */
@RunWith(RobolectricTestRunner.class)
public class UniPublishActivityTest {

    private ActivityController<UniPublishActivity> controller;

    private UniPublishActivity open(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/onionpublish.html?" + query));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(UniPublishActivity.class.getName(), info.activityInfo.name);
        controller = Robolectric.buildActivity(UniPublishActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theLinkOpensThePageWithItsRows() {
        UniPublishActivity page = open("biz_scene=unipublish_test&photo_max=9&text_max=5");
        assertNotNull(page.findViewById(R.id.rv_media_container));
        TextView publish = page.findViewById(R.id.tv_sure);
        assertEquals(View.VISIBLE, publish.getVisibility());
        assertEquals("发布", publish.getText().toString());
        // the goods and place rows follow the text box
        assertEquals("宝贝：", labelOf(page, 0));
        assertEquals("地点：", labelOf(page, 1));
        // text_max limits the text box
        EditText text = page.findViewById(R.id.et_font_input);
        text.setText("1234567");
        assertEquals("12345", text.getText().toString());
        // its own link opens no picker
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    private static String labelOf(UniPublishActivity page, int row) {
        android.view.ViewGroup main = page.findViewById(R.id.ll_publish_main);
        int seen = 0;
        for (int i = 0; i < main.getChildCount(); i++) {
            TextView left = main.getChildAt(i).findViewById(R.id.tv_left);
            if (left != null && seen++ == row) {
                return left.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void picturesFromThePickerFillTheMediaRowUpToTheLimit() {
        UniPublishActivity page = open("biz_scene=unipublish_test&photo_max=2");
        RecyclerView media = page.findViewById(R.id.rv_media_container);
        assertEquals(1, media.getAdapter().getItemCount()); // the add button alone

        Intent picked = new Intent().putExtra("IMAGE_PATH", "[{\"path\":\"/sdcard/a.jpg\"},{\"path\":\"/sdcard/b.jpg\"}]");
        page.onActivityResult(110, Activity.RESULT_OK, picked);
        // two pictures reach photo_max: the add button goes
        assertEquals(2, media.getAdapter().getItemCount());
    }

    @Test
    public void everyGoodPickedWithThePicturesGoesOnceIntoThePickersLink() {
        UniPublishActivity page = open("biz_scene=unipublish_test&photo_max=9");
        Intent picked = new Intent().putExtra("IMAGE_PATH", "[{\"path\":\"/sdcard/a.jpg\"}]")
                .putExtra("taopai_select_goods", "[{\"itemId\":\"1001\"},{\"itemId\":\"1002\"}]");
        page.onActivityResult(110, Activity.RESULT_OK, picked);

        page.openPublishPage();
        java.util.List<String> goods = shadowOf(page).getNextStartedActivityForResult().intent.getData()
                .getQueryParameters("taopai_select_goods");
        assertEquals(1, goods.size());
        assertTrue(goods.get(0), goods.get(0).contains("1001") && goods.get(0).contains("1002"));
    }

    @Test
    public void aPublishWithNothingToUploadStopsWithItsTip() {
        UniPublishActivity page = open("biz_scene=unipublish_test");
        page.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("至少要添加1张图或视频哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.loadingView).getVisibility());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void backAsksFirstAndTheConfirmedDialogClosesThePage() {
        UniPublishActivity page = open("biz_scene=unipublish_test");
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!page.isFinishing());
        AlertDialogFragment ask = null;
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) {
                ask = (AlertDialogFragment) f;
            }
        }
        assertNotNull(ask);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theServersAnswersCloseThePageWithThePostOrKeepItWithTheTip() throws Exception {
        UniPublishActivity page = open("biz_scene=unipublish_test");
        UniPublishFeedJson feed = new UniPublishFeedJson.Builder().build();

        new PublishErrorConsumer(page, feed).accept(new java.io.IOException("offline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.loadingView).getVisibility());
        assertTrue(!page.isFinishing());

        OnionPublishModel post = new OnionPublishModel();
        post.contentId = "42";
        new PublishSuccessConsumer(page, feed).accept(post);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("other_params_map").contains("42"));
    }
}
