/*
 * Renders a room card with its name, picture count and a grid of up to three thumbnails. Clicking
 * the grid opens the room's target page. createView inflates the layout and keeps its text views
 * and image container in a RoomImagesViewHolder set as the view tag. bindView reads that holder,
 * fills it from a RoomInfo and calls loadThumbnails to rebuild the grid. A card with no thumbnails
 * is hidden, yet its exposure event is still tracked.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.RoomInfo;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.mini.g;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

public class RoomImagesCell implements NativeCellRenderer {
    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.my_room, null);
        RoomImagesViewHolder holder = new RoomImagesViewHolder();
        holder.imageCountText = (TextView) view.findViewById(R.id.room_image_count);
        holder.roomNameText = (TextView) view.findViewById(R.id.room_name);

        holder.imageContainer = (LinearLayout) view.findViewById(R.id.room_image_container);
        // bindView casts this tag directly, so it expects a view created here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void unbindView(JSONObject data, View parent, BaseCell baseCell) {
    }

    @Override
    public boolean bindView(JSONObject data, View parent, NativeRenderService.NativeClickListener listener, final BaseCell model) {
        Object modelObject = model.b("model");
        // Models that are not RoomInfo leave the view as it was and still report true.
        if (!(modelObject instanceof RoomInfo)) {
            return true;
        }

        final RoomInfo info = (RoomInfo) modelObject;
        RoomImagesViewHolder holder = (RoomImagesViewHolder) parent.getTag();
        holder.roomNameText.setText(info.tagName);
        // The count comes from picCount rather than the thumbnail list, so it can exceed the at
        // most three images drawn.
        holder.imageCountText.setText(info.picCount + "图");

        // A null or empty thumbnail list hides the whole cell with GONE. A later bind with
        // thumbnails makes it visible again.
        if (info.thumbnail != null && info.thumbnail.size() > 0) {
            parent.setVisibility(View.VISIBLE);
            loadThumbnails(holder.imageContainer, info.thumbnail);
            holder.imageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> arg = new HashMap<String, String>();
                    arg.put("position", info.tagName);
                    TrackingUtils.trackClickEvent(g.getInstance().getCurrentPageName(), "home_PositionPics", arg);

                    Nav.from(AppGlobals.getApplication()).toUri(info.targetUrl);
                }
            });
        } else {
            parent.setVisibility(View.GONE);
        }
        // The exposure event is recorded on every RoomInfo bind, whether or not the cell is shown.
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("position", info.tagName);
        TrackingUtils.trackEvent(g.getInstance().getCurrentPageName(), "home_PositionPics", args);
        return true;
    }

    /**
     * Holds the views that bindView fills. The private constructor keeps creation inside this
     * renderer.
     */
    public class RoomImagesViewHolder {
        public TextView imageCountText;
        public TextView roomNameText;
        public LinearLayout imageContainer;

        private RoomImagesViewHolder() {}
    }

    /**
     * Builds one to three image views sized from the screen width and uses at most the first three
     * entries. bindView calls it only with a non-empty list, and an empty list would just leave
     * the container cleared.
     */
    private void loadThumbnails(LinearLayout imageContainer, @NonNull ArrayList<RoomInfo.Thumbnail> images) {
        // Clearing first stops images from a previous bind piling up when a view is reused.
        imageContainer.removeAllViews();

        Resources resources = imageContainer.getResources();
        float density = resources.getDisplayMetrics().density;
        // The gap between images is 3.5dp converted to pixels and truncated. At density 3 it is
        // (int) 10.5 = 10 px.
        int margin = (int) (3.5 * density);
        // Available width is the screen width minus the two margin dimensions, and height keeps a
        // 4:3 ratio. For example, 1080 - 60 - 60 = 960 wide gives 960 * 3 / 4 = 720 high.
        int totalWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.room_image_left_margin) - resources.getDimensionPixelSize(R.dimen.myhome_margin);
        int totalHeight = totalWidth * 3 / 4;

        switch (images.size()) {
            case 1:
                TUrlImageView imageView = new TUrlImageView(imageContainer.getContext());
                imageView.setImageUrl(images.get(0).nodeUrl);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setFadeIn(true);
                imageContainer.addView(imageView, new LinearLayout.LayoutParams(totalWidth, totalHeight));
                break;
            case 2:
                TUrlImageView imageView0 = new TUrlImageView(imageContainer.getContext());
                imageView0.setImageUrl(images.get(0).nodeUrl);
                imageView0.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView0.setFadeIn(true);
                // Two images share the width minus one gap: (960 - 10) / 2 = 475 px each. The gap
                // is the first image's right margin, filling 475 + 10 + 475 = 960.
                LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams((totalWidth - margin) / 2, totalHeight);
                params0.rightMargin = margin;
                imageContainer.addView(imageView0, params0);

                TUrlImageView imageView1 = new TUrlImageView(imageContainer.getContext());
                imageView1.setImageUrl(images.get(1).nodeUrl);
                imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView1.setFadeIn(true);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((totalWidth - margin) / 2, totalHeight);
                imageContainer.addView(imageView1, params1);
                break;
            default:
                // With three or more images, the first fills the left half at full height. The
                // second and third stack in a vertical column on the right, each (720 - 10) / 2 =
                // 355 px high, with a 10 px gap between them. Images past the third are ignored.
                if(images.size()>=3){
                    int imageWidth = (totalWidth - margin) / 2;

                    TUrlImageView imageViewA = new TUrlImageView(imageContainer.getContext());
                    imageViewA.setImageUrl(images.get(0).nodeUrl);
                    imageViewA.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageViewA.setFadeIn(true);
                    LinearLayout.LayoutParams paramsA = new LinearLayout.LayoutParams(imageWidth, totalHeight);
                    paramsA.rightMargin = margin;
                    imageContainer.addView(imageViewA, paramsA);

                    LinearLayout subImageContainer = new LinearLayout(imageContainer.getContext());
                    subImageContainer.setOrientation(LinearLayout.VERTICAL);

                    TUrlImageView imageViewB = new TUrlImageView(imageContainer.getContext());
                    imageViewB.setImageUrl(images.get(1).nodeUrl);
                    imageViewB.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageViewB.setFadeIn(true);
                    LinearLayout.LayoutParams paramsB = new LinearLayout.LayoutParams(imageWidth, (totalHeight - margin) / 2);
                    paramsB.bottomMargin = margin;
                    subImageContainer.addView(imageViewB, paramsB);

                    TUrlImageView imageViewC = new TUrlImageView(imageContainer.getContext());
                    imageViewC.setImageUrl(images.get(2).nodeUrl);
                    imageViewC.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageViewC.setFadeIn(true);
                    LinearLayout.LayoutParams paramsC = new LinearLayout.LayoutParams(imageWidth, (totalHeight - margin) / 2);
                    subImageContainer.addView(imageViewC, paramsC);

                    // The column is added without explicit layout params, so the container's
                    // default params apply to it.
                    imageContainer.addView(subImageContainer);
                }
                break;
        }
    }
}
