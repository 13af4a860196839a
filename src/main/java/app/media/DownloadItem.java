package app.media;

/**
 * One file of a download request: where it comes from and the name it is stored under.
 */
public class DownloadItem {
    public String url;
    public String name;
}
