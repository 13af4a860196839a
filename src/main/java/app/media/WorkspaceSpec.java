/*
 * Result of preparing a workspace: the clip entries and the directory, both marked non-null.
 */
package app.media;

import android.support.annotation.NonNull;

import java.io.File;

public class WorkspaceSpec {
    @NonNull
    public Clip[] entries;

    @NonNull
    public File directory;
}
