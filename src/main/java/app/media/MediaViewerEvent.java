/*
 * Opens the image viewer for a post cell. It converts the cell's pics into MediaModel entries and
 * starts at the image whose URL matches args[1]. It also passes the on-screen rectangles of the
 * gallery views so the viewer can exit back to them. Post text, date, share URL, item info and
 * author are copied into the first post's ext map before launch. A failure while filling the post
 * is printed and the viewer still opens.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.componentNew.ImageLabelData;
import com.taobao.android.cmykit.utils.GalleryImageUtils;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.community.biz.imageviewer.data.ImgOptionEntity;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.label.LabelData;
import com.taobao.homeai.utils.ClickTracker;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaViewerEvent implements ClickListenerHolder.ClickEventHandler {
    @Override
    public void onClick(@NonNull FeedsContainer containerView, @NonNull View cellView, @NonNull Object[] args, @Nullable BaseCell cell) {
        if (args.length < 2 || cell == null) {
            return;
        }
        // args[1] is the URL of the tapped image, compared with each pic's "image" field.
        String current = String.valueOf(args[1]);
        // Tracking is optional; with a third argument, the cell data is merged into it before the
        // click is reported.
        if (args.length > 2) { //埋点参数
            JSONObject param = (JSONObject) args[2];
            UtTrackUtils.mergeUtParams(cell.l, param);
            ClickTracker.reportClick(param);
        }
        //数据解析
        JSONObject postData = cell.l;
        JSONArray pics = postData.getJSONArray("pics");
        List<ImageLabelData> datas = new ArrayList<ImageLabelData>();
        // pos stays 0 when no pic matches. When several match, the last match wins.
        int pos = 0;
        for (int index = 0; index < pics.size(); index++) {
            JSONObject image = pics.getJSONObject(index);
            // Each ImageLabelData is built from one pic plus the cell's clickParams.
            datas.add(new ImageLabelData(image, cell.l.getJSONObject("clickParams")));
            if (image.getString("image").equals(current)) {
                pos = index;
            }
        }
        //view 集合收集
        // The rendered cell view is scanned for image views so the viewer can show already loaded
        // images as previews.
        List<TUrlImageView> imageViews = GalleryImageUtils.collectImageViews(cellView);
        //数据转换
        List<MediaModel> mediaModels = new ArrayList<>();
        for (int index = 0; index < datas.size(); index++) {
            MediaModel model = new MediaModel();
            ImageLabelData data = datas.get(index);

            model.setUrl(data.imageUrl);
            // When a cell image view already shows this URL, its loading URL becomes the preview,
            // so the viewer can show it while the full image loads.
            String loadingUrl = GalleryImageUtils.findLoadingUrl(data.imageUrl, imageViews);
            if (!TextUtils.isEmpty(loadingUrl)) {
                model.setPreviewUrl(loadingUrl);
            }
            model.setWidth(data.width);
            model.setHeight(data.height);
            if (data.labels != null && !data.labels.isEmpty()) {
                List<ImageTag> imageTags = new ArrayList<>();
                for (LabelData labelData : data.labels) {
                    ImageTag imageTag = new ImageTag();
                    imageTag.posX = (float) labelData.posX;
                    imageTag.posY = (float) labelData.posY;
                    imageTag.id = labelData.id;
                    imageTag.name = labelData.content;
                    // direction 0 maps to "left" and any other value to "right".
                    imageTag.orientation = labelData.direction == 0 ? "left" : "right";
                    // An action URL is set only when the label's extra map carries targetUrl.
                    if (labelData.extra != null && labelData.extra.get("targetUrl") != null) {
                        imageTag.actionUrl = (String) labelData.extra.get("targetUrl");
                    }
                    imageTag.icon = labelData.iconUrl;
                    imageTags.add(imageTag);
                }
                model.setTags(imageTags);
            }
            mediaModels.add(model);
        }
        String title = null;
        JSONObject author = postData.getJSONObject("author");
        if(author != null){
            title = author.getString("displayName");
        }
        String shareUrl = postData.getString("clickUrl");
        MediaViewerModel.MediaViewerBuilder builder = new MediaViewerModel.MediaViewerBuilder()
                .mediaList(mediaModels)
                .naviTitle(title)
                .bizType("feeds")
                .currentIndex(pos);
        // Posts of type "8" replace the title with the author name plus a fixed suffix. The
        // builder keeps the later title.
        if("8".equalsIgnoreCase(postData.getString("postType"))){
            builder.naviTitle(title+"的作品");
        }
        MediaViewerModel model1 = builder.build();
        model1.setNeedExitToOrigin(true);
        ArrayList<ImgOptionEntity> optionEntities = new ArrayList<>();
        for (View view: imageViews) {
            // Only image views tagged "gallertItem" add a rectangle, in the order
            // collectImageViews returned them. The x and y come from getLocationOnScreen.
            if(view.getTag() != null && TextUtils.equals(String.valueOf(view.getTag()), "gallertItem")){
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                optionEntities.add(new ImgOptionEntity(location[0], location[1], view.getWidth(), view.getHeight()));
            }
        }
        model1.setOptionEntities(optionEntities);
        try {
            // Uses the first post of the built model. No posts, or a missing author, jumps to the
            // catch and skips the remaining ext fields.
            MediaPostModel post = model1.getContent().getPosts().get(0);
            if (post.getExt() == null) {
                post.setExt(new HashMap<String, Object>());
            }
            post.setPostContent(postData.getString("content"));
            post.setPostDate(postData.getString("postTime"));
            post.getExt().put("shareUrl", shareUrl);
            if (postData.containsKey("itemInfo")) {
                JSONObject itemInfo = postData.getJSONObject("itemInfo");
                // getIntValue yields 0 when itemCount is absent.
                post.getExt().put("itemCount", itemInfo.getIntValue("itemCount"));
                post.getExt().put("itemActionUrl", itemInfo.getString("actionUrl"));
            }
            post.getExt().put("postAuthorName", postData.getJSONObject("author").getString("displayName"));
            post.getExt().put("postAuthorAvatar", postData.getJSONObject("author").getString("avatar"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ImageViewerLauncher.openMediaViewer(cellView.getContext(), model1);
    }
}
