/*
 * Upper-cases text for display as a TextView transformation method. It uses the locale from the
 * context's resource configuration, read once at construction. getTransformation does the work;
 * onFocusChanged has no effect of its own.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.text.method.TransformationMethod;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Locale;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class AllCapsTransformationMethod implements TransformationMethod {
    // When this holds an IpChange, both overridden methods forward their arguments to ipc$dispatch
    // and skip their own bodies.
    public static transient volatile IpChange $ipChange;
    private Locale locale;

    public AllCapsTransformationMethod(Context context) {
        // Captured once, so an existing instance does not pick up a later change of the app
        // locale.
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override // android.text.method.TransformationMethod
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("getTransformation.(Ljava/lang/CharSequence;Landroid/view/View;)Ljava/lang/CharSequence;", new Object[]{this, charSequence, view});
        } else if (charSequence != null) {
            // Returns a plain String, so any spans in the source text are dropped; a null source
            // stays null.
            return charSequence.toString().toUpperCase(this.locale);
        } else {
            return null;
        }
    }

    @Override // android.text.method.TransformationMethod
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFocusChanged.(Landroid/view/View;Ljava/lang/CharSequence;ZILandroid/graphics/Rect;)V", new Object[]{this, view, sourceText, new Boolean(focused), new Integer(direction), previouslyFocusedRect});
        }
    }
}
