/*
 * Drives a sticker picker panel that slides up from the bottom of a host container. It keeps a
 * StyleConfig, caches material categories fetched through MaterialRepository, and relays panel
 * events to an outside OverlayListener. dismiss notifies the listener, creates and attaches the
 * panel if needed, and 150 ms later refetches categories into it. dismissAnimated slides the panel
 * down and then removes it on a posted Handler task, after which the next show builds a new panel.
 * setContainer must be called before the panel is first shown.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.newedit.image.paster.view.picker.StickerPickerPanel;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;

import java.util.List;

public class StickerPickerController
{
    /**
     * When set to an IpChange, every method forwards its arguments to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    /**
     * Read at event time by each relay, and every read is null-checked, so events arriving before
     * setListener are dropped.
     */
    private OverlayListener listener;
    /**
     * Host for the panel. attachPanel calls addView on it without a null check, so it must be set
     * before the first dismiss.
     */
    private ViewGroup container;
    /**
     * Created lazily by createPanel and set back to null by removePanel, so null means no panel
     * currently exists.
     */
    private StickerPickerPanel panel;
    private StyleConfig config;
    /**
     * Last category list received. It is filled by loadCategories, and by refreshCategories when
     * the result is non-null, and it is given to each newly created panel.
     */
    private List<MaterialCategoryBean> categories;

    public StickerPickerController(Context context)
    {
        this.context = context;
    }

    /**
     * Stores the config for panel height and new stickers, and also pushes it into the shared
     * MaterialRepository so later requests are built from it.
     */
    public void setConfig(StyleConfig config)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/csz;)V", new Object[]{this, config});
            return;
        }
        this.config = config;
        MaterialRepository.getInstance().setConfig(config);
    }

    public StyleConfig getConfig()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StyleConfig) ipChange.ipc$dispatch("a.()Ltb/csz;", new Object[]{this});
        }
        return config;
    }

    /**
     * Prefetches categories into the cache without touching any panel. On failure the cache is
     * left as it was, and MaterialRepository never passes an empty list to this callback.
     */
    public void loadCategories()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        MaterialRepository.getInstance().loadCategories(context, new MaterialCategoryCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                }
            }

            @Override
            public void onMaterialCategoriesLoaded(List<MaterialCategoryBean> result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, result});
                    return;
                }
                StickerPickerController.this.categories = result;
            }
        });
    }

    private void createPanel()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Wraps the outside listener so the panel can be built before setListener is called; the
        // listener field is looked up on each event, not captured here.
        OverlayListener stickerListener = new OverlayListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onOverlayItemAdded(StickerInfo sticker) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ltb/cuj;)V", new Object[]{this, sticker});
                    return;
                }
                // Each added sticker is stamped with the controller's current config before being
                // passed on, but only when a listener exists.
                if (listener != null) {
                    sticker.config = StickerPickerController.this.config;
                    listener.onOverlayItemAdded(sticker);
                }
            }

            @Override
            public void onOverlayReady() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                if (listener != null) {
                    listener.onOverlayReady();
                }
            }

            @Override
            public void onOverlaySizeChanged(int width, int height) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(II)V", new Object[]{this, width, height});
                    return;
                }
                if (listener != null) {
                    listener.onOverlaySizeChanged(width, height);
                }
            }

            @Override
            public void onOverlayDismissed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                }
            }
        };

        // A cached category list is applied immediately, so a recreated panel shows categories
        // without waiting for a new fetch.
        panel = new StickerPickerPanel(context, stickerListener);
        if (categories != null) {
            panel.updatePickerList(categories);
        }

        // A borderWidth of 0 or less leaves the panel's own height unchanged.
        if (config != null && config.borderWidth > 0) {
            panel.setPanelHeight(config.borderWidth);
        }
    }

    /**
     * Unlike loadCategories, this pushes the result into whatever panel exists when the callback
     * runs, so a panel removed in the meantime is simply skipped. It also updates the cache.
     */
    private void refreshCategories()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        MaterialRepository.getInstance().loadCategories(context, new MaterialCategoryCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                }
            }

            @Override
            public void onMaterialCategoriesLoaded(List<MaterialCategoryBean> result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, result});
                    return;
                }
                // Checked at callback time because the response can arrive after removePanel has
                // cleared the field.
                if (StickerPickerController.this.panel != null) {
                    StickerPickerController.this.panel.updatePickerList(result);
                }
                if (result != null) {
                    categories = result;
                }
            }
        });
    }

    /**
     * Returns the cached list itself, which is null until a category load succeeds.
     */
    public List<MaterialCategoryBean> getCategories()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<MaterialCategoryBean>) ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
        }
        return categories;
    }

    /**
     * Tells the listener first, then makes sure the panel exists and is attached, then schedules a
     * refresh. After showPanel the panel field is non-null, which the postDelayed call relies on.
     */
    public void dismiss()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (listener != null) {
            listener.onOverlayDismissed();
        }
        showPanel();
        // The refresh runs 150 ms later. The show animation waits 15 ms and lasts 300 ms, ending
        // at 315 ms, so the fetch starts while the panel is still sliding in.
        panel.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                StickerPickerController.this.refreshCategories();
            }
        }, 150);
    }

    private void showPanel()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        // The panel is built here on first use or after removePanel has cleared it.
        if (panel == null) {
            createPanel();
        }
        // The panel is attached and animated in only when it is not already in a parent, so
        // repeated calls while it is shown do nothing more.
        if (panel.getParent() == null) {
            attachPanel();
            animatePanel(true, null);
        }
    }

    /**
     * One-method hook that animatePanel runs after its animation ends; dismissAnimated uses it to
     * remove the panel.
     */
    abstract static interface AnimationEndCallback
    {
        public void onAnimationEnd();
    }

    /**
     * Animates the panel's translationY between 0 and the pixel value of 310 dp, over 300 ms with
     * ease-in-out. Showing starts 15 ms late and moves the panel up from below, while hiding moves
     * it down from its resting place. The panel field must be non-null when this is called.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void animatePanel(final boolean show, final AnimationEndCallback callback)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLtb/cuh$a;)V", new Object[]{this, show, callback});
            return;
        }
        // The distance comes from the fixed 310 dp value, not from the panel's measured height.
        final int panelHeight = DensityUtil3.dp2px(context, 310.0F);
        ObjectAnimator anim;
        if (show) {
            anim = ObjectAnimator.ofFloat(panel, "translationY", panelHeight, 0F);
            anim.setStartDelay(15);
        } else {
            anim = ObjectAnimator.ofFloat(panel, "translationY", 0F, panelHeight);
        }
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                super.onAnimationEnd(animation);
                // The optional callback runs after the superclass handling and is the only way
                // callers learn that the animation has finished.
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                super.onAnimationStart(animation);
                // attachPanel leaves the panel invisible; it becomes visible here, once the
                // animation reports that it has started.
                if (panel != null) {
                    panel.setVisibility(View.VISIBLE);
                }
            }

        });
        anim.start();
    }

    /**
     * Removal happens only after the slide-down finishes, through the end callback. A panel must
     * exist, because animatePanel targets the panel field.
     */
    public void dismissAnimated()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        animatePanel(false, new AnimationEndCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationEnd() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                removePanel();
            }
        });
    }

    /**
     * Can be set before or after the panel is created, because the relay reads this field on each
     * event.
     */
    public void setListener(OverlayListener listener)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/cuf;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Needed before the first show; removePanel also uses it to detach the panel.
     */
    public void setContainer(ViewGroup container)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)V", new Object[]{this, container});
            return;
        }
        this.container = container;
    }

    /**
     * Adds the panel at full width and content height, pinned to the bottom by FrameLayout
     * gravity, and leaves it invisible until the show animation starts.
     */
    private void attachPanel()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(panel, params);
        panel.setVisibility(View.INVISIBLE);
    }

    /**
     * Removal is posted to a Handler on the calling thread's looper, so it runs after the current
     * callback returns rather than during it.
     */
    public void removePanel()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        new Handler().post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // If the container or panel is already null, nothing happens. Otherwise the panel
                // is detached and the field cleared, so the next showPanel creates a fresh panel
                // and animates it in again.
                if (container != null && panel != null) {
                    container.removeView(panel);
                    panel = null;
                }
            }
        });
    }

}
