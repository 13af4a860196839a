package tb;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.taobao.interact.publish.bean.ImageFolder;
import com.taobao.interact.publish.bean.ImageSnapshot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The interact picker's albums (written from its caller): off the main thread, the media store's
 * pictures, newest first, as the album of all pictures (its first cell the camera cell) followed
 * by one album a folder; onImagesLoaded gets them (null when the store can't be read).
 */
public class ImageFolderLoadTask extends AsyncTask<Void, Void, List<ImageFolder>> {

    /** The name of the album of all pictures (the drawer's first; its name is in no file). */
    public static final String ALL = "All pictures";

    private final Context context;

    public ImageFolderLoadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<ImageFolder> doInBackground(Void... params) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            ImageFolder all = new ImageFolder(ALL);
            ImageSnapshot camera = new ImageSnapshot();
            camera.setJumpCameraActivity(true);
            all.getImages().add(camera);
            Map<String, ImageFolder> folders = new LinkedHashMap<>();
            while (cursor != null && cursor.moveToNext()) {
                ImageSnapshot snapshot = new ImageSnapshot(cursor.getString(0), cursor.getLong(2));
                all.getImages().add(snapshot);
                String name = cursor.getString(1);
                ImageFolder folder = folders.get(name);
                if (folder == null) {
                    folder = new ImageFolder(name);
                    folders.put(name, folder);
                }
                folder.getImages().add(snapshot);
            }
            List<ImageFolder> result = new ArrayList<>();
            result.add(all);
            result.addAll(folders.values());
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onPostExecute(List<ImageFolder> folders) {
        onImagesLoaded(folders);
    }

    /** The albums loaded, or null. */
    public void onImagesLoaded(List<ImageFolder> folders) {
    }
}
