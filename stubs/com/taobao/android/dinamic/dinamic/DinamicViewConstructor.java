// Stand-in for the Dinamic template engine's view constructor (com.taobao.android.dinamic.dinamic.DinamicViewConstructor): makes the view of one widget type and sets the attributes a template binds to it.
package com.taobao.android.dinamic.dinamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

public class DinamicViewConstructor {

    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new View(context, attrs);
    }

    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, EvalContext params) {
    }
}
