/*
 * Drives a media node through LOADED, IDLE and EXECUTING states by turning lifecycle calls into
 * numeric action codes that handleMessage later maps onto overridable hooks. start and stop first
 * run a synchronous hook, then pass a code to the abstract handleAction. handleMessage decodes
 * each message and runs the matching finish or execute step, which calls the hook, updates the
 * private state and reports to host. The state field gates the per-command and per-step hooks,
 * which run only while EXECUTING. Hook failures are caught and passed to host.reportError with a
 * distinct code per hook instead of being thrown.
 */
package com.taobao.taopai.mediafw.impl;

import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.mediafw.MediaNode.State;
import com.taobao.taopai.mediafw.NodeContext;

public abstract class StateMachineNode extends BaseMediaNode
    implements Handler.Callback
{
// region State Machine

    private State state = State.LOADED;

    abstract public void handleAction(int what, int arg1, int arg2, Object obj);

    public int onLoad()throws Throwable
    {
        return 0;
    }

    public int onPrepare()throws Throwable
    {
        return 0;
    }

    public void onExecute(int code, int arg, Object obj)throws Throwable
    {
    }

    abstract public void onSetStateMode(int mode);

    public void onCommandAsync(int code, int arg, Object obj)throws Throwable
    {
    }

    public void onDelayed(int code, int arg, Object obj)throws Throwable
    {
    }

    public void onUnload()throws Throwable
    {
    }

    public void onRelease()throws Throwable
    {
    }

    public void onReset(int parameter)throws Throwable
    {
    }

    public void onStart()throws Throwable
    {
    }

    public void onExecuteStep(int track)throws Throwable
    {
    }

    public void onDeactivate()throws Throwable
    {
    }

    public void onDeactivateStep(int track)throws Throwable
    {
    }

// endregion

// region Node Interface

    public StateMachineNode(NodeContext context)
    {
        super(context);
    }

    @Override
    public void sendCommand(int code, int arg)
    {
        // Publishes a state for each command code: 0 gives IDLE when arg is 0, else LOADED; 1
        // gives EXECUTING when arg is 0, else IDLE; 2 gives IDLE; 3 gives LOADED. Other codes are
        // ignored, and the private state field is not changed here.
        switch (code) {
            default:
            break;
            case 0:
            publishIdleOrLoaded(arg);
            break;
            case 1:
            publishExecutingOrIdle(arg);
            break;
            case 2:
            publishIdle();
            break;
            case 3:
            publishLoaded();
            break;
        }
    }

    @Override
    public int start()throws Throwable
    {
        // A negative onPrepare result aborts before any action is posted and is returned
        // unchanged; zero or positive continues, and the method then reports 1.
        final int result = onPrepare();

        if (result < 0) {
            return result;
        }

        // Code 4 is the value handleMessage maps to finishUnload.
        postCommand(4);

        return 1;
    }

    @Override
    public final int stop()throws Throwable
    {
        final int result = onLoad();

        if (result < 0) {
            return result;
        }

        // Code 1 is the value handleMessage maps to finishStart, the only path that sets
        // EXECUTING.
        postCommand(1);

        return 1;
    }

    @Override
    public final int release()
    {
        // Code 2 is the value handleMessage maps to finishStop.
        postCommand(2);

        return 1;
    }

    @Override
    public final void onEndOfStream(int trackIndex)
    {
        // End of stream becomes action 3 with the track in arg1, matching the handleMessage branch
        // that calls executeCleanup(msg.arg1) and so onReset(track).
        handleAction(3, trackIndex, 0, null);
    }

    private void postCommand(int code)
    {
        handleAction(code, 0, 0, null);
    }

// endregion

// region State Machine

    public final void setParameter(int arg)
    {
        // Packs arg above the low 16 bits with code 8 below, the layout handleMessage splits: arg
        // 2 gives 2*65536+8 = 131080, which decodes as code 8 with parameter 2 and runs
        // executeStep(2).
        onSetStateMode((arg << Short.SIZE) + 8);
    }

    public final void setAlternateParameter(int arg)
    {
        // Same packing with code 9, which handleMessage routes to executeStepAlt and so to
        // onDeactivateStep.
        onSetStateMode((arg << Short.SIZE) + 9);
    }

    public final void reset()
    {
        resetTo(0);
    }

    public final void resetTo(int value)
    {
        // Action 0 with value in arg1 matches the handleMessage branch that calls executeCommand,
        // which is skipped unless the node is EXECUTING.
        handleAction(0, value, 0, null);
    }

    private void publishIdleOrLoaded(int value)
    {
        final State newState = (0 == value) ? State.IDLE : State.LOADED;

        host.setState(newState);
    }

    private void publishExecutingOrIdle(int value)
    {
        final State newState = (0 == value) ? State.EXECUTING : State.IDLE;

        host.setState(newState);
    }

    private void publishIdle()
    {
        host.setState(State.IDLE);
    }

    private void publishLoaded()
    {
        host.setState(State.LOADED);
    }

    private void finishUnload()
    {
        // The status passed to host.setSize is 0 on success and -1 if onUnload threw; on failure
        // the state is left unchanged.
        int error = 0;
        try {
            onUnload();

            state = State.IDLE;
        }
        catch (Throwable t) {
            host.reportError(t, 259);
            error = -1;
        }
        host.setSize(0, error);
    }

    private void finishStart()
    {
        int error = 0;
        try {
            onStart();

            state = State.EXECUTING;
        }
        catch (Throwable t) {
            error = -1;
            host.reportError(t, 257);
        }

        host.setSize(1, error);
    }

    private void finishStop()
    {
        // Unlike finishStart and finishUnload, a failing onDeactivate is only reported: the node
        // still moves to IDLE and reports status 0.
        try {
            onDeactivate();
        }
        catch (Throwable t) {
            host.reportError(t, 258);
        }

        state = State.IDLE;

        host.setSize(2, 0);
    }

    private void finishReset()
    {
        // A failing onRelease is reported, but the node still returns to LOADED with status 0.
        try {
            onRelease();
        }
        catch (Throwable t) {
            host.reportError(t, 260);
        }

        state = State.LOADED;

        host.setSize(3, 0);
    }

    private void executeCommand(int code, int arg, Object value)
    {
        // Command and step hooks are dropped without notice outside EXECUTING, so anything
        // arriving before finishStart succeeds or after finishStop is lost.
        if (State.EXECUTING != state) {
            return;
        }

        try {
            onExecute(code, arg, value);
        }
        catch (Throwable t) {
            host.reportError(t, 261);
        }
    }

    private void executeStep(int track)
    {
        if (State.EXECUTING != state) {
            return;
        }

        try {
            onExecuteStep(track);
        }
        catch (Throwable t) {
            host.reportError(t, 264);
        }
    }

    private void executeStepAlt(int track)
    {
        if (State.EXECUTING != state) {
            return;
        }

        try {
            onDeactivateStep(track);
        }
        catch (Throwable t) {
            host.reportError(t, 265);
        }
    }

    private void executeCleanup(int parameter)
    {
        // Cleanup runs in any state, unlike the execute hooks.
        try {
            onReset(parameter);
        }
        catch (Throwable t) {
            host.reportError(t, 272);
        }
    }

    public final void forwardCommand(int what, int arg1, Object obj2)
    {
        // Forwarded commands skip the EXECUTING check and reach onCommandAsync in any state.
        try {
            onCommandAsync(what, arg1, obj2);
        }
        catch (Throwable t) {
            host.reportError(t, 262);
        }
    }

    public final void forwardDelayed(int what, int arg1, Object obj2)
    {
        try {
            onDelayed(what, arg1, obj2);
        }
        catch (Throwable t) {
            host.reportError(t, 263);
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // low 16 bits carry the message code, the upper bits a parameter
        final int what = 0xFFFF & msg.what;
        // The arithmetic shift keeps the sign, so setParameter(-1) packs -65528 and decodes back
        // to parameter -1.
        final int parameter = msg.what >> 16;

        switch (what) {
            default:

            break;
            case 0:
            executeCommand(msg.arg1, msg.arg2, msg.obj);
            break;
            case 1:
            finishStart();
            break;
            case 2:
            finishStop();
            break;
            case 3:
            executeCleanup(msg.arg1);
            break;
            case 4:
            finishUnload();
            break;
            case 5:
            finishReset();
            break;
            case 6:
            forwardCommand(msg.arg1, msg.arg2, msg.obj);
            break;
            case 7:
            forwardDelayed(msg.arg1, msg.arg2, msg.obj);
            break;
            case 8:
            executeStep(parameter);
            break;
            case 9:
            executeStepAlt(parameter);
            break;
            case 10:
            handleEvent(parameter, msg.arg1, msg.arg2);
            break;
        }

        // Returns true for every message, unknown codes included.
        return true;
    }

// endregion
}
