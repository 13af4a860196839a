package com.taobao.taopai.business.pose.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.adaptive.AdaptiveImageLoader;
import com.taobao.taopai.business.image.external.ImageServices;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.request.posetemplate.TemplateModel;
import com.taobao.ugcvision.alipuzzle.IDrawableSupport;
import com.taobao.ugcvision.alipuzzle.PuzzleView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The pose photo editor, opened from its pose-photo-edit.html link with a photo: the photo is laid
 * into the default (frameless) template, the frame list shows the frameless item, and done saves
 * the picture and hands it back. Then the template sizing rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
// the editor returns through the workflow controller, a process-wide singleton that other screens' tests also set up
@Config(instrumentedPackages = "com.taobao.taopai.business.pose.edit")
public class PosePhotoEditActivityTest {

    private ActivityController<PosePhotoEditActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pose.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void theLinkLaysThePhotoIntoTheDefaultTemplateAndDoneHandsThePictureBack() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/pose-photo-edit.html"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(PosePhotoEditActivity.class.getName(), info.activityInfo.name);
        intent.putExtra("IMAGE_PATH", photo());
        // the picker hands on its taopai params, which ask for the fitting room's frames
        intent.putExtra("pissaro_taopai_param", TaopaiParams.from(Uri.parse(
                "http://h5.m.shop.example/taopai/pose-photo-edit.html?biz_scene=pose&ref_id=room1")));

        controller = Robolectric.buildActivity(PosePhotoEditActivity.class, intent).setup();
        PosePhotoEditActivity page = controller.get();
        // the editor's views are its fragment's
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PosePhotoEditFragment);
        PuzzleView puzzle = page.findViewById(R.id.puzzle_view);
        assertNotNull(puzzle);
        RecyclerView frames = page.findViewById(R.id.border_list);
        // the photo and the frame list (its request fails off the main thread) arrive in turn
        for (int i = 0; i < 100 && (puzzle.getRectFOfPiece(0) == null || frames.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the photo fills the default template's one area", puzzle.getRectFOfPiece(0));
        // the frame list starts with the frameless item (no frame server here)
        assertEquals(1, frames.getAdapter().getItemCount());

        page.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(page).getResultIntent();
        assertNotNull(result);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONArray images = JSON.parseArray(result.getStringExtra("IMAGE_PATH"));
        assertEquals(1, images.size());
        assertTrue(new File(images.getJSONObject(0).getString("path")).exists());
        assertNull(result.getStringExtra("frameId"));
    }

    @Test
    public void aRecreatedEditorHoldsOneEditFragment() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/pose-photo-edit.html"));
        intent.putExtra("IMAGE_PATH", photo());
        intent.putExtra("pissaro_taopai_param", TaopaiParams.from(Uri.parse(
                "http://h5.m.shop.example/taopai/pose-photo-edit.html?biz_scene=pose&ref_id=room1")));
        controller = Robolectric.buildActivity(PosePhotoEditActivity.class, intent).setup();

        // a rotation: the restored editor fragment is the page's only one
        controller.recreate();
        int editors = 0;
        for (android.support.v4.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PosePhotoEditFragment) {
                editors++;
            }
        }
        assertEquals(1, editors);
    }

    @Test
    public void eachFrameIsReportedAtItsPlaceInTheFrameListAfterTheFramelessItem() throws Exception {
        PosePhotoTemplateManager manager = new PosePhotoTemplateManager(RuntimeEnvironment.getApplication());
        final Map<String, Integer> places = new HashMap<>();
        PosePhotoTemplateManager.TemplateCallback callback = new PosePhotoTemplateManager.TemplateCallbackAdapter() {
            @Override
            public void onTemplateProgress(PosePhotoTemplateManager.PoseTemplate model, int progress, int position) {
                if (model != null) {
                    places.put(model.templateId, position);
                }
            }
        };
        manager.fetchTemplateList(callback, "room1");
        TemplateModel frames = new TemplateModel();
        TemplateModel.Config config = frames.new Config();
        config.templateIds = "52,41";
        frames.config = Collections.singletonList(config);
        manager.onTemplateIdsReceived(callback, new Response<>(frames));
        shadowOf(Looper.getMainLooper()).idle();

        // no frame server: each frame's info request fails and is reported at the frame's place
        assertEquals(Integer.valueOf(1), places.get("52"));
        assertEquals(Integer.valueOf(2), places.get("41"));
    }

    @Test
    public void theFramelessItemChosenBeforeTheFrameListArrivesIsShownChosen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageServices.getInstance().setImageSaver(new AdaptiveImageLoader());
        PoseBorderAdapter adapter = new PoseBorderAdapter(new PosePhotoTemplateManager(host), null, null);
        // as the editor does once laid out, before its frame list arrives
        adapter.selectNoTemplate();
        adapter.addTemplates(Collections.singletonList(PosePhotoTemplateManager.PoseTemplate.createNoTemplate()));
        RecyclerView frames = new RecyclerView(host);
        frames.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        frames.setAdapter(adapter);
        frames.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        frames.layout(0, 0, 720, 200);

        assertEquals(View.VISIBLE, frames.getChildAt(0).findViewById(R.id.border).getVisibility());
    }

    @Test
    public void thePictureIsFittedToTheAreaByItsRatioAndTheTemplateCappedAt1280() throws Exception {
        IDrawableSupport.Size tall = PosePhotoEditUtil.fitSize(1000, 1000, 0.75f);
        assertEquals(750, tall.width);
        assertEquals(1000, tall.height);
        IDrawableSupport.Size wide = PosePhotoEditUtil.fitSize(1000, 1000, 2f);
        assertEquals(1000, wide.width);
        assertEquals(500, wide.height);
        assertEquals(0, PosePhotoEditUtil.fitSize(1000, 1000, 0f).width);

        Bitmap bitmap = Bitmap.createBitmap(3000, 4000, Bitmap.Config.ARGB_8888);
        JSONObject template = PosePhotoEditUtil.buildTemplateJson(
                new android.graphics.drawable.BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap),
                new IDrawableSupport.Size(3000, 4000));
        assertEquals("960,1280", template.getString("size"));
        assertEquals("0,0,960,1280", template.getJSONArray("photos").getJSONObject(0).getString("frame"));
    }
}
