/*
 * Moves MediaCodec events onto one Looper thread and forwards them to a MediaCodecNode. Each
 * public entry point calls the node directly when already on the handler thread. From any other
 * thread it posts a message, and handleMessage routes that message by code to the same private
 * method. The start, stop, unrealize and end-of-stream codes arrive only as messages. Since this
 * object is the handler's callback, every node call it makes runs on that single thread.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.taopai.mediafw.CodecPort;

import app.core.ThreadCompat;

public abstract class MediaCodecCallbackHandler implements Handler.Callback, CodecPort {
    /**
     * Message codes shared by the posting methods and handleMessage; a new code needs a matching
     * case there.
     */
    public static final int WHAT_INPUT_BUFFER_AVAILABLE = 0;
    public static final int WHAT_OUTPUT_BUFFER_AVAILABLE = 1;
    public static final int WHAT_OUTPUT_FORMAT_CHANGED = 3;

    public static final int WHAT_SEND_END_OF_STREAM = 4;
    public static final int WHAT_START = 6;
    public static final int WHAT_STOP = 7;
    public static final int WHAT_ERROR = 8;
    public static final int WHAT_UNREALIZE = 9;


    /**
     * The handler that defines the thread on which all node callbacks run.
     */
    public Handler handler;
    public MediaCodec codec;
    public MediaCodecNode callback;

    public MediaCodecCallbackHandler(MediaCodec codec, MediaCodecNode callback, Looper looper) {
        this.codec = codec;
        this.handler = new Handler(looper, this);
        this.callback = callback;
    }

    @Override
    public void flush() {

    }

    public void onInputBufferAvailable2(int index) {
        if (ThreadCompat.isCurrentThread(handler)) {
            handleInputBufferAvailable(index);
        } else {
            // The buffer index travels in arg1; arg2 is unused.
            handler.obtainMessage(WHAT_INPUT_BUFFER_AVAILABLE, index, 0).sendToTarget();
        }
    }

    public void onOutputBufferAvailable2(int index, MediaCodec.BufferInfo info) {
        if (ThreadCompat.isCurrentThread(handler)) {
            handleOutputBufferAvailable(index, info);
        } else {
            // The BufferInfo travels as the message object and is cast back in handleMessage.
            handler.obtainMessage(WHAT_OUTPUT_BUFFER_AVAILABLE, index, 0, info).sendToTarget();
        }
    }

    public void onOutputFormatChanged2(MediaFormat format) {
        if (ThreadCompat.isCurrentThread(handler)) {
            handleOutputFormatChanged(format);
        } else {
            handler.obtainMessage(WHAT_OUTPUT_FORMAT_CHANGED, format).sendToTarget();
        }
    }

    public void onError10(Exception e) {
        if (ThreadCompat.isCurrentThread(handler)) {
            handleError(e);
        } else {
            handler.obtainMessage(WHAT_ERROR, e).sendToTarget();
        }
    }

    private void handleInputBufferAvailable(int index) {
        this.callback.onInputBufferAvailable(index);
    }

    private void handleOutputBufferAvailable(int index, MediaCodec.BufferInfo info) {
        this.callback.onOutputBufferAvailable(index, info);
    }

    private void handleOutputFormatChanged(MediaFormat format) {
        this.callback.onOutputFormatChanged(format);
    }

    private void handleStart() {
        callback.startAsync();
    }

    private void handleStop() {
        callback.initNode();
    }

    private void handleUnrealize() {
        callback.stopAsync();
    }

    private void handleEndOfStream() {
        callback.requestDrain();
    }

    private void handleError(Exception e) {
        callback.onException(e);
    }

    /**
     * Unknown codes fall through and are ignored; returning true tells Handler the message was
     * consumed, so its own handleMessage is not invoked.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INPUT_BUFFER_AVAILABLE: {
                int index = msg.arg1;
                handleInputBufferAvailable(index);
            }
            break;
            case WHAT_OUTPUT_BUFFER_AVAILABLE: {
                int index = msg.arg1;
                handleOutputBufferAvailable(index, (MediaCodec.BufferInfo) msg.obj);
            }
            break;
            case WHAT_OUTPUT_FORMAT_CHANGED:
                handleOutputFormatChanged((MediaFormat) msg.obj);
                break;
            case WHAT_START:
                handleStart();
                break;
            // The stop code maps to callback.initNode, not to stopAsync; unrealize is the case
            // that calls stopAsync.
            case WHAT_STOP:
                handleStop();
                break;
            case WHAT_UNREALIZE:
                handleUnrealize();
                break;
            case WHAT_ERROR:
                handleError((Exception) msg.obj);
                break;
            // An end-of-stream request becomes a drain request on the node.
            case WHAT_SEND_END_OF_STREAM:
                handleEndOfStream();
                break;
        }
        return true;
    }


    @Override
    public void releaseOutputBuffer(int index) {
        handler.sendEmptyMessage(index);
    }
}
