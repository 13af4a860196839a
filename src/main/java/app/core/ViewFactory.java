/*
 * Plugin contract creating a View from a Context and an attribute set.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 基础插件
 */

public interface ViewFactory extends BifrostPlugin {

    View createView(Context context, AttributeSet attrs);

}
