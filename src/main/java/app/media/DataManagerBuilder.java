package app.media;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a feed's DataManager2 from its parser and render services, and keeps the image load
 * listener that the app sets for the feeds' image views.
 */
public class DataManagerBuilder {
    private static ImageLoadListener imageLoadListener;

    public static <V extends ImageView> void setImageLoadListener(Context context, ImageLoadListener listener, Class<V> viewClass) {
        imageLoadListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ProcessorFactory processorFactory;
        private final List<BaseRenderService> renderServices = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setProcessorFactory(ProcessorFactory processorFactory) {
            this.processorFactory = processorFactory;
            return this;
        }

        public Builder registerRenderService(BaseRenderService service) {
            renderServices.add(service);
            return this;
        }

        public int getViewTypeCount() {
            return renderServices.size();
        }

        public DataManager2 build() {
            return new DataManager2(context, processorFactory, renderServices);
        }
    }
}
