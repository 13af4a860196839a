/*
 * Adapts a command's result callback to an RxJava emitter, so each reported result becomes onNext
 * on that subscription.
 */
package app.media;

import io.reactivex.ObservableEmitter;

//把命令结果转发给发射器
public class ResultEmitter implements PluginHandler2.ResultCallback {
    private final ObservableEmitter emitter;

    public ResultEmitter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(Object value) {
        EditorViewModel.emitValue(emitter, value);
    }
}
