/*
 * Root container for the video-edit screen. It sets up plugins through EditorFlowInitializer. It
 * then builds four child containers in order (preview, action bar, play control, tools), and each
 * gets JSON read from its own asset. createPage turns the activity's UgcPost into a VideoPreviewer
 * and sets it as the page helper, and onDestroy resets that editor.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.sdk.editor.data.Video;
import com.taobao.android.publisher.sdk.editor.data.VideoEditInfo;
import com.taobao.android.publisher.sdk.framework.container.PluginManager;
import com.taobao.android.publisher.sdk.framework.container.RootContainer;
import com.taobao.homeai.R;

public class VideoEditContainer extends RootContainer {
    public VideoEditContainer(Context context, FrameLayout frameLayout) {
        super(context, frameLayout);
    }

    @Override
    public void initPlugins() {
        PluginManager.setup(new EditorFlowInitializer());
    }

    @Override
    public void createContainers() {
        // Containers are added in this order, preview first and tools last, so the order of these
        // calls decides the order in which they are added.
        String renderConfig = app.core.AssetReader.readAssetAsString("ihome_video_edit_plugin_render.json", page.context);
        addContainer(new VideoPreviewContainer(page), renderConfig);
        String actionBarConfig = app.core.AssetReader.readAssetAsString("ihome_video_edit_plugin_actionbar.json", page.context);
        addContainer(new ActionBarContainer2(page), actionBarConfig);
        String playControlConfig = app.core.AssetReader.readAssetAsString("ihome_video_edit_plugin_playcontrol.json", page.context);
        addContainer(new PlayControlContainer(page), playControlConfig);
        String toolbarConfig = app.core.AssetReader.readAssetAsString("ihome_video_edit_plugin_toolbar.json", page.context);
        ToolContainer toolContainer = new ToolContainer(page);
        // Passing false as attachToRoot means the inflated parent is not attached to the content
        // view here; the tool container receives it as its parent view.
        toolContainer.setParentView((ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.layout_container_tool_parent, getContentView(), false));
        addContainer(toolContainer, toolbarConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The editor can be null when the post had no video, because buildEditInfo then returns
        // null.
        VideoEditor editor = getEditor();
        if (editor != null) {
            editor.reset();
        }
    }

    public static VideoEditor buildEditInfo(UgcPost ugcPost) {
        VideoEditInfo videoEditInfo;
        // A null post or a post without a video gives no editor at all, rather than an editor with
        // empty data.
        if (ugcPost == null || ugcPost.getVideo() == null) {
            return null;
        }
        UgcVideo video = ugcPost.getVideo();
        // editDraftPath is parsed as JSON text by fastjson; when it is empty the previewer gets a
        // null edit info and starts with no saved edits.
        if (!TextUtils.isEmpty(video.editDraftPath)) {
            videoEditInfo = JSON.parseObject(video.editDraftPath, VideoEditInfo.class);
        } else {
            videoEditInfo = null;
        }
        return new VideoPreviewer(toVideo(video), videoEditInfo);
    }

    /**
     * Only the local path and local width and height are copied, together with the duration.
     */
    private static Video toVideo(UgcVideo ugcVideo) {
        Video video = new Video();
        video.duration = ugcVideo.duration;
        video.path = ugcVideo.localPath;
        video.width = ugcVideo.localWidth;
        video.height = ugcVideo.localHeight;
        return video;
    }

    @Override
    public DialogPage createPage(Context context) {
        // The context must be a BaseActivity, and a null editor from buildEditInfo is passed on to
        // setHelper unchanged.
        VideoEditor buildEditInfo = buildEditInfo(((BaseActivity) context).getUgcPost());
        DialogPage create = DialogPage.create(context, "Page_LCSVideoEdit", "a212qk.20202047");
        create.setHelper(buildEditInfo);
        return create;
    }
}
