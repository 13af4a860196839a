package tb;

import android.content.Context;

import java.io.File;

/** Where the interact picker keeps its files (the camera's shot), written from its caller: the app's external cache when there is one, else its cache. */
public class StorageHelper {

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
