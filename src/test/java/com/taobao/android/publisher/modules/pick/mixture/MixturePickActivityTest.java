package com.taobao.android.publisher.modules.pick.mixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MixturePickActivityTest {

    /** The media store: one folder with two pictures and a 5 s video. */
    public static class MediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean video = uri.getPath().contains("video");
            Object[][] rows = video
                    ? new Object[][]{{11, 7, "Camera", "/sdcard/DCIM/a.mp4", 300L, 5000L}}
                    : new Object[][]{{21, 7, "Camera", "/sdcard/DCIM/b.jpg", 200L, 640, 480},
                                     {22, 7, "Camera", "/sdcard/DCIM/c.jpg", 100L, 640, 480}};
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String[] names = video
                            ? new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "date_added", "duration"}
                            : new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "date_added", "width", "height"};
                    for (int j = 0; j < names.length; j++) {
                        if (names[j].equals(projection[i])) {
                            values[i] = row[j];
                        }
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The entry's picture link opens the picker: its tabs, the folder's media; a picked picture goes on to the post page. */
    @Test
    public void theEntryPictureLinkOpensThePickerAndAPickedPictureGoesToThePostPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStore.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Nav.from(app).toUri("http://m.shop.example/app/flipped_mixture_pick.html?flpPublishType=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MixturePickActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent next) {
                opened.add(new Intent(next));
                return true;
            }
        });
        MixturePickActivity activity = Robolectric.buildActivity(MixturePickActivity.class, intent).setup().get();
        ExTabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("\u7167\u7247", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        RecyclerView folders = activity.findViewById(R.id.rv_folder_list);
        waitFor(folders, 2);
        ViewGroup allPage = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.contentViewPager)).getChildAt(0);
        RecyclerView all = allPage.findViewById(R.id.rv_media_list);
        waitFor(all, 3);
        View confirm = activity.findViewById(R.id.fl_action_confirm);
        assertFalse(confirm.isEnabled());

        // newest first: the video, then the two pictures
        all.getChildAt(1).findViewById(R.id.fl_select).performClick();
        assertEquals(1, activity.getUi().getPickedMedia().size());
        assertEquals(String.format("\u5df2\u9009%d\u5f20", 1), ((TextView) activity.findViewById(R.id.tv_pick_count)).getText().toString());
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        Intent next = opened.get(opened.size() - 1);
        assertEquals("http://m.taobao.com/ihome/flipped_postdescription.html", next.getDataString().split("\\?")[0]);
        com.taobao.android.publisher.base.data.UgcPost post = next.getParcelableExtra("ugc_post");
        assertEquals("/sdcard/DCIM/b.jpg", post.getPicList().get(0).getOriginPath());
    }

    /** A video can't join picked pictures; a video picked alone is handed back to the opener at once. */
    @Test
    public void aVideoIsRefusedAfterAPictureAndAVideoAloneIsHandedBack() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStore.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://m.shop.example/app/flipped_mixture_pick.html"));
        MixturePickActivity activity = Robolectric.buildActivity(MixturePickActivity.class, intent).setup().get();
        ViewGroup allPage = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.contentViewPager)).getChildAt(0);
        RecyclerView all = allPage.findViewById(R.id.rv_media_list);
        waitFor(all, 3);

        // the picture b, then the video
        all.getChildAt(1).findViewById(R.id.fl_select).performClick();
        all.getChildAt(0).findViewById(R.id.fl_select).performClick();
        assertEquals(1, activity.getUi().getPickedMedia().size());
        assertTrue(activity.getUi().getPickedMedia().get(0) instanceof com.taobao.android.mediapick.media.ImageMedia);
        assertEquals("\u5f53\u524d\u4ec5\u53ef\u518d\u6b21\u9009\u62e9\u56fe\u7247", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // unpicked, the video alone goes back as the picked path
        all.getChildAt(1).findViewById(R.id.fl_select).performClick();
        assertEquals(0, activity.getUi().getPickedMedia().size());
        all.getChildAt(0).findViewById(R.id.fl_select).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(java.util.Collections.singletonList("/sdcard/DCIM/a.mp4"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("photos"));
    }
}
