/*
 * Shows a RecyclerView list of create-group entries. Each row is inflated from the layout id given
 * at construction and filled with an entry's title and content. Tapping a row opens the entry's
 * url through Nav. The adapter keeps the caller's list by reference, so changes to that list show
 * once the caller notifies the adapter.
 */
package com.taobao.message.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.LocalLog;

import java.util.List;

public class MsgCenterCreateGroupAdapter extends RecyclerView.Adapter<MsgCenterCreateGroupAdapter.CreateGroupViewHolder> {
    public static final String TAG = "MsgCenterGoodsRecyclerAdapter";
    public LayoutInflater mInflater;
    public Context mContext;
    public List<CreateGroupDataObject> mDataList;
    public int mResourceId;
    /**
     * The list is stored as given rather than copied, and a null list simply gives zero rows.
     */
    public MsgCenterCreateGroupAdapter(Context context, int resourceId, List<CreateGroupDataObject> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDataList = data;
        this.mResourceId = resourceId;
    }

    @Override
    public CreateGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        return new CreateGroupViewHolder(mInflater.inflate(mResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(CreateGroupViewHolder holder, int position) {
        // Empty lists, out-of-range positions and null entries are only logged, so a recycled
        // holder keeps the text and click listener from its previous bind.
        if (mDataList == null || mDataList.size() == 0) {
            LocalLog.e(TAG, "onBindViewHolder: mDataList is null");
        } else if(position < 0 || position >= mDataList.size()) {
            LocalLog.e(TAG, "onBindViewHolder: index error");
        } else {
            final CreateGroupDataObject data = mDataList.get(position);
            if (data == null) {
                LocalLog.e(TAG, "onBindViewHolder: position:", position, " data is null");
                return;
            }
            holder.tvTitleView.setText(data.title);
            holder.tvContentView.setText(data.content);
            // A new listener is set on every bind, so a recycled row always opens the url of the
            // entry it currently shows, held through the final data reference.
            holder.viewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.from(mContext).toUri(data.url);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class CreateGroupDataObject {
        public String title;
        public String content;
        public String url;
    }

    public static class CreateGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitleView;
        public TextView tvContentView;
        public View viewParent;

        /**
         * The title and content views are looked up once for each inflated row, and the root view
         * is kept as the whole row's click target.
         */
        public CreateGroupViewHolder(View root) {
            super(root);
            tvTitleView = (TextView) root.findViewById(R.id.msgcenter_create_group_title);
            tvContentView = (TextView) root.findViewById(R.id.msgcenter_create_group_content);
            viewParent = root;
        }
    }
}
