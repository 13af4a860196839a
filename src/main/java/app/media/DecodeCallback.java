/*
 * Receives each non-null result AsyncDecoder produces, on its decode thread.
 */
package app.media;

/**
 * 解码回调
 */
public interface DecodeCallback<R> {

    public void onResult(R result);
}
