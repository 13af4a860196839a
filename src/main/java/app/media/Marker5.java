package app.media;

/**
 * What the crop view tells each of its callers when its step fails: the crop callback hears only
 * that; the load ({@link Activatable}) and save ({@link UriSource}) callbacks hear their success
 * besides.
 */
public interface Marker5 {
    void onError();
}
