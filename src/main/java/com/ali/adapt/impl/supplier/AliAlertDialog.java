/*
 * Adapts the TBMaterialDialog toolkit to the IAlertDialog contract, so callers written against an
 * AlertDialog-style API can build and drive these dialogs. The nested Builder gathers every
 * setting on one TBMaterialDialog.Builder and wraps Android click listeners in the toolkit's
 * button and list callbacks. It ends with create or show, and each of those wraps the built dialog
 * in a new AliAlertDialog that forwards later calls to it. Button callbacks turn the toolkit's
 * DialogAction into the Android button constants through convertAction. Every method and callback
 * first reads a static $ipChange field and, when it is set, sends the call to ipc$dispatch instead
 * of running the local body.
 */
package com.ali.adapt.impl.supplier;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ali.adapt.api.supplier.item.IAlertDialog;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;

/**
 * Instances are thin wrappers. Each holds one TBMaterialDialog and passes every supported
 * IAlertDialog call straight through to it. The only state it keeps is that reference.
 */
public class AliAlertDialog implements IAlertDialog {
    /**
     * Shared by all instances of this outer class, but not by the nested Builder or the anonymous
     * callbacks, which declare their own. Each method copies it into a local once, so the null
     * check and the dispatch see the same value even if another thread writes the field in
     * between. Being volatile, such a write is visible to the next call that reads it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Public entry the three button callbacks use to turn the toolkit's DialogAction into the int
     * that DialogInterface.OnClickListener expects. The mapping itself lives only in
     * actionToWhich, so there is one table to keep correct. Example: a tap on the negative button
     * arrives here as NEGATIVE and leaves as -2.
     */
    public static int convertAction(DialogAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Local path: the call goes straight to the private mapping, and any exception it
            // throws reaches the button callback that called it.
            return actionToWhich(action);
        }
        // The dispatcher's result must be a Number. Anything else fails the cast with
        // ClassCastException, and a null result throws NullPointerException when it is unboxed by
        // intValue.
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)I", new Object[]{action})).intValue();
    }

    /**
     * Fluent builder. Each supported setter writes into the shared TBMaterialDialog.Builder and
     * returns this, so calls chain, and create or show ends the chain. The int-resource button
     * setters resolve their text and delegate to the CharSequence overloads, so each button's
     * listener wiring lives in one place.
     */
    public static final class Builder implements IAlertDialogBuilder {
        /**
         * Separate from the outer class's field of the same name, so the builder's setters can be
         * dispatched independently of the wrapper's methods.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * Holds every setting made through this wrapper. create and show build from it, and
         * getContext reads its context back. Because it is public, outside code can also configure
         * it directly, next to these setters.
         */
        public final TBMaterialDialog.Builder builder;

        public Builder(@NonNull Context context) {
            // The context given to the toolkit builder here is the one getContext later reads
            // through builder.getContext(). The int-resource button setters load their labels with
            // it.
            this.builder = new TBMaterialDialog.Builder(context);
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setTitle(@StringRes int id) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.title(id);
                return this;
            }
            // With a dispatcher installed, the setter passes this and the boxed id to
            // ipc$dispatch. The result, cast to the builder interface, is returned in place of
            // this, so a chain continues on whatever the dispatcher returns.
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setTitle.(I)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(id)});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setTitle(CharSequence title) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The CharSequence is passed on as is, so any spans it carries go to the toolkit
                // unchanged.
                this.builder.title(title);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setTitle.(Ljava/lang/CharSequence;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, title});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setCustomTitle(View customTitleView) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setCustomTitle.(Landroid/view/View;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, customTitleView});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setMessage(@StringRes int messageId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.content(messageId);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setMessage.(I)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(messageId)});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setMessage(CharSequence message) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.content(message);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setMessage.(Ljava/lang/CharSequence;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, message});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setIcon(@DrawableRes int iconId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.iconRes(iconId);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setIcon.(I)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(iconId)});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setIcon(Drawable icon) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.icon(icon);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setIcon.(Landroid/graphics/drawable/Drawable;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, icon});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setIconAttribute(@AttrRes int attrId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.iconAttr(attrId);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setIconAttribute.(I)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(attrId)});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return setPositiveButton(getContext().getText(textId), listener);
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setPositiveButton.(ILandroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(textId), listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.positiveText(text);
                // The anonymous callback captures listener without a null check. A null listener
                // is accepted here and fails only when the button is tapped, with a
                // NullPointerException at listener.onClick.
                this.builder.onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    // Each anonymous callback class has its own dispatcher field. Whether a click
                    // is dispatched is therefore decided apart from whether the setter that
                    // registered it was.
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
                    public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // which comes from convertAction. When the toolkit reports POSITIVE,
                            // the listener receives -1, the value of
                            // DialogInterface.BUTTON_POSITIVE. Any DialogAction other than the
                            // three button values would throw IllegalArgumentException at this
                            // point.
                            listener.onClick(dialog, AliAlertDialog.convertAction(which));
                            return;
                        }
                        ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                    }
                });
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setPositiveButton.(Ljava/lang/CharSequence;Landroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, text, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return setNegativeButton(getContext().getText(textId), listener);
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setNegativeButton.(ILandroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(textId), listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.negativeText(text);
                this.builder.onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
                    public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // As with the positive button, the listener gets the TBMaterialDialog
                            // and the converted constant, never the raw DialogAction.
                            listener.onClick(dialog, AliAlertDialog.convertAction(which));
                            return;
                        }
                        ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                    }
                });
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setNegativeButton.(Ljava/lang/CharSequence;Landroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, text, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return setNeutralButton(getContext().getText(textId), listener);
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setNeutralButton.(ILandroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(textId), listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.neutralText(text);
                this.builder.onNeutral(new TBMaterialDialog.SingleButtonCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
                    public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            listener.onClick(dialog, AliAlertDialog.convertAction(which));
                            return;
                        }
                        ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                    }
                });
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setNeutralButton.(Ljava/lang/CharSequence;Landroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, text, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setCancelable(boolean cancelable) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.cancelable(cancelable);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setCancelable.(Z)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Boolean(cancelable)});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.cancelListener(onCancelListener);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setOnCancelListener.(Landroid/content/DialogInterface$OnCancelListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, onCancelListener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.dismissListener(onDismissListener);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setOnDismissListener.(Landroid/content/DialogInterface$OnDismissListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, onDismissListener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.keyListener(onKeyListener);
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setOnKeyListener.(Landroid/content/DialogInterface$OnKeyListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, onKeyListener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setItems(@ArrayRes int itemsId, final DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.items(itemsId);
                // The toolkit reports the dialog, the row view, the position and the
                // TBSimpleListItem. Only the dialog and the position reach the Android listener;
                // the row view and item are dropped.
                this.builder.itemsCallback(new TBMaterialDialog.ListCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.ListCallback
                    public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem item) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // listener is captured without a null check, so a null listener fails
                            // on the first item tap and not at setup.
                            listener.onClick(dialog, position);
                            return;
                        }
                        ipChange.ipc$dispatch("onSelection.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Landroid/view/View;ILcom/taobao/uikit/extend/component/unify/Dialog/TBSimpleListItem;)V", new Object[]{this, dialog, itemView, new Integer(position), item});
                    }
                });
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setItems.(ILandroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(itemsId), listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setItems(final CharSequence[] items, final DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The new array has exactly items.length slots, and the loop fills each one in
                // order, so input index i becomes list index i. Example: {"Red", "Blue"} becomes
                // two items with texts "Red" and "Blue", and a tap on the row the toolkit reports
                // as position 1 reaches the listener as which 1.
                TBSimpleListItem[] itemsInner = new TBSimpleListItem[items.length];
                for (int index = 0; index < itemsInner.length; index++) {
                    itemsInner[index] = new TBSimpleListItem();
                    itemsInner[index].setText(items[index].toString());
                }
                this.builder.items(itemsInner);
                // This callback works like the one in the resource-id overload: it forwards the
                // dialog and the position and ignores the row view and the TBSimpleListItem.
                this.builder.itemsCallback(new TBMaterialDialog.ListCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.ListCallback
                    public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem item) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            listener.onClick(dialog, position);
                            return;
                        }
                        ipChange.ipc$dispatch("onSelection.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Landroid/view/View;ILcom/taobao/uikit/extend/component/unify/Dialog/TBSimpleListItem;)V", new Object[]{this, dialog, itemView, new Integer(position), item});
                    }
                });
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setItems.([Ljava/lang/CharSequence;Landroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, items, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.builder.adapter(adapter, new TBMaterialDialog.ListCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.ListCallback
                    public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem item) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            listener.onClick(dialog, position);
                            return;
                        }
                        ipChange.ipc$dispatch("onSelection.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Landroid/view/View;ILcom/taobao/uikit/extend/component/unify/Dialog/TBSimpleListItem;)V", new Object[]{this, dialog, itemView, new Integer(position), item});
                    }
                });
                return this;
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setAdapter.(Landroid/widget/ListAdapter;Landroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, adapter, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setCursor.(Landroid/database/Cursor;Landroid/content/DialogInterface$OnClickListener;Ljava/lang/String;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, cursor, listener, labelColumn});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setMultiChoiceItems.(I[ZLandroid/content/DialogInterface$OnMultiChoiceClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(itemsId), checkedItems, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setMultiChoiceItems.([Ljava/lang/CharSequence;[ZLandroid/content/DialogInterface$OnMultiChoiceClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, items, checkedItems, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setMultiChoiceItems.(Landroid/database/Cursor;Ljava/lang/String;Ljava/lang/String;Landroid/content/DialogInterface$OnMultiChoiceClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, cursor, isCheckedColumn, labelColumn, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setSingleChoiceItems.(IILandroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(itemsId), new Integer(checkedItem), listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setSingleChoiceItems.(Landroid/database/Cursor;ILjava/lang/String;Landroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, cursor, new Integer(checkedItem), labelColumn, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setSingleChoiceItems.([Ljava/lang/CharSequence;ILandroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, items, new Integer(checkedItem), listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setSingleChoiceItems.(Landroid/widget/ListAdapter;ILandroid/content/DialogInterface$OnClickListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, adapter, new Integer(checkedItem), listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setOnItemSelectedListener.(Landroid/widget/AdapterView$OnItemSelectedListener;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, listener});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setView(int layoutResId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setView.(I)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Integer(layoutResId)});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setView(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setView.(Landroid/view/View;)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, view});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialogBuilder setInverseBackgroundForced(boolean useInverseBackground) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            return (IAlertDialogBuilder) ipChange.ipc$dispatch("setInverseBackgroundForced.(Z)Lcom/ali/adapt/api/supplier/item/IAlertDialog$IAlertDialogBuilder;", new Object[]{this, new Boolean(useInverseBackground)});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new AliAlertDialog(this.builder.build());
            }
            return (IAlertDialog) ipChange.ipc$dispatch("create.()Lcom/ali/adapt/api/supplier/item/IAlertDialog;", new Object[]{this});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public Context getContext() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.builder.getContext();
            }
            return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
        }

        @Override // com.ali.adapt.api.supplier.item.IAlertDialog.IAlertDialogBuilder
        public IAlertDialog show() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new AliAlertDialog(this.builder.show());
            }
            return (IAlertDialog) ipChange.ipc$dispatch("show.()Lcom/ali/adapt/api/supplier/item/IAlertDialog;", new Object[]{this});
        }
    }

    /**
     * The one dialog that every instance method forwards to. It is set only in the constructor and
     * never reassigned.
     */
    private final TBMaterialDialog dialog;

    /**
     * Used by Builder.create and Builder.show, and open to callers that already hold a
     * TBMaterialDialog. The argument is not null-checked, so a null dialog surfaces as a
     * NullPointerException at the first forwarded call, not here.
     */
    public AliAlertDialog(TBMaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.dialog.getContext();
        }
        return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setTitle(int titleId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setTitle(titleId);
        } else {
            // The dispatcher gets this and the boxed id. Its return value is ignored because the
            // method is void.
            ipChange.ipc$dispatch("setTitle.(I)V", new Object[]{this, new Integer(titleId)});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setTitle(CharSequence title) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setTitle(title);
        } else {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/CharSequence;)V", new Object[]{this, title});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setCustomTitle(View customTitleView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            throw new UnsupportedOperationException("Not yet implemented");
        }
        ipChange.ipc$dispatch("setCustomTitle.(Landroid/view/View;)V", new Object[]{this, customTitleView});
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setMessage(CharSequence message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setMessage(message);
        } else {
            ipChange.ipc$dispatch("setMessage.(Ljava/lang/CharSequence;)V", new Object[]{this, message});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setIcon(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setIcon(resId);
        } else {
            ipChange.ipc$dispatch("setIcon.(I)V", new Object[]{this, new Integer(resId)});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setIcon(Drawable icon) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setIcon(icon);
        } else {
            ipChange.ipc$dispatch("setIcon.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, icon});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setIconAttribute(int attrId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setIconAttribute(attrId);
        } else {
            ipChange.ipc$dispatch("setIconAttribute.(I)V", new Object[]{this, new Integer(attrId)});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setCancelable(boolean canCancel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setCancelable(canCancel);
        } else {
            ipChange.ipc$dispatch("setCancelable.(Z)V", new Object[]{this, new Boolean(canCancel)});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setOnCancelListener(onCancelListener);
        } else {
            ipChange.ipc$dispatch("setOnCancelListener.(Landroid/content/DialogInterface$OnCancelListener;)V", new Object[]{this, onCancelListener});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setOnDismissListener(onDismissListener);
        } else {
            ipChange.ipc$dispatch("setOnDismissListener.(Landroid/content/DialogInterface$OnDismissListener;)V", new Object[]{this, onDismissListener});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setOnKeyListener(onKeyListener);
        } else {
            ipChange.ipc$dispatch("setOnKeyListener.(Landroid/content/DialogInterface$OnKeyListener;)V", new Object[]{this, onKeyListener});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            throw new UnsupportedOperationException("Not yet implemented");
        }
        ipChange.ipc$dispatch("setView.(Landroid/view/View;)V", new Object[]{this, view});
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            throw new UnsupportedOperationException("Not yet implemented");
        }
        ipChange.ipc$dispatch("setInverseBackgroundForced.(Z)V", new Object[]{this, new Boolean(forceInverseBackground)});
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.dialog.isShowing();
        }
        return ((Boolean) ipChange.ipc$dispatch("isShowing.()Z", new Object[]{this})).booleanValue();
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.show();
        } else {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.hide();
        } else {
            ipChange.ipc$dispatch("hide.()V", new Object[]{this});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.dismiss();
        } else {
            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public View findViewById(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.dialog.findViewById(id);
        }
        return (View) ipChange.ipc$dispatch("findViewById.(I)Landroid/view/View;", new Object[]{this, new Integer(id)});
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setContentView(int layoutResID) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setContentView(layoutResID);
        } else {
            ipChange.ipc$dispatch("setContentView.(I)V", new Object[]{this, new Integer(layoutResID)});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setContentView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setContentView(view);
        } else {
            ipChange.ipc$dispatch("setContentView.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setContentView(view, params);
        } else {
            ipChange.ipc$dispatch("setContentView.(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V", new Object[]{this, view, params});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void setCanceledOnTouchOutside(boolean cancel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.setCanceledOnTouchOutside(cancel);
        } else {
            ipChange.ipc$dispatch("setCanceledOnTouchOutside.(Z)V", new Object[]{this, new Boolean(cancel)});
        }
    }

    @Override // com.ali.adapt.api.supplier.item.IAlertDialog
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dialog.cancel();
        } else {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
        }
    }

    /**
     * Maps the three button actions to the DialogInterface button constants: POSITIVE to -1
     * (BUTTON_POSITIVE), NEGATIVE to -2 (BUTTON_NEGATIVE) and NEUTRAL to -3 (BUTTON_NEUTRAL),
     * which is what Android click listeners expect as which. A null action makes the enum switch
     * throw NullPointerException. Any other DialogAction constant throws IllegalArgumentException,
     * and convertAction and the button callbacks pass that exception on.
     */
    @NonNull
    private static int actionToWhich(DialogAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Switching on an enum reads its constant directly, so the outcome depends only on
            // which of the three button constants arrives.
            switch (action) {
                case POSITIVE:
                    return -1;
                case NEGATIVE:
                    return -2;
                case NEUTRAL:
                    return -3;
                default:
                    // Reached by any DialogAction that is not one of the three button values. It
                    // is thrown rather than mapped to a fallback number, so a listener never
                    // receives a value outside -1 to -3 from this table.
                    throw new IllegalArgumentException("Not a valid DialogAction");
            }
        } else {
            // Being static, the dispatched call carries only the action and no instance. Its
            // result must be a Number, which is then unboxed with intValue.
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)I", new Object[]{action})).intValue();
        }
    }
}
