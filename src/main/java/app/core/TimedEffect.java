/*
 * Base for effects bound to a start and end time, with each subclass supplying a transition name
 * and fragment shader source.
 */
package app.core;

public abstract class TimedEffect {
    public long startTime;
    public long endTime;

    public TimedEffect(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public abstract String getTransitionName();

    public abstract String getFragmentShader();
}
