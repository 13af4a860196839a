/*
 * Binds optional text to views so that a view is shown only when it has something to display.
 * bindWithFallback picks the primary text, else the fallback. It then either shows the view and
 * hands the text to the ViewBinder, or hides the view. bind and bindTextView are shortcuts with no
 * fallback. VisibilityBinder supplies show and hide and fixes at construction whether hiding uses
 * GONE or INVISIBLE; the four prebuilt binders pair that choice with image loading or setText.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.imagecompat.AliImageView;
import com.android.alibaba.ip.runtime.IpChange;

public class ViewBindings {
    /**
     * When this holds an IpChange, each static method here forwards to ipc$dispatch instead of
     * running its body; the nested binders have their own such field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * An empty URL removes the image from layout. The text is passed to
     * ImageLoader5.loadImage as the image source.
     */
    private static final VisibilityBinder<AliImageView> imageGoneBinder = new VisibilityBinder<AliImageView>(View.GONE) {
        public static transient volatile IpChange $ipChange;

        @Override
        public void bindText(AliImageView aliImageView, CharSequence charSequence) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/alibaba/android/imagecompat/AliImageView;Ljava/lang/CharSequence;)V", new Object[]{this, aliImageView, charSequence});
            } else {
                ImageLoader5.loadImage(charSequence.toString(), aliImageView);
            }
        }
    };
    /**
     * The image keeps its space when hidden.
     */
    private static final VisibilityBinder<AliImageView> imageInvisibleBinder = new VisibilityBinder<AliImageView>(View.INVISIBLE) {
        public static transient volatile IpChange $ipChange;

        @Override
        public void bindText(AliImageView aliImageView, CharSequence charSequence) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/alibaba/android/imagecompat/AliImageView;Ljava/lang/CharSequence;)V", new Object[]{this, aliImageView, charSequence});
            } else {
                ImageLoader5.loadImage(charSequence.toString(), aliImageView);
            }
        }
    };
    private static final VisibilityBinder<TextView> textGoneBinder = new VisibilityBinder<TextView>(View.GONE) {
        public static transient volatile IpChange $ipChange;

        @Override
        public void bindText(TextView textView, CharSequence charSequence) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Ljava/lang/CharSequence;)V", new Object[]{this, textView, charSequence});
            } else {
                // Hiding uses GONE, so empty text frees the view's layout space.
                textView.setText(charSequence);
            }
        }
    };
    private static final VisibilityBinder<TextView> textInvisibleBinder = new VisibilityBinder<TextView>(View.INVISIBLE) {
        public static transient volatile IpChange $ipChange;

        @Override
        public void bindText(TextView textView, CharSequence charSequence) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Ljava/lang/CharSequence;)V", new Object[]{this, textView, charSequence});
            } else {
                // Same as textGoneBinder, except that hidden views stay INVISIBLE and keep their
                // space.
                textView.setText(charSequence);
            }
        }
    };

    public static <T extends View> void bind(T t, CharSequence charSequence, ViewBinder<T> viewBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/CharSequence;Ltb/rc$a;)V", new Object[]{t, charSequence, viewBinder});
        } else {
            // With a null fallback, empty text hides the view.
            bindWithFallback(t, charSequence, null, viewBinder);
        }
    }

    public static <T extends View> void bindWithFallback(T t, CharSequence charSequence, CharSequence charSequence2, ViewBinder<T> viewBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/CharSequence;Ljava/lang/CharSequence;Ltb/rc$a;)V", new Object[]{t, charSequence, charSequence2, viewBinder});
        } else if (viewBinder != null && t != null) {
            // Primary text wins when non-empty. For example, ("", "N/A") shows "N/A", ("5", "N/A")
            // shows "5", and (null, null) hides the view.
            if (!TextUtils.isEmpty(charSequence)) {
                charSequence2 = charSequence;
            }
            if (!TextUtils.isEmpty(charSequence2)) {
                // The view is made visible before its content is set, undoing any earlier hide.
                viewBinder.show(t);
                viewBinder.bindText(t, charSequence2);
                return;
            }
            viewBinder.hide(t);
        }
    }

    public static <T extends TextView> void bindTextView(T t, CharSequence charSequence) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Ljava/lang/CharSequence;)V", new Object[]{t, charSequence});
        } else {
            // Uses the GONE variant, so a TextView given empty text is removed from layout.
            bind(t, charSequence, textGoneBinder);
        }
    }

    /**
     * Strategy used by bindWithFallback: bindText is called only with non-empty text, right after
     * show.
     */
    public interface ViewBinder<T extends View> {
        void bindText(T t, CharSequence charSequence);

        void hide(T t);

        void show(T t);
    }

    public static abstract class VisibilityBinder<T extends View> implements ViewBinder<T> {
        public static transient volatile IpChange $ipChange;
        private int visibility;

        public VisibilityBinder(int i) {
            // Any value other than INVISIBLE becomes GONE, e.g. passing View.VISIBLE still hides
            // with GONE.
            this.visibility = i == View.INVISIBLE ? i : View.GONE;
        }

        @Override // app.core.ViewBindings.ViewBinder
        public void show(T t) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, t});
            } else {
                t.setVisibility(View.VISIBLE);
            }
        }

        @Override // app.core.ViewBindings.ViewBinder
        public void hide(T t) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(Landroid/view/View;)V", new Object[]{this, t});
            } else {
                // Applies the hiding mode chosen at construction.
                t.setVisibility(this.visibility);
            }
        }
    }
}
