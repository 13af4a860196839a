/*
 * Builds and creates a per-type folder under the app's external files directory, such as
 * "publisher/video" there for type video. It returns null if that storage is unavailable or the
 * folder cannot be created.
 */
package app.media;

import android.content.Context;

import java.io.File;

public class PublisherDirs {
    public static String getPublisherDir(Context context, String type) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if(externalFilesDir == null || !externalFilesDir.exists()){
            return null;
        }
        String path = externalFilesDir.getAbsolutePath();
        path = path + "/publisher/" + type;
        File file = new File(path);
        if (!file.exists()) {
            if(!file.mkdirs()){
                return null;
            }
        }
        return path;
    }

}
