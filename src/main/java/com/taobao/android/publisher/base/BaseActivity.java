/*
 * Shared base for the publisher's activities. On creation it opens a publish session for the
 * logged-in user, reads the UgcPost passed in the launching intent or makes an empty one, and tags
 * that post with the session id. It also builds one PickConfig from the launch URI, which every
 * instance shares through a static field. A static list of weak references tracks registered
 * activities so they can be finished together. When an instance is destroyed and none of them is
 * still alive, the shared config is dropped and the session destroyed. When the static $ipChange
 * is set, each method except the two vendor status-bar helpers hands its arguments to it and
 * returns its result instead of running its own body.
 */
package com.taobao.android.publisher.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.PublishLog;
import app.media.PublishSession;
import app.media.UriUtils;

public class BaseActivity extends AppCompatActivity {

    public transient static volatile IpChange $ipChange;
    /**
     * Extras key under which the launching intent carries the post, and under which buildExtras
     * puts the current post back.
     */
    public static final String INTENT_KEY_UGC_POST = "ugc_post";
    /**
     * Set in onCreate from parseUgcPost, so it is non-null from then on.
     */
    public UgcPost ugcPost;
    /**
     * The launching intent's extras, kept so buildExtras can return that same Bundle with the post
     * overwritten; stays null if the intent had no extras.
     */
    private Bundle extras;

    public String firstValue = "";
    public String secondValue = "";

