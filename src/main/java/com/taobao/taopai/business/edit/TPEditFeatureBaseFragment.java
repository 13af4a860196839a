/*
 * Base for the editor's feature tabs: it binds a fragment to the shared EditorModel and turns
 * model and playback events into overridable hooks. In onActivityCreated it looks the model up
 * through the host activity, which must implement ObjectLocator. It then registers the fragment as
 * a module and subscribes to property changes on the model and on its effect track; onDestroy
 * undoes those three steps. View creation and visibility reports call initFeature, and visibility
 * reports also call utTabVisible unless firstInFlag asks to skip once. Apart from forwarding to
 * the static $ipChange hook when it is set, the hook methods have empty bodies.
 */
package com.taobao.taopai.business.edit;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.TPEditVideoActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.media.MediaPlayer2;

public abstract class TPEditFeatureBaseFragment extends Fragment implements EditEventListener {

    /**
     * Null until onActivityCreated runs, so getModel returns null before then.
     */
    private EditorModel model;

    //首次显示时跳过 utTabVisible。
    private boolean firstInFlag = false;

    public static transient volatile IpChange $ipChange;

    /**
     * Kept in a field so onDestroy can remove the same instance it added. Any property change on
     * the effect track fires the overlay hook first, then the track hook.
     */
    private final Observable.OnPropertyChangedCallback onEffectTrackChanged = new Observable.OnPropertyChangedCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPropertyChanged.(Landroid/databinding/f;I)V", new Object[]{this, sender, new Integer(propertyId)});
                return;
            }
            TPEditFeatureBaseFragment.this.onEffectTrackOverlayChanged();
            TPEditFeatureBaseFragment.this.onEffectTrackChanged();
        }
    };

    private Observable.OnPropertyChangedCallback onModelPropertyChanged = new Observable.OnPropertyChangedCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPropertyChanged.(Landroid/databinding/f;I)V", new Object[]{this, sender, new Integer(propertyId)});
                return;
            }

            // Property id 3 goes to the mute hook and id 1 to the audio-track hook; any other id
            // is ignored.
            switch (propertyId) {
                case 3:
                    TPEditFeatureBaseFragment.this.onPrimaryTrackMuteChanged();
                    break;
                case 1:
                    TPEditFeatureBaseFragment.this.onAudioTrackChanged();
                    break;
            }
        }
    };

    public EditorModel getModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EditorModel) ipChange.ipc$dispatch("getModel.()Lcom/taobao/taopai/business/edit/EditorModel;", new Object[]{this});
        }
        return model;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        //noinspection ConstantConditions
        model = ((ObjectLocator<?>) getActivity()).locate(null, EditorModel.class);
        // Until these registrations run, no model or effect-track events reach the hooks;
        // onDestroy removes the same three.
        model.addModule(this);
        model.addOnPropertyChangedCallback(onModelPropertyChanged);
        model.getEffectTrack().addOnPropertyChangedCallback(onEffectTrackChanged);
    }

    /**
     * Looked up from the activity on every call, not cached, so the fragment must be attached:
     * with getActivity() null, the locate call throws NullPointerException.
     */
    public final BusinessComponent getComponent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BusinessComponent)ipChange.ipc$dispatch("getComponent.()Lcom/taobao/taopai/business/n;", new Object[]{this});
        }
        return ((ObjectLocator<?>) getActivity()).locate(null, BusinessComponent.class);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        //noinspection ConstantConditions
        if (model != null) {
            model.removeModule(this);
            model.removeOnPropertyChangedCallback(onModelPropertyChanged);
            model.getEffectTrack().removeOnPropertyChangedCallback(onEffectTrackChanged);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Only a TPEditVideoActivity host whose default tab description equals "filter" sets this.
        // Any other host, a null description or a different value leaves it false.
        boolean isDefaultTabDesc = false;
        if(activity instanceof TPEditVideoActivity && ((TPEditVideoActivity)activity).getDefaultTabDesc() != null &&((TPEditVideoActivity)activity).getDefaultTabDesc().equals("filter")){
            isDefaultTabDesc = true;
        }
        // initFeature runs here only when the fragment reports itself visible and the host's
        // default tab is "filter"; otherwise it waits for setUserVisibleHint.
        if (getUserVisibleHint() && isDefaultTabDesc) {
            initFeature();  //the default "filter" tab is visible on entry
        }
    }

    /**
     * Setting true makes the next visible report skip utTabVisible once. That report clears the
     * flag, so later reports call it.
     */
    public void setFirstInFlag(boolean state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFirstInFlag.(Z)V", new Object[]{this, new Boolean(state)});
            return;
        }
        firstInFlag = state;
    }

    /**
     * Empty unless overridden. It runs on each visible report once the fragment has an activity,
     * and may also run from onViewCreated, so overrides can be called more than once.
     */
    public void initFeature() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initFeature.()V", new Object[]{this});
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserVisibleHint.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        super.setUserVisibleHint(visible);
        // A hidden report does nothing beyond the super call.
        if (visible) {
            // setUserVisibleHint can arrive while the fragment has no activity. initFeature is
            // then skipped, but the firstInFlag and utTabVisible step still runs.
            if (getActivity() != null) {
                initFeature();
            }
            if (firstInFlag) {
                //如果是第一次进入，那么通过该判断，使得uttabvisible不执行，但是将firstInFlag置为false
                firstInFlag = false;
            } else {
                utTabVisible();
            }
        }
    }

    /**
     * Empty hook called on every visible report except the one consumed by firstInFlag.
     */
    public void utTabVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("utTabVisible.()V", new Object[]{this});
        }
    }

    /**
     * Empty hooks that subclasses override as needed. The model callback calls this one and
     * onAudioTrackChanged; the effect-track callback calls the two effect hooks.
     */
    public void onPrimaryTrackMuteChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPrimaryTrackMuteChanged.()V", new Object[]{this});
        }
    }

    public void onAudioTrackChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAudioTrackChanged.()V", new Object[]{this});
        }
    }

    public void onEffectTrackChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEffectTrackChanged.()V", new Object[]{this});
        }
    }

    public void onEffectTrackOverlayChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEffectTrackOverlayChanged.()V", new Object[]{this});
        }
    }

    /**
     * EditEventListener callbacks with empty defaults; nothing in this class calls them.
     */
    @Override
    public void onPlayerStateChange(MediaPlayer2 player) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlayerStateChange.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, player});
        }
    }

    @Override
    public void onTimelineChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTimelineChanged.()V", new Object[]{this});
        }
    }

    @Override
    public void videoCut() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("videoCut.()V", new Object[]{this});
        }
    }

    @Override
    public void onPrimaryCompletion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPrimaryCompletion.()V", new Object[]{this});
        }
    }

    @Override
    public void onTimeChanged(MediaPlayer2 player, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTimeChanged.(Lcom/taobao/taopai/media/MediaPlayer2;J)V", new Object[]{this, player, new Long(time)});
        }
    }

    @Override
    public void save() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("save.()V", new Object[]{this});
        }
    }
}
