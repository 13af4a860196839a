/*
 * Handles tap events from the photo browser. handleEvent looks for a known keyword in the event's
 * argument list and dispatches to the more menu, post opening, sharing or URL routing, and falls
 * back to the parent handler otherwise. The dynamic data is treated as a MediaViewerModel, whose
 * current post and image indexes pick the post and media each action works on. Share and comment
 * build their payloads from that model and pass them to the share and comment components. They
 * report results through tracking on the hosting Context when it implements TrackListener or
 * Describable.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.homeai.R;
import com.taobao.homeai.view.CustomToast;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareBusinessListener;
import com.ut.share.business.ShareContent;
import com.ut.share.business.ShareTargetType;
import com.ut.share.business.WWMessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaViewerActions extends PhotoBrowserActionHandler {
    /**
     * These are the keywords handleEvent searches for with contains in the event's argument list.
     */
    public static final String ACTION_TAP_PARAM_SHARE = "share";
    public static final String ACTION_TAP_PARAM_MORE = "onMore";
    public static final String ACTIION_EDIT_AVATAR = "closeAndOpenUrl";
    public static final String ACTION_OPEN_POST_URL = "openPostUrl";
    public static final String ACTION_TAP_PARAM_ITEM_JUMP = "openUrl";
    public static final String ACTION_TAP_PARAM_REVIEWPOST = "onReviewPost";
    public static final String ACTION_TAP_EVENT_IHOME = "ihomePhotoBrowserAction";

    public MediaViewerActions() {}

    @Override
    public void handleEvent(View view, String event, Object arg, Object dynamicData, Object itemData, ArrayList parentList) {
        // Only list arguments are handled; an arg of any other type is dropped without reaching
        // the parent handler. The checks run in order, so a list holding both "onMore" and "share"
        // only shows the menu.
        if (arg instanceof List) {
            if (((List) arg).contains(ACTION_TAP_PARAM_MORE)) {
                showMoreMenu(view.getContext());
            } else if (((List) arg).contains(ACTION_TAP_PARAM_REVIEWPOST)) {
                openPostUrl(view, arg, dynamicData);
            } else if (((List) arg).contains(ACTION_TAP_PARAM_SHARE)) {
                share(view, dynamicData);
            } else if (((List) arg).contains(ACTIION_EDIT_AVATAR)) {
                // closeAndOpenUrl routes like openUrl and then finishes the hosting screen, but
                // only when the view's Context is an Activity.
                routeItemAction(view, arg, dynamicData);
                Context parentContext = view.getContext();
                if (parentContext instanceof Activity) {
                    ((Activity) parentContext).finish();
                }
            } else if (((List) arg).contains(ACTION_TAP_PARAM_ITEM_JUMP)) {
                routeItemAction(view, arg, dynamicData);
            } else if (((List) arg).contains(ACTION_OPEN_POST_URL)) {
                openPostUrl(view, arg, dynamicData);
            } else {
                super.handleEvent(view, event, arg, dynamicData, itemData, parentList);
            }
        }
    }

    /**
     * Reads the list by position: index 1 is the URL to open and index 2, when present, is the
     * tracking event name. For example, ["openUrl", "u", "clickItem"] tracks clickItem with the
     * current post_id and then opens "u". A list of size 1 does nothing.
     */
    private void routeItemAction(View view, Object arg, Object dynamicData) {
        List urls = (List) arg;
        if (urls.size() > 1) {
            if (urls.size() >= 3) {
                MediaViewerModel viewerModel = (MediaViewerModel) dynamicData;
                HashMap<String, String> args = new HashMap<>();
                args.put("post_id", viewerModel.getCurrentPost().getPostId());
                // Tracking requires the view's Context to implement Describable, whose title is
                // used as the page name.
                com.taobao.android.bifrost.protocal.ServiceLocator.getStorageService().trackEventWithParams(((Describable) view.getContext()).getTitle(), (String) urls.get(2), args);
            }
            Context parentContext = view.getContext();
            com.taobao.android.bifrost.protocal.ServiceLocator.getNetworkService().openUrl(parentContext, (String) urls.get(1));
        }
    }

    /**
     * The URL comes from the "postUrl" entry of the current image's ext map, chosen by both the
     * post index and the image index. When ext is null, url stays null and openUrl is still called
     * with it.
     */
    private void openPostUrl(View view, Object arg, Object dynamicData) {
        MediaViewerModel viewerModel = (MediaViewerModel) dynamicData;
        MediaModel mediaModel = viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex()).getMediaList().get(viewerModel.getCurrentImageIndex());
        String url = null;
        if (mediaModel.getExt() != null) {
            url = (String) mediaModel.getExt().get("postUrl");
        }

        List urls = (List) arg;
        // Tracking needs at least two entries, and index 1 is the event name. For example,
        // ["openPostUrl", "viewPost"] tracks viewPost before opening.
        if (urls.size() >= 2) {
            HashMap<String, String> args = new HashMap<>();
            String postId = viewerModel.getCurrentPost().getPostId();
            String imageId = null;
            // When the post has no id, postId and id are taken from the first media's ext map.
            // imageId is set only on this path, so it is put as null whenever the post has its own
            // id.
            if (TextUtils.isEmpty(postId)) {
                if (viewerModel.getCurrentPost().getMediaList() != null &&
                        viewerModel.getCurrentPost().getMediaList().size() > 0 &&
                        viewerModel.getCurrentPost().getMediaList().get(0).getExt() != null) {
                    Object o = viewerModel.getCurrentPost().getMediaList().get(0).getExt().get("postId");
                    if (o != null) {
                        postId = String.valueOf(o);
                    }
                    o = viewerModel.getCurrentPost().getMediaList().get(0).getExt().get("id");
                    if (o != null) {
                        imageId = String.valueOf(o);
                    }
                }
            }
            args.put("post_id", postId);
            args.put("image_id", imageId);
            com.taobao.android.bifrost.protocal.ServiceLocator.getStorageService().trackEventWithParams(((Describable) view.getContext()).getTitle(), (String) urls.get(1), args);
        }

        Context parentContext = view.getContext();
        com.taobao.android.bifrost.protocal.ServiceLocator.getNetworkService().openUrl(parentContext, url);
    }

    /**
     * Calls the parent first and then builds the share payload from the post at the current index.
     * Any Throwable, such as one from a null ext map or a Context that isn't an Activity, is
     * printed and the share is skipped.
     */
    @Override
    public void share(View view, Object arg) {
        try {
            super.share(view, arg);
            final MediaViewerModel viewerModel = (MediaViewerModel) arg;
            MediaPostModel mediaPostModel = viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex());
            ShareContent shareContent = new ShareContent();
            shareContent.businessId = "ihome_post";
            shareContent.description = "我分享给你了一个躺平页面，快来看看吧";
            shareContent.url = (String) mediaPostModel.getExt().get("shareUrl");
            shareContent.title = "我分享给你了一个躺平页面，快来看看吧";
            shareContent.wwMsgType = WWMessageType.WWMessageTypeDetail;
            // The first media supplies the cover image. An empty media list leaves imageUrl unset
            // and makes "images" an empty list.
            if (mediaPostModel.getMediaList().size() > 0) {
                shareContent.imageUrl = mediaPostModel.getMediaList().get(0).getUrl();
            }
            Map<String, Object> templateParams = new HashMap<String, Object>();
            ArrayList<String> imgUrls = new ArrayList<>();
            for (MediaModel mediaModel : mediaPostModel.getMediaList()) {
                imgUrls.add(mediaModel.getUrl());
            }
            // The template params carry every media URL in list order, plus the post text and the
            // author name and avatar taken from the post's ext map.
            templateParams.put("images", imgUrls);
            templateParams.put("title", TextUtil2.toTitle(mediaPostModel.getPostContent()));
            templateParams.put("nick", mediaPostModel.getExt().get("postAuthorName"));
            templateParams.put("avatar", mediaPostModel.getExt().get("postAuthorAvatar"));
            shareContent.templateParams = templateParams;
            ShareBusiness.share((Activity) view.getContext(), shareContent, new ShareBusinessListener() {
                @Override
                public void onShare(ShareContent sharedContent, ShareTargetType stt) {
                    // The inner try keeps a tracking failure inside the share callback from
                    // escaping it.
                    try {
                        if (view.getContext() instanceof TrackListener) {
                            ((TrackListener) view.getContext()).trackEvent("photobrowser", "share", "");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished(Map<String, String> map) {
                    String key = "doShare-onFinished:" + map.keySet();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the comment input for the current post with the model's namespace and placeholder,
     * then sets the result callback on the instance that getInstance returns for the same
     * Activity.
     */
    @Override
    public void submitComment(final View view, Object arg) {
        try {
            MediaViewerModel viewerModel = (MediaViewerModel) arg;
            HashMap<String, String> params = new HashMap<>();
            params.put("namespace", viewerModel.getNamespace());
            params.put("targetId", viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex()).getPostId());
            params.put("placeholder", viewerModel.getContent().getCommentPlaceholder());
            CommentBizComponent.getInstance((Activity) view.getContext()).show(view.getRootView(), params, true);
            CommentBizComponent.getInstance((Activity) view.getContext()).setRequestCallback(new app.media.ResultCallback2() {
                @Override
                public void onSuccess(Object arg) {
                    showSuccessToast((JSONObject) arg);
                }

                @Override
                public void onError(Object arg) {
                    showFailureToast((JSONObject) arg);
                }

                // Besides the toast, success sends an in-process local broadcast carrying
                // result=true so that receivers registered for that action learn a comment was
                // posted.
                public void showSuccessToast(JSONObject arg) {
                    try {
                        CustomToast.makeText(view.getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("com.taobao.android.community.ACTION_IMAGE_VIEWER_COMMENT");
                        intent.putExtra("result", true);
                        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                        if (view.getContext() instanceof TrackListener) {
                            ((TrackListener) view.getContext()).trackEvent("photobrowser", "comment", "");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Failure hands the error toast to the shared helper and tracks the raw JSON, or
                // an empty string when the result is null.
                public void showFailureToast(JSONObject arg) {
                    try {
                        com.taobao.android.cmykit.utils.CommentErrorUtils.showErrorToast(arg);
                        if (view.getContext() instanceof TrackListener) {
                            ((TrackListener) view.getContext()).trackEventDetail("photobrowser", "comment", "", arg == null ? "" : arg.toString());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            // This tracking runs right after the input is shown, not after a comment succeeds, and
            // only when the host implements Describable.
            if (view.getContext() instanceof Describable) {
                HashMap<String, String> args = new HashMap<>();
                args.put("id", viewerModel.getCurrentPost().getPostId());
                com.taobao.android.bifrost.protocal.ServiceLocator.getStorageService().trackEventWithParams(((Describable) view.getContext()).getTitle(), "QuickComment", args);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bottom sheet from layout_bottom_sheet with delete and cancel entries.
     */
    private void showMoreMenu(Context context) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet, null);
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete requires the Context to implement ViewerCallback. If the cast or invoke
                // throws, the error is printed and the sheet stays open because dismiss is
                // skipped.
                try {
                    ((ViewerCallback) context).invoke();
                    dialog.dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
