package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The render view of GlSurfaceRenderer. No beauty or recording engine is linked in, so its
 * components keep only their enabled state; the transform, output path, sizes and the view's
 * position go nowhere, and nothing is drawn.
 */
public class RenderViewImpl implements RenderView2, ComponentHost {

    private final Transform transform = new Transform();
    private final Recorder recorder = new Recorder();
    private final Sized sized = new Sized();

    public RenderViewImpl(Context context, int features) {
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
    }

    @Override
    public void setSurfaceSize(int width, int height) {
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
        @Override
        public void setTransform(@NonNull float[] mat) {
        }
    }

    private static final class Recorder extends Component implements RecorderControl {
        @Override
        public void setOutputPath(String pathname) {
        }
    }

    private static final class Sized extends Component implements SizedControl {
        @Override
        public void setSize(int sourceWidth, int sourceHeight) {
        }

        @Override
        public void setSizeAndTransform(int sourceWidth, int sourceHeight, @Nullable float[] mat) {
        }
    }
}
