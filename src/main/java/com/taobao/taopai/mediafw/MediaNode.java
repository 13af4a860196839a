package com.taobao.taopai.mediafw;

import java.io.Closeable;

/**
 * Result codes: zero and positive values mean success and negative values mean failure. Because
 * nodes are Closeable, they work with try-with-resources.
 */
public interface MediaNode extends Closeable
{
    /**
     * Three stable states plus transitional ones, each named FROM_TO after the pair it moves
     * between.
     */
    public enum State
    {
        LOADED,
        IDLE,
        EXECUTING,
        LOADED_TO_IDLE,
        IDLE_TO_LOADED,
        IDLE_TO_EXECUTING,
        EXECUTING_TO_IDLE,
    }

    /**
     * the operation has success and completed immediately
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * the operation has success and is still in progress
     */
    public static final int RESULT_IN_PROGRESS = 1;

    /**
     * the operation is not complete
     */
    public static final int RESULT_INCOMPLETE = -1;

    /**
     * command or operation is not supported within current node
     */
    public static final int RESULT_NOT_SUPPORTED = -2;

    /**
     * some nodes can not be found
     */
    public static final int RESULT_NODE_NOT_FOUND = -3;

    /**
     * the argument is not correct
     */
    public static final int RESULT_INVALID_ARGUMENT = -4;

    /**
     * Long.MAX_VALUE cannot collide with a real timestamp, and it sorts after every real one.
     */
    public static final long NO_TIMESTAMP = Long.MAX_VALUE;

    public static final int PLAYBACK_STATE_PAUSED = 0;

    public static final int PLAYBACK_STATE_PLAYING = 1;

    /**
     * command to seek media stream to specified position
     */
    public static final int COMMAND_SEEK = 1;
    public static final int COMMAND_SET_PLAYBACK_STATE = 2;
    public static final int COMMAND_SET_PLAYBACK_RATE = 3;


    /**
     * This is the only seek mode defined here.
     */
    public static final int SEEK_MODE_FRAME = 0;

    /**
     * run a command to current node.
     * the command is implementation specific.
     *
     * @param command
     * @param param
     */
    public void sendCommand(int command, int param);

    public int prepare() throws Throwable;

    public int start() throws Throwable;

    public int stop() throws Throwable;

    public int release() throws Throwable;

    /**
     * Throws when the index is out of range or the port has the wrong type.
     */
    public void setOutputPort(int index, OutputPort2 port) throws IndexOutOfBoundsException, ClassCastException;

    public void setInputPort(int index, OutputPort port) throws IndexOutOfBoundsException, ClassCastException;

    public void setMode(int index, int mode);

    public OutputPort getInputPort(int index);

    public OutputPort2 getOutputPort(int index);
}
