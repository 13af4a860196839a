/*
 * Image edit plugin that rebuilds its pager whenever DeletePreviewPlugin publishes on the DELETE
 * channel. The observer uses the host context as its lifecycle owner, so context must implement
 * LifecycleOwner. refreshPages replaces the adapter, moves focus to the picture before the deleted
 * one, and updates the action bar title.
 */
package app.media;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.taobao.android.publisher.modules.newedit.image.plugins.ImageEditPlugin;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin("IHPreviewPreviewPlugin")
public class PreviewPlugin2 extends ImageEditPlugin {

    public static final String KEY_VIEW_SIZE = "ViewSize";

    @Override
    public void setupViews() {
        super.setupViews();
        getChannel(DeletePreviewPlugin.DELETE).observe((LifecycleOwner) context, new Observer() {

            @Override
            public void onChanged(@Nullable Object o) {
                refreshPages();
            }
        });
    }

    // Rebuilds the pager after a deletion and focuses the picture before the removed one.
    private void refreshPages() {
        onDestroy();
        pagerAdapter.pages.clear();

        int index = getPreviewState().getCurrentIndex();
        // Deleting index 3 focuses index 2 and sets the title to "3/N". Deleting index 0 keeps
        // focus on 0, which now holds the next picture.
        int focusIndex = index <= 0 ? 0 : index - 1;
        // The pager's item from before the swap is stored as the previous index.
        getPreviewState().setPreviousIndex(viewPager.getCurrentItem());

        pagerAdapter = new EditPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        getPreviewState().setCurrentIndex(focusIndex);
        postData("ActionBarTitle", String.format("%d/%d", focusIndex + 1, getPreviewState().getCount()));

        final int pageIndex = focusIndex;
        // Deferred to a later message on the current thread's looper; false skips the scroll
        // animation.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(pageIndex, false);
            }
        });
    }

    @Override
    public String loadRenderLayer() {
        return PublishConfig.getConfigOrAssetText("ihome_preview_plugin_preview_frame.json", context);
    }
}
