/*
 * Moves biometric events onto the main thread by posting Messages to a Handler bound to the main
 * looper, whatever thread sends them. Callers get a Message for an event code from 1 to 14
 * (sometimes with an attached object), then call sendMessage. MessageHandler switches on the code
 * and calls a static notify method. That method either calls the listener directly or hands off to
 * a private handle method on the owning dispatcher. Each delivery fetches the listener from the
 * service at that moment and does nothing when it is null.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.listener.OnLogTrackListener;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;

public class EventDispatcher implements ListenerOperator {
    public static final String TAG = "ABListenerOperator";

    /**
     * The service is asked for its event listener on every delivery, so the listener it holds when
     * a message runs is the one notified.
     */
    public ALBiometricsService service;

    public MessageHandler handler;

    public EventDispatcher(ALBiometricsService service) {
        this.service = service;
        // The handler is bound to the main looper, so a dispatcher can be built on a thread that
        // has no Looper of its own.
        this.handler = new MessageHandler(this);
    }

    /**
     * @param msg 消息类型
     */
    public Message obtainMessage(int msg) {

        // Message.obtain draws from the platform's message pool and sets this handler as the
        // target. Only codes 1 to 14 reach a listener, and any other code is left to the default
        // Handler handling.
        return Message.obtain(handler, msg);
    }

    /**
     * @param msg    消息类型
     * @param object 消息附带的对象
     */
    public Message obtainMessageWithObject(int msg, Object object) {
        // The object becomes msg.obj and must match the cast for its code: ActionInfo for 5 and 6,
        // ABImageResult for 2, ABFaceFrame for 11, ResultInfo for 12 and 13, and Bundle for 14. A
        // mismatch throws ClassCastException on the main thread when the message is handled.
        return Message.obtain(handler, msg, object);
    }

    public void sendMessage(Message message) {
        // A null message is dropped without error.
        if (message != null) {
            handler.sendMessage(message);
        }
    }


    /**
     * 在主线程上把消息分发给服务的事件监听器
     */
    public static class MessageHandler extends Handler {
        public final EventDispatcher owner;

        public MessageHandler(EventDispatcher owner) {
            super(Looper.getMainLooper());
            // The static notify methods reach the service and the private handle methods through
            // this owner reference.
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {

            // Codes map to events in order: detect start, detect continue, adjust start and end,
            // action start and end, recognize start and end, reflect start and end, frame
            // detected, message, finish, and log record.
            switch (msg.what) {
                case 1:
                    notifyDetectStart(owner, msg);
                    break;
                case 2:
                    notifyDetectContinue(owner, msg);
                    break;
                case 3:
                    notifyAdjustStart(owner, msg);
                    break;
                case 4:
                    notifyAdjustEnd(owner, msg);
                    break;
                case 5:
                    notifyActionStart(owner, msg);
                    break;
                case 6:
                    notifyActionEnd(owner, msg);
                    break;
                case 7:
                    notifyRecognizeStart(owner, msg);
                    break;
                case 8:
                    notifyRecognizeEnd(owner, msg);
                    break;
                case 9:
                    notifyReflectStart(owner, msg);
                    break;
                case 10:
                    notifyReflectEnd(owner, msg);
                    break;
                case 11:
                    notifyFrameDetected(owner, msg);
                    break;
                case 12:
                    notifyMessage(owner, msg);
                    break;
                case 13:
                    notifyFinish(owner, msg);
                    break;
                case 14:
                    notifyLogRecord(owner, msg);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public static void notifyDetectStart(EventDispatcher owner, Message msg) {

        // The listener is fetched here, not cached, so messages already queued reach the service's
        // current listener, or nobody if it has been cleared.
        ALBiometricsEvents.OnDetectStartListener listener = owner.service.getABEventListener();
        if (listener != null) {
            listener.onDetectStart();
        }
    }

    public static void notifyAdjustStart(EventDispatcher owner, Message msg) {

        ALBiometricsEvents.OnAdjustStartListener listener = owner.service.getABEventListener();
        if (listener != null) {
            listener.onAdjustStart();
        }
    }

    public static void notifyAdjustEnd(EventDispatcher owner, Message msg) {

        ALBiometricsEvents.OnAdjustEndListener listener = owner.service.getABEventListener();
        if (listener != null) {
            listener.onAdjustEnd();
        }
    }

    public static void notifyActionStart(EventDispatcher owner, Message msg) {

        // ActionInfo is unpacked in handleActionStart rather than in this static method.
        owner.handleActionStart(msg);

    }

    public static void notifyActionEnd(EventDispatcher owner, Message msg) {

        owner.handleActionEnd(msg);

    }

    public static void notifyRecognizeStart(EventDispatcher owner, Message msg) {
        ALBiometricsEvents.OnRecognizeStartListener listener = owner.service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeStart();
        }
    }

    public static void notifyRecognizeEnd(EventDispatcher owner, Message msg) {
        ALBiometricsEvents.OnRecognizeEndListener listener = owner.service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeEnd();
        }
    }

    public static void notifyReflectStart(EventDispatcher owner, Message msg) {
        ALBiometricsEvents.OnReflectStartListener listener = owner.service.getABEventListener();
        if (listener != null) {
            listener.onReflectStart();
        }
    }

    public static void notifyReflectEnd(EventDispatcher owner, Message msg) {
        ALBiometricsEvents.OnReflectEndListener listener = owner.service.getABEventListener();
        if (listener != null) {
            listener.onReflectEnd();
        }
    }

    private void handleRecognizeEnd(Message msg) {
        ALBiometricsEvents.OnRecognizeEndListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeEnd();
        }
    }

    private void handleRecognizeStart(Message msg) {
        ALBiometricsEvents.OnRecognizeStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onRecognizeStart();
        }
    }

    private void handleReflectStart(Message msg) {
        ALBiometricsEvents.OnReflectStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onReflectStart();
        }
    }

    private void handleReflectEnd(Message msg) {
        ALBiometricsEvents.OnReflectEndListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onReflectEnd();
        }
    }

    private void handleActionEnd(Message msg) {
        ALBiometricsEvents.OnActionEndListener listener = service.getABEventListener();
        if (listener != null) {
            // The cast and field reads run only when a listener exists, so a wrong or null object
            // goes unnoticed while no listener is set. A null obj with a listener present throws
            // NullPointerException on info.detectType.
            ActionInfo info = (ActionInfo) msg.obj;
            listener.onActionEnd(info.detectType, info.actionCode, info.actionValue);
        }
    }

    private void handleActionStart(Message msg) {
        ALBiometricsEvents.OnActionStartListener listener = service.getABEventListener();
        if (listener != null) {
            ActionInfo info = (ActionInfo) msg.obj;
            // The same ActionInfo layout is used as for action end: the detect type, then the
            // code, then the value.
            listener.onActionStart(info.detectType, info.actionCode, info.actionValue);
        }

    }

    private void handleAdjustEnd(Message msg) {
        ALBiometricsEvents.OnAdjustEndListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onAdjustEnd();
        }
    }

    private void handleAdjustStart(Message msg) {
        ALBiometricsEvents.OnAdjustStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onAdjustStart();
        }
    }

    private void handleDetectStart(Message msg) {
        ALBiometricsEvents.OnDetectStartListener listener = service.getABEventListener();
        if (listener != null) {
            listener.onDetectStart();
        }
    }

    public static void notifyDetectContinue(EventDispatcher owner, Message msg) {

        owner.handleDetectContinue(msg);
    }

    private void handleDetectContinue(Message msg) {
        ALBiometricsEvents.OnDetectContinueListener listener = service.getABEventListener();
        if (listener != null) {
            // Casting null succeeds in Java, so a message without an object passes null to
            // onDetectContinue rather than failing here.
            listener.onDetectContinue((ABImageResult) msg.obj);
        }
    }

    public static void notifyFrameDetected(EventDispatcher owner, Message msg) {

        owner.handleFrameDetected(msg);
    }

    private void handleFrameDetected(Message msg) {
        ALBiometricsEvents.OnFrameDetectedListener listener = service.getABEventListener();
        if (listener != null) {
            // msg.obj for code 11 must be an ABFaceFrame or null, and null is passed through
            // unchanged.
            listener.onFrameDetected((ABFaceFrame) msg.obj);
        }
    }

    public static void notifyLogRecord(EventDispatcher owner, Message msg) {

        owner.handleLogRecord(msg);
    }

    private void handleLogRecord(Message msg) {
        OnLogTrackListener listener = service.getABEventListener();
        if (listener != null) {
            // Code 14 carries a Bundle that is handed to onOldLogRecord as is.
            listener.onOldLogRecord((Bundle) msg.obj);
        }
    }

    public static void notifyFinish(EventDispatcher owner, Message msg) {

        owner.handleFinish(msg);
    }

    private void handleFinish(Message msg) {
        ALBiometricsEvents.OnFinishListener listener = service.getABEventListener();
        if (listener != null) {
            ResultInfo info = (ResultInfo) msg.obj;
            // Code 13 unpacks ResultInfo into a code and a Bundle. Unlike the casts of
            // ABImageResult and ABFaceFrame, a null obj throws NullPointerException on reading
            // info.code.
            listener.onFinish(info.code, info.data);
        }
    }

    public static void notifyMessage(EventDispatcher owner, Message msg) {

        // Code 12 shares the ResultInfo layout with code 13 but goes to onMessage instead of
        // onFinish.
        owner.handleMessage2(msg);
    }

    private void handleMessage2(Message msg) {
        ALBiometricsEvents.OnMessageListener listener = service.getABEventListener();
        if (listener != null) {
            ResultInfo info = (ResultInfo) msg.obj;
            listener.onMessage(info.code, info.data);
        }
    }

}
