/*
 * Responds to the template preview screen's engine-ready callback by registering this module's
 * custom node builders on the object it receives. previewEngineDidInitialized logs an error-level
 * message, then passes fourteen builder or factory instances to yVar.a, each paired with its own
 * fixed long key. When $ipChange holds an IpChange, the whole registration is handed to
 * ipc$dispatch instead.
 */
package com.taobao.android.cmykit;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.componentNew.ApngViewNode;
import com.taobao.android.cmykit.componentNew.CollectionWidgetNode;
import com.taobao.android.cmykit.componentNew.DoubleTapLikeNode;
import com.taobao.android.cmykit.componentNew.HomeOneLineLabelLayoutNode;
import com.taobao.android.cmykit.componentNew.IHEStateNode;
import com.taobao.android.cmykit.componentNew.ScrollerLayoutNode;
import com.taobao.android.cmykit.componentNew.TextPostNode;
import com.taobao.android.cmykit.componentNew.TextViewWidgetNode;
import com.taobao.android.cmykit.componentNew.TPExpandableTextViewWidgetNode;
import com.taobao.android.cmykit.componentNew.TpImageGalleryNode;
import com.taobao.android.cmykit.componentNew.TwoFormsWidgetNode;
import com.taobao.android.dinamicx.y;
import com.taobao.android.preview.DXTemplatePreviewActivity;
import com.taobao.homeai.view.dinamic.DinamicCardNode;
import com.taobao.homeai.view.dinamic.DinamicItemNode;
import com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder;

public class DXPreviewInterfaceImpl implements DXTemplatePreviewActivity.DXPreviewInterface {
    public static transient volatile IpChange $ipChange;

    @Override
    public void previewEngineDidInitialized(y yVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Log.e("shandian", "反射调用previewEngineDidInitialized");
            // Each call pairs a key constant with a new builder instance, and all fourteen keys
            // differ, so no registration here repeats another. Changing a constant changes the key
            // its builder is registered under.
            yVar.a(-8732398082305976987L, new TpImageGalleryNode.GalleryNodeBuilder());
            yVar.a(-4856657784458459742L, new HomeOneLineLabelLayoutNode.LabelLayoutNodeBuilder());
            yVar.a(-3304571227072648468L, new TPExpandableTextViewWidgetNode.Builder());
            yVar.a(-8175032111084061340L, new TextViewWidgetNode.NodeFactory());
            yVar.a(3986336991079075567L, new TwoFormsWidgetNode.TwoFormsBuilder());
            yVar.a(-6784233687200322155L, new CollectionWidgetNode.CollectionNodeBuilder());
            yVar.a(-5229024232068910527L, new DinamicCardNode.Builder());
            yVar.a(7883103603153610L, new DinamicItemNode.Builder());
            yVar.a(3914625342721007342L, new DinamicTPTextViewBuilder.Factory());
            yVar.a(-98256866072848017L, new ApngViewNode.PngViewBuilder());
            yVar.a(-5859958693140184456L, new ScrollerLayoutNode.Builder());
            yVar.a(-3326740238502442453L, new DoubleTapLikeNode.DoubleTapLikeNodeBuilder());
            yVar.a(7710231853668102014L, new IHEStateNode.StateNodeFactory());
            yVar.a(3968049669526026987L, new TextPostNode.Builder());
            return;
        }
        ipChange.ipc$dispatch("previewEngineDidInitialized.(Lcom/taobao/android/dinamicx/y;)V", new Object[]{this, yVar});
    }
}
