// Stand-in for the chat room's speaker grid adapter (com.taobao.homeai.totalk.modules.room.adapter.SpeakerAdapter): one cell a speaker, their avatar over their nick, marked while their microphone is closed or while they speak.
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

public class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.SpeakerHolder> {

    static class SpeakerHolder extends RecyclerView.ViewHolder {
        final TUrlImageView avatar;
        final TextView nick;

        SpeakerHolder(LinearLayout cell, TUrlImageView avatar, TextView nick) {
            super(cell);
            this.avatar = avatar;
            this.nick = nick;
        }
    }

    private final Context context;
    private final List<UserInfoViewModel> users = new ArrayList<>();

    public SpeakerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserInfoViewModel> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The speakers shown (the list itself, which callers update in place). */
    public List<UserInfoViewModel> getData() {
        return users;
    }

    @Override
    public SpeakerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        TUrlImageView avatar = new TUrlImageView(context);
        cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView nick = new TextView(context);
        nick.setSingleLine(true);
        cell.addView(nick);
        return new SpeakerHolder(cell, avatar, nick);
    }

    @Override
    public void onBindViewHolder(SpeakerHolder holder, int position) {
        UserInfoViewModel user = users.get(position);
        holder.avatar.setImageUrl(user.avatar);
        holder.avatar.setAlpha(user.isMute() ? 0.5f : 1f);
        holder.nick.setText(user.isSpeaking ? "\u25B6 " + user.nick : user.nick);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
