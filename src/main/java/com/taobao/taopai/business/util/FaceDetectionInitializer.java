/*
 * Prepares a face detection network asynchronously and installs it in a FaceTrackWorker.
 * createFaceDetectionNet adapts the callback-based FaceDetectionNet.prepareNet into an RxJava
 * Single; initFaceDetection subscribes to it in video detect mode, and on success loads native
 * libraries before handing the net to the worker. The returned Disposable is the caller's handle
 * for cancelling, and a net that finishes after cancellation is released instead of delivered.
 * Each method and callback first forwards to its static $ipChange hook when that is set.
 */
package com.taobao.taopai.business.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alinnkit.net.FaceDetectionNet;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import app.core.AliNNKitNetCallback;
import app.core.FaceTrackWorker;
import app.core.LogUtils2;
import app.core.NativeLibLoader;
import app.core.ResultConsumer;

public class FaceDetectionInitializer {

    public static transient volatile IpChange $ipChange;

    /**
     * Errors from preparing the net are only logged, so the caller sees no failure beyond the
     * worker never receiving a net.
     */
    public static Disposable initFaceDetection(Context context, FaceTrackWorker faceTrackWorker, String modelPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Disposable) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/dyr;Ljava/lang/String;)Lio/reactivex/disposables/Disposable;", new Object[]{context, faceTrackWorker, modelPath});
        }
        return createFaceDetectionNet(context, FaceDetectionNet.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO, modelPath)
                .subscribe(new ResultConsumer() {
                               public static transient volatile IpChange $ipChange;

                               @Override
                               public void accept(Object net, Object error) throws Exception {
                                   // accept receives the net and error as untyped values; onResult
                                   // casts them, treats a non-null error as failure and otherwise
                                   // uses the net.
                                   onResult((FaceDetectionNet) net, (Throwable) error);
                               }

                               public void onResult(FaceDetectionNet net, Throwable error) {
                                   IpChange ipChange1 = $ipChange;
                                   if (ipChange1 != null) {
                                       ipChange1.ipc$dispatch("a.(Lcom/taobao/android/alinnkit/net/FaceDetectionNet;Ljava/lang/Throwable;)V", new Object[]{this, net, error});
                                   } else if (null != error) {
                                       LogUtils2.logError("FaceInitializer", "", error);
                                   } else {
                                       // A failure to load the native libraries is logged, but the
                                       // net is still set on the worker afterwards.
                                       try {
                                           NativeLibLoader.loadNativeLibraries();
                                       } catch (Throwable ex) {
                                           LogUtils2.logError("FaceInitializer", "failed to load taopai", ex);
                                       }
                                       faceTrackWorker.setFaceNet(net);
                                   }
                               }
                           }
                );
    }

    public static Single<FaceDetectionNet> createFaceDetectionNet(Context context, FaceDetectionNet.FaceDetectMode mode, String modelName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Single<FaceDetectionNet>) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/alinnkit/net/FaceDetectionNet$FaceDetectMode;Ljava/lang/String;)Lio/reactivex/ag;", new Object[]{context, mode, modelName});
        }
        // Only the application context is captured by the deferred callback, so a passed Activity
        // is not held while the model loads.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<FaceDetectionNet>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void subscribe(SingleEmitter<FaceDetectionNet> emitter) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("subscribe.(Lio/reactivex/ai;)V", new Object[]{this, emitter});
                } else {
                    // Nothing runs until the Single is subscribed; each subscription calls
                    // prepareNet again and so prepares its own net.
                    FaceDetectionNet.prepareNet(appContext, mode, modelName, new AliNNKitNetCallback<FaceDetectionNet>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(FaceDetectionNet net) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("a.(Lcom/taobao/android/alinnkit/net/FaceDetectionNet;)V", new Object[]{this, net});
                            } else if (emitter.isDisposed()) {
                                net.release();
                            } else {
                                emitter.onSuccess(net);
                            }
                        }

                        @Override
                        public void onProgress(int zeroToHundred) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(zeroToHundred)});
                            }
                        }

                        @Override
                        public void onError(Throwable cause) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, cause});
                            } else if (!emitter.isDisposed()) {
                                emitter.onError(cause);
                            }
                        }
                    });
                }
            }
        });
    }
}
