/*
 * Shows a list of ServiceData entries as icon-and-name cells that drop into place with a spring
 * animation, each cell starting later the further down the list it sits. onCreateViewHolder hides
 * each new cell, hands it the panel controller and keeps it in a list that getHolders returns.
 * onBindViewHolder sets a delay of 200 ms plus 40 ms per position, then bind posts the entry
 * animation after that delay. Clicking a cell opens the service's targetUrl, records a click event
 * and calls collapse on the controller when one is set. Apart from constructors and ipc$super,
 * methods first defer to the static $ipChange hook when one is installed.
 */
package com.taobao.homeai.view.panel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.homeai.view.panel.servicepanel.data.ServiceData;
import com.taobao.homeai.view.widgets.TPImageView;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.MiniProgramPanelController;

public class ServiceAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    private MiniProgramPanelController callback;
    private Context context;
    /**
     * Every holder this adapter has created, in creation order; onCreateViewHolder only ever adds
     * to it, and getHolders returns this same list object.
     */
    private ArrayList<ServiceViewHolder> holders = new ArrayList<>();
    /**
     * May be null, which getItemCount reports as zero rows.
     */
    private List<ServiceData> services;

    public ServiceAdapter(Context c, List<ServiceData> services2, MiniProgramPanelController callback2) {
        this.context = c;
        this.services = services2;
        this.callback = callback2;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        ServiceViewHolder viewHolder = new ServiceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_mini_program_item, parent, false));
        // Starts invisible, keeping its layout space, so nothing shows before bind's delayed
        // animation makes it visible.
        viewHolder.hide();
        viewHolder.setCallback(this.callback);
        // The holder is recorded here, once per creation, not on each bind, so recycled cells are
        // not added again.
        this.holders.add(viewHolder);
        return viewHolder;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
            // Staggered start: position 0 waits 200 ms and position 3 waits 200 + 3 × 40 = 320 ms.
            // It must run before bind, which reads delay when it posts the animation.
            viewHolder.setDelay((position * 40) + 200);
            viewHolder.bind(this.services.get(position), position);
            return;
        }
        ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
    }

    public ArrayList<ServiceViewHolder> getHolders() {
        IpChange ipChange = $ipChange;
        // Returns the live list rather than a copy, so the caller sees holders created later as
        // well.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.holders : (ArrayList) ipChange.ipc$dispatch("a.()Ljava/util/ArrayList;", new Object[]{this});
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        // The id is simply the position.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (long) position : ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        } else if (this.services == null) {
            return 0;
        } else {
            return this.services.size();
        }
    }

    /**
     * Target for superclass calls routed through the hook; it handles no method name and always
     * throws InstantReloadException with the method name, its hash code and the class path.
     */
    public static Object ipc$super(ServiceAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/view/panel/adapter/a"));
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Stays null until setCallback runs; the click handler checks for null before calling
         * collapse.
         */
        private MiniProgramPanelController callback = null;
        private Context context;
        /**
         * Default delay in ms, equal to what onBindViewHolder computes for position 0.
         */
        private int delay = 200;
        private int friction = 29;
        private TPImageView iconView;
        private View rootView;
        /**
         * Start of the slide: 241 dp converted to pixels and negated, so each cell begins above
         * its resting place and moves down to a translation of 0.
         */
        private final int startOffset = (-DensityUtils.dipToPx(241));
        private TextView textView;
        /**
         * Tension and friction values, applied as the SpringConfig in animateIn.
         */
        private int tension = 378;
        /**
         * Kept so the next bind can remove the posted runnable before posting a new one.
         */
        private Runnable pendingAnimation;
        /**
         * Kept so the next bind can destroy the spring left by the previous animation.
         */
        private Spring entrySpring;

        /**
         * Static accessors used by the anonymous listener and runnable to read this holder's
         * fields, each going through the hook when one is set.
         */
        public static Context getContext(ServiceViewHolder holder) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.context : (Context) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/panel/adapter/a$a;)Landroid/content/Context;", new Object[]{holder});
        }

        public static MiniProgramPanelController getCallback(ServiceViewHolder holder) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.callback : (MiniProgramPanelController) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/view/panel/adapter/a$a;)Ltb/dzd;", new Object[]{holder});
        }

        public static int getStartOffset(ServiceViewHolder holder) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.startOffset : ((Number) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/view/panel/adapter/a$a;)I", new Object[]{holder})).intValue();
        }

        public static View getRootView(ServiceViewHolder holder) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.rootView : (View) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/view/panel/adapter/a$a;)Landroid/view/View;", new Object[]{holder});
        }

        public ServiceViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.context = this.rootView.getContext();
            this.textView = (TextView) itemView.findViewById(R.id.mini_program_text);
            this.iconView = (TPImageView) itemView.findViewById(R.id.mini_program_icon);
        }

        public int getDelay() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.delay : ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        /**
         * Only affects bind calls that come after it; an animation already posted keeps its old
         * delay.
         */
        public void setDelay(int delay2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delay = delay2;
            } else {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(delay2)});
            }
        }

        public void setCallback(MiniProgramPanelController callback2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.callback = callback2;
            } else {
                ipChange.ipc$dispatch("a.(Ltb/dzd;)V", new Object[]{this, callback2});
            }
        }

        public void bind(ServiceData service, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (service != null) {
                    this.iconView.setImageUrl(service.logoUrl);
                    final String targetUrl = service.targetUrl;
                    String name = service.name;
                    this.textView.setText(name);
                    // A fresh map on each bind, holding the service's type and name, captured by
                    // the listener so each click reports the entry bound last.
                    final HashMap utParams = new HashMap();
                    utParams.put("type", service.type);
                    utParams.put("name", service.name);
                    this.rootView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Navigates, records a click named wholeserviceItem under the
                                // current page name, and then asks the controller to collapse only
                                // when one was set.
                                Nav.from(ServiceViewHolder.getContext(ServiceViewHolder.this)).toUri(targetUrl);
                                TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "wholeserviceItem", utParams);
                                if (ServiceViewHolder.getCallback(ServiceViewHolder.this) != null) {
                                    ServiceViewHolder.getCallback(ServiceViewHolder.this).collapse();
                                    return;
                                }
                                return;
                            }
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        }
                    });
                    // The animation is posted, not started immediately, so cells bound together
                    // still enter one after another. Each bind hides the cell again and cancels
                    // the runnable and spring left by an earlier bind before posting a new one.
                    this.rootView.removeCallbacks(this.pendingAnimation);
                    if (this.entrySpring != null) {
                        this.entrySpring.destroy();
                        this.entrySpring = null;
                    }
                    hide();
                    this.pendingAnimation = new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                ServiceViewHolder serviceViewHolder = ServiceViewHolder.this;
                                // Runs once the delay has passed and slides the cell from
                                // startOffset to 0.
                                serviceViewHolder.animateIn(ServiceViewHolder.getStartOffset(serviceViewHolder), 0);
                                return;
                            }
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    };
                    // The delay comes from the most recent setDelay call, or 200 ms when none was
                    // made.
                    this.rootView.postDelayed(this.pendingAnimation, (long) this.delay);
                    return;
                }
                // A null service binds nothing and posts no animation, so a freshly created cell
                // stays hidden.
                return;
            }
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/panel/servicepanel/data/ServiceData;I)V", new Object[]{this, service, new Integer(position)});
        }

        /**
         * The cell keeps its space in the layout but is not drawn until animateIn.
         */
        public void hide() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.rootView.setVisibility(View.INVISIBLE);
            } else {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            }
        }

        /**
         * Makes the cell visible and drives its translationY with a new spring from startOffset to
         * endOffset, for example from minus 241 dp in pixels to 0.
         */
        public void animateIn(int startOffset2, int endOffset) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.rootView.setVisibility(View.VISIBLE);
                // A new SpringSystem and spring for each call; the spring is kept in entrySpring
                // so a later bind can destroy it.
                Spring spring = SpringSystem.create().createSpring();
                this.entrySpring = spring;
                spring.setSpringConfig(new SpringConfig((double) this.tension, (double) this.friction));
                // The spring only records startOffset here and does not move until setEndValue is
                // called below.
                spring.setCurrentValue((double) startOffset2);
                spring.addListener(new SpringListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSpringUpdate(Spring spring) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Each update copies the spring's current value into the root view's
                            // translationY, which is how the cell slides.
                            ServiceViewHolder.getRootView(ServiceViewHolder.this).setTranslationY((float) spring.getCurrentValue());
                        } else {
                            ipChange.ipc$dispatch("onSpringUpdate.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                        }
                    }

                    @Override
                    public void onSpringAtRest(Spring spring) {
                        IpChange ipChange = $ipChange;
                        // The rest, activate and end-state callbacks do nothing unless the hook is
                        // set.
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onSpringAtRest.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                        }
                    }

                    @Override
                    public void onSpringActivate(Spring spring) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onSpringActivate.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                        }
                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onSpringEndStateChange.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                        }
                    }
                });
                // The end value is set after the listener is attached, so every step of the motion
                // reaches onSpringUpdate.
                spring.setEndValue((double) endOffset);
                return;
            }
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(startOffset2), new Integer(endOffset)});
        }

        public static Object ipc$super(ServiceViewHolder holder, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/view/panel/adapter/a$a"));
        }
    }
}
