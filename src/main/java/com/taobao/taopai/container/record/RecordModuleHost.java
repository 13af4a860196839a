/*
 * At construction it fetches two customizers from CustomizerManager, index 1 as an
 * EntranceModuleHub and index 0 as a RecordModuleHub, and keeps each only if it has the expected
 * type. It then fans out record context, state messages, the editor bridge, completion events,
 * activity results and clear commands to whichever hubs exist. installModules registers four
 * built-in plugins plus any the record hub provides with the editor model, giving AbstractPlugin
 * ones this host. The show methods place module fragments into three layout containers through the
 * fragment manager. After release, both hubs are null and every later dispatch and show does
 * nothing. The order of delivery differs between methods.
 */
package com.taobao.taopai.container.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.container.record.module.CaptureModule;
import com.taobao.taopai.container.record.module.EntranceModule;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.util.ArrayList;
import java.util.List;

import app.media.AbstractPlugin;
import app.media.BindAreaPlugin;
import app.media.CallActivityPlugin;
import app.media.CustomizerManager;
import app.media.EditorModel2;
import app.media.EditorViewModel;
import app.media.EntranceModuleHub;
import app.media.JoinBuilder;
import app.media.ModulePlugin;
import app.media.PermissionPlugin;
import app.media.PluginHandler2;
import app.media.RecordModuleHub;

/**
 * Forwards recorder events to the hub and entrance customizers and shows their module fragments.
 */

public final class RecordModuleHost {

    public static transient volatile IpChange $ipChange;
    /**
     * Every fragment transaction in the show methods is started on this manager.
     */
    private final FragmentManager fragmentManager;
    /**
     * Non-null only when customizer 0 is a RecordModuleHub; cleared by release.
     */
    private RecordModuleHub hubCustomizer;
    /**
     * Non-null only when customizer 1 is an EntranceModuleHub; cleared by release.
     */
    private EntranceModuleHub aboveHubCustomizer;

    public RecordModuleHost(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // instanceof is false for null, so a missing customizer simply leaves the field null.
        TaopaiCustomizer customizer = CustomizerManager.getInstance().getCustomizer(1);
        if (customizer instanceof EntranceModuleHub) {
            this.aboveHubCustomizer = (EntranceModuleHub) customizer;
        }
        TaopaiCustomizer customizer1 = CustomizerManager.getInstance().getCustomizer(0);
        if (customizer1 instanceof RecordModuleHub) {
            this.hubCustomizer = (RecordModuleHub) customizer1;
        }
    }

