/*
 * Forwards each frame of the expand animator to ImmersiveEditContainer.applyExpandFrame, together
 * with the view it was built for, so the container computes the frame's scale and offset.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class ExpandFrameListener
	implements ValueAnimator.AnimatorUpdateListener
{
	private final ImmersiveEditContainer editor;
	private final View target;
    
	public ExpandFrameListener(ImmersiveEditContainer editor,View target)
	{
		this.editor = editor;
		this.target = target;
	}
    
	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		this.editor.applyExpandFrame(this.target, animation);
	}
}
