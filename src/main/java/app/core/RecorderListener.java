/*
 * Recorder callbacks for preparation, progress as pro out of max, and errors, plus access to an
 * EncoderListener.
 */
package app.core;

public interface RecorderListener {
     void onPrepared();
     void onProgress(int pro,int max);
     void onError(String code,int arg,Throwable throwable);

    EncoderListener getEncoder();

}
