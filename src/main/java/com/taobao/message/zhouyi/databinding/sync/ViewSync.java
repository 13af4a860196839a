/*
 * Binds the generic View attributes (enable, visibility, selected, background, backgroundColor and
 * alpha). TextViewSync and WeexSync extend this class and call this buildSyncs before adding their
 * own bindings. Each attribute gets an ISyncToView callback that reads the current value through
 * AttributeUtil.getAttrValue and turns it into the matching View setter call. Values are accepted
 * loosely: flags and strings are compared through toString, and an Integer is read as a resource
 * id, a color or a visibility constant, depending on the attribute.
 */
package com.taobao.message.zhouyi.databinding.sync;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToView;

/**
 * <d:attr name="enable" format="boolean"/>
 <d:attr name="visibility" format="int"/>
 <d:attr name="background" format="reference"/>
 <d:attr name="backgroundColor" format="color"/>
 <d:attr name="alpha" format="float"/>
 */
public class ViewSync extends AbsAttributesSync {

    /**
     * These are the string forms that the visibility binding accepts. Matching is exact and
     * case-sensitive.
     */
    public static final String VISIBLE = "visible";
    public static final String GONE = "gone";
    public static final String INVISIBLE = "invisible";

    private  static final String TAG = ViewSync.class.getSimpleName();

    @Override
    public void buildSyncs() {
        bind("enable", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object enable = AttributeUtil.getAttrValue(key,viewModel);
                if(enable != null){
                    // Only a value whose toString is exactly "true" (Boolean.TRUE or the string
                    // "true") enables the view. "TRUE", "1" or false disable it, and null leaves
                    // it unchanged.
                    if(enable.toString().equals("true")){
                        view.setEnabled(true);
                    }else{
                        view.setEnabled(false);
                    }
                }
            }
        }).bind("visibility", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object visibility = AttributeUtil.getAttrValue(key, viewModel);
                // Unlike the other attributes, a missing value hides the view instead of leaving
                // it as it was.
                if (visibility == null) {
                    view.setVisibility(View.GONE);
                    return;
                } else if (visibility instanceof Boolean) {
                    // Boolean false maps to GONE rather than INVISIBLE, so the view also gives up
                    // its layout space.
                    view.setVisibility(((Boolean) visibility) ? View.VISIBLE : View.GONE);
                    return;
                } else if (visibility instanceof Integer) {
                    int visibilityInt = (Integer) visibility;
                    if (View.VISIBLE == visibilityInt) {
                        view.setVisibility(View.VISIBLE);
                        return;
                    } else if (View.INVISIBLE == visibilityInt) {
                        view.setVisibility(View.INVISIBLE);
                        return;
                    } else if (View.GONE == visibilityInt) {
                        view.setVisibility(View.GONE);
                        return;
                    } else {
                        //do nothing
                    }
                }
                // An Integer that is not one of the three View constants also reaches this point.
                // Its decimal text matches neither name, so e.g. 5 ends up VISIBLE, as does any
                // unrecognised string such as "Gone".
                String visibilityStr = visibility.toString();
                if(INVISIBLE.equals(visibilityStr)){
                    view.setVisibility(View.INVISIBLE);
                }else if(GONE.equals(visibilityStr)){
                    view.setVisibility(View.GONE);
                }else{//默认visible
                    view.setVisibility(View.VISIBLE);
                }
            }
        }).bind("selected", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object selected = AttributeUtil.getAttrValue(key,viewModel);
                if(selected != null){
                    // Applies the same "true"-text rule as enable, here to the selected state.
                    if(selected.toString().equals("true")){
                        view.setSelected(true);
                    }else{
                        view.setSelected(false);
                    }
                }
            }
        }).bind("background", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object background = AttributeUtil.getAttrValue(key,viewModel);
                if(background != null){
                    // An Integer is taken as a drawable resource id, not as a color; plain colors
                    // go through backgroundColor.
                    if(background instanceof Integer){
                        view.setBackgroundResource((Integer) background);
                    }else if(background instanceof Drawable){
                        view.setBackgroundDrawable((Drawable) background);
                    }
                }

            }
        }).bind("backgroundColor", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object backgroundColor = AttributeUtil.getAttrValue(key,viewModel);
                if(backgroundColor != null){
                    // The '#' check runs first, so a hex string such as "#80000000" is parsed,
                    // while an Integer is applied directly as ARGB. Malformed hex throws
                    // IllegalArgumentException from Color.parseColor, which is not caught.
                    if(backgroundColor.toString().startsWith("#")){
                        view.setBackgroundColor(Color.parseColor(backgroundColor.toString()));
                    }else if(backgroundColor instanceof Integer){
                        view.setBackgroundColor((Integer)backgroundColor);
                    }else{
                        //do nothing
                    }
                }
            }
        }).bind("alpha", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                Object alpha = AttributeUtil.getAttrValue(key,viewModel);
                if(alpha != null){
                    // Any type is read through its text, so Float 0.5 and the string "0.5" both
                    // give half opacity, and Integer 1 becomes "1", which is fully opaque. Text
                    // that does not parse leaves alpha unchanged.
                    String alphaStr = alpha.toString();
                    if(!TextUtils.isEmpty(alphaStr)){
                        try{
                            view.setAlpha(Float.parseFloat(alphaStr));
                        }catch (Exception e){
                            // values that are not a float are ignored
                        }
                    }
                }

            }
        });
    }
}
