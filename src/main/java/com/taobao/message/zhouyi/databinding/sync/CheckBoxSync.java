/*
 * Adds two-way binding of the "checked" attribute for check boxes on top of the bindings
 * TextViewSync registers. The view-side handler copies a Boolean from the model onto the CheckBox.
 * The model-side handler installs a checked-change listener that writes the new state back into
 * the observable field, but only when that field is marked for double binding. Both handlers cast
 * the view to CheckBox, so they must only be attached to CheckBox views.
 */
package com.taobao.message.zhouyi.databinding.sync;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IObserableField;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToView;

public class CheckBoxSync extends TextViewSync {
    public transient static volatile IpChange $ipChange;

    @Override
    public void buildSyncs() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("buildSyncs.()V", new Object[]{this});
            return;
        }

        // Registers the inherited bindings first, so the "checked" handlers below are added
        // alongside them.
        super.buildSyncs();

        bind("checked", new ISyncToView() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void syncToView(View view, String xPath, IViewModel model, Object param) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("syncToView.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/IViewModel;Ljava/lang/Object;)V", new Object[]{this, view, xPath, model, param});
                    return;
                }

                // The path is read directly from the model rather than through an attribute event.
                Object value = AttributeUtil.getAttrValue(xPath, model);
                // Values that are not Boolean, including null, leave the check box unchanged.
                if (value != null && value instanceof Boolean) {
                    ((CheckBox) view).setChecked((Boolean) value);
                }
            }
        }).bind("checked", new ISyncToModel() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void bind(final View view, String xPath, IViewModel model) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("bind.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/IViewModel;)V", new Object[]{this, view, xPath, model});
                    return;
                }

                // A path with no field installs nothing.
                final IObserableField observableField = model.getValue(xPath);

                if (observableField != null) {
                    // Without double binding no listener is set, so the binding stays one-way;
                    // otherwise any earlier listener is replaced, because CompoundButton keeps
                    // only one, and since setChecked fires it when the state changes, model-driven
                    // updates are also written back to the field.
                    if (observableField.isDoubbleBinding()) {
                        ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public transient static volatile IpChange $ipChange;
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if ($ipChange != null) {
                                    $ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
                                    return;
                                }

                                observableField.set(isChecked);
                            }
                        });
                    }
                }
            }
        });
    }

    // Hot-patch entry that lets a patched class call the superclass implementation
    public static Object ipc$super(CheckBoxSync sync, String methodSignature, Object... args) throws InstantReloadException {
        // Dispatches on the hash of the signature: the one known hash calls the superclass
        // buildSyncs, and any other signature throws InstantReloadException naming this class.
        switch (methodSignature.hashCode()) {
            case 1941378801:
                sync.super$buildSyncs();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/message/zhouyi/databinding/sync/CheckBoxSync"));
        }
    }

    /**
     * Gives ipc$super a way to reach TextViewSync.buildSyncs, which a static method cannot call
     * through super.
     */
    private void super$buildSyncs() {
        super.buildSyncs();
    }
}
