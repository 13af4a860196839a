package app.core;

/**
 * A lite-effect script's composition as its frame maths reads it: the trimmed frame range, the
 * frame count and the length in microseconds. Written from its caller
 * (com.taobao.ugcvision.liteeffect.EffectMath).
 */
public class Composition {
    private final int startFrame;
    private final int endFrame;
    private final int durationFrames;
    private final long durationMicros;

    public Composition(int startFrame, int endFrame, int durationFrames, long durationMicros) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationFrames = durationFrames;
        this.durationMicros = durationMicros;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public int getDurationFrames() {
        return durationFrames;
    }

    public long getDuration() {
        return durationMicros;
    }
}
