/*
 * Supplies the dinamic vote button as a LikeComponent. setAttributes builds a LikeStyleConfig from
 * icon size and offset attributes and applies it, then, when the evaluation context holds a
 * MediaViewerModel, seeds the like state from "cIsVoted" and the current post's vote count. The
 * click listener it installs sends a local broadcast carrying the new count, state and post id,
 * and reports the click to the tracker and to a TrackListener host.
 */
package com.taobao.android.community.biz.imageviewer.dinamic.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.like.component.LikeComponent;
import com.taobao.android.community.like.component.LikeStyleConfig;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.CountFormatter;
import app.media.EvalContext;
import app.media.NumberParser;
import app.media.Services2;
import app.media.Titled;
import app.media.TrackListener;

public class CommunityVoteViewConstructor extends DinamicViewConstructor {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "VoteViewConstructor";
    public static final String VIEW_IDENTIFIER = "CommunityVote";

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        return new LikeComponent(context, attributeSet);
    }

    @Override
    public void setAttributes(final View view, Map<String, Object> attributes, ArrayList<String> names, EvalContext evalContext) {
        String cIconWidth = (String)attributes.get("cIconWidth");
        String cIconHeight = (String)attributes.get("cIconHeight");
        String offsetX = (String)attributes.get("offsetX");
        String offsetY = (String)attributes.get("offsetY");

        LikeStyleConfig style = new LikeStyleConfig();
        style.textSize = 0;
        // Each parse falls back to its second argument, giving 20 for icon width and height and 0
        // for both offsets.
        style.iconWidth = NumberParser.parseIntOrDefault(cIconWidth, 20);
        style.iconHeight = NumberParser.parseIntOrDefault(cIconHeight, 20);
        style.horizontalOffset = NumberParser.parseIntOrDefault(offsetX, 0);
        style.verticalOffset = NumberParser.parseIntOrDefault(offsetY, 0);
        style.anchorMode = LikeStyleConfig.AnchorMode.LEFT_TOP;
        style.animated = true;

        if (attributes.containsKey("voteNormalIconUrl")) {
            style.unlikeImageUrl = (String)attributes.get("voteNormalIconUrl");
        }

        if (attributes.containsKey("voteSelectedIconUrl")) {
            style.likeImageUrl = (String)attributes.get("voteSelectedIconUrl");
        }

        style.unlikeImageUrl = "";
        style.likeImageUrl = "";

        // The cast relies on the view having been created by initializeView.
        final LikeComponent likeComponent = (LikeComponent)view;
        likeComponent.setConfigStyle(style);

        // Without a context value or view context the component keeps only its style: no state is
        // set and no click listener is registered. The value is cast to MediaViewerModel, so the
        // context must hold one.
        if (evalContext != null && evalContext.getValue() != null && view.getContext() != null) {
            final MediaViewerModel model = (MediaViewerModel)evalContext.getValue();

            // These track arguments travel with the initial state; resourceName comes from the
            // "cResourceName" attribute and is null when that attribute is absent.
            HashMap<String, String> utMap = new HashMap<String, String>();
            //prepare track args
            utMap.put("resourceApp", model.getNamespace());
            utMap.put("resourceName", (String)attributes.get("cResourceName"));
            utMap.put("resourceId", model.getCurrentPost().getPostId());

            String isVoted = (String)attributes.get("cIsVoted");
            // Boolean.valueOf is true only for "true" in any letter case, so "1" counts as not
            // voted; a missing attribute skips the state update.
            if (isVoted != null) {
                likeComponent.setCurrentState(Boolean.valueOf(isVoted),
                    model.getCurrentPost().getVoteNum(),
                    CountFormatter.formatCount(model.getCurrentPost().getVoteNum()),
                    utMap);
            }

            likeComponent.setOnLikeClickListener(new LikeComponent.OnLikeClickListener() {
                @Override
                public void onLikeClick(boolean liked, int voteNumber) {
                    try {
                        // Sent through LocalBroadcastManager, so only receivers registered with it
                        // in this process see it; "result" is always true and "isVoted" carries
                        // the new state.
                        Intent intent = new Intent();
                        intent.setAction("com.taobao.android.community." + "ACTION_IMAGE_VIEWER_VOTE");
                        intent.putExtra("voteNumber", voteNumber);
                        intent.putExtra("result", true);
                        intent.putExtra("isVoted", liked);
                        intent.putExtra("postId", model.getCurrentPost().getPostId());
                        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);

                        if (view.getContext() instanceof Titled) {
                            Map<String, String> truckArgs = new HashMap<String, String>();
                            // mode is "1" for a like and "0" for an unlike.
                            truckArgs.put("mode", String.valueOf(liked ? 1 : 0));
                            truckArgs.put("id", model.getCurrentPost().getPostId());
                            Services2.getTracker().trackEventWithParams(((Titled)view.getContext()).getPageName(), "Like", truckArgs);
                        }

                        if (view.getContext() instanceof TrackListener) {
                            // A like is reported with onTrack, an unlike with onTrackExtended and
                            // empty extras.
                            if (liked) {
                                ((TrackListener)view.getContext()).onTrack("photobrowser", "like", "");
                            } else {
                                ((TrackListener)view.getContext()).onTrackExtended("photobrowser", "like", "", "");
                            }
                        }
                    } catch (Throwable throwable) {

                        // On failure the message is reported through onTrackExtended; the inner
                        // catch also covers a context that is not a TrackListener, where the cast
                        // throws ClassCastException.
                        try {
                            ((TrackListener)view.getContext()).onTrackExtended("photobrowser", "like", "", throwable.getMessage());
                        } catch (Throwable throwable1) {
                            throwable1.printStackTrace();
                        }
                    }
                }
            });
        }

    }



}
