/*
 * No-argument callback; ISystemEnv.login accepts one.
 */
package app.media;

public interface ICompleteCallback {

    void onComplete();
}
