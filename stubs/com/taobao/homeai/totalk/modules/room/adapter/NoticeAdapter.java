// Stand-in for the chat room's notice list adapter (com.taobao.homeai.totalk.modules.room.adapter.NoticeAdapter): one row a room message, its sender's nick and what happened.
package com.taobao.homeai.totalk.modules.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.totalk.modules.message.enums.MessageEventType;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    static class NoticeHolder extends RecyclerView.ViewHolder {
        final TextView text;

        NoticeHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final Context context;
    private final List<ChatMessageModel> items = new ArrayList<>();

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public void add(ChatMessageModel message) {
        items.add(message);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        ChatMessageModel message = items.get(position);
        String nick = message.content == null ? null : message.content.fromUserNick;
        MessageEventType type = MessageEventType.getByEventType(message.eventType);
        String text = type == null ? null : type.getDesc();
        holder.text.setText((nick == null ? "" : nick + ": ") + (text == null ? "" : text));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
