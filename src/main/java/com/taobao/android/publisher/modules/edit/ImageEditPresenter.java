/*
 * Drives the image edit screen. It restores the focused picture index from the launching intent,
 * keeps that index in step with page switches, and on back returns the post's picture list as an
 * OK result. Tapping a picture starts an item search at the tap point, using that picture's remote
 * path. A remote picture uses its stored path; a local file is compressed on a background thread
 * and uploaded, and the value returned on success is cached for that picture so later taps skip
 * both steps. A tag returned for request 103 is checked before it reaches the UI.
 */
package com.taobao.android.publisher.modules.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;
import com.taobao.tao.util.NetWorkUtils;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.HashMap;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.core.ImageCompressor2;
import app.media.ItemSearchManager;
import app.media.MediaFileUtils;

public class ImageEditPresenter extends BasePresenter<ImageEditUI, ImageEditModel> {

    /**
     * handleActivityResult acts only on results with this request code and ignores all others.
     */
    public static final int REQUEST_ATTACH_ITEM = 103;
    // Remote path of each picture, once known or uploaded
    private HashMap<UgcPic, String> remotePathMap = new HashMap<>();

    public ImageEditPresenter(BaseActivity activity, ImageEditUI imageEditUI, ImageEditModel iHomeImageEditModel) {
        super(activity, imageEditUI, iHomeImageEditModel);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Falls back to 0 when the intent has no focusIndex, so the first picture is focused and
        // onPicTapped reads a valid index before any switch.
        currentIndex = activity.getIntent().getIntExtra("focusIndex", 0);
        getUi().showPhotos(getModel2().getUgcPost().getPicList(), currentIndex);
    }

    @Override
    public void onResume2() {
        AnalyticsTracker.trackPageAppear(activity, "Page_iHomeAPP_PostImage_Edit", "a212qk.12403544");
        getUi().goBack();
    }

    @Override
    public void onDestroy() {
        // Clears the static SearchTab field so nothing set during this screen stays in it.
        SearchTab.s_SearchTab = null;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ATTACH_ITEM) {
            // A missing intent or extra gives null, and so does a tag without extra or extra.item.
            // The UI therefore gets either a tag carrying an item or null.
            TagModel tag = data == null ? null : (TagModel)data.getSerializableExtra("selected_tag");
            if (tag != null && (tag.extra == null || tag.extra.item == null)) {
                tag = null;
            }
            getUi().onTagConfirmed(tag);
        }
    }

    public void onPicSwitched(int src, int dest) {
        Map<String, String> params = new HashMap<>();
        params.put("index_des", String.valueOf(dest));
        params.put("index_src", String.valueOf(src));
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button",
                "Switch", params);
        // This must be updated on every switch, because onPicTapped reads the picture at this
        // index.
        currentIndex = dest;
        getUi().updatePageIndicator();
    }

    public void onNextClicked() {
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button",
                "Next", null);

        Bundle extras = activity.buildExtras();
        Nav.from(activity)
           .withExtras(extras)
           .toUri("http://m.shop.example/home/flipped_postdescription.html");
    }

    public void onBackClicked() {
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "Back", null);
        Intent data = new Intent();
        // The result is set before the editor closes so that the caller receives the picture list
        // under key_selected_pic.
        data.putExtra("key_selected_pic", getModel2().getUgcPost().getPicList());
        activity.setResult(Activity.RESULT_OK, data);
        getUi().closeEditor();
    }

    /**
     * Index of the picture on screen. It is set from the intent on restore and on each switch.
     */
    private int currentIndex;

    public void onPicTapped(final float x, final float y) {
        SearchTab.prefetchSearchTab(); // 扫货
        // currentIndex must lie inside the picture list, or get throws.
        final UgcPic pic = getModel2().getUgcPost().getPicList().get(currentIndex);
        // Keyed by the UgcPic object, so a hit depends on UgcPic's equals and hashCode. A hit
        // searches at once and skips compression and upload.
        if (remotePathMap.containsKey(pic)) {
            ItemSearchManager.getInstance().search(remotePathMap.get(pic), x, y);
            return;
        }
        final long startTime;
        if (pic.isLocalFile()) {
            // A local picture with an empty path or a missing file ends the tap with no search.
            if (TextUtils.isEmpty(pic.getOriginPath()) || !MediaFileUtils.fileExists(pic.getOriginPath())) {
                return;
            }
            // Taken before compression, so the reported cost covers both compression and upload: a
            // tap at 1000 ms that succeeds at 3500 ms reports a cost of 2500.
            startTime = System.currentTimeMillis();
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    final String filePath = ImageCompressor2.compressToFile(
                            activity, pic.getOriginPath(),
                            1000, 75
                    );
                    // An empty path means no compressed file was produced, so there is nothing to
                    // upload or delete.
                    if (TextUtils.isEmpty(filePath)) {
                        return null;
                    }
                    // With no network the compressed file is deleted here, since no upload
                    // callback will run to clean it up.
                    if (!NetWorkUtils.isNetworkAvailable(activity)) {
                        MediaFileUtils.deleteFile(filePath);
                        return null;
                    }

                    // The request names the compressed file, the ihomepublish business type and
                    // the .jpg file type. The search starts only from onSuccess below.
                    l.a().uploadAsync(new i() {
                        @NonNull
                        @Override
                        public String getFilePath() {
                            return filePath;
                        }

                        @NonNull
                        @Override
                        public String getBizType() {
                            return "ihomepublish";
                        }

                        @NonNull
                        @Override
                        public String getFileType(){
                            return ".jpg";
                        }

                        @Nullable
                        @Override
                        public Map<String, String> getMetaInfo() {
                            return null;
                        }
                    }, new d() {

                        // The lifecycle callbacks do nothing; only onSuccess and onFailure act.
                        @Override
                        public void onStart(i request) {

                        }

                        @Override
                        public void onResume(i request) {

                        }

                        @Override
                        public void onPause(i request) {

                        }

                        @Override
                        public void onCancel(i request) {

                        }

                        @Override
                        public void onProgress(i request, int progress) {

                        }

                        @Override
                        public void onWait(i request) {

                        }

                        @Override
                        public void onSuccess(i uploadRequest, e v) {
                            // Reports the elapsed cost, caches v.b() for this picture, searches at
                            // the original tap point, and then deletes the compressed file.
                            HashMap<String, String> params = new HashMap<>();
                            long cost = (System.currentTimeMillis() - startTime);
                            params.put("cost", String.valueOf(cost));
                            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP", "FindSimulateItemsCostUpload", params);
                            remotePathMap.put(pic, v.b());
                            ItemSearchManager.getInstance().search(v.b(), x, y);
                            MediaFileUtils.deleteFile(filePath); //清理ImageCompressor的输出
                        }

                        @Override
                        public void onFailure(i request, j error) {
                            // Only the temporary file is removed and nothing is cached, so the
                            // next tap on this picture compresses and uploads again.
                            MediaFileUtils.deleteFile(filePath);
                        }
                    }, null);
                    return null;
                }
            }.execute();
        } else {
            final String remotePath = pic.getRemotePath();
            // A remote picture is cached as well, so its next tap takes the early return above.
            remotePathMap.put(pic, remotePath);
            ItemSearchManager.getInstance().search(remotePath, x, y);
        }
    }

    /**
     * Makes getModel() public. Every model read in this class goes through it.
     */
    public ImageEditModel getModel2() {
        return getModel();
    }
}
