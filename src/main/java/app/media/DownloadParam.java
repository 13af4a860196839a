package app.media;

/**
 * The settings of a download request: the folder its files are stored in, and who asked for it.
 */
public class DownloadParam {
    public String fileStorePath;
    public String bizId;
    public String target;
}
