package app.media;

import android.content.Context;

/**
 * The web container's offline-package manager: started once with the app's context.
 */
public class WindVaneManager {

    private static final WindVaneManager INSTANCE = new WindVaneManager();

    private Context context;
    private boolean inited;

    public static WindVaneManager getInstance() {
        return INSTANCE;
    }

    /** The flag asks for the packages to be checked for updates once started. */
    public void init(Context context, boolean checkUpdate) {
        if (inited) {
            return;
        }
        this.context = context.getApplicationContext();
        this.inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
