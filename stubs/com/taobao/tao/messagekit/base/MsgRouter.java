// Stand-in for the message kit's router (com.taobao.tao.messagekit.base.MsgRouter): the push channel behind it is not rebuilt; packages handed to its control stream go on to whoever observes that stream.
package com.taobao.tao.messagekit.base;

import com.taobao.tao.messagekit.base.monitor.MonitorManager;
import com.taobao.tao.messagekit.core.model.Package;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class MsgRouter {
    private static final MsgRouter INSTANCE = new MsgRouter();

    private final Subject<Package> controls = PublishSubject.<Package>create().toSerialized();
    private final MonitorManager monitorManager = new MonitorManager();

    /** The control stream takes packages from any number of sources: their ends don't close it. */
    private final Observer<Package> controlStream = new Observer<Package>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Package value) {
            controls.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    public static MsgRouter getInstance() {
        return INSTANCE;
    }

    /** Where control commands (e.g. a monitor report request) are handed in. */
    public Observer<Package> getControlStream() {
        return controlStream;
    }

    /** The control commands handed in from now on. */
    public Observable<Package> observeControlStream() {
        return controls;
    }

    public MonitorManager getMonitorManager() {
        return monitorManager;
    }
}
