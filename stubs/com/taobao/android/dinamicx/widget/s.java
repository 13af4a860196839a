// Stand-in for the DinamicX engine's text widget (com.taobao.android.dinamicx.widget.s): a node whose text attribute is shown in a text view.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.view.DXNativeTextView;

public class s extends DXWidgetNode {
    /** The key of the text attribute. */
    public static final long DXTEXTVIEW_TEXT = 38178040921L;

    private CharSequence text;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        if (key == DXTEXTVIEW_TEXT) {
            text = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    @Override
    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        super.onClone(oldNode, isClone);
        if (oldNode instanceof s) {
            text = ((s) oldNode).text;
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new DXNativeTextView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
