// Stand-in for the chat room's audience grid adapter (com.taobao.homeai.totalk.modules.room.adapter.AudienceAdapter): one cell a listener, their avatar over their nick.
package com.taobao.homeai.totalk.modules.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.AudienceHolder> {

    static class AudienceHolder extends RecyclerView.ViewHolder {
        final TUrlImageView avatar;
        final TextView nick;

        AudienceHolder(LinearLayout cell, TUrlImageView avatar, TextView nick) {
            super(cell);
            this.avatar = avatar;
            this.nick = nick;
        }
    }

    private final Context context;
    private final List<UserInfoViewModel> users = new ArrayList<>();

    public AudienceAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserInfoViewModel> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public AudienceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        TUrlImageView avatar = new TUrlImageView(context);
        cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView nick = new TextView(context);
        nick.setSingleLine(true);
        cell.addView(nick);
        return new AudienceHolder(cell, avatar, nick);
    }

    @Override
    public void onBindViewHolder(AudienceHolder holder, int position) {
        UserInfoViewModel user = users.get(position);
        holder.avatar.setImageUrl(user.avatar);
        holder.nick.setText(user.nick);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
