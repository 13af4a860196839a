/*
 * Supplies watermark decoration views to the decoration framework. The framework can ask for the
 * supported types, and createView builds a WaterMarkDecoration only for models whose type matches
 * the same constant.
 */
package com.taobao.taopai.business.unipublish;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ugcvision.core.script.models.DecorationModel;

import java.util.ArrayList;
import java.util.List;

import app.core.DecorationEventListener;
import app.core.DecorationFactory;
import app.core.DecorationView;

public class WaterMarkDecorationFactory implements DecorationFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * The single type string shared by createView and getSupportedTypes, so the two answers cannot
     * drift apart.
     */
    public static final String TYPE_WATERMARK = "watermark";

    /**
     * Creates a watermark decoration, or returns null if the type of `model`
     * is not a watermark.
     */
    @Override
    public DecorationView createView(Context context, String id, DecorationModel model, DecorationEventListener eventListener) {
        // A handler in $ipChange takes over the call and returns the view in place of the local
        // logic.
        IpChange change = $ipChange;
        if (change != null) {
            return (DecorationView) change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/taobao/ugcvision/script/models/DecorationModel;Ltb/efq;)Ltb/efo;",
                    new Object[]{this, context, id, model, eventListener});
        }
        // TextUtils.equals accepts a null model.type, which just leads to null; a null model
        // itself would throw here.
        if (TextUtils.equals(TYPE_WATERMARK, model.type)) {
            // The id and the model are passed on unchanged, and eventListener is not used by this
            // path.
            return new WaterMarkDecoration(context, model, id);
        }
        return null;
    }

    /**
     * Gets the list of types that the factory can create.
     */
    @Override
    public List<String> getSupportedTypes() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<String>) change.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        List<String> types = new ArrayList<>();
        types.add(TYPE_WATERMARK);
        return types;
    }
}
