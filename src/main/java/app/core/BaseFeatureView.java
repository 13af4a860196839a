/*
 * Abstract base for a feature bound to one host view: setView attaches the view, and subclasses
 * build their state in init.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseFeatureView<T extends View> {
	public T view;


	public abstract void init(Context context, AttributeSet attrs, int defStyle);
	
	
	public void setView(T view){
		this.view = view;
	}


	public T getView(){
		return this.view;
	}
}
