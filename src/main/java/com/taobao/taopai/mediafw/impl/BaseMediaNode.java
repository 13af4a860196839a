/*
 * Default behaviour for a media node, so that subclasses override only what they need. Port
 * setters reject every index and port getters return null. Lifecycle calls return 0 and do
 * nothing, and commands and close are ignored. Small-integer events are routed by type to handlers
 * that return -2 unless overridden, and mode 1 is routed to onEndOfStream.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort2;

import java.io.IOException;

public abstract class BaseMediaNode implements MediaNode {
    public final NodeContext host;

    public BaseMediaNode(NodeContext host) {
        this.host = host;
    }

    @Override
    public void setInputPort(int i, OutputPort val) {
        // There are no ports by default, so every index is out of range; a subclass with ports
        // overrides this.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public void setOutputPort(int i, OutputPort2 val) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int prepare() throws Throwable {
        return 0;
    }

    @Override
    public int start() throws Throwable {
        return 0;
    }

    @Override
    public int stop() throws Throwable {
        return 0;
    }

    @Override
    public int release() throws Throwable {
        return 0;
    }

    /**
     * Returned by handleEvent for an unrecognized type, and by each handler a subclass leaves
     * unoverridden.
     */
    private static final int ERROR_UNKNOWN_EVENT = -2;

    /**
     * Dispatch an event carrying small integer arguments
     * <p>
     * For type 3, arg1 holds the bits of a float.
     */
    public final int handleEvent(int type, int arg1, int arg2) {
        switch (type) {
            case 1:
                return handlePair(arg1, arg2);
            case 2:
                return handleSingle(arg1);
            case 3:
                // The float travels as its raw bits; for example, arg1 of
                // Float.floatToIntBits(1.0f) reaches the handler as 1.0f.
                return handleFloat(Float.intBitsToFloat(arg1));
        }
        return ERROR_UNKNOWN_EVENT;
    }

    public int handleSingle(int arg) {
        return ERROR_UNKNOWN_EVENT;
    }

    public int handlePair(int arg1, int arg2) {
        return ERROR_UNKNOWN_EVENT;
    }

    public int handleFloat(float arg) {
        return ERROR_UNKNOWN_EVENT;
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        return null;
    }

    @Override
    public OutputPort getInputPort(int index) {
        return null;
    }

    @Override
    public void sendCommand(int type, int data1) {

    }

    @Override
    public void close() throws IOException {

    }

    public void onEndOfStream(int index) {
    }

    /**
     * Final, so mode 1 always reaches onEndOfStream with val as the port index; every other mode
     * is ignored.
     */
    @Override
    public final void setMode(int i, int val) {
        switch (i) {
            case 1: // end of stream
                onEndOfStream(val);
                break;
        }
    }

}
