/*
 * Shows a text post full screen, styled by its template, and slides the scroll view in from the
 * vertical position the caller passed, then back out when the page closes. onCreate finds the
 * views and wires three close paths into finishWithAnimation: a tap on the scroll view that stays
 * within the touch slop, a click on the text, and a click on the root. It then reads the extras,
 * applies the template, binds the text and schedules the enter animation. Both animations
 * recompute the shared yDelta from a fresh off-screen measurement of the text, so where the motion
 * starts or ends depends on whether the text fits the screen height. When the static $ipChange
 * hook is set, most methods hand their call and arguments to it instead of running their own body.
 */
package com.taobao.android.cmykit.biz;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.componentNew.TextPostWidget;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;

import app.media.ScreenUtils;
import app.media.TextTemplateManager;

public class TextDetailActivity extends Activity {

    /**
     * Static hook shared by every instance; when it is non-null, each guarded method passes its
     * name-and-signature string and its arguments to it, returns its result where one is expected,
     * and skips the code below.
     */
    public static transient volatile IpChange $ipChange;

    private String templateId;
    private String content;
    /**
     * Screen Y passed by the launcher as startY; readIntentExtras sets it, and both animations
     * derive yDelta from it.
     */
    private int contentEnterStartY;

    /**
     * Vertical offset shared by the enter and exit animations; it stays 0 until the first
     * animation overwrites it.
     */
    private int yDelta = 0;
    private FrameLayout rootView;
    private TextView contentView;
    private ScrollView scrollView;
    private ImageView postBgIcon;

