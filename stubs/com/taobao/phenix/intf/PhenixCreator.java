// Stand-in for the image loader's (Phenix) request: fetch() reads the url off the main thread, decodes it, runs it through the loader's added steps and reports on the main thread.
package com.taobao.phenix.intf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;

import java.io.InputStream;
import java.net.URL;

import app.core.EventHandler;
import app.core.SchemeHandler;
import app.media.BitmapProcessor;
import app.media.ErrorEvent2;
import app.media.ImageSuccessEvent;
import tb.ImageEvent;

public class PhenixCreator {
    private final Context context;
    private final String url;
    private EventHandler succListener;
    private EventHandler failListener;

    PhenixCreator(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** The view the image is shown in; the image is decoded at its own size all the same. */
    public PhenixCreator limitSize(View view) {
        return this;
    }

    private BitmapProcessor[] processors = new BitmapProcessor[0];

    /** The steps each bitmap of this request goes through after decoding. */
    public PhenixCreator bitmapProcessors(BitmapProcessor... processors) {
        this.processors = processors;
        return this;
    }

    private boolean releasable;

    /** Asks for the drawable as a releasable one (ReleasableBitmapDrawable), which its user releases when done. */
    public PhenixCreator releasableDrawable(boolean releasable) {
        this.releasable = releasable;
        return this;
    }

    /** An extra for the loader, such as the caller's business code: this loader has no per-business steps to hand it to. */
    public PhenixCreator addLoaderExtra(String key, String value) {
        return this;
    }

    /** Cache and scheduling priorities: this loader keeps no cache and runs each request at once. */
    public PhenixCreator memoryCachePriority(int priority) {
        return this;
    }

    public PhenixCreator diskCachePriority(int priority) {
        return this;
    }

    public PhenixCreator schedulePriority(int priority) {
        return this;
    }

    public PhenixCreator succListener(EventHandler listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(EventHandler listener) {
        failListener = listener;
        return this;
    }

    public c fetch() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                SchemeHandler handler = b.g().handlerFor(url);
                // a path on this device is read from its file, as the picker's and croppers' photos are
                try (InputStream in = handler != null ? handler.handleScheme(url).inputStream
                        : url != null && url.startsWith("/") ? new java.io.FileInputStream(url) : new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        bitmap = b.g().process(url, bitmap);
                        for (BitmapProcessor processor : processors) {
                            bitmap = processor.process(url, Bitmap::createBitmap, bitmap);
                        }
                    }
                } catch (Exception ignored) {
                }
                final Resources res = context == null ? null : context.getResources();
                final BitmapDrawable drawable = bitmap == null ? null : releasable
                        ? new ReleasableBitmapDrawable(res, bitmap, null, url, url, bitmap.getWidth(), bitmap.getHeight())
                        : new BitmapDrawable(res, bitmap);
                final ImageEvent event = bitmap == null ? new ErrorEvent2(url)
                        : new ImageSuccessEvent(url, drawable, false);
                final EventHandler listener = bitmap == null ? failListener : succListener;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHappen(event);
                        }
                    });
                }
            }
        }, "phenix-fetch").start();
        return new c(url);
    }

    private int placeholderResId;
    private int errorResId;

    /** Whole images are decoded here: there are no thumbnails to ask for. */
    public PhenixCreator asThumbnail(int kind, boolean fromDisk) {
        return this;
    }

    public PhenixCreator limitSize(View view, int width, int height) {
        return this;
    }

    /** Asks for a drawable of its own rather than one shared through the memory cache; each fetch here decodes its own. */
    public PhenixCreator notSharedDrawable(boolean notShared) {
        return this;
    }

    /** A smaller image to show while the main one loads; only the main URL is fetched here. */
    public PhenixCreator secondary(String url) {
        return this;
    }

    /** Decoded images are still bitmaps here. */
    public PhenixCreator forceAnimationToBeStatic(boolean force) {
        return this;
    }

    /** The image shown in the view while it loads. */
    public PhenixCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    /** The image shown in the view when the load fails. */
    public PhenixCreator error(int resId) {
        errorResId = resId;
        return this;
    }

    /** Fetches the image and shows it in the view when it comes, unless the ticket is cancelled. */
    public c into(final android.widget.ImageView view) {
        final c[] ticket = new c[1];
        if (view != null && placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        final EventHandler previousSucc = succListener;
        final EventHandler previousFail = failListener;
        succListener = new EventHandler() {
            @Override
            public boolean onHappen(Object event) {
                if (view != null && !ticket[0].isCancelled() && event instanceof ImageSuccessEvent) {
                    view.setImageDrawable(((ImageSuccessEvent) event).getDrawable());
                }
                return previousSucc != null && previousSucc.onHappen(event);
            }
        };
        failListener = new EventHandler() {
            @Override
            public boolean onHappen(Object event) {
                if (view != null && !ticket[0].isCancelled() && errorResId != 0) {
                    view.setImageResource(errorResId);
                }
                return previousFail != null && previousFail.onHappen(event);
            }
        };
        // The listeners run on the main thread after this returns, so the ticket is set by then.
        ticket[0] = fetch();
        return ticket[0];
    }

    /** As into(view); the image is decoded at its own size all the same. */
    public c into(android.widget.ImageView view, int width, int height) {
        return into(view);
    }
}
