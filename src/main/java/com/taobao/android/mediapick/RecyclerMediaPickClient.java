/*
 * Sets up a RecyclerView as a media picking grid and holds the pick settings for it. It builds a
 * grid layout manager and a SceneContextProvider adapter, passes the adapter this client, and
 * registers image, video and camera presenters. Media enters through setDataSource, which hands
 * the source to the adapter on the main thread and then loads it. Item events leave through an
 * internal listener that forwards to whichever OnMediaItemListener is set. Instances come only
 * from create, and each method first checks the static $ipChange hook and, when it is set,
 * forwards the call there instead of running its own body.
 */
package com.taobao.android.mediapick;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.Media;

import java.util.ArrayList;
import java.util.List;

import app.media.CameraCellView;
import app.media.ImageCellView;
import app.media.VideoCellView;

public final class RecyclerMediaPickClient implements IMediaPickClient {
    /**
     * Static hook that is null unless assigned; while it holds an IpChange, every method passes
     * its arguments to ipc$dispatch and returns that result without running the rest of its body.
     */
    public static transient volatile IpChange $ipChange;
    private Activity activity;
    private SceneContextProvider adapter;
    private OnMediaItemListener listener;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * getSelectedMedia returns this same list object rather than a copy, so changes made through
     * any returned reference are seen by every later caller.
     */
    private List<Media> selectedMedia = new ArrayList<>();
    private IMediaPickClient.PickMode pickMode;
    private int maxCount;
    /**
     * Bound to the main looper, so the work posted by setDataSource runs on the UI thread even
     * when setDataSource is called from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private, so callers must use create. The view's context must be an Activity, or the cast
     * throws ClassCastException; initView runs here, after mediaItemListener has already been set
     * by its field initializer.
     */
    private RecyclerMediaPickClient(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        activity = (Activity) recyclerView.getContext();
        initView();
    }

    @Override
    public void setOnMediaItemListener(OnMediaItemListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/IMediaPickClient$a;)V", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }

    @Override
    public void setLayoutConfig(LayoutConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/IMediaPickClient$b;)V", new Object[]{this, config});
            return;
        }

        // The span count from the config replaces whatever the layout manager had, including the 4
        // set in initView.
        layoutManager.setSpanCount(config.spanCount);
        recyclerView.setBackgroundColor(config.backgroundColor);
        // The old decoration is removed first so that offsets from repeated calls do not add up.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new RecyclerView.ItemDecoration(){
            public static transient volatile IpChange $ipChange;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
                    return;
                }

                // Every side of every item gets itemSpacing, so two neighbours end up 2 ×
                // itemSpacing apart while the grid's outer edge gets 1 ×; for example, a spacing
                // of 4 gives 8 between cells and 4 at the border.
                outRect.set(config.itemSpacing, config.itemSpacing, config.itemSpacing, config.itemSpacing);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void setDataSource(MediaDataSource projectUtils) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/d;)V", new Object[]{this, projectUtils});
            return;
        }

        // Scrolling is stopped before the data is swapped so that no fling keeps laying out items
        // against the old source.
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        // The swap is posted rather than run inline, so it happens on the main thread in a later
        // message, after any layout pass already under way.
        handler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // The source is given to the adapter before load() is called, so whatever load()
                // triggers already finds the adapter holding this source.
                adapter.setDataSource(projectUtils);
                projectUtils.load();
            }
        });
    }

    @Override
    public MediaDataSource getDataSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaDataSource)ipChange.ipc$dispatch("a.()Lcom/taobao/android/mediapick/d;", new Object[]{this});
        }

        return adapter.getDataSource();
    }

    @Override
    public void setMaxCount(int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, maxCount});
            return;
        }

        this.maxCount = maxCount;
    }

    @Override
    public void setPickMode(PickMode mode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/IMediaPickClient$PickMode;)V", new Object[]{this, mode});
            return;
        }

        this.pickMode = mode;
    }

    @Override
    public void registerPresenter(Class<? extends BaseCellView> presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Class;)V", new Object[]{this, presenter});
            return;
        }

        adapter.registerPresenter(presenter);
    }

    @Override
    public void refreshItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Each link in the chain is checked, so calling this before any data source is set does
        // nothing instead of throwing.
        if (adapter != null && adapter.getDataSource()!= null && adapter.getDataSource().getMediaList()!= null) {
            // Rebinds every item from position 0 to the list size; since change animations are
            // turned off in initView, the cells redraw without a cross-fade.
            adapter.notifyItemRangeChanged(0, adapter.getDataSource().getMediaList().size());
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        if (recyclerView == null) {
            recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Four columns is only a starting value, because setLayoutConfig(LayoutConfig.DEFAULT)
        // below sets the span count again.
        layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter is built with this client, and the three default presenters are registered
        // before the adapter is attached to the view.
        adapter = new SceneContextProvider(this);
        adapter.registerPresenter(ImageCellView.class);
        adapter.registerPresenter(VideoCellView.class);
        adapter.registerPresenter(CameraCellView.class);
        recyclerView.setAdapter(adapter);

        // Defaults are applied last, after the layout manager and adapter exist, because
        // setLayoutConfig uses both layoutManager and recyclerView.
        setLayoutConfig(LayoutConfig.DEFAULT);
        setMaxCount(9);
        setPickMode(PickMode.MUTIP);
    }

    public Activity getActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity)ipChange.ipc$dispatch("d.()Landroid/app/Activity;", new Object[]{this});
        }

        return activity;
    }

    public View getRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("e.()Landroid/view/View;", new Object[]{this});
        }

        return recyclerView;
    }

    public PickMode getPickMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickMode)ipChange.ipc$dispatch("f.()Lcom/taobao/android/mediapick/IMediaPickClient$PickMode;", new Object[]{this});
        }

        return pickMode;
    }

    @Override
    public List<Media> getSelectedMedia() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ( List<Media>) ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
        }

        return selectedMedia;
    }

    public int getMaxCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }

        return maxCount;
    }

    public OnMediaItemListener getMediaItemListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OnMediaItemListener) ipChange.ipc$dispatch("h.()Lcom/taobao/android/mediapick/IMediaPickClient$a;", new Object[]{this});
        }

         // Returns the internal forwarding listener, not the one set through
         // setOnMediaItemListener, so callers always get a non-null object.
         return mediaItemListener;
    }

    /**
     * Forwards each event to the external listener at the time it fires, so a listener set or
     * replaced later still takes effect; when none is set, the event is dropped.
     */
    private OnMediaItemListener mediaItemListener = new OnMediaItemListener() {
        public static transient volatile IpChange $ipChange;
        @Override
        public void onItemClick(Media media, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, position});
                return;
            }

            if (listener == null) {
                return;
            }
            listener.onItemClick(media, position);
        }

        @Override
        public void onItemSelected(Media media, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, position});
                return;
            }

            if (listener == null) {
                return;
            }
            listener.onItemSelected(media, position);
        }

        @Override
        public void onItemUnselected(Media media, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("c.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, position});
                return;
            }

            if (listener == null) {
                return;
            }
            listener.onItemUnselected(media, position);
        }
    };

    public static IMediaPickClient create(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ( IMediaPickClient) ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)Lcom/taobao/android/mediapick/IMediaPickClient;", new Object[]{recyclerView});
        }

        // No caching: each call builds a new client and grid setup for the given view.
        return new RecyclerMediaPickClient(recyclerView);
    }
}
