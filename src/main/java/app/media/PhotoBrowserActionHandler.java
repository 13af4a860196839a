/*
 * Handles taps in the photo browser. handleEvent picks a branch by the first known action string
 * found in the sender list and otherwise passes the event to PhotoBrowserActionHandler2. The
 * branches open an item or post URL through Services2's navigator with tracking, share the current
 * post through ShareBusiness, or show a delete/cancel bottom sheet. showCommentInput opens the
 * comment component and turns its results into a local broadcast or a tracking call. Each method
 * and each anonymous callback first forwards to ipc$dispatch when its own static $ipChange hook is
 * set.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.homeai.R;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoBrowserActionHandler extends PhotoBrowserActionHandler2 {

    public static transient volatile IpChange $ipChange;
    /**
     * These values are searched for in the sender list by handleEvent. ACTIION_EDIT_AVATAR holds
     * closeAndOpenUrl, which opens a URL and then closes the Activity.
     */
    public static final String ACTIION_EDIT_AVATAR = "closeAndOpenUrl";
    public static final String ACTION_OPEN_POST_URL = "openPostUrl";
    public static final String ACTION_TAP_EVENT_IHOME = "ihomePhotoBrowserAction";
    public static final String ACTION_TAP_PARAM_ITEM_JUMP = "openUrl";
    public static final String ACTION_TAP_PARAM_MORE = "onMore";
    public static final String ACTION_TAP_PARAM_REVIEWPOST = "onReviewPost";
    public static final String ACTION_TAP_PARAM_SHARE = "share";

    @Override
    public void handleEvent(View rootView, String actionName, Object sender, Object args, Object bindingModel, ArrayList pipelineCallbacks) {
        List paramList;
        // A sender that is not a List is ignored entirely, and the superclass handler is not
        // called either.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/util/ArrayList;)V", new Object[]{this, rootView, actionName, sender, args, bindingModel, pipelineCallbacks});
        } else if (sender instanceof List) {
            // sender carries the action parameters, args the viewer model
            paramList = (List) sender;
            // Checks run in this order and the first match wins. For example, ["share", "onMore"]
            // shows the bottom sheet and does not share.
            if (paramList.contains(ACTION_TAP_PARAM_MORE)) {
                showBottomSheet(rootView.getContext());
            } else if (paramList.contains(ACTION_TAP_PARAM_REVIEWPOST)) {
                openPostPage(rootView, sender, args);
            } else if (paramList.contains(ACTION_TAP_PARAM_SHARE)) {
                share(rootView, args);
            } else if (paramList.contains(ACTIION_EDIT_AVATAR)) {
                // Opens the URL first and then finishes the Activity. A context that is not an
                // Activity stays open.
                openItemUrl(rootView, sender, args);
                Context rootViewCotext = rootView.getContext();
                if (rootViewCotext instanceof Activity) {
                    ((Activity) rootViewCotext).finish();
                }
            } else if (paramList.contains(ACTION_TAP_PARAM_ITEM_JUMP)) {
                openItemUrl(rootView, sender, args);
            } else if (paramList.contains(ACTION_OPEN_POST_URL)) {
                openPostPage(rootView, sender, args);
            } else {
                // Lists that hold none of the known action strings fall through to the superclass
                // handler.
                super.handleEvent(rootView, actionName, sender, args, bindingModel, pipelineCallbacks);
            }
        }
    }

    /**
     * Reads sender as [action, url, eventName?]. Element 1 is the page to open; element 2, when
     * present, is the event name tracked with the current post's id.
     */
    private void openItemUrl(View rootView, Object sender, Object args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, rootView, sender, args});
            return;
        }
        List paramList = (List) sender;
        // With one element or fewer nothing happens. ["openUrl", url] opens url without tracking,
        // while ["openUrl", url, evt] also tracks evt first.
        if (paramList.size() > 1) {
            if (paramList.size() >= 3) {
                MediaViewerModel bindingModel = (MediaViewerModel) args;
                HashMap<String, String> trackArgs = new HashMap<>();
                trackArgs.put("post_id", bindingModel.getCurrentPost().getPostId());
                // The context must implement Titled to supply the page name for tracking.
                Services2.getTracker().trackEvent(((Titled) rootView.getContext()).getPageName(), (String) paramList.get(2), trackArgs);
            }
            Services2.getNavigator().openPage(rootView.getContext(), (String) paramList.get(1));
        }
    }

    /**
     * Opens the post URL of the current image and, when the sender has at least two elements,
     * tracks element 1 as the event name first.
     */
    private void openPostPage(View rootView, Object sender, Object args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, rootView, sender, args});
            return;
        }
        MediaViewerModel bindingModel = (MediaViewerModel) args;
        // postUrl comes from the ext map of the image at the current post and image indexes. It
        // stays null when that image has no ext map.
        String postUrl = bindingModel.getContent().getPosts().get(bindingModel.getCurrentPostIndex()).getMediaList().get(bindingModel.getCurrentImageIndex()).getExt() != null ? (String) bindingModel.getContent().getPosts().get(bindingModel.getCurrentPostIndex()).getMediaList().get(bindingModel.getCurrentImageIndex()).getExt().get("postUrl") : null;
        List paramList = (List) sender;
        if (paramList.size() >= 2) {
            HashMap<String, String> ihomeMap = new HashMap<>();
            String postId = bindingModel.getCurrentPost().getPostId();
            String imageId = null;
            // When the current post has no post id, both ids come from the ext map of the post's
            // first media item (its postId and id values, via String.valueOf). Otherwise image_id
            // stays null.
            if (TextUtils.isEmpty(postId) && bindingModel.getCurrentPost().getMediaList() != null && bindingModel.getCurrentPost().getMediaList().size() > 0 && bindingModel.getCurrentPost().getMediaList().get(0).getExt() != null) {
                Object postIdObj = bindingModel.getCurrentPost().getMediaList().get(0).getExt().get("postId");
                if (postIdObj != null) {
                    postId = String.valueOf(postIdObj);
                }
                Object imageIdObj = bindingModel.getCurrentPost().getMediaList().get(0).getExt().get("id");
                if (imageIdObj != null) {
                    imageId =  String.valueOf(imageIdObj);
                }
            }
            ihomeMap.put("post_id", postId);
            ihomeMap.put("image_id", imageId);
            Services2.getTracker().trackEvent(((Titled) rootView.getContext()).getPageName(), (String) paramList.get(1), ihomeMap);
        }
        // Runs whether or not tracking happened, with postUrl as found above, which may be null.
        Services2.getNavigator().openPage(rootView.getContext(), postUrl);
    }

    @Override
    public void share(View view, Object bindingModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, bindingModel});
            return;
        }
        try {
            super.share(view, bindingModel);
            MediaViewerModel shareModel = (MediaViewerModel) bindingModel;
            MediaPostModel postModel = shareModel.getContent().getPosts().get(shareModel.getCurrentPostIndex());
            ShareContent shareContent = new ShareContent();
            // Title and description use the same fixed text; the link comes from the post's
            // shareUrl ext value.
            shareContent.businessId = "ihome_post";
            shareContent.description = "我分享给你了一个躺平页面，快来看看吧";
            shareContent.url = (String) postModel.getExt().get("shareUrl");
            shareContent.title = "我分享给你了一个躺平页面，快来看看吧";
            shareContent.wwMsgType = WWMessageType.WWMessageTypeDetail;
            // The first media item's URL becomes the preview image. An empty media list leaves
            // imageUrl unset.
            if (postModel.getMediaList().size() > 0) {
                shareContent.imageUrl = postModel.getMediaList().get(0).getUrl();
            }
            HashMap<String, Object> templateParams = new HashMap<>();
            // Each media item becomes one JSON object with image, width and height, in list order.
            // For example, two photos give a two-element images array.
            JSONArray images = new JSONArray();
            for (MediaModel media : postModel.getMediaList()) {
                JSONObject item = new JSONObject();
                item.put("image", (Object) media.getUrl());
                item.put("width", (Object) Integer.valueOf(media.getWidth()));
                item.put("height", (Object) Integer.valueOf(media.getHeight()));
                images.add(item);
            }
            templateParams.put("images", images);
            templateParams.put("title", postModel.getPostContent());
            // Author name and avatar are read from the post's ext map; missing keys become null
            // entries.
            templateParams.put("nick", postModel.getExt().get("postAuthorName"));
            templateParams.put("avatar", postModel.getExt().get("postAuthorAvatar"));
            templateParams.put("postTime", postModel.getPostDate());
            shareContent.templateParams = templateParams;
            ShareBusiness.share((Activity) view.getContext(), shareContent);
            // Tracking is reported only when the context implements TrackListener.
            if (view.getContext() instanceof TrackListener) {
                ((TrackListener) view.getContext()).onTrack("photobrowser", "share", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCommentInput(View view, Object bindingModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, bindingModel});
            return;
        }
        try {
            // Opens the comment input with the namespace, the current post's id as targetId and
            // the content's placeholder, then registers a result callback on the component
            // instance fetched again for the same Activity.
            MediaViewerModel model = (MediaViewerModel) bindingModel;
            final HashMap params = new HashMap();
            params.put("namespace", model.getNamespace());
            params.put("targetId", model.getContent().getPosts().get(model.getCurrentPostIndex()).getPostId());
            params.put("placeholder", model.getContent().getCommentPlaceholder());
            CommentBizComponent.getInstance((Activity) view.getContext()).show(view.getRootView(), params, true);
            // onSuccess broadcasts and tracks the comment; onError reports the error JSON through
            // onTrackExtended.
            CommentBizComponent.getInstance((Activity) view.getContext()).setRequestCallback(new ResultCallback2() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Object result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, result});
                        return;
                    }
                    sendCommentBroadcast((JSONObject) result);
                }

                @Override
                public void onError(Object error) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, error});
                        return;
                    }
                    trackComment((JSONObject) error);
                }

                // Sends a local broadcast with result=true regardless of the argument's content,
                // then tracks the comment when the context is a TrackListener. Errors are printed
                // and dropped.
                public void sendCommentBroadcast(JSONObject error) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("com.taobao.android.community.ACTION_IMAGE_VIEWER_COMMENT");
                            intent.putExtra("result", true);
                            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                            if (view.getContext() instanceof TrackListener) {
                                ((TrackListener) view.getContext()).onTrack("photobrowser", "comment", "");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, error});
                    }
                }

                public void trackComment(JSONObject result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        try {
                            // A null result is tracked with an empty string as its payload.
                            if (view.getContext() instanceof TrackListener) {
                                ((TrackListener) view.getContext()).onTrackExtended("photobrowser", "comment", "", result == null ? "" : result.toString());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
                    }
                }
            });
            // The QuickComment event is tracked only for Titled contexts, using the current post's
            // id.
            if (view.getContext() instanceof Titled) {
                HashMap<String, String> ihomeMap = new HashMap<>();
                ihomeMap.put("id", model.getCurrentPost().getPostId());
                Services2.getTracker().trackEvent(((Titled) view.getContext()).getPageName(), "QuickComment", ihomeMap);
            }
        } catch (Throwable e) {
            // Any Throwable, including from the casts to MediaViewerModel or Activity, is printed
            // and ends the method.
            e.printStackTrace();
        }
    }

    private void showBottomSheet(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Shows a bottom sheet built from layout_bottom_sheet with delete and cancel entries. Both
        // entries share the final dialog reference so they can dismiss it.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet, null);
        layout.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Delete calls the context's Callback.onComplete before dismissing. If the context
                // is not a Callback the cast throws, the error is printed and the sheet stays
                // open.
                try {
                    ((Callback) context).onComplete();
                    dialog.dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    // Cancel only dismisses the sheet.
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }
}
