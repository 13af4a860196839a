// Stand-in for the chat room's raised-hands list adapter (com.taobao.homeai.totalk.modules.room.adapter.HandUpItemAdapter): one row a listener with a raised hand, their nick and an agree button that lets them speak.
package com.taobao.homeai.totalk.modules.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.totalk.modules.room.dialog.HandUpAdminFragment;

import java.util.ArrayList;
import java.util.List;

public class HandUpItemAdapter extends RecyclerView.Adapter<HandUpItemAdapter.HandUpHolder> {

    /** Told which listener the admin lets speak. */
    public interface HandUpActionListener {
        void agreeUserToSpeaker(String targetUserId);
    }

    static class HandUpHolder extends RecyclerView.ViewHolder {
        final TextView nick;
        final TextView agree;

        HandUpHolder(LinearLayout row, TextView nick, TextView agree) {
            super(row);
            this.nick = nick;
            this.agree = agree;
        }
    }

    private final Context context;
    private final List<HandUpAdminFragment.HandUpUserItem> items = new ArrayList<>();
    private HandUpActionListener actionListener;

    public HandUpItemAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(HandUpActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItems(List<HandUpAdminFragment.HandUpUserItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public HandUpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView nick = new TextView(context);
        row.addView(nick, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView agree = new TextView(context);
        agree.setText("同意");
        row.addView(agree);
        return new HandUpHolder(row, nick, agree);
    }

    @Override
    public void onBindViewHolder(HandUpHolder holder, int position) {
        final HandUpAdminFragment.HandUpUserItem item = items.get(position);
        holder.nick.setText(item.userInfo.nick);
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.agreeUserToSpeaker(item.userInfo.userStrId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
