package app.media;

import android.content.Context;

import com.uploader.export.IUploaderDependency;

/**
 * What FileUploader hands the upload SDK at initialize: the app context and its environment.
 */
public class UploaderDependency implements IUploaderDependency {

    private final Context context;
    private final UploaderEnvironment environment;

    public UploaderDependency(Context context, UploaderEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }
}
