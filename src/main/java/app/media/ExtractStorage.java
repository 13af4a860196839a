/*
 * Holds shared constants and finds the directory for extracted frames. It prefers the app's
 * external cache directory and falls back to the app's external Movies files directory.
 */
package app.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExtractStorage {

  public static final int LOAD_SUCCESS_INIT_DEGREE = 0;

  public static final double DEFAULT_ROTATE_RANGE_RADIAN = Math.toRadians(40);

  public static final int MAX_GYNO_SPEED = 2;
  public static final int DEFAULT_MAX_EXTRACT_FRAMES = 300;

  /**
   * Returns the extraction directory, creating it if it does not exist.
   */
  public static File getExtractDir(Context appContext) {
    File cacheRootDir = appContext.getExternalCacheDir();
    if (cacheRootDir == null) {
      cacheRootDir = appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    // If both lookups return null, the File constructor treats the name as a relative path.
    File dirFile = new File(cacheRootDir, "diva_extract");
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    String msg = "[getDivaExtractRootDir] rootDir:" + dirFile;
    return dirFile;
  }
}
