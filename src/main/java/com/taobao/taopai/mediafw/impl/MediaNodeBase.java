/*
 * Default MediaNode with no ports. Component and marker lookups return null, the matching setters
 * throw IndexOutOfBoundsException, and the lifecycle calls return 0. setIntParam and
 * dispatchControl send integer commands to hooks that subclasses can override; by default the
 * hooks return -2.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.Component;
import com.taobao.taopai.mediafw.Marker;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.PipelineContext;

import java.io.IOException;

public abstract class MediaNodeBase implements MediaNode {
    public final PipelineContext host;

    public MediaNodeBase(PipelineContext host) {
        this.host = host;
    }

    @Override
    public Component getComponent(int index) {
        return null;
    }

    @Override
    public void setComponent(int index, Component comp) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Marker getMarker(int index) {
        return null;
    }

    @Override
    public void setMarker(int index, Marker markers) {
        throw new IndexOutOfBoundsException();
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
    public int flush() throws Throwable {
        return 0;
    }

    @Override
    public int release() throws Throwable {
        return 0;
    }

    public void onSinkEndOfStream(int port) {
    }

    /**
     * Final, so subclasses react through onSinkEndOfStream; command 1 passes param as the port,
     * and other commands are ignored.
     */
    @Override
    public final void setIntParam(int command, int param) {
        switch (command) {
            case 1:
                onSinkEndOfStream(param);
                break;
        }
    }

    @Override
    public void setFlag(int flag, int value) {
    }

    @Override
    public void close() throws IOException {
    }

    /**
     * Code 1 sets, code 2 queries, and code 3 reads pinIndex's bits as a float. For example,
     * passing Float.floatToIntBits(1.5f) delivers 1.5f. param is used only by code 1.
     */
    public final int dispatchControl(int code, int pinIndex, int param) {
        switch (code) {
            case 1:
                return applyParam(pinIndex, param);
            case 2:
                return queryParam(pinIndex);
            case 3:
                return applyFloatParam(Float.intBitsToFloat(pinIndex));
        }
        // -2 is the shared result for an unhandled code or parameter.
        return -2;
    }

    public int applyParam(int name, int value) {
        return -2;
    }

    public int queryParam(int name) {
        return -2;
    }

    public int applyFloatParam(float value) {
        return -2;
    }
}
