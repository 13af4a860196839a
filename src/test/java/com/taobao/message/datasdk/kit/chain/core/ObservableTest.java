package com.taobao.message.datasdk.kit.chain.core;

import static org.junit.Assert.assertEquals;

import com.taobao.message.datasdk.kit.chain.core.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObservableTest {

    private static Observable<Integer> of(final int... items) {
        return Observable.create(new OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                for (int item : items) {
                    subscriber.onNext(item);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Test
    public void flatMapFlattensEachNodesItemsAndAnErrorIsTakenOverByTheResumeFunction() {
        final List<String> seen = new ArrayList<>();
        Observable.create(new OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(1);
                subscriber.onNext(2);
                subscriber.onError(new IllegalStateException("node failed"));
            }
        }).flatMap(new Func1<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Integer i) {
                return of(i * 10, i * 10 + 1);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Throwable e) {
                seen.add("resume:" + e.getMessage());
                return of(-1);
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer i) {
                seen.add(String.valueOf(i));
            }

            @Override
            public void onError(Throwable e) {
                seen.add("error");
            }

            @Override
            public void onCompleted() {
                seen.add("done");
            }
        });
        assertEquals("[10, 11, 20, 21, resume:node failed, -1, done]", seen.toString());
    }
}