    public final void dispatchRecordSession(RecordModel recordModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/c;)V", new Object[]{this, recordModel});
            return;
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            // Here the record hub receives the context before the entrance hub; most other
            // dispatches reach the entrance hub first.
            recordModuleHub.setRecordContext(recordModel);
        }
        EntranceModuleHub entranceModuleHub = this.aboveHubCustomizer;
        if (entranceModuleHub != null) {
            entranceModuleHub.setRecordContext(recordModel);
        }
    }

    public final void dispatchState(String state, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, state, value});
            return;
        }
        EntranceModuleHub entranceModuleHub = this.aboveHubCustomizer;
        if (entranceModuleHub != null) {
            // Both hubs get the same key and value, entrance hub first.
            entranceModuleHub.sendMessage(state, value);
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            recordModuleHub.sendMessage(state, value);
        }
    }

    public final void dispatchEvent(EditorViewModel editorViewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fmx;)V", new Object[]{this, editorViewModel});
            return;
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            // Record hub first, then the entrance hub, each given the same EditorViewModel.
            recordModuleHub.setBridge(editorViewModel);
        }
        EntranceModuleHub entranceModuleHub = this.aboveHubCustomizer;
        if (entranceModuleHub != null) {
            entranceModuleHub.setBridge(editorViewModel);
        }
    }

    public final void dispatchComplete(JoinBuilder joinBuilder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fsg;)V", new Object[]{this, joinBuilder});
            return;
        }
        EntranceModuleHub entranceModuleHub = this.aboveHubCustomizer;
        if (entranceModuleHub != null) {
            entranceModuleHub.notifyEvent(joinBuilder);
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            recordModuleHub.notifyEvent(joinBuilder);
        }
    }

    public final void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        EntranceModuleHub entranceModuleHub = this.aboveHubCustomizer;
        if (entranceModuleHub != null) {
            entranceModuleHub.releaseModules();
            // Cleared after releaseModules so that later calls skip this hub and a second release
            // does not release its modules again.
            this.aboveHubCustomizer = null;
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            recordModuleHub.releaseModules();
            this.hubCustomizer = null;
        }
    }

    public final void openDefaultHub() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Opens the record hub's module tagged "customizer_hub"; with no hub nothing is shown.
        if (this.hubCustomizer != null) {
            showHubModule("customizer_hub");
        }
    }

    public final void installModules(Context context, EditorModel2 editorModel2, RecordModel recordModel, TaopaiParams taopaiParams, Session session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/fmw;Lcom/taobao/taopai/business/record/c;Lcom/taobao/taopai/business/common/model/TaopaiParams;Lcom/taobao/taopai/business/session/ae;)V", new Object[]{this, context, editorModel2, recordModel, taopaiParams, session});
            return;
        }
        // The four built-in plugins always come first and in this order, ahead of any extras the
        // hub supplies.
        ArrayList control = new ArrayList();
        control.add(new PermissionPlugin());
        control.add(new CallActivityPlugin());
        control.add(new ModulePlugin());
        control.add(new BindAreaPlugin());
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            List<PluginHandler2> plugins = recordModuleHub.getPlugins();
            // A null plugin list from the hub adds nothing, leaving only the built-ins.
            if (plugins != null) {
                control.addAll(plugins);
            }
        }
        // In list order, each AbstractPlugin is initialised with the context, models and this host
        // before it is added; other handlers are added without init.
        for (PluginHandler2 pluginHandler : (List<PluginHandler2>) control) {
            if (pluginHandler instanceof AbstractPlugin) {
                ((AbstractPlugin) pluginHandler).init(context, recordModel, taopaiParams, session, this);
            }
            editorModel2.addItem(pluginHandler);
        }
    }

    public final void showHubModule(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            // The found module must be a CaptureModule or the cast throws; an unknown tag returns
            // without any change.
            CaptureModule moduleByTag = (CaptureModule) recordModuleHub.getModule(tag);
            if (moduleByTag != null) {
                FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
                MediaCaptureToolFragment fragment = moduleByTag.getFragment();
                // The fragment is placed in the hub container only if it is not already added, so
                // an attached fragment is not added a second time.
                if (!(fragment == null || fragment.isAdded())) {
                    beginTransaction.replace(R.id.taopai_hub_container, fragment);
                }
                // Commits whenever a fragment exists, even if nothing was replaced because it was
                // already added.
                if (fragment != null) {
                    beginTransaction.commit();
                }
                // The module becomes active once it is found, even when it supplies no fragment.
                this.hubCustomizer.setActiveModule(moduleByTag);
            }
        }
    }

    public final void dispatchActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
            return;
        }
        EntranceModuleHub entranceModuleHub = this.aboveHubCustomizer;
        if (entranceModuleHub != null) {
            entranceModuleHub.dispatchActivityResult(requestCode, resultCode, intent);
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            recordModuleHub.dispatchActivityResult(requestCode, resultCode, intent);
        }
    }

    public final void showAboveHubModule(String tag, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/os/Bundle;)V", new Object[]{this, tag, bundle});
        } else if (this.aboveHubCustomizer != null) {
            // The module must be an EntranceModule or the cast throws; an unknown tag or a missing
            // entrance hub does nothing.
            EntranceModule moduleByTag = (EntranceModule) this.aboveHubCustomizer.getModule(tag);
            if (moduleByTag != null) {
                // Arguments are set before the fragments are requested, so the module can use them
                // when building them.
                moduleByTag.setArguments(bundle);
                FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
                MediaCaptureToolFragment aboveFragment = moduleByTag.getEntranceFragment();
                if (aboveFragment != null) {
                    // A dialog fragment is shown through its own transaction instead of being
                    // placed in the above-hub container.
                    if (aboveFragment.useAsDialog()) {
                        aboveFragment.show(this.fragmentManager, aboveFragment.getFragmentTag());
                    } else {
                        beginTransaction.replace(R.id.taopai_above_hub_container, aboveFragment);
                    }
                }
                MediaCaptureToolFragment beforeFragment = moduleByTag.getPanelFragment();
                if (beforeFragment != null) {
                    // The panel fragment always goes into the before-hub container when one
                    // exists.
                    beginTransaction.replace(R.id.taopai_before_hub_container, beforeFragment);
                }
                // Commits whenever either fragment exists, even if the only one was shown as a
                // dialog.
                if (beforeFragment != null || aboveFragment != null) {
                    beginTransaction.commit();
                }
                // Activated whenever the module is found, whether or not it produced fragments.
                this.aboveHubCustomizer.setActiveModule(moduleByTag);
            }
        }
    }

    public final void dispatchCommand(String command) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, command});
            return;
        }
        EntranceModuleHub entranceModuleHub = this.aboveHubCustomizer;
        if (entranceModuleHub != null) {
            // The same command string goes to both hubs' clearActiveModule, entrance hub first.
            entranceModuleHub.clearActiveModule(command);
        }
        RecordModuleHub recordModuleHub = this.hubCustomizer;
        if (recordModuleHub != null) {
            recordModuleHub.clearActiveModule(command);
        }
    }
}
