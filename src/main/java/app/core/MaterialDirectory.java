package app.core;

import android.content.Context;

import com.taobao.taopai.business.util.StreamUtils;
import com.taobao.ugcvision.core.loader.MaterialFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The lite effect engine's material folder (LoaderProvider's MaterialFile): the folder the script's
 * materials are read from, and the key (file name) of the last material fetched into it. A remote
 * material is fetched once into the app's cache, named by its URL's hash.
 */
public class MaterialDirectory implements MaterialFile {
    private File directory;
    private String key;

    public MaterialDirectory() {
    }

    public MaterialDirectory(File directory) {
        this.directory = directory;
    }

    @Override
    public File getFile() {
        return directory;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean fetch(Context context, String remoteUrl) {
        if (context == null || remoteUrl == null || remoteUrl.length() == 0) {
            return false;
        }
        if (directory == null) {
            directory = new File(context.getCacheDir(), "ugcvision_material");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            return false;
        }
        String name = Integer.toHexString(remoteUrl.hashCode());
        File target = new File(directory, name);
        if (!target.exists()) {
            File part = new File(directory, name + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    StreamUtils.copyStream(in, out);
                }
                if (!part.renameTo(target)) {
                    return false;
                }
            } catch (Exception e) {
                part.delete();
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        key = name;
        return true;
    }
}
