/*
 * Turns Android data-binding observables into RxJava 2 Observable streams. Each public transform
 * or transform2 builds its stream with Observable.create and a RxObservable$$Lambda$N source. On
 * subscribe, that source calls the matching _lambda$ method, which registers a data-binding
 * callback, forwards each change to the emitter, and installs a Disposable that unregisters the
 * callback. The scalar transform2 overloads reuse transform(Observable) and map each Field item to
 * the current value through a shared mapper instance. Every method first checks the static
 * $ipChange hook; if the hook is set, the method returns what its ipc$dispatch gives and does not
 * run its own body.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableByte;
import android.databinding.ObservableChar;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ObservableLong;
import android.databinding.ObservableMap;
import android.databinding.ObservableShort;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

/**
 * Function ： RxJava和android.databinding绑定
 * <p>
 */
public class RxObservable {
    /**
     * Static hook read at the start of every method in this class. When it is non-null, each
     * method forwards its signature string and arguments to ipc$dispatch and returns that result.
     * The field is volatile, so a hook set on one thread is visible to callers on other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The stream is cold: nothing is registered on the source until a subscriber arrives, and each
     * subscriber gets its own callback through _lambda$transform$13. Each item is a Field built
     * from the sender and the propertyId, so an object with several bindable properties yields one
     * item for each property change.
     */
    public static <T extends android.databinding.Observable> Observable<Field<T>> transform(T observable) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform.(Landroid/databinding/f;)Lio/reactivex/y;", new Object[]{observable});
        }
        return Observable.create(RxObservable$$Lambda$1.lambdaFactory$(observable));
    }

    /**
     * Subscribe body for transform(Observable): it ties one emitter to one property callback on
     * the source. Items are pushed on the thread that delivers the data-binding callback, because
     * no scheduler is applied here.
     */
    public static void _lambda$transform$13(android.databinding.Observable observable, ObservableEmitter e) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("lambda$transform$13.(Landroid/databinding/f;Lio/reactivex/aa;)V",
                    new Object[]{observable, e});
            return;
        }
        final android.databinding.Observable.OnPropertyChangedCallback onPropertyChangedCallback =
                new android.databinding.Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                        // Drops changes that arrive after the downstream has disposed, so onNext
                        // is not called on a finished emitter.
                        if (!e.isDisposed()) {
                            Field field = new Field<>(sender, propertyId);
                            e.onNext(field);
                        }
                    }
                };
        // No initial value is emitted, so a subscriber sees only changes made after this
        // registration.
        observable.addOnPropertyChangedCallback(onPropertyChangedCallback);
        // Disposing the stream unregisters the callback, so the source stops holding a reference
        // to the callback and, through it, to the emitter.
        e.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                observable.removeOnPropertyChangedCallback(onPropertyChangedCallback);
            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        });
    }

    /**
     * Mapper used by transform2(ObservableField); the cast holds only because that is its sole
     * user here. A field holding null would give a null result, which RxJava 2 does not accept in a
     * stream, so transform2 skips a change to null.
     */
    public static Object _lambda$transform2$14(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("lambda$transform2$14.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Object;",
                    new Object[]{field});
        }
        // Reads the value through the object that Field holds, cast to ObservableField. If Field
        // held any other type, this would throw ClassCastException inside map and end the stream
        // with an error.
        return ((ObservableField) field.getField()).get();
    }

    /**
     * Stream of the field's values. transform turns each change into a Field, the filter drops
     * changes where get() is null, and the rest are mapped to the value. Example: if set("a"),
     * set(null) and set("b") each notify, the subscriber receives "a" and then "b".
     */
    public static <T> Observable<T> transform2(ObservableField<T> observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableField;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).filter(new Predicate<Field<ObservableField<T>>>() {
            @Override
            public boolean test(Field<ObservableField<T>> f) {
                // The filter and the mapper each call get() separately, so each reads whatever the
                // field holds at that moment.
                return ((ObservableField) f.getField()).get() != null;
            }
        }).map(RxObservable$$Lambda$2.lambdaFactory$());
    }

    /**
     * Mapper for transform2(ObservableBoolean). It reads the primitive and autoboxes it, so a null
     * can never reach the stream and no null filter is needed.
     */
    public static Boolean _lambda$transform2$15(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("lambda$transform2$15.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Boolean;",
                    new Object[]{field});
        }
        return ((ObservableBoolean) field.getField()).get();
    }

    /**
     * Boolean stream built like the ObservableField case but without a null filter. Each change
     * notice yields the value read when map runs; the current value at subscribe time is not
     * emitted.
     */
    public static Observable<Boolean> transform2(ObservableBoolean observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableBoolean;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$3.lambdaFactory$());
    }

    /**
     * Casts to ObservableByte. If Field held another type, this would throw ClassCastException
     * inside map and the stream would end with an error.
     */
    public static Byte _lambda$transform2$16(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Byte) change.ipc$dispatch("lambda$transform2$16.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Byte;",
                    new Object[]{field});
        }
        return ((ObservableByte) field.getField()).get();
    }

    /**
     * Byte stream: the Field items from transform are mapped through the shared
     * RxObservable$$Lambda$4 instance. Only changes made after subscribing are emitted.
     */
    public static Observable<Byte> transform2(ObservableByte observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableByte;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$4.lambdaFactory$());
    }

    /**
     * Mapper for transform2(ObservableChar). The autoboxed char is never null, so the stream needs
     * no filter.
     */
    public static Character _lambda$transform2$17(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Character) change.ipc$dispatch("lambda$transform2$17.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Character;",
                    new Object[]{field});
        }
        return ((ObservableChar) field.getField()).get();
    }

    /**
     * Character stream: the Field items from transform are mapped through the shared
     * RxObservable$$Lambda$5 instance, one value for each change notice.
     */
    public static Observable<Character> transform2(ObservableChar observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableChar;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$5.lambdaFactory$());
    }

    /**
     * Mapper for transform2(ObservableDouble). It reads and autoboxes the primitive, and a cast
     * failure here ends the stream with an error.
     */
    public static Double _lambda$transform2$18(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Double) change.ipc$dispatch("lambda$transform2$18.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Double;",
                    new Object[]{field});
        }
        return ((ObservableDouble) field.getField()).get();
    }

    /**
     * Double stream: the Field items from transform are mapped through the shared
     * RxObservable$$Lambda$6 instance, one value for each change notice.
     */
    public static Observable<Double> transform2(ObservableDouble observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableDouble;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$6.lambdaFactory$());
    }

    /**
     * Mapper for transform2(ObservableFloat). It reads and autoboxes the primitive, so the result
     * is never null.
     */
    public static Float _lambda$transform2$19(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Float) change.ipc$dispatch("lambda$transform2$19.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Float;",
                    new Object[]{field});
        }
        return ((ObservableFloat) field.getField()).get();
    }

    /**
     * Float stream: the Field items from transform are mapped through the shared
     * RxObservable$$Lambda$7 instance, one value for each change notice.
     */
    public static Observable<Float> transform2(ObservableFloat observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableFloat;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$7.lambdaFactory$());
    }

    /**
     * Mapper for transform2(ObservableInt). It reads and autoboxes the primitive, so the result is
     * never null.
     */
    public static Integer _lambda$transform2$20(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Integer) change.ipc$dispatch("lambda$transform2$20.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Integer;",
                    new Object[]{field});
        }
        return ((ObservableInt) field.getField()).get();
    }

    /**
     * Integer stream: the Field items from transform are mapped through the shared
     * RxObservable$$Lambda$8 instance, one value for each change notice.
     */
    public static Observable<Integer> transform2(ObservableInt observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableInt;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$8.lambdaFactory$());
    }

    /**
     * Mapper for transform2(ObservableShort). It reads and autoboxes the primitive, so the result
     * is never null.
     */
    public static Short _lambda$transform2$21(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Short) change.ipc$dispatch("lambda$transform2$21.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Short;",
                    new Object[]{field});
        }
        return ((ObservableShort) field.getField()).get();
    }

    /**
     * Short stream: the Field items from transform are mapped through the shared
     * RxObservable$$Lambda$9 instance, one value for each change notice.
     */
    public static Observable<Short> transform2(ObservableShort observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableShort;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$9.lambdaFactory$());
    }

    /**
     * Mapper for transform2(ObservableLong), reached through RxObservable$$Lambda$10. It reads and
     * autoboxes the primitive.
     */
    public static Long _lambda$transform2$22(Field field) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Long) change.ipc$dispatch("lambda$transform2$22.(Lcom/taobao/message/container/common/custom/appfrm/Field;)Ljava/lang/Long;",
                    new Object[]{field});
        }
        return ((ObservableLong) field.getField()).get();
    }

    /**
     * Long stream: the Field items from transform are mapped through the shared
     * RxObservable$$Lambda$10 instance, one value for each change notice.
     */
    public static Observable<Long> transform2(ObservableLong observableField) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableLong;)Lio/reactivex/y;",
                    new Object[]{observableField});
        }
        return transform(observableField).map(RxObservable$$Lambda$10.lambdaFactory$());
    }

    /**
     * Detailed list stream. Each subscriber gets its own OnListChangedCallback from
     * _lambda$transform2$23 and receives one ListChangedEvent per list notice, telling which range
     * changed and how.
     */
    public static <T> Observable<ListChangedEvent<T>> transform2(ObservableList<T> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform2.(Landroid/databinding/ObservableList;)Lio/reactivex/y;",
                    new Object[]{list});
        }
        return Observable.create(RxObservable$$Lambda$11.lambdaFactory$(list));
    }

    /**
     * Subscribe body for transform2(ObservableList). Each callback builds a ListChangedEvent from
     * the sender, an int kind code and up to three positions, and emits it through next.
     */
    public static void _lambda$transform2$23(ObservableList list, ObservableEmitter subscriber) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("lambda$transform2$23.(Landroid/databinding/ObservableList;Lio/reactivex/aa;)V",
                    new Object[]{list, subscriber});
            return;
        }
        final ObservableList.OnListChangedCallback onListChangedCallback = new ObservableList.OnListChangedCallback() {

            // Single emit point, so every callback applies the same disposed check before calling
            // onNext.
            private void next(ListChangedEvent event) {
                if (!subscriber.isDisposed()) {
                    subscriber.onNext(event);
                }
            }

            @Override
            public void onChanged(ObservableList sender) {
                // A whole-list change has no range, so -1 fills the start, count and target slots.
                // It shares code 2 with onItemRangeChanged and differs from it only in those -1
                // positions.
                next(new ListChangedEvent(sender, 2, -1, -1, -1));
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart,
                                           int itemCount) {
                // Range change: code 2 with the start and the count. The last slot is -1 because
                // only a move uses it.
                next(new ListChangedEvent(sender, 2, positionStart,
                        itemCount, -1));
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart,
                                            int itemCount) {
                // Insert: code 0. Example: an insertion notice with positionStart 3 and itemCount
                // 2 produces the event (sender, 0, 3, 2, -1).
                next(new ListChangedEvent(sender, 0, positionStart, itemCount,
                        -1));
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition,
                                         int itemCount) {
                // Move: code 1. The argument order differs from the callback's: fromPosition and
                // itemCount come first and toPosition comes last.
                next(new ListChangedEvent(sender, 1, fromPosition, itemCount,
                        toPosition));
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart,
                                           int itemCount) {
                // Remove: code 3 with the removed start and count, and -1 in the unused target
                // slot.
                next(new ListChangedEvent(sender, 3, positionStart, itemCount,
                        -1));
            }
        };
        // Registration and removal follow the same pattern as _lambda$transform$13: no event is
        // emitted for the list's contents at subscribe time.
        list.addOnListChangedCallback(onListChangedCallback);
        // Dispose removes only this subscriber's callback; callbacks registered for other
        // subscribers on the same list stay attached.
        subscriber.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                list.removeOnListChangedCallback(onListChangedCallback);
            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        });
    }


    /**
     * Coarse list stream. It emits the list object itself on every kind of change, for subscribers
     * that re-read the whole list. Example: one insertion followed by one removal produces two
     * items, both the same list reference.
     */
    public static <T> Observable<ObservableList<T>> transform(ObservableList<T> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform.(Landroid/databinding/ObservableList;)Lio/reactivex/y;",
                    new Object[]{list});
        }
        return Observable.create(RxObservable$$Lambda$12.lambdaFactory$(list));
    }

    /**
     * Subscribe body for transform(ObservableList). All five callbacks end in a single emit path.
     */
    public static void _lambda$transform$24(ObservableList list, ObservableEmitter subscriber) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("lambda$transform$24.(Landroid/databinding/ObservableList;Lio/reactivex/aa;)V",
                    new Object[]{list, subscriber});
            return;
        }
        final ObservableList.OnListChangedCallback onListChangedCallback = new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                // Skips emission once the subscriber has disposed, the same as in the other
                // subscribe bodies.
                if (!subscriber.isDisposed()) {
                    subscriber.onNext(sender);
                }
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart,
                                           int itemCount) {
                // Each range notice is folded into onChanged, so the position and count arguments
                // are discarded in this and the three callbacks below.
                onChanged(sender);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart,
                                            int itemCount) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition,
                                         int itemCount) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart,
                                           int itemCount) {
                onChanged(sender);
            }
        };
        // The callback is attached only when subscribe runs. Dispose below detaches it, so a
        // disposed subscription no longer keeps the emitter reachable from the list.
        list.addOnListChangedCallback(onListChangedCallback);
        subscriber.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                list.removeOnListChangedCallback(onListChangedCallback);
            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        });
    }


    /**
     * Map stream: one MapChangedEvent per onMapChanged notice, carrying the map and the key whose
     * entry changed. The new value is not captured and must be read from the map.
     */
    public static <K, V> Observable<MapChangedEvent<K, V>> transform(ObservableMap<K, V> observable) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("transform.(Landroid/databinding/h;)Lio/reactivex/y;", new Object[]{observable});
        }
        return Observable.create(RxObservable$$Lambda$13.lambdaFactory$(observable));
    }

    /**
     * Subscribe body for transform(ObservableMap). It mirrors the list version with a single map
     * callback.
     */
    public static void _lambda$transform$25(ObservableMap observable, ObservableEmitter subscriber) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("lambda$transform$25.(Landroid/databinding/h;Lio/reactivex/aa;)V",
                    new Object[]{observable, subscriber});
            return;
        }
        final ObservableMap.OnMapChangedCallback onMapChangedCallback = new ObservableMap.OnMapChangedCallback() {

            @Override
            public void onMapChanged(ObservableMap sender, Object key) {
                // Drops the notice if the subscriber has already disposed. Otherwise the emitted
                // event holds the sender and the key exactly as the callback delivers them.
                if (!subscriber.isDisposed()) {
                    subscriber.onNext(new MapChangedEvent<>(sender, key));
                }
            }
        };
        // The callback is registered on the map passed to transform. Each subscriber adds its own
        // callback, so two subscribers produce two callbacks on the same map.
        observable.addOnMapChangedCallback(onMapChangedCallback);
        // Dispose removes this subscriber's callback from the map, so later map changes no longer
        // reach the emitter.
        subscriber.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                observable.removeOnMapChangedCallback(onMapChangedCallback);
            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        });
    }
}
