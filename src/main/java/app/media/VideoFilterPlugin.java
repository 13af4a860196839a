/*
 * Filter plugin for the video editor that works on the editor's video and shows a custom icon for
 * item 0 in place of the base one. A click, a filter selection and a progress change with the flag
 * set all pause the player if it is playing. A click also sets "EVENT_TIMELINE_UNSELECT" to false
 * before the base click runs. The player controller container found in onCreate is returned as the
 * only extra view.
 */
package app.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.taobao.windvane.util.c;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.publisher.modules.newedit.base.plugins.FilterPlugin;
import com.taobao.android.publisher.sdk.editor.data.Media;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.ArrayList;
import java.util.List;

@IPlugin("IHVideoEditFilterPlugin")
public class VideoFilterPlugin extends FilterPlugin {
    /**
     * Assigned in onCreate, so getExtraViews returns null if it is called before onCreate.
     */
    private List<View> playerViews;

    @Override
    public void onCreate() {
        super.onCreate();
        applyCurrentFilter();
    }

    private void applyCurrentFilter() {
        // The context must be an Activity; whatever findViewById returns, including null, becomes
        // the list's single entry.
        View findViewById = ((Activity) this.context).findViewById(R.id.player_controller_containter);
        this.playerViews = new ArrayList();
        this.playerViews.add(findViewById);
    }

    @Override
    public void onClick() {
        // Playback is paused and the timeline event is sent before the base class handles the
        // click.
        applyFilterToAll();
        shouldShowLogo();
        super.onClick();
    }

    @Override
    public Media getMedia() {
        return getEditor().getVideo();
    }

    @Override
    public boolean onBindFilterItem(int i, boolean z, ImageView imageView) {
        // Every index other than 0 returns false without touching the image view.
        if (i != 0) {
            return false;
        }
        Drawable drawable;
        if (z) {
            drawable = this.context.getResources().getDrawable(R.drawable.lcc_video_origin_icon_selected_bg);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.lcc_video_origin_icon_bg);
        }
        // The background is cleared so that only the selected or unselected drawable shows.
        imageView.setBackgroundDrawable(null);
        imageView.setImageDrawable(drawable);
        return true;
    }

    @Override
    public List<View> getExtraViews() {
        return this.playerViews;
    }

    @Override
    public int bindViews() {
        return c.a(150.0f);
    }

    @Override
    public List<? extends Editor2> getPlugins() {
        // The editor is the only entry, so the list always holds exactly one element.
        ArrayList arrayList = new ArrayList();
        arrayList.add(getEditor());
        return arrayList;
    }

    @Override
    public Editor2 getPlugin() {
        return getEditor();
    }

    @Override
    public void onFilterSelected(int i) {
        super.onFilterSelected(i);
        applyFilterToAll();
    }

    @Override
    public void onProgressChanged(int i, boolean z) {
        super.onProgressChanged(i, z);
        // Only a true flag pauses playback; progress changes with false leave the player running.
        if (z) {
            applyFilterToAll();
        }
    }

    private void applyFilterToAll() {
        Player player = getEditor().getPlayer();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    private void shouldShowLogo() {
        getLiveData("EVENT_TIMELINE_UNSELECT").setValue(Boolean.FALSE);
    }

    /**
     * An empty logo URL and a disabled diff go with the fixed filter name.
     */
    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public String getFilterName() {
        return "原片";
    }

    @Override
    public boolean shouldShowDiff() {
        return false;
    }
}
