package tb;

import java.util.List;

/**
 * The end of an image prefetch: how many of the images were asked for, how many are now at hand
 * and how many of those were downloaded (and their bytes).
 */
public class DownloadResult extends ImageEvent {
    public boolean success;
    public int totalCount;
    public int downloadCount;
    public long downloadSize;
    public List<String> successList;

    public DownloadResult(String module) {
        super(module);
    }
}