    /**
     * Coordinates of the last ACTION_DOWN on the scroll view, compared on ACTION_UP to tell a tap
     * from a scroll.
     */
    private int touchDownY;
    private int touchDownX;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // Zero resource ids suppress the window transition, so only the view animations in this
        // class are seen.
        overridePendingTransition(0, 0);
        setContentView(R.layout.layout_text_detail);
        contentView = (TextView) findViewById(R.id.content);
        rootView = (FrameLayout) findViewById(R.id.rootView);
        // No extra spacing, with a line-height multiplier of 1.6.
        contentView.setLineSpacing(0, 1.6F);
        // Moves the text to the top of its parent's drawing order.
        contentView.bringToFront();
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Touch slop in pixels for this display; movement below it on both axes counts as a tap.
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View display, MotionEvent event) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    return (Boolean) change1.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                            new Object[]{this, display, event});
                }
                // Coordinates are relative to the scroll view and truncated to whole pixels.
                int newTouchDownY = (int) event.getY();
                int newTouchDownX = (int) event.getX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = newTouchDownY;
                        touchDownX = newTouchDownX;
                        break;
                    case MotionEvent.ACTION_UP:
                        // a tap without movement closes the page
                        if (Math.abs(newTouchDownY - touchDownY) < touchSlop && Math.abs(newTouchDownX - touchDownX) < touchSlop) {
                            finishWithAnimation();
                        }
                        break;
                }
                // Returning false leaves the event to the scroll view, so scrolling still works
                // and this listener only observes.
                return false;
            }
        });
        postBgIcon = (ImageView) findViewById(R.id.post_bg_icon);

        // Clicks on the text and on the root also close the page.
        contentView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View display) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, display});
                    return;
                }
                finishWithAnimation();
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View display) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, display});
                    return;
                }
                finishWithAnimation();
            }
        });
        // Order matters: readIntentExtras must run first because the template lookup and text
        // binding use templateId and content, and the views found above must already exist.
        readIntentExtras();
        applyTemplateStyle();
        bindContent();
        scheduleEnterAnimation();
    }

    private void scheduleEnterAnimation() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Waits for the first pre-draw pass, so the scroll view has its laid-out bounds before the
        // animation reads them.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onPreDraw() {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    return (Boolean) change1.ipc$dispatch("onPreDraw.()Z", new Object[]{this});
                }
                // The listener removes itself first, so the enter animation starts once and not
                // before every frame.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                contentView.getLocationOnScreen(location);

                runEnterAnimation(scrollView, new Runnable() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                    }
                });
                // Returning true lets this frame draw.
                return true;
            }
        });
    }


    /**
     * Measures the text height without attaching a view: it builds a one-column TextPostWidget for
     * the screen width minus 60 dp, with the same content and template, and asks it for the
     * measured height of the original content. The result is in pixels and both animations compare
     * it with the screen height.
     */
    private int measureContentHeight() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        int viewWidth = com.taobao.homeai.foundation.utils.DensityUtils.getScreenWidth() - DensityUtils.dipToPx(this, 60.0F);
        TextPostWidget textPostWidget = new TextPostWidget(this);
        textPostWidget.initWidth(viewWidth);
        textPostWidget.setColumnType("one");
        textPostWidget.setOriginContent(content);
        textPostWidget.setTemplateId(templateId);
        int height = textPostWidget.getOrigContentMeasureHeight(DXWidgetNode.DXMeasureSpec.b(viewWidth));
        return height;
    }

    /**
     * Places the view at translationY = yDelta and animates it linearly to 0 over 150 ms, running
     * finished at the end; below API 11 only yDelta is updated. If the text is taller than the
     * screen, yDelta is startY itself; otherwise startY minus the top margin that text of that
     * height would have if centred. Example: screen 2000, text 800, startY 900 gives 900 - (2000 -
     * 800) / 2 = 300; text 2500 gives 900.
     */
    private void runEnterAnimation(View display, final Runnable finished) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/Runnable;)V", new Object[]{this, display, finished});
            return;
        }
        int viewHeight = measureContentHeight();
        if (viewHeight > com.taobao.homeai.foundation.utils.DensityUtils.getScreenHeight()) {
            yDelta = contentEnterStartY;
        } else {
            yDelta = contentEnterStartY - (com.taobao.homeai.foundation.utils.DensityUtils.getScreenHeight() - viewHeight) / 2;
        }
        String deviceString = "ViewHeight: " + viewHeight;
        deviceString = "ScreentHeight: " + com.taobao.homeai.foundation.utils.DensityUtils.getScreenHeight();

        deviceString = "contentEnterStartY: " + contentEnterStartY;
        deviceString = "yDelta: " + yDelta;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            display.setPivotX((display.getRight() - display.getLeft()) / 2);
            display.setPivotY((display.getTop() + display.getBottom()) / 2);
            display.setPivotX(0);
            display.setPivotY(0);
            display.setScaleX(1f);
            display.setScaleY(1f);
            display.setTranslationX(0);
            // The first frame draws the view shifted by yDelta (down if positive, up if negative),
            // near where the caller's text was.
            display.setTranslationY(yDelta);
            Interpolator interpolator = new LinearInterpolator();
            // ViewPropertyAnimator needs no start call; it begins on the next frame.
            display
                    .animate()
                    .setDuration(150)
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationX(0)
                    .translationY(0)
                    .setInterpolator(interpolator)
                    .withEndAction(finished);

            // Runs alongside the translation, with the same 150 ms duration.
            ValueAnimator bgAnima = ValueAnimator.ofInt(100);
            bgAnima.setDuration(150);
            bgAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",
                                new Object[]{this, animation});
                        return;
                    }
                    int alpha = (int) animation.getAnimatedValue();
                }
            });
            bgAnima.start();
        }

    }

    /**
     * Mirror of runEnterAnimation: it computes yDelta by the same rule, starts the view at
     * translation 0 and animates it linearly to yDelta over 150 ms before running finished. With
     * the same screen, text and startY as on entry, the view ends at the offset it started from.
     */
    private void runExitAnimation(View display, final Runnable finished) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/Runnable;)V", new Object[]{this, display, finished});
            return;
        }
        int viewHeight = measureContentHeight();
        if (viewHeight > com.taobao.homeai.foundation.utils.DensityUtils.getScreenHeight()) {
            yDelta = contentEnterStartY;
        } else {
            yDelta = contentEnterStartY - (com.taobao.homeai.foundation.utils.DensityUtils.getScreenHeight() - viewHeight) / 2;
        }
        String deviceString = "ViewHeight: " + viewHeight;
        deviceString = "ScreentHeight: " + com.taobao.homeai.foundation.utils.DensityUtils.getScreenHeight();

        deviceString = "contentEnterStartY: " + contentEnterStartY;
        deviceString = "yDelta: " + yDelta;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            display.setPivotX((display.getRight() - display.getLeft()) / 2);
            display.setPivotY((display.getTop() + display.getBottom()) / 2);
            display.setPivotX(0);
            display.setPivotY(0);
            display.setScaleX(1f);
            display.setScaleY(1f);
            display.setTranslationX(0);
            display.setTranslationY(0);
            Interpolator interpolator = new LinearInterpolator();
            display
                    .animate()
                    .setDuration(150)
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationX(0)
                    .translationY(yDelta)
                    .setInterpolator(interpolator)
                    .withEndAction(finished);

            ValueAnimator bgAnima = ValueAnimator.ofInt(100);
            bgAnima.setDuration(150);
            bgAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",
                                new Object[]{this, animation});
                        return;
                    }
                    int alpha = (int) animation.getAnimatedValue();
                }
            });
            bgAnima.start();
        }

    }

    /**
     * Shared by every close path: back press, a tap on the scroll view, and clicks on the text or
     * root. It finishes at once with no window transition, then runs the exit animation on the
     * scroll view, whose end action calls finish and suppresses the transition again.
     */
    private void finishWithAnimation() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        finish();
        overridePendingTransition(0, 0);
        runExitAnimation(scrollView, new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        super.onBackPressed();
        finishWithAnimation();
    }

    private void readIntentExtras() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Expects the extras TextDetailLauncher puts: templateId and content strings and the
        // startY int; getInt yields 0 when startY is absent.
        Bundle extras = getIntent().getExtras();

        templateId = extras.getString("templateId");
        content = extras.getString("content");
        contentEnterStartY = extras.getInt("startY");
    }

    private void applyTemplateStyle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // Looks up the template by the id from the extras. Its main background goes on the root,
        // its font colour on the text and its top background on the icon. Color.parseColor throws
        // IllegalArgumentException for a colour string it cannot parse.
        StyleTemplateModel bean = TextTemplateManager.getInstance().findTemplate(templateId);
        rootView.setBackgroundResource(bean.gainLocalResMainBg());
        contentView.setTextColor(Color.parseColor(bean.fontColor));
        postBgIcon.setImageDrawable(this.getResources().getDrawable(bean.gainLocalResTopBg()));
    }

    private void bindContent() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        contentView.setText(content);
    }

    /**
     * Status bar styling runs here, after onCreate has set the content view.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // From API 23 the content is laid out under the status bar and the status bar icons are
        // drawn for a light background; on API 21–22, where the light-status-bar flag does not
        // exist, only the layout flags are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // A transparent status bar lets the template background show behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Lets the hook call the superclass version of an overridden lifecycle method. Each of three
     * hash codes of the method string selects one super$ helper, with os[0] cast to Bundle where
     * needed; any other string throws InstantReloadException naming the string, its hash and this
     * class.
     */
    public static Object ipc$super(TextDetailActivity activity, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 143326307) {
                if (hashCode != 1835627922) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/android/cmykit/biz/TextDetailActivity"));
                }
                activity.super$onPostCreate((Bundle) os[0]);
                return null;
            }
            activity.super$onBackPressed();
            return null;
        }
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    /**
     * These helpers reach the superclass implementations, which the overrides above shadow, so
     * ipc$super can call them.
     */
    private void super$onPostCreate(Bundle p0) {
        super.onPostCreate(p0);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
