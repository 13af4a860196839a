package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.android.publisher.sdk.framework.container.PluginManager;
import com.taobao.android.publisher.sdk.framework.container.RootContainer;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the picture editor: its page holds one editor for each picture of the screen's post,
 * and its containers (the pictures, the action bar, the tools) make the plug-ins their asset lists name.
 */
public class LayerFactory extends RootContainer {

    public LayerFactory(Context context, FrameLayout frameLayout) {
        super(context, frameLayout);
    }

    public void onCreate() {
        init();
    }

    /** One editor for each picture of the post, with the edit the picture already carries. */
    public static FilterEditorList createLayers(UgcPost ugcPost) {
        List<ImageEditor> editors = new ArrayList<>();
        if (ugcPost != null && ugcPost.getPicList() != null) {
            for (UgcPic pic : ugcPost.getPicList()) {
                Image image = new Image();
                image.path = pic.getOriginPath();
                image.width = (int) pic.getWidth();
                image.height = (int) pic.getHeight();
                ImageEditInfo info = TextUtils.isEmpty(pic.getEditInfo()) ? new ImageEditInfo()
                        : JSON.parseObject(pic.getEditInfo(), ImageEditInfo.class);
                editors.add(FilterEditorList.createEditor(image, info));
            }
        }
        return new FilterEditorList(editors);
    }

    @Override
    public DialogPage createPage(Context context) {
        DialogPage page = DialogPage.create(context);
        page.setNavigator(createLayers(((BaseActivity) context).getUgcPost()));
        return page;
    }

    @Override
    public void initPlugins() {
        PluginManager.setup(new EditorFlowInitializer());
    }

    @Override
    public void createContainers() {
        addContainer(new EditPanelContainer(page), app.core.AssetReader.readAssetAsString(getPanelConfig(), context));
        addContainer(new ActionBarContainer(page), app.core.AssetReader.readAssetAsString(getActionBarConfig(), context));
        ToolContainer toolContainer = new ToolContainer(page);
        toolContainer.setParentView((ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.layout_container_tool_parent, getContentView(), false));
        addContainer(toolContainer, app.core.AssetReader.readAssetAsString(getToolbarConfig(), context));
    }

    public String getPanelConfig() {
        return "ihome_edit_plugin_edit_panel.json";
    }

    public String getActionBarConfig() {
        return "ihome_edit_plugin_actionbar.json";
    }

    public String getToolbarConfig() {
        return "ihome_edit_plugin_toolbar.json";
    }
}
