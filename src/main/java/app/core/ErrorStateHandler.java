/*
 * Handler for the unselected image state: start runs handleState only once both states are set,
 * and applyImage shows the unselected image from the sizing config.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;

public abstract class ErrorStateHandler extends ImageStateHolder {
    public static transient volatile IpChange $ipChange;

    public ErrorStateHandler(TwoStatusAnimationImageView imageView) {
        super(imageView);
    }

    @Override
    public void start() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
        }else{
            // Without both states the call does nothing, so setFlagState and setSizeState have to
            // come first.
            if (this.flagState != null && this.sizeState != null) {
                this.handleState(this.flagState);
            }
        }
    }

    @Override
    public void applyImage() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
        }else{
            // sizeState is read without a null check, so calling this before setSizeState throws
            // NullPointerException; height is passed as the local resource id.
            this.loadImage(this.sizeState.height, this.sizeState.unselectedImage);
        }
    }
}
