/*
 * Adds a model-side binding for the "text" attribute of an EditText on top of the bindings
 * TextViewSync registers, so typing updates the observable field at the bound path. The active
 * TextWatcher is stored in the view's tag, and each new bind removes the watcher found there
 * before adding its own, so rebinding the same view leaves one watcher. Unlike the check box
 * binding, it does not check for double binding before listening.
 */
package com.taobao.message.zhouyi.databinding.sync;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IObserableField;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToModel;

public class EditTextSync extends TextViewSync {
    public transient static volatile IpChange $ipChange;

    @Override
    public void buildSyncs() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("buildSyncs.()V", new Object[]{this});
            return;
        }

        // Inherited bindings are registered first, and this class adds no view-side handler of its
        // own.
        super.buildSyncs();

        bind("text", new ISyncToModel() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void bind(View view, String xPath, IViewModel model) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("bind.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/IViewModel;)V", new Object[]{this, view, xPath, model});
                    return;
                }

                // With no field at the path nothing is attached, and any watcher left from an
                // earlier bind stays in place.
                final IObserableField observableField = model.getValue(xPath);

                if (observableField != null) {
                    final EditText textView = (EditText) view;

                    // The tag doubles as storage for the watcher; a tag of any other type is not
                    // removed here and is overwritten below.
                    Object tag = textView.getTag();
                    if (tag != null && tag instanceof TextWatcher) {
                        textView.removeTextChangedListener((TextWatcher) tag);
                    }

                    TextWatcher watcher = new TextWatcher() {
                        public transient static volatile IpChange $ipChange;
                        // Only afterTextChanged acts; the other two callbacks do nothing beyond
                        // the hook check.
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                                return;
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                                return;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                                return;
                            }

                            // Reads the whole text from the view rather than from s, and tags the
                            // write with "SyncToModel", so the field receives the full current
                            // string after every edit.
                            observableField.set(textView.getText().toString(), "SyncToModel");
                        }
                    };
                    textView.addTextChangedListener(watcher);
                    // Must follow addTextChangedListener so that the next bind finds and removes
                    // exactly this watcher.
                    textView.setTag(watcher);
                }
            }
        });
    }

    // Hot-patch entry that lets a patched class call the superclass implementation
    public static Object ipc$super(EditTextSync sync, String methodSignature, Object... args) throws InstantReloadException {
        // The known hash runs the superclass buildSyncs, and any other signature throws
        // InstantReloadException.
        switch (methodSignature.hashCode()) {
            case 1941378801:
                sync.super$buildSyncs();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/message/zhouyi/databinding/sync/EditTextSync"));
        }
    }

    private void super$buildSyncs() {
        super.buildSyncs();
    }
}
