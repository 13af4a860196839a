/*
 * Shows each RecommendViewObject of a section as a row with an icon, a name, an optional
 * description and a follow button. The button's colour, background and enabled state follow the
 * object's subscription state. The adapter keeps the list given to setData by reference and tags
 * each row root with its object, so the shared click listener from RecommendLayout can find it.
 * Methods that check $ipChange hand the call to it when it is set.
 */
package com.taobao.message.official.component.recommend;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class RecommendLayoutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Button labels indexed by status, so status must be 0 or 1 when a row is bound.
     */
    private static final String[] btnStr = {"关注", "已关注"};
    public static transient volatile IpChange $ipChange;
    private View.OnClickListener clickListener;
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called.
     */
    private ObservableList<RecommendViewObject> itemList = new ObservableArrayList();

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public Button button;
        public TUrlImageView icon;
        public TextView title;
        public TextView content;

        public RecommendViewHolder(View view) {
            super(view);
            this.icon = (TUrlImageView) view.findViewById(R.id.msgcenter_router_icon);
            this.title = (TextView) view.findViewById(R.id.msgcenter_router_title);
            this.button = (Button) view.findViewById(R.id.msgcenter_router_btn_add);
            this.content = (TextView) view.findViewById(R.id.msgcenter_router_content);
            // The listener is set once per holder. The object it acts on comes from the tag that
            // onBindViewHolder puts on itemView, so recycled holders act on their current object.
            view.setOnClickListener(RecommendLayoutListAdapter.this.clickListener);
            this.button.setOnClickListener(RecommendLayoutListAdapter.this.clickListener);
        }
    }

    public RecommendLayoutListAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.clickListener = onClickListener;
    }

    public void setData(ObservableList<RecommendViewObject> observableList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Landroid/databinding/ObservableList;)V", new Object[]{this, observableList});
            return;
        }
        // The list is kept, not copied, and no change callback is registered on it. Later edits
        // reach the screen only through a notify call such as this one or notifyItemChanged.
        this.itemList = observableList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
        }
        // The parent is passed with attachToRoot false so the row gets the RecyclerView's layout
        // params without being added to it.
        return new RecommendViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.official_recommend_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(i)});
            return;
        }
        RecommendViewObject recommendViewObject = this.itemList.get(i);
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) viewHolder;
        UiUtils.setImageUrl(recommendViewHolder.icon, recommendViewObject.iconUrl, R.drawable.default_icon, R.drawable.default_icon);
        recommendViewHolder.title.setText(recommendViewObject.name);
        Button button = recommendViewHolder.button;
        // A subscribed object gets the F colour, the f-stroke background and a disabled button, so
        // it can't be followed again. Otherwise it gets the F_G colour and an enabled button.
        if (recommendViewObject.isSubScribed()) {
            button.setTextColor(this.mContext.getResources().getColor(R.color.F));
            button.setBackgroundResource(R.drawable.shape_recommend_f_stroke);
            button.setEnabled(false);
        } else {
            button.setTextColor(this.mContext.getResources().getColor(R.color.F_G));
            button.setBackgroundResource(R.drawable.shape_recommend_o_stroke);
            button.setEnabled(true);
        }
        // The label comes from status, while colour and enabled state come from isSubScribed().
        button.setText(btnStr[recommendViewObject.status]);
        TextView textView = recommendViewHolder.content;
        // The description view is optional in the row layout.
        if (textView != null) {
            textView.setText(recommendViewObject.desc);
        }
        // The tag is set on every bind and replaces the previous object when a holder is recycled.
        viewHolder.itemView.setTag(recommendViewObject);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue() : this.itemList.size();
    }
}
