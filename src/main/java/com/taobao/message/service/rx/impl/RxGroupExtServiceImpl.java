/*
 * Adapts a callback-based group service into RxJava Observables. Each group-operation method
 * returns a cold Observable whose subscribe step forwards the arguments to the wrapped service,
 * passing a DataEmitter built around the subscriber's emitter as the callback. The service call
 * therefore runs once per subscription, not when the method returns. Listener, event and identity
 * methods pass straight through, doing nothing or returning null when no service is held.
 */
package com.taobao.message.service.rx.impl;

import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupExtService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.DataEmitter;
import com.taobao.message.service.rx.service.RxGroupExtService;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Map;

public class RxGroupExtServiceImpl implements RxGroupExtService {

  /**
   * Wrapped service. It may be null, and only the pass-through methods below check for that.
   */
  private GroupExtService mService;

  /**
   * Stores the service exactly as given, with no null check.
   */
  public RxGroupExtServiceImpl(GroupExtService service) {
    mService = service;
  }

  @Override
  public Observable<Boolean> modifyGroupMemberNickName(Target target, String nickName) {
    // Nothing runs yet. Each subscriber triggers its own modifyGroupMemberNickName call, using the
    // target and nickName captured from this call.
    final Observable<Boolean> xObservable =
            Observable.create(new ObservableOnSubscribe<Boolean>() {
              @Override
              public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // With a null mService, the NullPointerException thrown here is caught by
                // Observable.create and delivered to the subscriber's onError.
                mService.modifyGroupMemberNickName(target, nickName, new DataEmitter<Boolean>(e));
              }
            });
    return xObservable;
  }

  @Override
  public Observable<Boolean> modifyGroupMemberRole(Target target, int role) {
    final Observable<Boolean> xObservable =
            Observable.create(new ObservableOnSubscribe<Boolean>() {
              @Override
              public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Same deferred pattern as the nickname change, with role passed through
                // unchanged.
                mService.modifyGroupMemberRole(target, role, new DataEmitter<Boolean>(e));
              }
            });
    return xObservable;
  }

  @Override
  public Observable<Boolean> acceptInvite(Target user, Target target, Map<String, String> ext) {
    final Observable<Boolean> xObservable =
            Observable.create(new ObservableOnSubscribe<Boolean>() {
              @Override
              public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // The ext map is handed over as-is, as in the reject and join variants.
                mService.acceptInvite(user, target, ext, new DataEmitter<Boolean>(e));
              }
            });
    return xObservable;
  }

  @Override
  public Observable<Boolean> rejectInvite(Target user, Target target, Map<String, String> ext) {
    final Observable<Boolean> xObservable =
            Observable.create(new ObservableOnSubscribe<Boolean>() {
              @Override
              public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                mService.rejectInvite(user, target, ext, new DataEmitter<Boolean>(e));
              }
            });
    return xObservable;
  }

  @Override
  public Observable<Boolean> acceptJoin(Target user, Target target, Map<String, String> ext) {
    final Observable<Boolean> xObservable =
            Observable.create(new ObservableOnSubscribe<Boolean>() {
              @Override
              public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                mService.acceptJoin(user, target, ext, new DataEmitter<Boolean>(e));
              }
            });
    return xObservable;
  }

  @Override
  public Observable<Boolean> rejectJoin(Target user, Target target, Map<String, String> ext) {
    final Observable<Boolean> xObservable =
            Observable.create(new ObservableOnSubscribe<Boolean>() {
              @Override
              public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                mService.rejectJoin(user, target, ext, new DataEmitter<Boolean>(e));
              }
            });
    return xObservable;
  }

  @Override
  public void addEventListener(EventListener listener) {

    // With no wrapped service, the listener is silently not registered.
    if (mService != null) {
      mService.addEventListener(listener);
    }
  }

  @Override
  public void removeEventListener(EventListener listener) {

    if (mService != null) {
      mService.removeEventListener(listener);
    }
  }

  @Override
  public void postEvent(Event event) {

    // Without a service, the event is dropped rather than raising an error.
    if (mService != null) {
      mService.postEvent(event);
    }
  }

  @Override
  public String getIdentifier() {

    // Returns null when there is no wrapped service, so callers must allow for null.
    return mService != null ? mService.getIdentifier() : null;
  }

  @Override
  public String getType() {

    return mService != null ? mService.getType() : null;
  }
}