    /**
     * Static, so one value serves every instance: the first onCreate that finds it null creates
     * it, and only resetPickConfig clears it.
     */
    private static PickConfig pickConfig;
    /**
     * Weak references let finished activities be garbage-collected; entries are never removed one
     * by one, only all at once by finishAllActivities.
     */
    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Only activities that call this are seen by finishAllActivities and noActivitiesAlive;
     * onCreate does not call it.
     */
    public void registerActivity() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        activities.add(new WeakReference<Activity>(this));
    }

    public void finishAllActivities() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Finishes each registered activity that is still referenced, not finishing and not
        // destroyed, then empties the list; if anything throws, the error is logged and the list
        // is left as it was.
        try {
            for (WeakReference<Activity> weakReference : activities) {
                Activity activity = weakReference.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
            activities.clear();
        } catch (Throwable e) {
            PublishLog.error("BaseActivity", "releaseActivity error", e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The session is created first so that getInstance below can supply its id for the post.
        PublishSession.create(IHomeLogin.getInstance().getUserId());

        // parseUgcPost never returns null, so the post's extra map can be used without checking
        // the post itself.
        UgcPost ugcPost = parseUgcPost();
        this.ugcPost = ugcPost;
        PublishSession publishSession = PublishSession.getInstance();
        if (publishSession != null) {
            if (ugcPost.getExtra() == null) {
                ugcPost.setExtra(new HashMap<>());
            }
            ugcPost.getExtra().put("extra_session",publishSession.getSessionId());
        }

        // Only the first activity after a reset reads pickBizType; later ones reuse that config
        // even if their own URI carries a different value.
        if (pickConfig == null) {
            pickConfig = createPickConfig();
        }
    }

    private PickConfig createPickConfig() {
        IpChange change = $ipChange;
        if (change != null) {
            return (PickConfig) change.ipc$dispatch("m.()Lcom/taobao/android/publisher/base/a;", new Object[]{this});
        }
        PickConfig config = new PickConfig();
        // e.g. a URI ending in ?pickBizType=3 yields bizType 3, while ?pickBizType=abc logs a
        // parse error and leaves bizType at the int default 0, as does a missing or empty
        // parameter.
        String bizType = UriUtils.getDecodedQueryValue(getIntent() == null ? null : getIntent().getData(), "pickBizType");
        if (!TextUtils.isEmpty(bizType)) {
            try {
                config.bizType = Integer.parseInt(bizType);
            } catch (NumberFormatException e) {
                PublishLog.error("BaseActivity", "pickBizType parse error", e);
            }
        }
        return config;
    }

    /**
     * Returns null after resetPickConfig until some activity's onCreate builds a new config.
     */
    public PickConfig getPickConfig() {
        IpChange change = $ipChange;
        if (change != null) {
            return (PickConfig) change.ipc$dispatch("c.()Lcom/taobao/android/publisher/base/a;", new Object[]{this});
        }
        return pickConfig;
    }

    public void setValues(String firstValue, String secondValue) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, firstValue, secondValue});
        } else {
            this.firstValue = firstValue;
            this.secondValue = secondValue;
        }
    }

    public String getFirstValue() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        } else {
            return firstValue;
        }
    }

    public String getSecondValue() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        } else {
            return secondValue;
        }
    }

    /**
     * Default style; applyStatusBarStyle reads this for the vendor icon mode, the system UI flags
     * and the bar colour, so it should give the same answer each time.
     */
    public boolean isLightStatusBar(){
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("f.()Z", new Object[]{this});
        } else {
            return true;
        }
    }

    public void applyStatusBarStyle(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            // Both vendor helpers are tried on every device; each returns false and changes
            // nothing where its API is absent.
            setMiuiDarkStatusBar(getWindow(), isLightStatusBar());
            setMeizuDarkStatusBar(getWindow(), isLightStatusBar());
            // the light style additionally asks for dark status bar icons on M and above
            getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLightStatusBar() ? 13058 : 4866);
            getWindow().setStatusBarColor(isLightStatusBar() ? getLightStatusColor() : getDarkStatusColor());
            // findViewById finds this root only after setContentView, so calling this method
            // earlier skips the padding.
            View rootView = findViewById(R.id.rootview_activity);
            if (rootView != null) {
                // Top padding equal to the status bar height keeps the content below the bar.
                rootView.setPadding(0, getStatusBarHeight(BaseActivity.this), 0, 0);
            }
        }
    }

    public int getLightStatusColor(){
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        } else {
            return Color.WHITE;
        }
    }

    public int getDarkStatusColor(){
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("i.()I", new Object[]{this})).intValue();
        } else {
            return Color.BLACK;
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name and returns 0 if it is missing or
     * the lookup throws, so callers get no padding rather than a crash.
     */
    public static final int getStatusBarHeight(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else {
            int result = 0;
            try {
                int resourceId = context.getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                if (resourceId > 0) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Throwable e) {
            }
            return result;
        }
    }

    /**
     * Reads a vendor flag by reflection and passes it as the mask to the window's setExtraFlags: a
     * value equal to the flag sets it (dark icons), 0 clears it. Returns true only if every
     * reflective step succeeds; where the vendor class is absent, the lookup throws and the result
     * stays false.
     */
    public static boolean setMiuiDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);

                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                //这里主要是针对miui的处理
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Sets or clears a vendor bit in a hidden int field of the window's LayoutParams. For example,
     * with bit 4 and current flags 5, dark leaves 5 and light gives 1. Returns false, changing
     * nothing, if either field is absent.
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is read from a static field, so no instance is passed.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The window only picks up the changed flags once its params are set again.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    @NonNull
    private UgcPost parseUgcPost() {
        IpChange change = $ipChange;
        if (change != null) {
            return (UgcPost) change.ipc$dispatch("n.()Lcom/taobao/android/publisher/base/data/UgcPost;", new Object[]{this});
        }
        // Any missing level (intent, extras or the ugc_post entry) yields a fresh empty UgcPost,
        // so onCreate always gets a post.
        Intent intent = getIntent();
        if (intent == null) {
            return new UgcPost();
        }

        // Kept so buildExtras returns the caller's other extras along with the updated post.
        extras = intent.getExtras();
        if (extras == null) {
            return new UgcPost();
        }
        UgcPost ugcPost = extras.getParcelable(INTENT_KEY_UGC_POST);
        if (ugcPost == null) {
            return new UgcPost();
        }
        return ugcPost;
    }

    /**
     * 回传数据
     *
     * @return Bundle
     */
    @NonNull
    public Bundle buildExtras() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bundle) change.ipc$dispatch("j.()Landroid/os/Bundle;", new Object[]{this});
        }
        // A fresh Bundle, used only when there were no launching extras, holds just the post. Each
        // call returns the same Bundle object with the current post written into it.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putParcelable(INTENT_KEY_UGC_POST, ugcPost);
        return extras;
    }

    public UgcPost getUgcPost() {
        IpChange change = $ipChange;
        if (change != null) {
            return (UgcPost) change.ipc$dispatch("k.()Lcom/taobao/android/publisher/base/data/UgcPost;", new Object[]{this});
        }
        return ugcPost;
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Also true when the list is empty, so if no activity ever registered, every destroy
        // resets the config and the session.
        if (noActivitiesAlive()) {
            resetPickConfig();
        }
    }

    /**
     * True when each registered reference is cleared, finishing or destroyed; this includes the
     * empty list.
     */
    private boolean noActivitiesAlive() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("o.()Z", new Object[]{this});
        }
        boolean noAlive = true;
        for (WeakReference<Activity> weakReference : activities) {
            Activity activity = weakReference.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                noAlive = false;
            }
        }
        return noAlive;
    }

    /**
     * Clears the shared config so the next onCreate reads pickBizType again, and destroys the
     * session that onCreate created.
     */
    public void resetPickConfig() {
        IpChange change = $ipChange;
        if (change == null) {
            pickConfig = null;
            PublishSession.destroy();
        } else {
            change.ipc$dispatch("l.()V", new Object[]{this});
        }
    }
}
