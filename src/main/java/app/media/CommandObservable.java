/*
 * Runs a command only when subscribed: each subscription calls the stored handler with the stored
 * data, and its results go to that subscriber's emitter.
 */
package app.media;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 订阅时执行命令
 */
public class CommandObservable implements ObservableOnSubscribe {
    private final PluginHandler2 command;
    private final Object data;

    public CommandObservable(PluginHandler2 command, Object data) {
        this.command = command;
        this.data = data;

    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        EditorViewModel.runCommand(command, this.data, emitter);
    }
}
