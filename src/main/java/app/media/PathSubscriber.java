/*
 * Deferred start for DrawableFetcher.loadPath: it keeps the creator and the path, and on each
 * subscription hands them with that subscription's emitter to fetchInto, so each subscriber starts
 * its own fetch.
 */
package app.media;

import com.taobao.phenix.intf.b;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class PathSubscriber implements SingleOnSubscribe {
    private final b creator;
    private final String path;

    public PathSubscriber(b creator, String path) {
        this.creator = creator;
        this.path = path;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        DrawableFetcher.fetchInto(creator, path, emitter);
    }
}
