/*
 * Forwards each frame of the shrink animator to ImmersiveEditContainer.applyShrinkFrame, together
 * with the stored view, which does all the scaling and moving.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class ShrinkFrameListener
	implements ValueAnimator.AnimatorUpdateListener
{
	private final ImmersiveEditContainer editor;
	private final View target;
    
	public ShrinkFrameListener(ImmersiveEditContainer editor,View target)
	{
		this.editor = editor;
		this.target = target;
	}
    
	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		this.editor.applyShrinkFrame(this.target, animation);
	}
}
