package app.media;

import android.content.Context;

/**
 * The upload server environment an uploader is set up for: 0 online, 1 pre-release.
 */
public class UploaderEnvironment {

    private final Context context;
    private int environment;

    public UploaderEnvironment(Context context) {
        this.context = context;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
