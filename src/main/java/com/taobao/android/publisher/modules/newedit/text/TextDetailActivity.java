/*
 * Shows a piece of text full screen over a background taken from a style template, with no open or
 * close animation and a transparent status bar. onCreate finds the views and wires the taps. It
 * then reads the template id, text and startY from the intent extras, styles the views from the
 * template and sets the text. A tap on the text or the root, a short press-and-release inside the
 * scroll view, and the back key all go through exitPage. exitPage finishes only when canExit
 * returns true, which is false here, so subclasses decide.
 */
package com.taobao.android.publisher.modules.newedit.text;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.homeai.R;

import app.media.TextTemplateManager;

public class TextDetailActivity extends Activity {
    /**
     * When set, every method here and in the anonymous listeners forwards to ipc$dispatch instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private TextView contentView;
    private String contentText;
    /**
     * Press coordinates from the last ACTION_DOWN in the scroll view, in view pixels, compared
     * against the ACTION_UP point.
     */
    private int downX;
    private int downY;
    private FrameLayout rootView;
    private int scrollOffset = 0;
    private String templateId;

    /**
     * Static accessor that lets the anonymous touch listener write the private downY, and likewise
     * below for reading it and for downX; each setter returns the value it stored.
     */
    public static int setDownY(TextDetailActivity textDetailActivity, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            textDetailActivity.downY = y;
            return y;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/text/TextDetailActivity;I)I",
                new Object[]{textDetailActivity, new Integer(y)})).intValue();
    }

    public static int getDownY(TextDetailActivity textDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return textDetailActivity.downY;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/text/TextDetailActivity;)I",
                new Object[]{textDetailActivity})).intValue();
    }

    public static int setDownX(TextDetailActivity textDetailActivity, int x) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            textDetailActivity.downX = x;
            return x;
        }
        return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/newedit/text/TextDetailActivity;I)I",
                new Object[]{textDetailActivity, new Integer(x)})).intValue();
    }

    public static int getDownX(TextDetailActivity textDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return textDetailActivity.downX;
        }
        return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/newedit/text/TextDetailActivity;)I",
                new Object[]{textDetailActivity})).intValue();
    }

    private ImageView bgIconView;
    private FrameLayout bottomContainer;
    private ScrollView scrollView;
    private int startY;

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
            // Zero animation ids turn off the enter transition; exitPage does the same when the
            // page finishes.
            overridePendingTransition(0, 0);
            setContentView(R.layout.layout_text_pre_detail);
            this.contentView = (TextView) findViewById(R.id.content);
            this.rootView = (FrameLayout) findViewById(R.id.rootView);
            // No extra spacing is added, and each line's height is multiplied by 1.6.
            this.contentView.setLineSpacing(0.0f, 1.6f);
            this.contentView.bringToFront();
            this.scrollView = (ScrollView) findViewById(R.id.scrollview);
            // The system touch slop in pixels for this display's density, used below as the tap
            // tolerance.
            final int scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            this.scrollView.setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        int y = (int) motionEvent.getY();
                        int x = (int) motionEvent.getX();
                        int action = motionEvent.getAction();
                        // The ACTION_DOWN point is stored; only ACTION_UP is tested
                        // against it. With a slop of 16, a press at (100, 200) and a release at
                        // (110, 205) exits, but a release at (100, 230) does not.
                        if (action != MotionEvent.ACTION_DOWN) {
                            // a release close to the press point counts as a tap
                            if (action == MotionEvent.ACTION_UP && Math.abs(y - TextDetailActivity.getDownY(TextDetailActivity.this)) < scaledTouchSlop && Math.abs(x - TextDetailActivity.getDownX(TextDetailActivity.this)) < scaledTouchSlop) {
                                TextDetailActivity.this.exitPage();
                            }
                        } else {
                            TextDetailActivity.setDownY(TextDetailActivity.this, y);
                            TextDetailActivity.setDownX(TextDetailActivity.this, x);
                        }
                        // Returning false leaves the event to the ScrollView, so scrolling keeps
                        // working alongside tap detection.
                        return false;
                    }
                    return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
                }
            });
            this.bgIconView = (ImageView) findViewById(R.id.post_bg_icon);
            // Taps on the text and on the root both lead to exitPage, as does the scroll view tap
            // above.
            this.contentView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TextDetailActivity.this.exitPage();
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            this.rootView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TextDetailActivity.this.exitPage();
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            this.bottomContainer = (FrameLayout) findViewById(R.id.ft_bottom_container);
            // These must run in this order and after the views are found: applyStyle and
            // bindContent read templateId and contentText, and both write into views that are null
            // until findViewById has run.
            readIntentExtras();
            applyStyle();
            bindContent();
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    /**
     * Requires onCreate to have run, since bottomContainer is null until then; subclasses call
     * this after super.onCreate.
     */
    public void addBottomContainerView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bottomContainer.addView(view);
        } else {
            ipChange.ipc$dispatch("addBottomContainerView.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    /**
     * The base answer is false, so exitPage does nothing here, and a subclass must override this
     * to let taps or back close the page.
     */
    public boolean canExit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    public String getTemplateId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.templateId;
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    public void exitPage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // finish comes before overridePendingTransition so that the zero ids apply to the exit
            // transition.
            if (canExit()) {
                finish();
                overridePendingTransition(0, 0);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Back does not call super.onBackPressed, so whether back closes the page depends only
            // on canExit.
            exitPage();
        } else {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        }
    }

    private void readIntentExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Expects the intent to carry extras, because a missing bundle makes this line throw;
            // a missing string key gives null, and a missing startY gives 0.
            Bundle extras = getIntent().getExtras();
            this.templateId = extras.getString("templateId");
            this.contentText = extras.getString("content");
            this.startY = extras.getInt("startY");
            return;
        }
        ipChange.ipc$dispatch("d.()V", new Object[]{this});
    }

    private void applyStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The template found for templateId is used at once, so an id with no template fails
            // here. fontColor must be in a form that Color.parseColor accepts, such as "#RRGGBB",
            // or it throws IllegalArgumentException.
            StyleTemplateModel template = TextTemplateManager.getInstance().findTemplate(this.templateId);
            this.rootView.setBackgroundResource(template.gainLocalResMainBg());
            this.contentView.setTextColor(Color.parseColor(template.fontColor));
            this.bgIconView.setImageDrawable(getResources().getDrawable(template.gainLocalResTopBg()));
            return;
        }
        ipChange.ipc$dispatch("e.()V", new Object[]{this});
    }

    private void bindContent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null contentText leaves the view empty.
            this.contentView.setText(this.contentText);
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The status bar is set up after super.onPostCreate, once onCreate has set the content
            // view.
            super.onPostCreate(bundle);
            setupStatusBar();
            return;
        }
        ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    private void setupStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // lay the content out behind a transparent status bar
            int i = Build.VERSION.SDK_INT;
            // API 23 and up gets one flag set and API 21 and 22 get another; below 21 nothing
            // changes, and the status bar color is set only on 21 and up, where setStatusBarColor
            // exists.
            if (i >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(9216);
            } else if (i >= 21) {
                getWindow().getDecorView().setSystemUiVisibility(1280);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(0);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("g.()V", new Object[]{this});
    }

    /**
     * Routes by the name's hashCode: one value runs super$onCreate and the other runs
     * super$onPostCreate, each with args[0] as the Bundle; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(TextDetailActivity activity, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 1835627922) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/text/TextDetailActivity"));
            }
            activity.super$onPostCreate((Bundle) args[0]);
            return null;
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * These private bridges let the static ipc$super reach the superclass lifecycle methods.
     */
    private void super$onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
