/*
 * Backs a grid of VideoInfo items. Each cell shows the item's frame bitmap and its duration as
 * minutes:seconds. Count, item and id come straight from the list, and the id is the position.
 * getView reuses recycled cells through a ViewHolder stored as the view tag, so findViewById runs
 * only when a cell is first inflated.
 */
package com.alibaba.triver.embed.video.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GridViewAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;

    private Context mContext;
    /**
     * Held by reference, not copied; changes made to this list show up on the next getCount and
     * getView calls.
     */
    public List<VideoInfo> videoInfos;

    public GridViewAdapter(Context mContext, List<VideoInfo> videoInfos) {
        this.mContext = mContext;
        this.videoInfos = videoInfos;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return videoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(position)});
        }
        return videoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), convertView, parent});
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.triver_gridview_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img);
            holder.durationText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            // A recycled cell always carries the ViewHolder set when it was inflated, so the cast
            // holds.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.thumbnail.setImageBitmap(videoInfos.get(position).frame);
        // The duration is turned into text and parsed as a long, so it must print as a whole
        // number, or NumberFormatException is thrown. It is then read as milliseconds: 125500
        // gives 125 seconds and 2 minutes.
        long min = TimeUnit.SECONDS.toMinutes(Long.parseLong(videoInfos.get(position).duration + "")/ 1000);
        // toSeconds on SECONDS returns its input unchanged, so this is total seconds minus whole
        // minutes: 125 - 120 = 5.
        long seconds = TimeUnit.SECONDS.toSeconds(Long.parseLong(videoInfos.get(position).duration + "")/ 1000) - TimeUnit.MINUTES.toSeconds(min);
        // %2d pads a single-digit minute with a space and seconds get a leading zero, so 125500
        // shows as " 2:05". Minutes are not capped, so 3725000 shows as "62:05".
        String time = String.format("%2d", min) + ":"+ (seconds < 10 ? ("0" + seconds) : seconds);
        holder.durationText.setText(time);
        return convertView;
    }

    public static class ViewHolder {
        public static transient volatile IpChange $ipChange;

        public ImageView thumbnail;

        public TextView durationText;
    }
}
