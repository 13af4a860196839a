/*
 * Shows an animated image in an APNGImageView as a DinamicX widget node, with an optional static
 * cover image loaded alongside it. The template sets coverUrl and imageUrl through
 * onSetStringAttribute, onClone copies them, and onRenderView starts both fetches through the
 * phenix loader. The loader callbacks work through three view tags: the cover URL and animated URL
 * the view currently wants, and a flag saying the animation has been shown. Each callback compares
 * the tagged URL with the URL it fetched, so results for a recycled view's old URL are dropped. A
 * cover result is shown only while the flag is false, and the animated fetch runs only when
 * canLoadImage allows it.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.cmykit.MainTabConfig;
import com.taobao.android.cmykit.utils.LtNetWorkUtils;
import com.taobao.android.cmykit.view.APNGImageView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.R;

import tb.ImageLoadFailEvent;
import tb.ImageEvent;
import tb.ImageSuccessEvent;
import app.media.ResultListener;

public class ApngViewNode extends DXWidgetNode {
    public static final long DXTPAPNGVIEW_TPAPNGVIEW = -98256866072848017L;
    /**
     * Attribute key that onSetStringAttribute matches to store the cover URL.
     */
    public static final long DXTPAPNGVIEW_COVERURL = 1756289496339923034L;

    /**
     * Attribute key that onSetStringAttribute matches to store the animated image URL.
     */
    public static final long DXTPAPNGVIEW_IMAGEURL = 3520785955321526846L;

    /**
     * These ids are resource ids because View.setTag(int, Object) needs resource ids as keys; the
     * three tags hold the state that the async callbacks share on the view.
     */
    private static final int tagAnimatedSuccess = R.id.TAG_ANIMATED_SUCCESS;
    private static final int tagAnimatedUrl = R.id.TAG_ANIMATED_URL;
    private static final int tagCoverUrl = R.id.TAG_COVER_URL;



    /**
     * Static cover URL from the template; when it is empty, loadCover clears the cover tag and
     * fetches nothing.
     */
    private String coverUrl;

    private String imageUrl;
    /**
     * The anonymous listeners below read the tag keys through these static getters.
     */
    public static int getAnimatedSuccessTag(){
        return tagAnimatedSuccess;
    };
    /**
     * Read at callback time, so a cover result is checked against the node's current coverUrl, not
     * the value when the fetch began.
     */
    public static String getCoverUrl(ApngViewNode node){
        return  node.coverUrl;
    }
    public static int getCoverUrlTag(){
        return tagCoverUrl;
    };
    public static int getAnimatedUrlTag(){
        return tagAnimatedUrl;
    };
    @Override
    public DXWidgetNode build(Object tag) {
        return new ApngViewNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean isClone) {
        if (widgetNode == null || !(widgetNode instanceof ApngViewNode)) {
            return;
        }
        super.onClone(widgetNode, isClone);
        ApngViewNode  source = (ApngViewNode) widgetNode;
        this.coverUrl = source.coverUrl;
        this.imageUrl = source.imageUrl;
    }

    @Override
    public View onCreateView(Context context) {
        return new APNGImageView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        APNGImageView apngImageView = (APNGImageView) view;
        apngImageView.setTag(tagAnimatedSuccess, false);

        // The cover fetch starts first, but the order of results is not fixed; the success flag
        // and the tag checks decide which drawable ends up shown.
        loadCover(apngImageView);
        loadImage(apngImageView);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        if (key == DXTPAPNGVIEW_COVERURL) {
            coverUrl = value;
        } else if (key == DXTPAPNGVIEW_IMAGEURL) {
            imageUrl = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    /**
     * Builder that the engine can use to create fresh nodes of this widget.
     */
    public static class PngViewBuilder implements com.taobao.android.dinamicx.widget.t {

        @Override
        public DXWidgetNode build(Object tag) {
            return new ApngViewNode();
        }
    }

    /**
     * Records coverUrl in the cover tag before fetching, so the success callback can tell whether
     * the view still wants this cover. An empty coverUrl clears the tag, which makes any cover
     * result still pending fail the equality check.
     */
    private void loadCover(APNGImageView apngImageView) {
        if (!TextUtils.isEmpty(coverUrl)) {
            final String text = coverUrl;
            if (!TextUtils.isEmpty(text)) {
                apngImageView.setTag(tagCoverUrl, text);

                com.taobao.phenix.intf.b.g()
                        .a(text)
                        .limitSize(apngImageView)
                        .succListener(new ResultListener<ImageEvent>() {
                            @Override
                            public boolean onHappen(ImageEvent e) {
                                return onSuccess((ImageSuccessEvent)e);
                            }

                            public boolean onSuccess(ImageSuccessEvent event) {
                                if (event.getDrawable() == null || event.isIntermediate()) {
                                    return false;
                                }

                                // Locks the same view object as the animated success callback, so
                                // the flag read and setImageDrawable here cannot interleave with
                                // the animation being set.
                                synchronized (apngImageView) {
                                    Object successTagObject = apngImageView.getTag(getAnimatedSuccessTag());
                                    boolean isAnimatedSuccess = false;
                                    if (successTagObject != null && successTagObject instanceof Boolean) {
                                        isAnimatedSuccess = (boolean) successTagObject;
                                    }
                                    Object coverTagObj = apngImageView.getTag(getCoverUrlTag());
                                    String stringTag = null;
                                    if (coverTagObj != null && coverTagObj instanceof String) {
                                        stringTag = (String) coverTagObj;
                                    }
                                    // the cover is only shown while the animation has not been shown yet
                                    if (!isAnimatedSuccess && !TextUtils.isEmpty(getCoverUrl(ApngViewNode.this)) && TextUtils.equals(getCoverUrl(ApngViewNode.this), stringTag)) {
                                        final BitmapDrawable drawable = event.getDrawable();
                                        apngImageView.setImageDrawable(drawable);
                                    }
                                }
                                return false;
                            }
                        }).failListener(new ResultListener<ImageEvent>() {
                    @Override
                    public boolean onHappen(ImageEvent e) {

                        return onFail((ImageLoadFailEvent) e);
                    }

                    public boolean onFail(ImageLoadFailEvent event) {

                        if (event != null) {
                            String message = String.valueOf(event.getResultCode());
                        }
                        return false;
                    }
                }).fetch();
            }
        } else {
            apngImageView.setTag(tagCoverUrl, null);
        }
    }

    /**
     * When canLoadImage refuses, the animated tag is cleared before returning. A still-pending
     * fetch for an earlier URL then fails its tag check and cannot replace the cover.
     */
    private void loadImage(APNGImageView apngImageView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!canLoadImage(apngImageView.getContext())) {
                apngImageView.setTag(tagAnimatedUrl, null);
                return;
            }

            final String text = imageUrl;
            if (!TextUtils.isEmpty(text)) {
                // Tagging happens before fetch so the callbacks can later compare against it.
                apngImageView.setTag(tagAnimatedUrl, text);

                com.taobao.phenix.intf.b.g()
                        .a(text)
                        .limitSize(apngImageView)
                        .succListener(new ResultListener<ImageEvent>() {
                            @Override
                            public boolean onHappen(ImageEvent e) {
                                return onSuccess((ImageSuccessEvent) e);
                            }

                            public boolean onSuccess(ImageSuccessEvent event) {
                                // Example: the view is bound to URL A, then rebound to URL B; a
                                // late result for A finds tag B, fails the equals check below, and
                                // is discarded.
                                synchronized (apngImageView) {
                                    Object tagObj = apngImageView.getTag(getAnimatedUrlTag());
                                    String tagString = null;
                                    if (tagObj != null && tagObj instanceof String) {
                                        tagString = (String) tagObj;
                                    }
                                    if (event.getDrawable() == null || event.isIntermediate()) {
                                        return false;
                                    }

                                    // text is captured at fetch time and was already checked as
                                    // non-empty above.
                                    if (TextUtils.isEmpty(text)) {
                                        return false;
                                    }

                                    if (TextUtils.equals(tagString, text)) {
                                        final BitmapDrawable drawable = event.getDrawable();
                                        apngImageView.setImageDrawable(drawable);
                                        // Only the loader's animated drawable type gets the extra
                                        // b() call; other drawables are shown as they are.
                                        if (drawable instanceof com.taobao.phenix.animate.b) {
                                            ((com.taobao.phenix.animate.b) drawable).b();
                                        }

                                        // From here on, cover results that arrive late leave the
                                        // animation in place.
                                        apngImageView.setTag(getAnimatedSuccessTag(), true);
                                    }

                                    return false;
                                }
                            }
                        }).failListener(new ResultListener<ImageEvent>() {
                    @Override
                    public boolean onHappen(ImageEvent e) {
                        return onFail((ImageLoadFailEvent) e);
                    }

                    public boolean onFail(ImageLoadFailEvent event) {
                        // A failed load of the URL the view still wants clears the success flag,
                        // so a cover result can still be shown.
                        if (text.equals(apngImageView.getTag(getAnimatedUrlTag()))) {
                            apngImageView.setTag(getAnimatedSuccessTag(), false);
                        }

                        if (event != null) {
                            String message = String.valueOf(event.getResultCode());
                        }
                        return false;
                    }
                }).fetch();
            }
        } else {
            apngImageView.setTag(tagAnimatedUrl, null);
        }
    }

    // Animated images load only when enabled; without the mobile-data switch, only on Wi-Fi.
    private boolean canLoadImage(Context context) {
        boolean isApngAutoPlayEnabled = MainTabConfig.isApngAutoPlayEnabled();
        boolean isApngAuto4GPlayEnabled = MainTabConfig.isApngAuto4GPlayEnabled();

        // Example: auto-play on and the mobile-data switch off give true only when the connect
        // type is Wi-Fi; auto-play off gives false whatever the network.
        if (isApngAutoPlayEnabled) {
            if (isApngAuto4GPlayEnabled) {
                return true;
            }

            // The application context is used for the network lookup, whatever context the view
            // holds.
            final LtNetWorkUtils.ConnectType connectType = LtNetWorkUtils.getConnectType(context.getApplicationContext());
            return connectType == LtNetWorkUtils.ConnectType.CONNECT_TYPE_WIFI;
        }

        return false;
    }
}
