/*
 * Finds the newest image in external media storage on a background thread. If it looks like a
 * camera photo or screenshot added within the last 30 seconds, it is published as state so the
 * view can offer to send it. A static path remembers the last image offered, so repeated checks do
 * not show the same image again.
 */
package com.taobao.message.chat.component.recentimage.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.homeai.R;
import com.taobao.message.chat.api.component.recentimage.RecentImageViewContract;
import com.taobao.message.chat.component.recentimage.base.AbRecentImageView;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;

public class RecentImagePresenter extends AbRecentImagePresenter {

    private Uri uri;
    /**
     * Shared by all instances and set whenever an image is offered, so the same path is not
     * offered twice in a row, even after the presenter is recreated.
     */
    private static String currentWontWantToSendPopupPicPath = "";
    private static final String TAG = "RecentImageChecker";
    /**
     * 最后一张照片（包含截屏）是在{TIME_GAP_TO_JUDEGE_IF_WANT_SEND}秒内拍的话，才提示发送。
     */
    public static final int TIME_GAP_TO_JUDEGE_IF_WANT_SEND = 30;

    public RecentImagePresenter(AbRecentImageView imageView, int type, String accountId, String userId, String targetId) {
        super(imageView, type, accountId, userId, targetId);
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public void start() {

    }

    @Override
    public void checkRecentImage() {
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                Cursor cursor = null;
                try {
                    String[] scols = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};
                    // Sorting by DATE_ADDED descending with limit 1 returns only the newest image,
                    // and the Long.MAX_VALUE bound admits any stored date.
                    cursor = Env.getApplication().getContentResolver().query(uri, scols, MediaStore.Images.Media.DATE_ADDED + "<?", new String[]{Long.MAX_VALUE+""}, MediaStore.Images.Media.DATE_ADDED + " desc limit 1");
                    if (cursor == null || !cursor.moveToFirst()){
                        return;
                    }
                    String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (TextUtils.isEmpty(imgPath) || TextUtils.equals(imgPath, currentWontWantToSendPopupPicPath)) return;
                    // indexOf > 0 requires the marker after the first character of the lowercased
                    // path, so /storage/emulated/0/DCIM/x.jpg matches.
                    if (imgPath.toLowerCase().indexOf("dcim") > 0 ||
                            imgPath.toLowerCase().indexOf("screenshots") > 0 ||
                            imgPath.toLowerCase().indexOf(Env.getApplication().getString(R.string.aliwx_screen_shot)) > 0 ||
                            imgPath.toLowerCase().indexOf(Env.getApplication().getString(R.string.aliwx_camera)) > 0) {  //手机照相机图片
                        // DATE_ADDED is in seconds, so the current time is converted to seconds
                        // too: an image added at 1000 with now at 1020 gives 20 < 30 and is
                        // offered, while now at 1030 gives 30 and it is not.
                        long droopTime = System.currentTimeMillis() / 1000;
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        if (Math.abs(droopTime- cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))) < TIME_GAP_TO_JUDEGE_IF_WANT_SEND){
                            RecentImageViewContract.State state = new RecentImageViewContract.State();
                            state.imagePath = imgPath;
                            currentWontWantToSendPopupPicPath = imgPath;
                            setState(state);
                        }
                    }
                } catch (Exception e) {
                    Log.e(BaseRunnable.class.getSimpleName(), String.valueOf(e.getMessage()));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
        });
    }

}
