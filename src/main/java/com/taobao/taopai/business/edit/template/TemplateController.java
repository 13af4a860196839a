/*
 * Coordinates a template panel with per-template pose panels placed in one container: a
 * TemplateLoader is built with this controller as its listener, an attached TemplatePanelView
 * receives the loader, track callback and template list, and panel actions come back through
 * TemplateActionListener. Holders are kept one per template id, created on first sight and rebound
 * afterwards, so applying a template shows its holder and removing it only hides it. attachPanel
 * must run before showPanel, hidePanel and the update calls, which do nothing while no panel is
 * set.
 */
package com.taobao.taopai.business.edit.template;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.template.templatepanel.TemplatePanelView;
import com.taobao.taopai.business.edit.template.templateshow.TemplateShowMarker;

import java.util.ArrayList;
import java.util.List;

import app.core.TemplateLoader;

public class TemplateController implements TemplateActionListener {

    /**
     * Static hook checked at the start of every method below; when it is non-null the method
     * passes a descriptor string and its arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = TemplateController.class.getSimpleName();
    private TemplateShowMarker showListener;
    /**
     * One holder per template id; entries are added or rebound but never removed here, so a hidden
     * holder can be shown again.
     */
    private ArrayMap<String, PoseItemPanel> itemHolders
            = new ArrayMap<String, PoseItemPanel>();
    private TemplateLoader dataLoader;
    private TemplatePanelView panel;
    private FrameLayout container;
    private TrackCallback trackCallback;
    /**
     * The same list instance is handed to the panel, returned by getTemplateInfoList and read by
     * every holder rebuild.
     */
    private List<PoseTemplateInfo> templateInfoList = new ArrayList<>();
    private Context context;

    public TemplateController(Context context,
                              FrameLayout container, TaopaiParams params, TrackCallback trackCallback) {
        super();
        this.trackCallback = trackCallback;
        this.container = container;
        this.context = context;
        // The loader is created before any panel exists and is handed to the panel later in
        // attachPanel.
        dataLoader = new TemplateLoader(context, this, params);
    }

    public void attachPanel(TemplatePanelView panel) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/edit/template/templatepanel/a;)V", new Object[]{this, panel});
        } else {
            // Wiring order: the loader, callback, list and listener are set on the panel before
            // refreshPanel loads poses and builds holders, so the panel is fully configured when
            // the list is refilled.
            this.panel = panel;
            this.panel.setDataLoader(dataLoader);
            if (trackCallback != null) {
                this.panel.setTrackCallback(trackCallback);
            }
            if (templateInfoList != null || templateInfoList.size() > 0) {
                this.panel.fillTemplateList(templateInfoList);
            }

            if (this.panel != null) {
                this.panel.setActionListener(this);
            }
            refreshPanel();
        }
    }

    private void refreshPanel() {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            //  refresh panel template info list
            dataLoader.loadPoseList();
            // Both the panel and the holders are built from the list as it stands when this line
            // runs, after loadPoseList has been called.
            if (panel != null) {
                this.panel.fillTemplateList(templateInfoList);
            }
            buildItemHolders(templateInfoList);
        }
    }

    public List<PoseTemplateInfo> getTemplateInfoList() {
        final IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        } else {
            // Returns the field itself, so callers see and share the controller's list.
            return templateInfoList;
        }
    }


    /**
     * Creates one PoseShowPanel in the container per template and maps it by id. A holder already
     * mapped under an id is reused and bound again instead of creating another one.
     */
    private void buildItemHolders(List<PoseTemplateInfo> templateInfo) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, templateInfo});
        } else {
            // Example: with ids A and B where A is already mapped, A's holder is rebound to the
            // new info and B gets a fresh PoseShowPanel with the track callback; putting A again
            // just overwrites the same entry.
            int size = templateInfo.size();
            for (int i = 0; i < size; i++) {
                PoseItemPanel holder = itemHolders.get(templateInfo.get(i).id);
                if (holder == null) {
                    holder = new PoseShowPanel(container);
                    if (trackCallback != null) {
                        holder.setTrackCallback(trackCallback);
                    }
                }
                holder.bindTemplate(templateInfo.get(i));
                itemHolders.put(templateInfo.get(i).id, holder);
            }
        }
    }

    /**
     * Registers a holder for one template (reusing one already mapped under its id), then
     * refreshes the panel and rebuilds all holders from templateInfoList. templateInfo is not
     * added to that list here. If the list has an entry with the same id, the rebuild binds this
     * holder to that entry.
     */
    public void addTemplate(PoseTemplateInfo templateInfo) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/edit/template/e;)V", new Object[]{this, templateInfo});
        } else {
            PoseItemPanel holder = itemHolders.get(templateInfo.id);
            if (holder == null) {
                holder = new PoseShowPanel(container);
                if (trackCallback != null) {
                    holder.setTrackCallback(trackCallback);
                }
            }
            holder.bindTemplate(templateInfo);
            itemHolders.put(templateInfo.id, holder);
            if (panel != null) {
                this.panel.fillTemplateList(templateInfoList);
            }
            buildItemHolders(templateInfoList);
        }
    }

    /**
     * Forwards the id to the panel's detail update; does nothing until a panel is attached.
     */
    public void updateTemplateDetail(String id) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            if (panel != null) {
                this.panel.updateTemplateItemDetail(id);
            }
        }
    }

    /**
     * Passes the integer straight to the panel's cover update; no range check is done here.
     */
    public void updateTemplateCover(int i) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
        } else {
            if (panel != null) {
                this.panel.updateTemplateItemCover(i);
            }
        }

    }

    /**
     * Shows the panel anchored to the same container that holds the pose holders.
     */
    public void showPanel() {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            if (panel != null) {
                this.panel.show(container);
            }
        }

    }

    public void hidePanel() {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            if (panel != null) {
                this.panel.hide();
            }
        }

    }

    /**
     * Invoked by the panel through the listener registered in attachPanel; an id with no holder is
     * ignored.
     */
    @Override
    public void applyTemplate(String id) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            PoseItemPanel holder = itemHolders.get(id);
            if (holder != null) {
                holder.show();
            }
        }

    }

    /**
     * Hides but keeps the holder, so a later rebuild or apply reuses it; the id must already have
     * a holder in the map.
     */
    @Override
    public void removeTemplate(String id) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            itemHolders.get(id).hide();
        }
    }

    public void setShowListener(TemplateShowMarker listener) {
        final IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/edit/template/templateshow/a;)V", new Object[]{this, listener});
        } else {
            this.showListener = listener;
        }
    }
}
