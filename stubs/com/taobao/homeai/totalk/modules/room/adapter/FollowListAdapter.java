// Stand-in for the chat room's invite list adapter (com.taobao.homeai.totalk.modules.room.adapter.FollowListAdapter): one row a user the host follows, their nick and an invite button that invites them into the room (once).
package com.taobao.homeai.totalk.modules.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.totalk.modules.room.dialog.InviteFollowersFragment;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.FollowHolder> {

    /** Told which user the host invites. */
    public interface SelectionListener {
        void inviteUserInterRoom(String userId);
    }

    static class FollowHolder extends RecyclerView.ViewHolder {
        final TextView nick;
        final TextView invite;

        FollowHolder(LinearLayout row, TextView nick, TextView invite) {
            super(row);
            this.nick = nick;
            this.invite = invite;
        }
    }

    private final Context context;
    private final List<InviteFollowersFragment.FollowItem> items = new ArrayList<>();
    private SelectionListener selectionListener;

    public FollowListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setItems(List<InviteFollowersFragment.FollowItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView nick = new TextView(context);
        row.addView(nick, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView invite = new TextView(context);
        row.addView(invite);
        return new FollowHolder(row, nick, invite);
    }

    @Override
    public void onBindViewHolder(final FollowHolder holder, int position) {
        final InviteFollowersFragment.FollowItem item = items.get(position);
        holder.nick.setText(item.userInfo.nick);
        holder.invite.setText(item.selected ? "已邀请" : "邀请");
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.selected) {
                    return;
                }
                item.selected = true;
                holder.invite.setText("已邀请");
                if (selectionListener != null) {
                    selectionListener.inviteUserInterRoom(item.userInfo.userStrId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
