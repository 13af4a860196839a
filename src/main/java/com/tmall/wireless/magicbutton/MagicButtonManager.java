/*
 * Shows a floating, optionally draggable button over the resumed activity when the config center
 * has an entry for that activity's class name. On each resume, the lifecycle callbacks record the
 * activity weakly and setupButton adds the overlay once; loadCakeOn sets its image and bindAction
 * sets its click, which either runs an internal "mb_action" or opens the action as a URI. A scroll
 * listener swaps the icon between back-to-top and assistant using a running scroll offset. show,
 * hide and their per-activity variants toggle the overlay, and page names in a static whitelist
 * decide when tracking hits are sent.
 */
package com.tmall.wireless.magicbutton;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.jsbridge.n;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.phenix.intf.b;
import com.tmall.wireless.magicbutton.data.MBItemConfig;
import com.tmall.wireless.magicbutton.view.DragView;
import com.tmall.wireless.magicbutton.windvane.MBWVPlugin;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import tb.ImageLoadFailEvent;
import tb.ImageEventListener;
import tb.ImageEvent;
import tb.ImageSuccessEvent;

public class MagicButtonManager {
    /**
     * Pages whose button clicks and showForPage calls send tracking hits; the static block fills
     * it with "CartFragment" only.
     */
    static Set<String> whitelistPages;
    private static MagicButtonManager instance;
    private boolean unused = false;
    /**
     * Held weakly so the manager does not keep a paused or finished activity alive; null between a
     * pause and the next resume.
     */
    private WeakReference<Activity> resumedActivity;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        // Each resume runs setupButton again, which returns early once the overlay exists in that
        // activity.
        public void onActivityResumed(Activity activity) {
            MagicButtonManager.this.resumedActivity = new WeakReference(activity);
            MagicButtonManager.this.setupButton();
        }

