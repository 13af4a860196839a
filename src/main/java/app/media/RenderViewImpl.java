package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The render view of GlSurfaceRenderer. No beauty or recording engine is linked in, so its
 * components keep what they are given (enabled state, transform, output path, sizes) and draw
 * nothing.
 */
public class RenderViewImpl implements RenderView2, ComponentHost {

    private final Context context;
    private final int features;
    private final Transform transform = new Transform();
    private final Recorder recorder = new Recorder();
    private final Sized sized = new Sized();
    private int width;
    private int height;
    private int surfaceWidth;
    private int surfaceHeight;

    public RenderViewImpl(Context context, int features) {
        this.context = context;
        this.features = features;
    }

    @Override
    public ComponentHost getComponents() {
        return this;
    }

    @Nullable
    @Override
    public <T extends Toggleable> T getComponent(Class<T> cls) {
        for (Toggleable component : new Toggleable[]{transform, recorder, sized}) {
            if (cls.isInstance(component)) {
                return cls.cast(component);
            }
        }
        return null;
    }

    @Override
    public void setPosition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void release() {
        transform.setEnabled(false);
        recorder.setEnabled(false);
        sized.setEnabled(false);
    }

    private static class Component implements Toggleable {
        private boolean enabled;

        @Override
        public boolean isActive() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private static final class Transform extends Component implements TransformControl {
        private float[] matrix;

        @Override
        public void setTransform(@NonNull float[] mat) {
            matrix = mat.clone();
        }
    }

    private static final class Recorder extends Component implements RecorderControl {
        private String outputPath;

        @Override
        public void setOutputPath(String pathname) {
            outputPath = pathname;
        }
    }

    private static final class Sized extends Component implements SizedControl {
        private int sourceWidth;
        private int sourceHeight;
        private float[] matrix;

        @Override
        public void setSize(int sourceWidth, int sourceHeight) {
            this.sourceWidth = sourceWidth;
            this.sourceHeight = sourceHeight;
        }

        @Override
        public void setSizeAndTransform(int sourceWidth, int sourceHeight, @Nullable float[] mat) {
            setSize(sourceWidth, sourceHeight);
            matrix = mat;
        }
    }
}
