/*
 * Builds and fills a notification's content view from a mutable Params holder. Callers set fields
 * through the chainable setters. They then call createView once to inflate the layout and cache it
 * in Views, and call refresh to push the current Params into the child views. Refresh hides each
 * child view whose value is empty. Views looks up children by id on every call instead of caching
 * them, and Params also serves as the config object returned by getConfig.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.pop.GroupSelectPresenter;
import com.taobao.homeai.pop.PopConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationContentView implements NotificationContent {
    private Context context;
    private Params params;
    private Views views;

    /**
     * Creates Params eagerly, so Params takes the PopConfig defaults at construction; later
     * changes to PopConfig do not reach this instance.
     */
    public NotificationContentView(Context context) {
        this.context = context;
        getParams();
        getViews();
    }

    /**
     * Creates the Params holder lazily; callers may change the returned object directly, and the
     * change appears on the next refresh.
     */
    public Params getParams() {
        if (params == null) {
            params = new Params();
        }
        return params;
    }

    public Views getViews() {
        if (views == null) {
            views = new Views();
        }
        return views;
    }

    /**
     * Inflates layoutRes only on the first call, without attaching it to container, and caches the
     * result; later calls return the same view and ignore both arguments, so changing layoutRes
     * afterwards has no effect.
     */
    @Override
    public View createView(LayoutInflater inflater, @NonNull ViewGroup container) {
        if (getViews().getView() == null) {
            View view = inflater.inflate(getParams().layoutRes, container, false);
            getViews().setView(view);
            return getViews().requireView();
        } else {
            return getViews().requireView();
        }
    }

    @Override
    public int getTextColor() {
        return getParams().textColor;
    }

    @Override
    public int getBgColor() {
        return getParams().bgColor;
    }

    @Override
    public long getDuration() {
        return getParams().duration;
    }

    /**
     * Returns the same Params instance, which extends GroupSelectView, so the config and the
     * content data are one object.
     */
    @Override
    public GroupSelectPresenter.GroupSelectView getConfig() {
        return getParams();
    }

    /**
     * Copies Params into the inflated view and must run after createView, since every lookup goes
     * through the cached root. Each view is shown only when it has data and is otherwise set to
     * GONE.
     */
    @Override
    public void refresh() {
        if (getViews().getTopLayout() != null) {
            if (getViews().getIconView() != null) {
                // A Drawable icon takes precedence over iconUrl; because icon starts as
                // PopConfig's defaultIcon, a URL set through setIconUrl is loaded only when that
                // default is null.
                if (getParams().icon != null) {
                    getViews().getIconView().setVisibility(View.VISIBLE);
                    getViews().getIconView().setImageDrawable(getParams().icon);
                } else if (!TextUtils.isEmpty(getParams().iconUrl)) {
                    getViews().getIconView().setVisibility(View.VISIBLE);
                    getViews().getIconView().setImageUrl(getParams().iconUrl);
                } else {
                    getViews().getIconView().setVisibility(ViewGroup.GONE);
                }
            }
            if (getViews().getLabelView() != null) {
                if (!TextUtils.isEmpty(getParams().title)) {
                    getViews().getLabelView().setVisibility(View.VISIBLE);
                    getViews().getLabelView().setText(getParams().title);
                } else {
                    getViews().getLabelView().setVisibility(ViewGroup.GONE);
                }
            }
            if (getViews().getTimeView() != null) {
                // An explicit time wins; otherwise, if PopConfig has a time format, the current
                // time is formatted on each refresh, so a format of HH:mm shows the clock time at
                // the moment of that refresh.
                if (!TextUtils.isEmpty(getParams().time)) {
                    getViews().getTimeView().setVisibility(View.VISIBLE);
                    getViews().getTimeView().setText(getParams().time);

                } else if (!TextUtils.isEmpty(PopConfig.getInstance().timeFormat)) {
                    getViews().getTimeView().setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat(PopConfig.getInstance().timeFormat, Locale.getDefault());
                    String time = sdf.format(new Date());
                    getViews().getTimeView().setText(time);
                } else {
                    getViews().getTimeView().setVisibility(ViewGroup.GONE);
                }
            }

            // 更新topLayout显示：通过子view显示/隐藏确定
            LinearLayout topLayout = getViews().getTopLayout();
            // Hides the top row first and shows it again as soon as any child is visible, so a row
            // whose children are all GONE collapses entirely.
            topLayout.setVisibility(View.GONE);
            for (int index = 0; index < topLayout.getChildCount(); index++) {
                View child = topLayout.getChildAt(index);
                if (child.getVisibility() == View.VISIBLE) {
                    topLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        if (getViews().getTitleView() != null) {
            if (!TextUtils.isEmpty(getParams().content)) {
                getViews().getTitleView().setVisibility(View.VISIBLE);
                getViews().getTitleView().setText(getParams().content);
            } else {
                getViews().getTitleView().setVisibility(ViewGroup.GONE);
            }
        }

        if (getViews().getDescView() != null) {
            if (!TextUtils.isEmpty(getParams().desc)) {
                getViews().getDescView().setVisibility(View.VISIBLE);
                getViews().getDescView().setText(getParams().desc);
            } else {
                getViews().getDescView().setVisibility(ViewGroup.GONE);
            }
        }
    }

    /**
     * Setters only update Params and return this for chaining; refresh must be called for the
     * change to appear in an already inflated view.
     */
    @NonNull
    public NotificationContentView setBgColor(int color) {
        getParams().bgColor = color;
        return this;
    }

    @NonNull
    public NotificationContentView setTextColor(int color) {
        getParams().textColor = color;
        return this;
    }

    @NonNull
    public NotificationContentView setIconUrl(String iconUrl) {
        getParams().iconUrl = iconUrl;
        return this;
    }

    @NonNull
    public NotificationContentView setTitle(@Nullable CharSequence title) {
        getParams().title = title;
        return this;
    }

    @NonNull
    public NotificationContentView setTime(@Nullable CharSequence time) {
        getParams().time = time;
        return this;
    }

    @NonNull
    public NotificationContentView setContent(@NonNull CharSequence content) {
        getParams().content = content;
        return this;
    }

    @NonNull
    public NotificationContentView setDesc(@NonNull CharSequence desc) {
        getParams().desc = desc;
        return this;
    }

    /**
     * Holds the inflated root; each getter runs findViewById on it per call and casts the result
     * to the expected widget type.
     */
    public static class Views {
        private View root;

        public void setView(@NonNull View view) {
            this.root = view;
        }

        @Nullable
        public View getView() {
            return root;
        }

        /**
         * Passes root and a message to a precondition check before returning root, for callers
         * that need a non-null view after createView.
         */
        @NonNull
        public View requireView() {
            Preconditions2.checkNotNull(root, "必须在show方法后调用");
            return root;
        }

        @Nullable
        public LinearLayout getTopLayout() {
            return (LinearLayout) root.findViewById(R.id.notification_content_top);
        }

        @Nullable
        public TUrlImageView getIconView() {
            return (TUrlImageView) root.findViewById(R.id.notification_content_icon);
        }

        @Nullable
        public TextView getLabelView() {
            return (TextView) root.findViewById(R.id.notification_content_label);
        }

        @Nullable
        public TextView getTimeView() {
            return (TextView) root.findViewById(R.id.notification_content_time);
        }

        @Nullable
        public TextView getTitleView() {
            return (TextView) root.findViewById(R.id.notification_content_title);
        }

        @Nullable
        public TextView getDescView() {
            return (TextView) root.findViewById(R.id.notification_content_desc);
        }
    }

    /**
     * Holds the display data plus timing and colours; layoutRes selects the layout that createView
     * inflates.
     */
    public static class Params extends GroupSelectPresenter.GroupSelectView {
        public int layoutRes = R.layout.notification_content;
        // icon
        public String iconUrl = null;
        // 时间
        public CharSequence time = null;
        //title
        public CharSequence content = null;
        // 描述文案
        public CharSequence desc = null;
        /**
         * Duration, colours, label and icon start from the PopConfig defaults, so the label shows
         * PopConfig's defaultLabel unless setTitle replaces it.
         */
        public long duration = PopConfig.getInstance().defaultDuration;
        public int bgColor = PopConfig.getInstance().defaultBgColor;
        public int textColor = PopConfig.getInstance().defaultTextColor;
        public CharSequence title = PopConfig.getInstance().defaultLabel;
        public Drawable icon = PopConfig.getInstance().defaultIcon;
    }
}