        public void onActivityPaused(Activity activity) {
            // Clearing this makes show, hide, loadCake and the scroll listener do nothing until
            // the next resume.
            MagicButtonManager.this.resumedActivity = null;
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };
    /**
     * Resource id of the icon last set by setCakeIcon; it is -1 until the first call, so the first
     * real icon always fades in.
     */
    private int lastIcon = -1;
    /**
     * Page name given to showForPage and cleared by hideForActivity; clicks check it against the
     * whitelist.
     */
    private String currentPage = null;
    /**
     * Running sum of vertical scroll deltas; the to-top action resets it to 0.
     */
    private int scrollOffset = 0;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            try {
                // The offset is updated before the activity check, so it keeps counting scroll
                // even while no activity is resumed.
                MagicButtonManager.this.scrollOffset += dy;
                if (MagicButtonManager.this.getResumedActivity() == null) {
                    return;
                }

                DragView btn = (DragView) MagicButtonManager.this.getResumedActivity().findViewById(R.id.v_magicbutton);
                if (btn == null) {
                    return;
                }

                try {
                    // Scrolling up (negative dy) offers back-to-top and scrolling down offers the
                    // assistant, but near the top the assistant wins. For example, with
                    // scrollOffset 50 and dy -30 the offset becomes 20, which is below 30, so the
                    // back-to-top icon set first is replaced by the assistant icon.
                    if (dy < 0) {
                        MagicButtonManager.this.setCakeIcon(R.drawable.icon_to_top, "mb_action_to_top");
                    } else {
                        MagicButtonManager.this.setCakeIcon(R.drawable.icon_mxm, "mb_action_to_tm_assistant");
                    }

                    if (MagicButtonManager.this.scrollOffset < 30) {
                        MagicButtonManager.this.setCakeIcon(R.drawable.icon_mxm, "mb_action_to_tm_assistant");
                    }
                } catch (Throwable e) {
                    Log.e("MagicButton", "error when onScrolled");
                }
            } catch (Throwable e) {
                Log.e("MagicButton", "error when onScrolled");
            }

        }
    };

    private MagicButtonManager() {
        // Runs once, since getInstance is the only place that constructs the manager.
        n.a("AliMagicButton", MBWVPlugin.class, true);
    }

    private Activity getResumedActivity() {
        // Returns null both when nothing was resumed and when the activity has been
        // garbage-collected, so callers need only one null check.
        return this.resumedActivity != null && this.resumedActivity.get() != null ? this.resumedActivity.get() : null;
    }

    public static MagicButtonManager getInstance() {
        if (instance == null) {
            instance = new MagicButtonManager();
        }

        return instance;
    }

    private void setupButton() {
        try {
            Activity activity = this.getResumedActivity();
            if (activity == null) {
                return;
            }

            // Config is keyed by the activity's fully qualified class name; activities without an
            // entry get no button.
            MBItemConfig config = MBConfigCenter.getInstance().getItemConfig(activity.getClass().getName());
            if (config == null) {
                return;
            }

            ViewGroup magicbuttonContainer = (ViewGroup)activity.findViewById(R.id.mb_layout);
            // An existing container means the button was already set up for this activity, so
            // setup is not repeated.
            if (magicbuttonContainer != null) {
                return;
            }

            magicbuttonContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_mb, null);
            // The id lets later findViewById calls in show, hide, setCakeIcon and loadCakeOn find
            // this container.
            magicbuttonContainer.setId(R.id.mb_layout);
            // The container overlays the whole content area.
            activity.addContentView(magicbuttonContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            DragView btn = (DragView)magicbuttonContainer.findViewById(R.id.v_magicbutton);
            btn.initPosition(config.position.right, config.position.bottom);
            btn.enableDrag(MBItemConfig.booleanFor(config.draggable));
            // loadCake looks up the resumed activity again, which is the activity being set up
            // here, so the container just added is found.
            this.loadCake(config.defaultCake.getString("pic"), config.defaultCake.getString("action"));
            // Non-permanent buttons stay hidden until show or showForPage makes them visible.
            if (MBItemConfig.booleanFor(config.permanent)) {
                magicbuttonContainer.setVisibility(View.VISIBLE);
            } else {
                magicbuttonContainer.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Log.e("MagicButton", "something go wrong when trigger");
            e.printStackTrace();
        }

    }

    /**
     * Applies to whichever activity is currently resumed; nothing happens if none is.
     */
    public void loadCake(String pic, String action) {
        Activity cntx = this.getResumedActivity();
        this.loadCakeOn(cntx, pic, action);
    }

    public void loadCakeOn(Activity cntx, String pic, String action) {
        if (cntx == null) {
            return;
        }

        ViewGroup magicbuttonContainer = (ViewGroup)cntx.findViewById(R.id.mb_layout);
        if (magicbuttonContainer == null) {
            return;
        }

        final DragView button = (DragView)magicbuttonContainer.findViewById(R.id.v_magicbutton);

        try {
            // An empty pic skips the image fetch and leaves the button's current image, but the
            // click action is still bound below.
            if (!TextUtils.isEmpty(pic)) {
                // The image arrives through the listeners: on success a non-null drawable replaces
                // the button image, and on failure nothing changes; both return false.
                b.g().a(cntx).a(pic).succListener(new ImageEventListener() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        return handleSuccess((ImageSuccessEvent) event);
                    }

                    public boolean handleSuccess(ImageSuccessEvent event) {
                        BitmapDrawable drawable = event.getDrawable();
                        if (drawable == null) {
                            return false;
                        } else {
                            button.setImageDrawable(drawable);
                            return false;
                        }
                    }
                }).failListener(new ImageEventListener() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        return handleFailure((ImageLoadFailEvent) event);
                    }

                    public boolean handleFailure(ImageLoadFailEvent event) {
                        return false;
                    }
                }).fetch();
            }
        } catch (Throwable e) {
            // Only an exception while building or starting the request falls back to the assistant
            // icon; a failed fetch reported to the fail listener does not.
            e.printStackTrace();
            button.setImageDrawable(cntx.getResources().getDrawable(R.drawable.icon_mxm));
        }

        this.bindAction(button, action);
    }

    /**
     * Sets the icon at once and binds the click again, then fades the button from transparent to
     * opaque over 200 ms only when the icon differs from the last one, so repeated scroll events
     * in the same direction do not restart the fade.
     */
    private void setCakeIcon(int iconId, final String action) {
        Activity cntx = this.getResumedActivity();
        if (cntx == null) {
            return;
        }

        ViewGroup magicbuttonContainer = (ViewGroup)cntx.findViewById(R.id.mb_layout);
        if (magicbuttonContainer == null) {
            return;
        }

        final DragView button = (DragView)magicbuttonContainer.findViewById(R.id.v_magicbutton);
        button.setImageResource(iconId);
        this.bindAction(button, action);
        if (iconId != this.lastIcon) {
            ValueAnimator anim = ValueAnimator.ofFloat(new float[] {0.0F, 1.0F}).setDuration(200L);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float val = (Float)animation.getAnimatedValue();
                    button.setAlpha(val);
                }
            });
            anim.start();
        }

        this.lastIcon = iconId;
    }

    /**
     * Replaces any earlier click listener, so the button always runs the action bound most
     * recently.
     */
    private void bindAction(final DragView button, final String action) {
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }

                    // Internal actions take effect only when the button's tag implements
                    // ButtonTag; the to-top action then resets scrollOffset, so counting starts
                    // again from 0.
                    if (action.startsWith("mb_action")) {
                        if (button.getTag() != null && button.getTag() instanceof ButtonTag) {
                            ButtonTag tag = (ButtonTag)button.getTag();
                            if ("mb_action_to_top".equals(action)) {
                                MagicButtonManager.this.scrollOffset = 0;
                            } else if ("mb_action_to_tm_assistant".equals(action)) {
                            }
                        }
                    } else {
                        // Any other action is treated as a URI. The poplayer scheme is sent as a
                        // local broadcast with the action as "event" and an empty "param";
                        // everything else is handed to Nav for navigation.
                        Uri uri = Uri.parse(action);
                        if ("poplayer".equals(uri.getScheme())) {
                            Intent broadcastIntent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                            broadcastIntent.putExtra("event", action);
                            broadcastIntent.putExtra("param", "");
                            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(broadcastIntent);
                        } else {
                            Nav.from(v.getContext()).toUri(action);
                        }

                        // Tracking follows only external actions, and only while currentPage is
                        // whitelisted; a null currentPage never matches.
                        if (MagicButtonManager.this.isWhitelisted(MagicButtonManager.this.currentPage)) {
                            UTTracker2.sendControlHit("Page_ShoppingCart", "Button_LuckyBagClick", null);
                        }
                    }
                } catch (Throwable e) {
                    Log.e("MagicButton", "something go wrong when magicbtn on click.");
                }

            }
        });
    }

    public void show() {
        Activity cntx = this.getResumedActivity();
        if (cntx == null) {
            return;
        }

        ViewGroup magicbuttonContainer = (ViewGroup)cntx.findViewById(R.id.mb_layout);
        if (magicbuttonContainer != null) {
            magicbuttonContainer.setVisibility(View.VISIBLE);
        }

        // Here the cart check uses the activity's class name, unlike showForPage, which uses the
        // whitelisted page name.
        if (this.isCartPage()) {
            UTTracker2.sendCustomHit("Page_ShoppingCart", "Button_LuckyBagExpose", null);
        }

    }

    /**
     * Works on the given activity instead of the resumed one, records the page name, and always
     * makes the button visible. When the container is missing it is created as in setupButton, but
     * the permanent flag is ignored.
     */
    public void showForPage(Activity cntx, String page) {
        if (cntx == null) {
            return;
        }

        try {
            MBItemConfig config = MBConfigCenter.getInstance().getItemConfig(cntx.getClass().getName());
            if (config == null) {
                return;
            }

            ViewGroup magicbuttonContainer = (ViewGroup)cntx.findViewById(R.id.mb_layout);
            // Set before the container check, so the page is recorded whether the container is new
            // or reused.
            this.currentPage = page;
            if (magicbuttonContainer == null) {
                magicbuttonContainer = (ViewGroup)cntx.getLayoutInflater().inflate(R.layout.layout_mb, null);
                magicbuttonContainer.setId(R.id.mb_layout);
                cntx.addContentView(magicbuttonContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                DragView btn = (DragView)magicbuttonContainer.findViewById(R.id.v_magicbutton);
                btn.initPosition(config.position.right, config.position.bottom);
                btn.enableDrag(MBItemConfig.booleanFor(config.draggable));
                this.loadCakeOn(cntx, config.defaultCake.getString("pic"), config.defaultCake.getString("action"));
                magicbuttonContainer.setVisibility(View.VISIBLE);
            } else {
                magicbuttonContainer.setVisibility(View.VISIBLE);
            }

            if (this.isWhitelisted(this.currentPage)) {
                UTTracker2.sendCustomHit("Page_ShoppingCart", "Button_LuckyBagExpose", null);
            }
        } catch (Throwable e) {
            Log.e("MagicButton", "something go wrong when trigger");
            e.printStackTrace();
        }

    }

    /**
     * Hides without clearing currentPage, so a later show keeps click tracking for that page.
     */
    public void hide() {
        Activity cntx = this.getResumedActivity();
        if (cntx == null) {
            return;
        }

        ViewGroup magicbuttonContainer = (ViewGroup)cntx.findViewById(R.id.mb_layout);
        if (magicbuttonContainer != null) {
            magicbuttonContainer.setVisibility(View.GONE);
        }

    }

    public void hideForActivity(Activity cntx) {
        if (cntx == null) {
            return;
        }

        ViewGroup magicbuttonContainer = (ViewGroup)cntx.findViewById(R.id.mb_layout);
        if (magicbuttonContainer != null) {
            magicbuttonContainer.setVisibility(View.GONE);
        }

        // Clearing the page stops whitelisted click tracking once this activity's button is
        // hidden.
        this.currentPage = null;
    }

    private boolean isCartPage() {
        Activity cntx = this.getResumedActivity();
        // True only for the three listed cart activity class names; false when no activity is
        // resumed.
        return cntx == null ? false : "com.tmall.wireless.mcartv2.TMCartActivity".equals(cntx.getClass().getName()) || "com.taobao.android.trade.cart.CartTabActivity".equals(cntx.getClass().getName()) || "com.taobao.android.trade.cart.CartActivity".equals(cntx.getClass().getName());
    }

    private boolean isWhitelisted(String page) {
        // HashSet.contains accepts null and returns false for it.
        return whitelistPages.contains(page);
    }

    /**
     * Marker type: a button's tag must implement it for "mb_action" clicks to take effect.
     */
    public interface ButtonTag {
    }

    static {
        whitelistPages = new HashSet();
        whitelistPages.add("CartFragment");
    }
}
