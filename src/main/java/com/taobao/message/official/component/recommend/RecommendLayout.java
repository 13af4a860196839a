/*
 * Shows one recommendation section: a header bound from a RecommendViewObject, above a vertical
 * list of that section's entries, all inside an inflated LinearLayout held by this FrameLayout.
 * setData picks one section from the map and binds the header at once. It then passes the
 * section's list through RecommendService.extractData and, on the Activity's UI thread, hands the
 * result to RecommendLayoutListAdapter and shows the layout. Clicks on rows, follow buttons, more
 * and remind all go through one shared listener, which reads the RecommendViewObject from view
 * tags and forwards it to the OnClickListener4Recommend. Appear and exposure callbacks come from
 * attach and window-visibility events. Whenever $ipChange is non-null, the methods that check it
 * hand the call to it and skip their own body.
 */
package com.taobao.message.official.component.recommend;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.Map;
import java.util.TreeSet;

public class RecommendLayout extends FrameLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Told when the section header attaches to a window; while null, attach events are ignored.
     */
    private OnSectionAppearListener appearListener;
    private LinearLayout layoutView;
    private RecommendLayoutListAdapter mAdapter;
    /**
     * bindSection registers this on the header root. On attach it passes the root's tag to
     * appearListener, and bindSection set that tag to the bound section object. Detach does
     * nothing beyond the dispatch check.
     */
    private View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onViewAttachedToWindow(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onViewAttachedToWindow.(Landroid/view/View;)V", new Object[]{this, view});
            } else if (RecommendLayout.this.appearListener != null) {
                RecommendLayout.this.appearListener.onSectionAppear((RecommendViewObject) view.getTag());
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onViewDetachedFromWindow.(Landroid/view/View;)V", new Object[]{this, view});
            }
        }
    };
    /**
     * One listener for every clickable view in the section, told apart by view id. Each branch
     * reads the RecommendViewObject from a tag set during binding. Nothing happens while
     * outListener is null, and ids that match no branch are ignored.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else if (RecommendLayout.this.outListener != null) {
                if (view.getId() == R.id.msgcenter_router_main_frame) {
                    RecommendViewObject recommendViewObject = (RecommendViewObject) view.getTag();
                    RecommendLayout.this.outListener.onItem(recommendViewObject.key, recommendViewObject);
                } else if (view.getId() == R.id.msgcenter_router_btn_add) {
                    // The follow button carries no tag of its own. The code relies on its direct
                    // parent being the row root that the adapter tags, both here and in the
                    // position lookup on success.
                    RecommendViewObject recommendViewObject = (RecommendViewObject) ((ViewGroup) view.getParent()).getTag();
                    // The receiver reports the outcome through onItemChildResult. Success rebinds
                    // only that row so the button reflects the object's new state, and failure
                    // shows a short toast.
                    RecommendLayout.this.outListener.onItemChild(recommendViewObject.key, recommendViewObject, new onItemChildResult() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Object result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onSuccess.(Ljava/lang/Object;)V", new Object[]{this, result});
                            } else {
                                // Rebinds the row that holds the button, found by the adapter
                                // position of the button's parent.
                                int position = RecommendLayout.this.mRecyclerView.getChildAdapterPosition((ViewGroup) view.getParent());
                                // getChildAdapterPosition returns NO_POSITION when the parent is
                                // not a current child of the list or its position is unknown, so
                                // there is no row to rebind.
                                if (position != RecyclerView.NO_POSITION) {
                                    RecommendLayout.this.mAdapter.notifyItemChanged(position);
                                }
                            }
                        }

                        @Override
                        public void onFail(Object result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onFail.(Ljava/lang/Object;)V", new Object[]{this, result});
                            } else {
                                Toast.makeText(RecommendLayout.this.getContext(), "亲,关注失败,请重新关注！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (view.getId() == R.id.section_more) {
                    RecommendViewObject recommendViewObject = (RecommendViewObject) view.getTag();
                    RecommendLayout.this.outListener.onSectionMore(recommendViewObject.key, recommendViewObject);
                } else if (view.getId() == R.id.section_remind) {
                    RecommendViewObject recommendViewObject = (RecommendViewObject) view.getTag();
                    RecommendLayout.this.outListener.onSectionRemind(recommendViewObject.key, recommendViewObject);
                }
            }
        }
    };
    /**
     * Receives all click events. It is set through setListener and may be null.
     */
    private OnClickListener4Recommend outListener;
    /**
     * Only onWindowVisibilityChanged calls this, and only when it is non-null.
     */
    private OnRecommendExposureListener onExposureListener;
    private TRecyclerView mRecyclerView;

    /**
     * Each callback gets the object's key plus the object itself. onItemChild also gets a result
     * callback, which decides whether the row is rebound or a toast is shown.
     */
    public interface OnClickListener4Recommend {
        void onItem(String key, RecommendViewObject recommendViewObject);

        void onItemChild(String key, RecommendViewObject recommendViewObject, onItemChildResult result);

        void onSectionMore(String key, RecommendViewObject recommendViewObject);

        void onSectionRemind(String key, RecommendViewObject recommendViewObject);
    }

    /**
     * RecommendService.extractData calls this with the list to display. setData reposts the list
     * to the Activity's UI thread before it touches any view.
     */
    public interface OnExtractDataListener {
        void onExtractData(ObservableList<RecommendViewObject> observableList);
    }

    public interface OnRecommendExposureListener {
        void onExposure();
    }

    public interface OnSectionAppearListener {
        void onSectionAppear(RecommendViewObject recommendViewObject);
    }

    /**
     * Outcome of an onItemChild action. onSuccess rebinds the clicked row and onFail shows a
     * toast.
     */
    public interface onItemChildResult {
        void onFail(Object result);

        void onSuccess(Object result);
    }

    /**
     * All three constructors end in initView, so the inner layout, list and adapter exist before
     * any setter or setData call.
     */
    public RecommendLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecommendLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public RecommendLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // returned view is the inflated LinearLayout itself rather than this FrameLayout.
        this.layoutView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.official_recommend_layout, this, false);
        addView(this.layoutView);
        // section_list must be a TRecyclerView in the layout, or this cast fails.
        this.mRecyclerView = (TRecyclerView) this.layoutView.findViewById(R.id.section_list);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets mListener so rows and follow buttons report their clicks back here.
        this.mAdapter = new RecommendLayoutListAdapter(getContext(), this.mListener);
        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only the first value in TreeSet order is shown. Values are compared by their natural
     * ordering, so they must be Comparable, and values that compare equal count once. For example,
     * with three sections, only the header and list of the one that sorts lowest appear. An empty
     * map hides the layout. A first section with a null or empty list leaves the layout exactly as
     * it was.
     */
    public void setData(@NonNull Map<String, RecommendViewObject> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        TreeSet treeSet = new TreeSet(map.values());
        if (treeSet.size() > 0) {
            RecommendViewObject recommendViewObject = (RecommendViewObject) treeSet.first();
            ObservableList<RecommendViewObject> observableList = recommendViewObject.list;
            if (observableList != null && observableList.size() != 0) {
                // The header is bound right away, while the list waits for extractData.
                bindSection(this.layoutView, recommendViewObject);
                RecommendService.extractData(observableList, new OnExtractDataListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.message.official.component.recommend.RecommendLayout.OnExtractDataListener
                    public void onExtractData(final ObservableList<RecommendViewObject> observableList) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onExtractData.(Landroid/databinding/ObservableList;)V", new Object[]{this, observableList});
                        } else if (RecommendLayout.this.getContext() != null && (RecommendLayout.this.getContext() instanceof Activity)) {
                            ((Activity) RecommendLayout.this.getContext()).runOnUiThread(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    RecommendLayout.this.mAdapter.setData(observableList);
                                    // The layout becomes visible only after the adapter has the
                                    // list. This also undoes an earlier hidView or an empty
                                    // setData.
                                    RecommendLayout.this.layoutView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
            }
        } else {
            this.layoutView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the inflated inner layout, not this FrameLayout.
     */
    public View getView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this}) : this.layoutView;
    }

    public void setListener(@Nullable OnClickListener4Recommend outListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setListener.(Lcom/taobao/message/official/component/recommend/RecommendLayout$OnClickListener4Recommend;)V", new Object[]{this, outListener});
        } else {
            this.outListener = outListener;
        }
    }

    public void setAppearListener(@Nullable OnSectionAppearListener onSectionAppearListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAppearListener.(Lcom/taobao/message/official/component/recommend/RecommendLayout$OnSectionAppearListener;)V", new Object[]{this, onSectionAppearListener});
        } else {
            this.appearListener = onSectionAppearListener;
        }
    }

    public void setOnExposureListener(OnRecommendExposureListener onRecommendExposureListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnExposureListener.(Lcom/taobao/message/official/component/recommend/RecommendLayout$OnRecommendExposureListener;)V", new Object[]{this, onRecommendExposureListener});
        } else {
            this.onExposureListener = onRecommendExposureListener;
        }
    }

    /**
     * Binds the header views under the given root from one section object and tags the root with
     * it, which mAttachListener later reads. The title view is required. The icon, more and remind
     * views are optional, and each is skipped when findViewById returns null.
     */
    private void bindSection(View view, RecommendViewObject recommendViewObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindSection.(Landroid/view/View;Lcom/taobao/message/official/component/recommend/RecommendViewObject;)V", new Object[]{this, view, recommendViewObject});
            return;
        }
        view.setTag(recommendViewObject);
        ((TextView) view.findViewById(R.id.title)).setText(recommendViewObject.name);
        TUrlImageView tUrlImageView = (TUrlImageView) view.findViewById(R.id.section_icon);
        if (tUrlImageView != null) {
            if (TextUtils.isEmpty(recommendViewObject.iconUrl)) {
                tUrlImageView.setVisibility(View.GONE);
            } else {
                tUrlImageView.setImageUrl(recommendViewObject.iconUrl);
                tUrlImageView.setVisibility(View.VISIBLE);
            }
        }
        TextView textView = (TextView) view.findViewById(R.id.section_more);
        if (textView != null) {
            // More is shown only when moreShow is true and moreUrl is non-empty. Otherwise it is
            // hidden and keeps whatever tag and listener it had before.
            if (!recommendViewObject.moreShow || TextUtils.isEmpty(recommendViewObject.moreUrl)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setTag(recommendViewObject);
                textView.setOnClickListener(this.mListener);
            }
        }
        // Removing before adding keeps a single registration when a later setData binds the header
        // again.
        view.removeOnAttachStateChangeListener(this.mAttachListener);
        view.addOnAttachStateChangeListener(this.mAttachListener);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.section_remind);
        if (linearLayout != null) {
            linearLayout.setTag(recommendViewObject);
            linearLayout.setOnClickListener(this.mListener);
        }
    }

    /**
     * Hides only the inner layout. A later setData that reaches its UI-thread step shows it again.
     */
    public void hidView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hidView.()V", new Object[]{this});
        } else if (this.layoutView != null) {
            this.layoutView.setVisibility(View.GONE);
        }
    }

    @Override // android.view.View
    public void onWindowVisibilityChanged(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onWindowVisibilityChanged.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        super.onWindowVisibilityChanged(i);
        // i == 0 is View.VISIBLE. Exposure is reported each time the window becomes visible while
        // the section is showing, so it can fire many times over the view's life.
        if (this.layoutView != null && this.layoutView.getVisibility() == View.VISIBLE && i == 0 && this.onExposureListener != null) {
            this.onExposureListener.onExposure();
        }
    }

    /**
     * Lets code installed through $ipChange call the superclass versions of the two overridden
     * View methods, chosen by the hash of the passed name. Any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(RecommendLayout recommendLayout, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -461309207:
                recommendLayout.super$onWindowVisibilityChanged(((Number) objArr[0]).intValue());
                break;
            case 949399698:
                recommendLayout.super$onDetachedFromWindow();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()),
                        "com/taobao/message/official/component/recommend/RecommendLayout"));
        }
        return null;
    }

    /**
     * Plain wrappers that ipc$super uses to reach the superclass methods.
     */
    private void super$onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
