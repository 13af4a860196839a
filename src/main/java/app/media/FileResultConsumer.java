/*
 * Adapts an RxJava two-argument callback for the record presenter. Each (result, error) pair is
 * cast to File and Throwable and passed to onPasterLoaded, along with the directory and name fixed
 * at construction.
 */
package app.media;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public class FileResultConsumer implements BiConsumer {

    private final RecordPresenter owner;
    private final String path, name;

    public FileResultConsumer(RecordPresenter owner, String pasterDir, String name) {
        this.owner = owner;
        this.path = pasterDir;
        this.name = name;
    }

    @Override
    public void accept(Object result, Object throwable) throws Exception {
        owner.onPasterLoaded(path, name, (File) result, (Throwable) throwable);
    }
}
