// Stand-in for the image loader Phenix (short name b): its shared instance, bound to a context, starts requests (and prefetches) by url and keeps the decode and transform steps each bitmap goes through.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.decode.BitmapDecoder;
import com.taobao.phenix.request.ImageRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.media.BitmapProcessor;
import app.core.SchemeHandler;
import app.media.BitmapTransformer;

public class b {
    private static final b INSTANCE = new Phenix();
    private Context context;
    private final List<BitmapDecoder> decoders = new CopyOnWriteArrayList<>();
    private final List<BitmapTransformer> transformers = new CopyOnWriteArrayList<>();
    private final List<SchemeHandler> schemeHandlers = new CopyOnWriteArrayList<>();

    public static b g() {
        return INSTANCE;
    }

    public b a(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    public PhenixCreator a(String url) {
        return new PhenixCreator(context, url);
    }

    /** A request made for a module (its name only sorts the loader's statistics). */
    public PhenixCreator a(String module, String url) {
        return a(url);
    }

    /** A prefetch of the urls for a module. */
    public PrefetchCreator a(String module, List<String> urls) {
        return new PrefetchCreator(module, urls);
    }

    /** Adds a step that each decoded bitmap goes through. */
    public void a(BitmapDecoder decoder) {
        decoders.add(decoder);
    }

    /** Adds a transform that each decoded bitmap goes through after the decoders. */
    public void a(BitmapTransformer transformer) {
        transformers.add(transformer);
    }

    /** Runs a freshly decoded bitmap of url through the added decoders, then the transforms. */
    Bitmap process(String url, Bitmap bitmap) {
        for (BitmapDecoder decoder : decoders) {
            bitmap = decoder.decode(url, bitmap);
        }
        for (BitmapTransformer transformer : transformers) {
            bitmap = transformer.transform(url, new BitmapProcessor.BitmapCreator() {
                @Override
                public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
                    return Bitmap.createBitmap(width, height, config);
                }
            }, bitmap, new ImageRequest(url));
        }
        return bitmap;
    }

    /** The application context the loader was bound to (null before a(Context)). */
    public Context m() {
        return context;
    }

    /** Adds a handler that serves the data of urls in its own scheme. */
    public void a(SchemeHandler handler) {
        schemeHandlers.add(handler);
    }

    /** The first added handler that takes url, or null. */
    SchemeHandler handlerFor(String url) {
        for (SchemeHandler handler : schemeHandlers) {
            if (handler.isSupported(url)) {
                return handler;
            }
        }
        return null;
    }

    /** Clears the memory cache; this loader keeps none. */
    public void w() {
    }

    /** A set-up step the canvas view calls after binding the context; what it does is in no file, and this loader needs none. */
    public void t() {
    }
}
