/*
 * Pages through a list of recorder templates, with one inflated item view per page, and plays the
 * template video of whichever page becomes primary. instantiateItem reuses views that destroyItem
 * parked in recycledViews before it inflates new ones. Each view carries a TemplateViewHolder as
 * its tag, and the holder binds the template's title, description, poster and video path. All
 * holders share one FollowVideoPlayer created in the constructor, so the resume, pause, release
 * and suspend methods act on that single player. Most methods first forward to $ipChange when it
 * holds an instance.
 */
package com.taobao.taopai.business.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.request.buyershow.RecorderTemplate;
import com.taobao.taopai.business.view.LightVideoView;
import com.taobao.taopai.business.view.FollowVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TemplatePagerAdapter extends PagerAdapter {
    public static volatile transient IpChange $ipChange;
    private Context context;
    /**
     * Views currently attached to the pager: instantiateItem adds each one and destroyItem removes
     * it again.
     */
    private List<View> activeViews = new ArrayList();
    private List<RecorderTemplate> templates;
    private LayoutInflater inflater;
    private FollowVideoPlayer videoCore;
    /**
     * Views removed by destroyItem wait here in FIFO order until instantiateItem takes one back.
     */
    private Queue<View> recycledViews = new LinkedList();
    /**
     * Position whose video was last started; -1 means none yet, and since real positions are zero
     * or more, the first setPrimaryItem call with a page always starts playback.
     */
    private int currentPosition = -1;

    public TemplatePagerAdapter(Context context, List<RecorderTemplate> list) {
        this.context = context;
        this.templates = list;
        this.inflater = LayoutInflater.from(this.context);
        this.videoCore = new FollowVideoPlayer();
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        IpChange ipChange = $ipChange;
        // A null template list counts as zero pages.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : this.templates != null ? this.templates.size() : 0;
    }

    public RecorderTemplate getTemplate(int i) {
        IpChange ipChange = $ipChange;
        // There is no bounds or null check, so i must be a valid index into the list given to the
        // constructor.
        return ipChange instanceof IpChange ? (RecorderTemplate) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/business/request/buyershow/RecorderTemplate;", new Object[]{this, new Integer(i)}) : this.templates.get(i);
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        // instantiateItem returns the item view itself as the key object, so a view matches only
        // itself.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue() : view == object;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, viewGroup, new Integer(position), object});
            return;
        }
        super.setPrimaryItem(viewGroup, position, object);
        // The pager may report the same primary page many times; comparing with currentPosition
        // starts a video only when the primary page changes. For example, the sequence 2, 2, 3
        // plays page 2 once and then page 3. The holder is read back from the tag set in
        // instantiateItem.
        if (object != null && this.currentPosition != position) {
            this.currentPosition = position;
            ((TemplateViewHolder) ((View) object).getTag()).playVideo();
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, viewGroup, new Integer(position)});
        }
        // The template is fetched first, so an out-of-range position throws before any view is
        // taken off the recycle queue.
        RecorderTemplate recorderTemplate = this.templates.get(position);
        // Reuses a destroyed view when one is waiting; poll returns null when the queue is empty,
        // which leads to inflation.
        View poll = this.recycledViews.poll();
        TemplateViewHolder templateViewHolder = null;
        if (poll == null) {
            // attachToRoot is false because addView below attaches the view itself.
            poll = this.inflater.inflate(R.layout.taopai_social_follow_template_item, viewGroup, false);
            templateViewHolder = new TemplateViewHolder(poll, this.videoCore);
        } else if (poll.getTag() instanceof TemplateViewHolder) {
            templateViewHolder = new TemplateViewHolder(poll, this.videoCore);
        } else {
            templateViewHolder = (TemplateViewHolder) poll.getTag();
        }
        // The holder is stored as the tag so that setPrimaryItem and later reuse can find it.
        poll.setTag(templateViewHolder);
        templateViewHolder.bind(recorderTemplate);
        // The view is added to the container before it is returned as the page key, as
        // PagerAdapter expects of instantiateItem.
        viewGroup.addView(poll);
        this.activeViews.add(poll);
        return poll;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, viewGroup, new Integer(position), object});
            return;
        }
        // The view is parked for reuse rather than dropped; its tag keeps the holder, and the next
        // instantiateItem replaces its bindings.
        viewGroup.removeView((View) object);
        this.activeViews.remove(object);
        this.recycledViews.offer((View) object);
    }

    public void resumePlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.videoCore != null) {
            this.videoCore.resume();
        }
    }

    public void pausePlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.videoCore != null) {
            // pausePlayback and suspendPlayback both call suspend on the shared player and differ
            // only in the key they pass to $ipChange.
            this.videoCore.suspend();
        }
    }

    public void releasePlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (this.videoCore != null) {
            // Destroys the one player that every holder was given; nothing in this class creates
            // another.
            this.videoCore.destroy();
        }
    }

    public void suspendPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.videoCore != null) {
            this.videoCore.suspend();
        }
    }

    /**
     * Lets a replacement held in $ipChange call superclass methods by name. The name's hashCode
     * picks the case, only setPrimaryItem is handled, and any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(TemplatePagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -2093417530:
                adapter.super$setPrimaryItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/fragment/c"));
        }
    }

    /**
     * Holds the title, description and video views of one item and wires the video view to the
     * shared player once, at construction.
     */
    public static class TemplateViewHolder {
        public static volatile transient IpChange $ipChange;
        public TextView descriptionView;
        public LightVideoView videoView;
        public TextView titleView;

        public TemplateViewHolder(View view, FollowVideoPlayer followVideoPlayer) {
            this.titleView = (TextView) view.findViewById(R.id.name);
            this.descriptionView = (TextView) view.findViewById(R.id.desc);
            this.videoView = (LightVideoView) view.findViewById(R.id.taopai_social_player);
            // Every holder gets the adapter's single FollowVideoPlayer.
            this.videoView.setVideoCore(followVideoPlayer);
        }

        public void bind(RecorderTemplate recorderTemplate) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/buyershow/RecorderTemplate;)V", new Object[]{this, recorderTemplate});
                return;
            }
            // extraInfo must be non-null. The title shows frontDescription, the description view
            // shows description, the poster comes from logoUrl and the video from
            // extraInfo.videoUrl.
            this.titleView.setText(recorderTemplate.extraInfo.frontDescription);
            this.descriptionView.setText(recorderTemplate.extraInfo.description);
            this.videoView.setPoster(recorderTemplate.logoUrl);
            this.videoView.setVideoPath(recorderTemplate.extraInfo.videoUrl);
        }

        public void playVideo() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else {
                this.videoView.play(false, true);
            }
        }
    }

    /**
     * Called from ipc$super to reach PagerAdapter.setPrimaryItem, which bypasses this class's
     * override.
     */
    private void super$setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, i, obj);
    }
}
