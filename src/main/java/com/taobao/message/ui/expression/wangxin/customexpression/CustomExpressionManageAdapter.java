/*
 * Shows a grid of custom expressions in a RecyclerView. Each row is either a fixed add-button
 * drawable or a network image, with a checkbox overlay in management mode. A presenter drives it
 * through the AdapterView methods: it pushes the selected list and refreshes one row, or asks for
 * a full refresh. Every row view sends clicks and long clicks back to this adapter, which forwards
 * them to the listeners the caller set, and each bound row stores its ViewHolder in the view's
 * tag. When $ipChange is set, each adapter method other than the constructor hands its name and
 * arguments to it and returns its result instead of running its own body.
 */
package com.taobao.message.ui.expression.wangxin.customexpression;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionPkgManager;
import com.taobao.phenix.animate.b;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

import tb.ImageLoadListener;
import tb.ImageSuccessEvent;

public class CustomExpressionManageAdapter extends RecyclerView.Adapter<CustomExpressionManageAdapter.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener, CustomExpressionManagePresenter.AdapterView {

    /**
     * Each method reads this into a local first, so the null check and the dispatch call see the
     * same instance.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * View types returned by getItemViewType; VIEW_TYPE_URL is derived as 2, so the two values
     * never collide.
     */
    private static final int VIEW_TYPE_RES = 1;
    private static final int VIEW_TYPE_URL = VIEW_TYPE_RES + 1;
    /**
     * Read only in onBindViewHolder. Changing it does not refresh rows by itself, so a refresh
     * such as notifyDataSetChange must follow for visible checkboxes to appear or hide.
     */
    private boolean mIsManagementMode;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener;
    /**
     * The caller's list is kept as given rather than copied, so changes made to it elsewhere show
     * after the next refresh; getItemCount treats null as empty.
     */
    private List<Expression> mExpressionList;
    /**
     * Starts empty and is replaced wholesale, not merged, by updateSelectedExpressions; membership
     * is tested with contains, so it depends on Expression's equality.
     */
    private List<Expression> mSelectedExpressions;
    private Activity mActivity;

    public CustomExpressionManageAdapter(Activity activity, List<Expression> expressions) {
        mActivity = activity;
        mExpressionList = expressions;
        mSelectedExpressions = new ArrayList<>();
    }

    public void setManagementMode(boolean isManagementMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setManagementMode.(Z)V", new Object[]{this, new Boolean(isManagementMode)});
            return;
        }

