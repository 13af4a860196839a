/*
 * Renders one feed post as a native cell: createView inflates the row and caches its child views
 * in a ViewHolder stored as the view's tag, and bindView later reads that tag to fill in text,
 * emoji, date and pictures. Pictures are split by ImageAssembleUtils into groups, and each group
 * becomes an album layout whose widths come from a ratio string. Taps on the text or on any
 * picture go through handlePostClick. That method either shows a publishing-status toast or logs a
 * click and navigates to the post's URL with the tapped picture index.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.comment.view.AitTextView;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.widgets.post.photo.OneLineAlbum;
import com.taobao.homeai.myhome.widgets.post.photo.OnePlusTwoAlbum;
import com.taobao.homeai.myhome.widgets.post.photo.PhotoAlbumLayout;
import com.taobao.homeai.myhome.widgets.post.photo.TwoPlusOneAlbum;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.media.ComponentInfo3;
import app.core.DensityUtil2;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;
import app.core.PublishTaskManager;

public class NativeFeedCell implements NativeCellRenderer {
    /**
     * Holds the child views found once in createView so bindView can skip repeated lookups;
     * boundPost records the last post bound to this row.
     */
    public class ViewHolder {
        public LinearLayout imageContainer;
        public View postTimeContainer;
        public TextView monthView;
        public TextView dayView;
        public TUrlImageView emojiView;
        public AitTextView contentView;
        public PostInfo boundPost;

        private ViewHolder() {}
    }

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 compInfo) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.my_home_feeds_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.image_container);
        Resources r = context.getResources();
        // Sizes the picture card to the screen width minus the page margin and the date column,
        // e.g. 1080 - 48 - 144 = 888 px, so albums scale to the space left beside the date.
        convertView.findViewById(R.id.image_container_cardView).getLayoutParams().width = r.getDisplayMetrics().widthPixels
                - r.getDimensionPixelSize(R.dimen.myhome_margin)
                - r.getDimensionPixelSize(R.dimen.myhome_date_width);
        viewHolder.postTimeContainer = convertView.findViewById(R.id.post_time_container);
        viewHolder.monthView = (TextView) viewHolder.postTimeContainer.findViewById(R.id.month);
        viewHolder.dayView = (TextView) viewHolder.postTimeContainer.findViewById(R.id.day);
        viewHolder.emojiView = (TUrlImageView)convertView.findViewById(R.id.emoji);
        viewHolder.contentView = (AitTextView)convertView.findViewById(R.id.content_text);
        // bindView casts this tag back to ViewHolder, so it only works on views made by this
        // method.
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void unbindView(JSONObject item, View parent, BaseCell cell) {

    }

    @Override
    public boolean bindView(JSONObject item, View view, NativeRenderService.NativeClickListener cellClickListener, BaseCell cell) {
        Object dataModel = cell.b("model");
        if (dataModel instanceof PostInfo) {
            final PostInfo postInfo = (PostInfo) dataModel;
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Empty or null content hides the text view. Otherwise the text is rebuilt with one
            // mention item per user in atUsers, and a null atUsers gives an empty list.
            if (TextUtils.isEmpty(postInfo.content)) {
                viewHolder.contentView.setVisibility(View.GONE);
            } else {
                viewHolder.contentView.setVisibility(View.VISIBLE);
                AitData data = new AitData();
                data.content = postInfo.content;
                data.aitItemList = new ArrayList<>();
                if (postInfo.atUsers != null) {
                    for(PostInfo.User user : postInfo.atUsers) {
                        data.aitItemList.add(new AitData.AitItem(user.displayName, user.userId, user.clickUrl));
                    }
                }
                viewHolder.contentView.setAitLinkState(false);
                viewHolder.contentView.needHighLight(false);
                viewHolder.contentView.setContent(data);
            }
            // The listener is set even when the text is hidden; a text tap opens the post at
            // picture index 0.
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handlePostClick(view, postInfo, 0);
                }
            });
            if (postInfo.postEmotion != null && !TextUtils.isEmpty(postInfo.postEmotion.imageUrl)) {
                viewHolder.emojiView.setVisibility(View.VISIBLE);
                viewHolder.emojiView.setImageUrl(postInfo.postEmotion.imageUrl);
            } else {
                viewHolder.emojiView.setVisibility(View.GONE);
            }
            // A null or empty pics list clears the container so a reused row doesn't keep the
            // previous post's albums.
            if (postInfo.pics != null && !postInfo.pics.isEmpty()) {
                layoutPics(postInfo, viewHolder.boundPost, viewHolder.imageContainer);
            } else {
                viewHolder.imageContainer.removeAllViews();
            }
            // Recorded after layoutPics so that call still receives the previously bound post.
            viewHolder.boundPost = postInfo;
            if (postInfo.showDate) {
                // Calendar.getInstance uses the device's default time zone. MONTH is zero-based,
                // so January (0) is shown as "01".
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(postInfo.gmtCreate);
                viewHolder.monthView.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                viewHolder.dayView.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                viewHolder.postTimeContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.postTimeContainer.setVisibility(View.GONE);
            }
            // Logs a post exposure with its id on every bind, so rebinding a recycled row logs it
            // again.
            HashMap<String, String> args = new HashMap<>();
            args.put("post_id", postInfo.postId);
            TrackingUtils.trackEvent(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_Post", args);
        }
        return true;
    }

    /**
     * Clears the container and adds one album per assembled group. index tracks each group's first
     * picture within the post so every image knows its overall position.
     */
    private void layoutPics(PostInfo post, PostInfo oldPost, LinearLayout root) {
        if (post.pics == null) {
            return;
        }
        root.removeAllViews();
        int index = 0;
        ArrayList<ImageAssembleUtils.AssembleItem> groups = ImageAssembleUtils.assemble(post.pics);
        for (int i = 0; i < groups.size(); i++) {
            ImageAssembleUtils.AssembleItem ai = groups.get(i);
            PhotoAlbumLayout album = createAlbum(ai.layoutType, root.getContext());
            if (album == null) {
                continue;
            }
            // Turns a ratio string into width fractions: "2:1" sums to 3 and gives [0.667, 0.333].
            // A part that isn't a number makes Float.valueOf throw NumberFormatException.
            String[] ratioStr = ai.layoutRatio.split(":");
            float[] ratio = new float[ratioStr.length];
            float sum = 0;
            for (int j = 0; j < ratioStr.length; j++) {
                sum += Float.valueOf(ratioStr[j]);
            }
            for (int j = 0; j < ratioStr.length; j++) {
                ratio[j] = Float.valueOf(ratioStr[j]) / sum;
            }
            album.setWidthRatio(ratio);
            album.setHeightRatio((float) ai.heightScale);
            album.setDividerWidth(DensityUtil2.dpToPx(root.getContext(), 2.0F));
            addImageViews(album, ai.pics, post, index);
            // Only groups that get an album reach this line. A skipped group doesn't advance
            // index, so later indexes count only pictures in groups that were drawn.
            index += ai.pics.size();
            root.addView(album.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Maps a layout type to its album class. Any other type returns null, and layoutPics then
     * drops that group.
     */
    private PhotoAlbumLayout createAlbum(int layoutType, Context context) {
        PhotoAlbumLayout album = null;
        switch (layoutType) {
            case ImageAssembleUtils.TYPE_ONELINE:
                album = new OneLineAlbum(context);
                break;
            case ImageAssembleUtils.TYPE_ONE_TWO:
                album = new OnePlusTwoAlbum(context);
                break;
            case ImageAssembleUtils.TYPE_TWO_ONE:
                album = new TwoPlusOneAlbum(context);
                break;
        }
        return album;
    }

    /**
     * Adds one center-cropped image per picture in the group, in order. The click index is
     * startIdx + i, so with groups of 3 and 2 the first image of the second group opens index 3.
     */
    private void addImageViews(PhotoAlbumLayout album, ArrayList<PostInfo.Pic> pics, final PostInfo post, int startIdx) {
        for (int i = 0; i < pics.size(); i++) {
            TUrlImageView imageView = new TUrlImageView(album.getView().getContext());
            imageView.setImageUrl(pics.get(i).image);
            com.taobao.phenix.request.d t = com.taobao.phenix.request.d.c(pics.get(i).image);
            // Fade-in is turned off only when the request lookup returns a non-null result and
            // that result's check passes.
            imageView.setFadeIn(t == null || !t.a());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int picIndex = startIdx + i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePostClick(v, post, picIndex);
                }
            });
            ((ViewGroup) album.getView()).addView(imageView);
        }
    }

    /**
     * A post with no click URL, or one still publishing, never navigates; the user only gets a
     * status toast.
     */
    private void handlePostClick(@NonNull View v, @NonNull PostInfo post, int picIndex) {
        if (TextUtils.isEmpty(post.clickUrl) || post.inPublishing) {
            // 处于发布中状态
            for (PublishTask task : PublishTaskManager.getInstance().getTasks()) {
                // The task whose id matches the post's localId (case-insensitive) and has an error
                // triggers release() and a retry-in-progress toast. Otherwise a still-publishing
                // toast is shown.
                if (task.getTaskId().equalsIgnoreCase(post.localId) && task.getError() != null) {
                    // 发布有错误
                    PublishTaskManager.getInstance().release();
                    CustomToast.makeText(v.getContext(), "网络异常，正在重试发布", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            CustomToast.makeText(v.getContext(), "正在发布，马上就好", Toast.LENGTH_SHORT).show();
            return;
        }

        // Click tracking happens only on the navigation path, after the publishing checks.
        HashMap<String, String> args = new HashMap<>();
        args.put("post_id", post.postId);
        TrackingUtils.trackClickEvent(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_Post", args);
        // Appends the tapped picture index as the picIdx query parameter, e.g. clickUrl plus
        // "picIdx=3", so the target page can open at that image.
        Nav.from(AppGlobals.getApplication()).toUri(Uri.parse(post.clickUrl).buildUpon()
                .appendQueryParameter("picIdx", String.valueOf(picIndex)).toString());
    }
}
