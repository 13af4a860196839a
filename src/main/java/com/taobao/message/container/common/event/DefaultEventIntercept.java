/*
 * Fans BubbleEvents out to subscribers by event name and says whether a name is intercepted.
 * handleEvent pushes each event into one shared Pipe. It also pushes it into a StickyPipe kept per
 * name, created with size 20 the first time that name is seen. subscribe filters the shared pipe
 * by name, and can register the name as intercepted. For a sticky request, it switches to that
 * name's StickyPipe when one exists.
 */
package com.taobao.message.container.common.event;

import android.text.TextUtils;

import com.taobao.message.container.common.custom.appfrm.Pipe;
import com.taobao.message.container.common.custom.appfrm.StickyPipe;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultEventIntercept implements IEventHandler{

    private Pipe<BubbleEvent> mPipe = new Pipe<>();

    private Map<String, StickyPipe<BubbleEvent>> mStickyPipes = new HashMap<>();

    private List<String> mInterceptKeys = new ArrayList<>();

    private static final int MAX_EVENT_SIZE=20;

    public DefaultEventIntercept() {

    }


    /**
     * Returns true when any subscribe call registered this event's name as an interceptor.
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        StickyPipe<BubbleEvent> stickyPipe = mStickyPipes.get(event.name);
        if (stickyPipe==null){
            stickyPipe = new StickyPipe<>(MAX_EVENT_SIZE);
            mStickyPipes.put(event.name, stickyPipe);
        }
        mPipe.onNext(event);
        stickyPipe.onNext(event);
        return mInterceptKeys.contains(event.name);
    }


    /**
     * Joins type and name with '#', so defaultKey("click", "btn") gives "click#btn".
     */
    public static String defaultKey(String type, String name){
        return type+"#"+name;
    }


    public Observable<BubbleEvent> subscribe(String name, boolean isInterceptor, boolean isSticky) {
        if (isInterceptor){
            // A name subscribed twice as interceptor is added twice; contains still only checks
            // presence.
            mInterceptKeys.add(name);
        }
        Observable<BubbleEvent> observable = mPipe.getObservable().filter(event -> TextUtils.equals(name, event.name));
        // If no event of this name has been handled yet, there is no StickyPipe, and the filtered
        // shared stream is returned instead.
        if (isSticky){
            StickyPipe<BubbleEvent> pipe = mStickyPipes.get(name);
            if (pipe!=null){
                observable = pipe.getObservable();
            }
        }
        return observable;
    }


    /**
     * Completes the shared pipe and every per-name StickyPipe, ending all streams handed out by
     * subscribe.
     */
    public void destroy(){
        mPipe.onComplete();
        for (StickyPipe<BubbleEvent> pipe :
                mStickyPipes.values()) {
            if (pipe!=null){
                pipe.onComplete();
            }
        }
    }

}
