/*
 * Renders a room video card. The card either plays a muted video or, when the room is locked,
 * shows a placeholder image layout. createView inflates the layout and caches its children in a
 * VideoViewHolder stored as the view tag. handleEvent reads that holder, fills it from a
 * VideoInfo, sets the click behaviour and, for the user's own videos, registers a publish listener
 * that keeps the card in step with upload tasks. The single publishListener field is shared by
 * every view this renderer binds. Each handleEvent call therefore removes the previously
 * registered listener, and bindView removes and clears it. The listener callbacks change the
 * VideoInfo itself, so later binds see the updated cover, URL, visibility and publishing state.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVModifyData;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVPublishData;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.VideoInfo;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.IHomeTextView;
import com.taobao.homeai.view.IHomeVideoView;
import com.taobao.taobaoavsdk.widget.media.c;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.mini.g;

import java.util.HashMap;

import app.core.ComponentInfo2;
import app.core.NativeCellRenderer;
import app.core.NativeRenderService;
import app.core.PublishListenerAdapter;
import app.core.PublishTaskManager;

public class MyRoomVideoCell implements NativeCellRenderer {
    /**
     * Holds the most recently created listener, and is assigned only when the bound VideoInfo has
     * self set.
     */
    private PublishListenerAdapter publishListener;

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo2 info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.my_room_video, null);
        VideoViewHolder holder = new VideoViewHolder();
        holder.roomName = (TextView) view.findViewById(R.id.room_name);
        holder.myRoomWhatLayout = view.findViewById(R.id.my_room_what_layout);
        holder.whatIcon = (TUrlImageView) view.findViewById(R.id.my_room_what_icon);
        holder.whatCover = (TUrlImageView) view.findViewById(R.id.my_room_what_cover);
        holder.videoFrame = view.findViewById(R.id.my_room_video_frame);
        holder.videoIcon = (TUrlImageView) view.findViewById(R.id.room_video_icon);
        holder.videoView = (IHomeVideoView) view.findViewById(R.id.room_video);
        holder.selfVisibleOnlyText = (IHomeTextView) view.findViewById(R.id.room_video_self_visible_only);
        holder.videoGroup = view.findViewById(R.id.room_video_group);
        // handleEvent casts this tag straight to VideoViewHolder, so the view it binds must come
        // from this createView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(JSONObject data, View parent, BaseCell baseCell) {
        // Detaches the listener from the shared PublishTaskManager and nulls the field, so later
        // publish events no longer touch the last bound card's views.
        if(publishListener != null) {
            PublishTaskManager.getInstance().removeListener(publishListener);
            publishListener = null;
        }
    }

    @Override
    public boolean handleEvent(JSONObject data, View parent, NativeRenderService.CellClickListener listener, final BaseCell model) {
        Object modelObject = model.b("model");
        // Any model other than a VideoInfo leaves the view untouched but still reports true.
        if(!(modelObject instanceof VideoInfo)) {
            return true;
        }

        final VideoInfo info = (VideoInfo) modelObject;

        final VideoViewHolder holder = (VideoViewHolder) parent.getTag();
        holder.roomName.setText(info.name);

        // Unlocked rooms hide the placeholder layout and show the video frame. Every other unlock
        // value takes the locked branch.
        if (info.unlock == VideoInfo.UNLOCK) {
            holder.myRoomWhatLayout.setVisibility(View.GONE);
            holder.videoFrame.setVisibility(View.VISIBLE);
            holder.videoIcon.setImageUrl("https://gw.alicdn.com/tfs/TB1K9L4Xq61gK0jSZFlXXXDKFXa-48-48.png");
            c playerConfig = new c("Home_MV");
            playerConfig.c = 2;
            playerConfig.b = 2;
            playerConfig.d = 3;
            holder.videoView.initConfig(playerConfig);
            holder.videoView.setCoverImage(info.cover);
            holder.videoView.setLooping(false);
            holder.videoView.setMuted(true);
            // While a publish task is running for this video, no path is set and the card shows
            // only the cover. onComplete or onError below start playback once a URL exists.
            if(!info.inPublishing) {
                holder.videoView.setVideoPath(info.cdnUrl);
                holder.videoView.start();
            }

            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when visibility flips between binds or publish callbacks.
            if(info.visible == VideoInfo.VISIBLE){
                holder.selfVisibleOnlyText.setVisibility(View.INVISIBLE);
            } else {
                holder.selfVisibleOnlyText.setVisibility(View.VISIBLE);
            }

        } else {
            // Locked rooms show fixed placeholder images instead of the video, and the player is
            // neither configured nor started.
            holder.myRoomWhatLayout.setVisibility(View.VISIBLE);
            holder.videoFrame.setVisibility(View.GONE);
            holder.whatIcon.setImageUrl("https://gw.alicdn.com/tfs/TB1W020XAL0gK0jSZFxXXXWHVXa-41-44.png");
            holder.whatCover.setImageUrl("https://gw.alicdn.com/tfs/TB1KoUZXHj1gK0jSZFOXXc7GpXa-360-480.png");
        }

        // The click listener captures this bind's info and holder, so rebinding the view replaces
        // it with one for the new data.
        holder.videoGroup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // During publishing a click never navigates. It looks for the task whose localId
                // matches, ignoring case. If that task has an error, it releases the task manager
                // and shows a retry toast. Otherwise it shows a toast asking the user to wait
                // while the video is generated.
                if(info.inPublishing) {
                    boolean retryPublish = false;
                    for (PublishTask task : PublishTaskManager.getInstance().getTasks()) {
                        if (task.getLocalId().equalsIgnoreCase(info.localId)) {
                            if (task.getError() != null) {
                                //网络异常, 将会重试
                                PublishTaskManager.getInstance().release();
                                CustomToast.makeText(v.getContext(), "网络异常，正在重试发布", Toast.LENGTH_SHORT).show();
                                retryPublish = true;
                                // Leaves the loop at the first failed matching task, so the
                                // manager is released and the toast is shown only once.
                                break;
                            }
                        }
                    }
                    if(!retryPublish) {
                        CustomToast.makeText(v.getContext(),"视频生成大约需要10-20s，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Tracks a home_MV click with the video id, then navigates to targetUrl using the
                // application context.
                HashMap<String,String> arg= new HashMap<String,String>();
                arg.put("video_id",info.videoId);
                TrackingUtils.clickEventTrack(g.getInstance().getCurrentPageName(), "home_MV", arg);

                Nav.from(AppGlobals.getApplication()).toUri(info.targetUrl);
            }
        });

        // The earlier listener is removed before a new one may be added, so at most one listener
        // from this renderer stays registered with PublishTaskManager.
        if(publishListener != null) {
            PublishTaskManager.getInstance().removeListener(publishListener);
        }
        // Only the user's own videos follow publish progress. For others no listener is
        // registered, and the old one has already been removed.
        if(info.self) {
            publishListener = new PublishListenerAdapter() {
                @Override
                public void onStart(PublishTask task) {
                    super.onStart(task);
                    if (task.getPublishData() instanceof MVPublishData) {
                        MVPublishData data = (MVPublishData) task.getPublishData();
                        // Every callback ignores tasks for other videos and does nothing when this
                        // card has no videoId. Ids are compared ignoring case.
                        if(!TextUtils.isEmpty(info.videoId) && info.videoId.equalsIgnoreCase(data.mVideoId)){
                            // Releasing the player and setting inPublishing leaves the card on the
                            // cover and makes clicks show the waiting toast until the task
                            // finishes.
                            holder.videoView.release();
                            info.visible = data.mVisible;
                            if(info.visible == VideoInfo.VISIBLE){
                                holder.selfVisibleOnlyText.setVisibility(View.INVISIBLE);
                            } else {
                                holder.selfVisibleOnlyText.setVisibility(View.VISIBLE);
                            }
                            // The task's first picture, if any, becomes the new cover. A null or
                            // empty list keeps the old one.
                            if(data.mPicList != null && data.mPicList.size() >0){
                                info.cover = data.mPicList.get(0);
                                holder.videoView.setCoverImage(info.cover);
                            }
                            info.inPublishing = true;
                        }
                    }
                }

                @Override
                public void onComplete(PublishTask task) {
                    super.onComplete(task);
                    if (task.getPublishData() instanceof MVPublishData) {
                        MVPublishData data = (MVPublishData) task.getPublishData();
                        if (!TextUtils.isEmpty(info.videoId) && info.videoId.equalsIgnoreCase(data.mVideoId)) {
                            info.visible = data.mVisible;
                            if (info.visible == VideoInfo.VISIBLE) {
                                holder.selfVisibleOnlyText.setVisibility(View.INVISIBLE);
                            } else {
                                holder.selfVisibleOnlyText.setVisibility(View.VISIBLE);
                            }
                            if(data.mPicList != null && data.mPicList.size() >0){
                                info.cover = data.mPicList.get(0);
                                holder.videoView.setCoverImage(info.cover);
                            }
                            // cdnUrl is overwritten even when the task returns an empty URL, but
                            // playback restarts only for a non-empty one.
                            info.cdnUrl = data.mVideoCdnUrl;
                            if(!TextUtils.isEmpty(info.cdnUrl)) {
                                holder.videoView.release();
                                holder.videoView.setVideoPath(info.cdnUrl);
                                holder.videoView.start();
                            }

                            // Clearing the flag lets later clicks navigate and later binds start
                            // playback.
                            info.inPublishing = false;
                        }
                    } else  if (task.getPublishData() instanceof MVModifyData) {
                        MVModifyData data = (MVModifyData) task.getPublishData();
                        if(!TextUtils.isEmpty(info.videoId) && info.videoId.equalsIgnoreCase(data.mVideoId)) {
                            info.visible = data.mVisible;
                            if (info.visible == VideoInfo.VISIBLE) {
                                holder.selfVisibleOnlyText.setVisibility(View.INVISIBLE);
                            } else {
                                holder.selfVisibleOnlyText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onError(PublishTask task, PublishError error) {
                    super.onError(task, error);
                    // Only fatal errors on publish tasks are handled here. A URL the task already
                    // holds is played, but inPublishing stays true, so clicks keep showing the
                    // publishing toasts.
                    if ((task.getPublishData() instanceof MVPublishData) && error.isFatalError()) {
                        MVPublishData data = (MVPublishData) task.getPublishData();
                        if (!TextUtils.isEmpty(info.videoId) && info.videoId.equalsIgnoreCase(data.mVideoId)) {
                            if(!TextUtils.isEmpty(data.mVideoCdnUrl)) {
                                holder.videoView.release();
                                holder.videoView.setVideoPath(data.mVideoCdnUrl);
                                holder.videoView.start();
                            }
                            info.inPublishing = true;
                        }
                    }
                }
            };
            PublishTaskManager.getInstance().addListener(publishListener);
        }
        // A home_MV show event with the video id is recorded on every bind that reaches this
        // point, including locked rooms.
        HashMap<String,String> arg= new HashMap<String,String>();
        arg.put("video_id",info.videoId);
        TrackingUtils.showEventTrack(g.getInstance().getCurrentPageName(), "home_MV", arg);

        return true;
    }

    /**
     * Caches the inflated children so that binding avoids repeated view lookups. The private
     * constructor limits creation to this renderer.
     */
    public class VideoViewHolder {
        public TextView roomName;

        public View myRoomWhatLayout;
        public TUrlImageView whatIcon;
        public TUrlImageView whatCover;

        public View videoFrame;
        public TUrlImageView videoIcon;
        public IHomeVideoView videoView;

        public IHomeTextView selfVisibleOnlyText;

        public View videoGroup;

        private VideoViewHolder() {}
    }
}
