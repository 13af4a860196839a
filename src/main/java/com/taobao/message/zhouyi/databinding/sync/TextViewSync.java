/*
 * Binds the TextView attributes (left drawable, text, hint, text color and hint color) on top of
 * the generic view attributes inherited from ViewSync. buildSyncs registers one ISyncToView
 * callback for each attribute name through chained bind calls. Each callback reads the attribute's
 * current value with AttributeUtil.getAttrValue, casts the view to TextView and writes the value
 * to it. For every attribute registered here, a null value leaves the view as it was.
 */
package com.taobao.message.zhouyi.databinding.sync;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToView;

/**
 * <d:attr name="drawableLeft" format="reference"/>
 <d:attr name="text" format="reference"/>
 <d:attr name="hint" format="reference"/>
 <d:attr name="textColor" format="color"/>
 <d:attr name="hintColor" format="color"/>
 */
public class TextViewSync extends ViewSync {

    /**
     * Log tag for the color callbacks when they hit a NumberFormatException.
     */
    private static final String TAG = TextViewSync.class.getSimpleName();

    @Override
    public void buildSyncs() {
        // Registers the ViewSync attributes first, so enable, visibility, background, alpha and
        // the rest also apply to text views.
        super.buildSyncs();
        bind("drawableLeft", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object left = AttributeUtil.getAttrValue(key, viewModel);
                if(left != null){
                    TextView textView = (TextView)view;
                    // An Integer is taken as a drawable resource id and sized to its intrinsic
                    // bounds. The 0 passed for top, right and bottom means no drawable on those
                    // sides.
                    if(left instanceof Integer){
                        textView.setCompoundDrawablesWithIntrinsicBounds((Integer)left,0,0,0);
                    }else if(left instanceof Drawable){
                        // A Drawable object is set with whatever bounds it already carries, so its
                        // bounds must be set beforehand for it to show at a size.
                        textView.setCompoundDrawables((Drawable)left,null,null,null);
                    }
                }
            }
        }).bind("text", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object text = AttributeUtil.getAttrValue(key,viewModel);
                if(text != null){
                    TextView textView = (TextView)view;
                    // A CharSequence keeps its spans. Any other object is shown as its toString,
                    // e.g. Integer 3 becomes "3".
                    if(text instanceof CharSequence){
                        textView.setText((CharSequence) text);
                    }else{
                        textView.setText(text.toString());
                    }
                }
            }
        }).bind("hint", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object hint = AttributeUtil.getAttrValue(key,viewModel);
                if(hint != null){
                    TextView textView = (TextView)view;
                    if(hint instanceof CharSequence){
                        // Uses the same conversion as text: a CharSequence is set as it is, and
                        // anything else goes through toString.
                        textView.setHint((CharSequence) hint);
                    }else{
                        textView.setHint(hint.toString());
                    }
                }
            }
        }).bind("textColor", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object textColor = AttributeUtil.getAttrValue(key, viewModel);
                if(textColor != null){
                    TextView textView = (TextView)view;
                    // A string such as "#FF0000" is parsed by Color.parseColor, which throws
                    // IllegalArgumentException on malformed text; that exception is not caught
                    // here. A String value then matches neither branch below.
                    if(textColor.toString().startsWith("#")){
                        textView.setTextColor(Color.parseColor(textColor.toString()));
                    }
                    // A ColorStateList supplies a color for each view state. An Integer is used as
                    // an ARGB color after a round trip through its decimal text, e.g. -65536 gives
                    // opaque red. Other types, such as Long, are ignored.
                    if(textColor instanceof ColorStateList){
                        textView.setTextColor((ColorStateList) textColor);
                    }else if(textColor instanceof Integer){
                        try {
                            textView.setTextColor(Integer.parseInt(textColor.toString()));
                        }catch (NumberFormatException e){
                            Log.e(TAG,"you have set a unformatable value to bind a color",e);
                        }
                    }else {
                        //do nothing
                    }
                }
            }
        }).bind("hintColor", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object hintColor = AttributeUtil.getAttrValue(key,viewModel);
                if(hintColor != null){
                    TextView textView = (TextView)view;
                    // Works like textColor but targets the hint: "#" strings are parsed, a
                    // ColorStateList is applied directly and an Integer is used as an ARGB value.
                    if(hintColor.toString().startsWith("#")){
                        textView.setHintTextColor(Color.parseColor(hintColor.toString()));
                    }
                    if(hintColor instanceof ColorStateList){
                        textView.setHintTextColor((ColorStateList) hintColor);
                    }else if(hintColor instanceof Integer){
                        try {
                            textView.setHintTextColor(Integer.parseInt(hintColor.toString()));
                        }catch (NumberFormatException e){
                            Log.e(TAG,"you have set a unformatable value to bind a color",e);
                        }
                    }else{
                        //do nothing
                    }
                }
            }
        });
    }
}
