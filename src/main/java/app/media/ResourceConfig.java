package app.media;

import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.io.File;

/**
 * The files of the animations the feed may be given instead of its bundled ones, each known by
 * its type (1: the like animation). A type whose file is missing is read as empty text, and the
 * bundled animation plays.
 */
public class ResourceConfig {
    private static final ResourceConfig INSTANCE = new ResourceConfig();

    public static ResourceConfig getInstance() {
        return INSTANCE;
    }

    public String getPath(int type) {
        File dir = new File(IHomeAppEnv.getInstance().getApplication().getFilesDir(), "resource_config");
        return new File(dir, type + ".json").getPath();
    }
}
