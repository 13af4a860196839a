/*
 * Renders a home-feed video cell: createView inflates the layout, sizes the video view to the
 * screen and caches the child views in a ViewHolder stored as the view's tag. handleEvent reads
 * that tag back, takes the cell's "model" and, when it is a VideoInfo, binds the video, click
 * navigation, tip text, date column and show tracking. bindView does nothing locally, so all
 * binding depends on handleEvent running after createView on the same view. Each method first
 * checks the static $ipChange hook and, when it is set, hands its arguments to it instead of
 * running its own body.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.VideoInfo;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.IHomeVideoView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.Calendar;
import java.util.HashMap;

import app.core.ComponentInfo2;
import app.core.NativeCellRenderer;
import app.core.NativeRenderService;

public class MyHomeVideoCell implements NativeCellRenderer {
    public static transient volatile IpChange $ipChange;

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo2 componentInfo) {
        IpChange change = $ipChange;
        if(change != null) {
            return (View)change.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;Ltb/ewf;)Landroid/view/View;", new Object[]{this, context, parent, componentInfo});
        } else {
            // Inflated without a parent; the holder set as the tag is the only way handleEvent
            // reaches these children.
            View view = LayoutInflater.from(context).inflate(R.layout.my_home_feeds_video, (ViewGroup)null);
            ViewHolder holder = new ViewHolder();
            holder.postTimeContainer = view.findViewById(R.id.post_time_container);
            // Month and day are looked up inside the date container rather than the whole layout.
            holder.monthView = (TextView)holder.postTimeContainer.findViewById(R.id.month);
            holder.dayView = (TextView)holder.postTimeContainer.findViewById(R.id.day);
            holder.videoView = (IHomeVideoView)view.findViewById(R.id.myhome_video_view);
            Resources resources = context.getResources();
            // video takes 4/5 of the width left beside the margin and the date column, with a 3:4 aspect
            holder.videoView.getLayoutParams().width = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.myhome_margin) - resources.getDimensionPixelSize(R.dimen.myhome_date_width) << 2) / 5;
            holder.videoView.getLayoutParams().height = (holder.videoView.getLayoutParams().width << 2) / 3;
            holder.newsTipView = (TextView)view.findViewById(R.id.my_home_news_tip);
            holder.selfTipView = view.findViewById(R.id.my_home_self_tip);
            view.setTag(holder);
            return view;
        }
    }

    @Override
    public boolean handleEvent(JSONObject data, View view, NativeRenderService.CellClickListener listener, BaseCell cell) {
        IpChange change = $ipChange;
        if(change != null) {
            return ((Boolean)change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Ltb/cso$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{this, data, view, listener, cell})).booleanValue();
        } else {
            // Any model that is not a VideoInfo leaves the view exactly as it was, and the method
            // still returns false.
            Object model = cell.b("model");
            final ViewHolder holder = (ViewHolder)view.getTag();
            if(model != null && model instanceof VideoInfo) {
                final VideoInfo videoInfo = (VideoInfo)model;
                // A fresh player config is built and applied on every bind, before the path and
                // cover are set.
                com.taobao.taobaoavsdk.widget.media.c config = new com.taobao.taobaoavsdk.widget.media.c("Home_MV");
                config.c = 2;
                config.b = 2;
                config.d = 3;
                holder.videoView.initConfig(config);
                holder.videoView.setVideoPath(videoInfo.cdnUrl);
                holder.videoView.setCoverImage(videoInfo.cover);
                holder.videoView.setLooping(false);
                holder.videoView.setMuted(true);
                // Without a CDN URL nothing can play, so the view seeks to its end instead of
                // starting muted, non-looping autoplay.
                if(TextUtils.isEmpty(videoInfo.cdnUrl)) {
                    holder.videoView.seekTo(holder.videoView.getDuration());
                } else {
                    holder.videoView.start();
                }

                holder.videoView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View clicked) {
                        IpChange clickChange = $ipChange;
                        if(clickChange != null) {
                            clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, clicked});
                        } else {
                            // Navigation to targetUrl, with click tracking, happens only when a
                            // CDN URL exists and the video is not still publishing; otherwise a
                            // toast is shown instead.
                            if(!TextUtils.isEmpty(videoInfo.cdnUrl) && !videoInfo.inPublishing) {
                                TrackingUtils.clickEventTrack(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_MV", null);
                                Nav nav = Nav.from(AppGlobals.getApplication());
                                nav.toUri(videoInfo.targetUrl);
                            } else {
                                CustomToast.makeText(clicked.getContext(), "\u89c6\u9891\u751f\u6210\u5927\u7ea6\u9700\u898110-20s\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 0).show();
                            }

                        }
                    }
                });
                // An empty name hides the tip (GONE); otherwise the string resource is chosen by
                // whether the video is the user's own, and the name is formatted into it.
                if(TextUtils.isEmpty(videoInfo.name)) {
                    holder.newsTipView.setVisibility(8);
                } else {
                    holder.newsTipView.setVisibility(0);
                    int tipResId;
                    if(videoInfo.self) {
                        tipResId = R.string.my_home_feeds_news_videotip;
                    } else {
                        tipResId = R.string.my_home_feeds_news_publish_videotip;
                    }

                    holder.newsTipView.setText(view.getContext().getString(tipResId, new Object[]{videoInfo.name}));
                }

                if(videoInfo.showDate) {
                    // Calendar.getInstance uses the device time zone, so the shown date follows
                    // local time.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(videoInfo.dynamicTime);
                    // Field 2 is the zero-based month, hence +1, and field 5 is the day of month;
                    // 7 March prints as "03" and "07".
                    holder.monthView.setText(String.format("%02d", new Object[]{Integer.valueOf(calendar.get(2) + 1)}));
                    holder.dayView.setText(String.format("%02d", new Object[]{Integer.valueOf(calendar.get(5))}));
                    holder.postTimeContainer.setVisibility(0);
                } else {
                    holder.postTimeContainer.setVisibility(8);
                }

                // INVISIBLE rather than GONE keeps the self tip's space in the layout when the
                // video is public.
                if(videoInfo.visible == VideoInfo.VISIBLE) {
                    holder.selfTipView.setVisibility(4);
                } else {
                    holder.selfTipView.setVisibility(0);
                }

                // A show event with the video id is sent on every bind, so rebinding the same cell
                // reports it again.
                HashMap<String, String> trackArgs = new HashMap<>();
                trackArgs.put("video_id", videoInfo.videoId);
                TrackingUtils.showEventTrack(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_MV", trackArgs);
            }

            return false;
        }
    }

    @Override
    public void bindView(JSONObject data, View view, BaseCell cell) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, data, view, cell});
        }
    }


    /**
     * Private constructor: only this outer class creates holders, one per inflated view in
     * createView.
     */
    public class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public View postTimeContainer;
        public TextView monthView;
        public TextView dayView;
        public IHomeVideoView videoView;
        public TextView newsTipView;
        public View selfTipView;

        private ViewHolder() {
        }
    }
}