        mIsManagementMode = isManagementMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/taobao/message/ui/expression/wangxin/customexpression/CustomExpressionManageAdapter$ViewHolder;",
                    new Object[]{this, viewGroup, new Integer(i)});
        }

        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View convertView = mActivity.getLayoutInflater().inflate(R.layout.aliwx_expression_custom_expression_item, viewGroup, false);

        ViewHolder holder = new ViewHolder(convertView);
        holder.mImageView = (TUrlImageView) convertView.findViewById(R.id.expression);
        // The listener is attached once per holder at creation, so it stays in force for every
        // image this recycled view later loads.
        holder.mImageView.succListener(new ImageLoadListener<ImageSuccessEvent>() {
            public transient volatile IpChange $ipChange;

            @Override
            public boolean onHappen(ImageSuccessEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dnb;)Z", new Object[]{this, event});
                }

                BitmapDrawable bitmapDrawable = event.getDrawable();
                if (bitmapDrawable instanceof b) {
                    ((b) bitmapDrawable).d();
                }
                return false;
            }
        });
        holder.mCheckBox = (ImageView) convertView.findViewById(R.id.check_box);
        // The adapter itself handles clicks and long clicks for every row, and it never works out
        // a position; see onClick.
        convertView.setOnClickListener(this);
        convertView.setOnLongClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(com.taobao.message.ui.expression.wangxin.customexpression.CustomExpressionManageAdapter.ViewHolder viewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Lcom/taobao/message/ui/expression/wangxin/customexpression/CustomExpressionManageAdapter$ViewHolder;I)V",
                    new Object[]{this, viewHolder, new Integer(i)});
            return;
        }

        // Uses the holder's stored view type instead of recomputing it, so it matches the layout
        // choice getItemViewType made for this position.
        int type = viewHolder.getItemViewType();
        Expression expression = mExpressionList.get(i);
        // Add-button rows ignore the path value and always show the fixed drawable centered
        // without scaling; other rows load the path as an image URL scaled to fit.
        if (type == VIEW_TYPE_RES) {
            viewHolder.mImageView.setImageResource(R.drawable.add_custom_expression);
            viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            viewHolder.mImageView.setImageUrl(expression.getDynamicPath());
            viewHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Checkbox state is recomputed on every bind, so a recycled holder never keeps a previous
        // row's check; outside management mode the checkbox is GONE and takes no space.
        if (mIsManagementMode) {
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            if (!mSelectedExpressions.contains(expression)) {
                viewHolder.mCheckBox.setImageResource(R.drawable.aliwx_common_checkbox_normal_20);
            } else {
                viewHolder.mCheckBox.setImageResource(ExpressionPkgManager.getInstance().getExpressionPkgCustomizer().getSelectedCheckboxResId());
            }
        } else {
            viewHolder.mCheckBox.setVisibility(View.GONE);
        }

        // Stores the holder as the view's tag, so a handler that receives only the view can reach
        // the holder and its adapter position; onClick and onLongClick pass -1 rather than a real
        // position.
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }

        // 纯数字的路径显示为本地资源（添加按钮），其余按网络图片加载
        if (TextUtils.isDigitsOnly(mExpressionList.get(position).getDynamicPath())) {
            // Example: a path of "1001" gives VIEW_TYPE_RES (1), while any path holding a letter,
            // slash or dot gives VIEW_TYPE_URL (2).
            return VIEW_TYPE_RES;
        }
        return VIEW_TYPE_URL;
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }

        // A null list reports zero rows, so RecyclerView binds nothing.
        return mExpressionList == null ? 0 : mExpressionList.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnItemClickListener.(Lcom/taobao/message/ui/expression/wangxin/customexpression/OnRecyclerViewItemClickListener;)V",
                    new Object[]{this, listener});
            return;
        }

        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnItemLongClickListener.(Lcom/taobao/message/ui/expression/wangxin/customexpression/OnRecyclerViewItemLongClickListener;)V",
                    new Object[]{this, listener});
            return;
        }

        mOnItemLongClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Passes -1 as position, so the row must be found from the ViewHolder in the view's tag.
        // The listener is called without a null check, so it must be set before the first click.
        mOnItemClickListener.onItemClick(view, -1);
    }

    @Override
    public boolean onLongClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, view});
        }

        mOnItemLongClickListener.onItemLongClick(view, -1);
        // Returning true marks the long press as consumed, so Android does not also fire the
        // normal click for it.
        return true;
    }

    @Override
    public void notifyDataSetChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDataSetChange.()V", new Object[]{this});
            return;
        }

        // Maps the presenter's interface method onto RecyclerView's full refresh, which rebinds
        // every visible row.
        notifyDataSetChanged();
    }

    @Override
    public void updateSelectedExpressions(List<Expression> selectedExpressions, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSelectedExpressions.(Ljava/util/List;I)V",
                    new Object[]{this, selectedExpressions, new Integer(position)});
            return;
        }

        // Keeps the presenter's list reference and redraws only the given position; any other row
        // whose selection changed stays stale until it is rebound.
        mSelectedExpressions = selectedExpressions;
        notifyItemChanged(position);
    }

    /**
     * Its view fields are filled by onCreateViewHolder right after construction, not by the
     * constructor, so a holder created any other way has null views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public transient volatile IpChange $ipChange;
        private TUrlImageView mImageView;
        private ImageView mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
