package app.media;

/**
 * The settings of a download request: the folder its files are stored in, and who asked for it.
 */
public class DownloadParam {
    public String fileStorePath;
    public String bizId;
    public String target;
    /** Higher runs sooner. */
    public int priority;
    /** The download goes on while the app is in the background. */
    public boolean allowBackground;
    /** Fetched again even when an earlier download of the same URL is still on disk. */
    public boolean overwrite;
}
