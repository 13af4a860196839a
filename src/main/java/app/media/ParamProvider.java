package app.media;

/** A source of the cart's spm params by key (written from SpmParams, which implements it). */
public interface ParamProvider<T> {
    T getSpmParam(String key);
}
