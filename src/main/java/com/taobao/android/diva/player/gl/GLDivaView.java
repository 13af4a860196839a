package com.taobao.android.diva.player.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import java.io.File;

import app.media.FrameExtractor;
import app.media.GyroscopeMotionProducer;
import app.media.MotionFrameAnimator;

/**
 * Shows the frames of a diva file (its frames and their index in the file's folder) on the GL
 * picture view: the first frame when the file is set, then the frame that the gyroscope's
 * rotation (while detection runs) or a drag moves to.
 */
public class GLDivaView extends GLImageView implements MotionFrameAnimator.FrameRenderer {
    /** The rotation, in radians, that sweeps all frames. */
    private static final double FRAME_SWEEP = Math.toRadians(10);

    private final MotionFrameAnimator animator = new MotionFrameAnimator(this);
    private FrameExtractor dataSource;
    private volatile int lastDrewFrameIdx;
    private volatile boolean frameDrew;

    public GLDivaView(Context context) {
        super(context);
        animator.setScale(FRAME_SWEEP);
    }

    public GLDivaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setScale(FRAME_SWEEP);
    }

    public GLDivaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        animator.setScale(FRAME_SWEEP);
    }

    /** Opens the diva file's frames and shows the first; null shows none. */
    public void setDataSource(File file) {
        frameDrew = false;
        if (file == null) {
            dataSource = null;
            animator.setFrameSource(null);
            return;
        }
        FrameExtractor extractor = new FrameExtractor();
        extractor.open(file);
        dataSource = extractor;
        animator.setFrameSource(extractor);
        if (extractor.getFrameCount() > 0) {
            draw(extractor.getFrame(0), 0);
        }
    }

    public FrameExtractor getDataSource() {
        return dataSource;
    }

    @Override
    public void draw(Bitmap frame, int frameIndex) {
        if (frame == null) {
            return;
        }
        setTargetImageBitmap(frame);
        lastDrewFrameIdx = frameIndex;
        frameDrew = true;
        requestRender();
    }

    @Override
    public int getLastDrewFrameIdx() {
        return lastDrewFrameIdx;
    }

    @Override
    public boolean hasFrameDrew() {
        return frameDrew;
    }

    public void startGyroDetect() {
        GyroscopeMotionProducer.getInstance(getContext()).addListener(animator);
    }

    public void stopGyroDetect() {
        GyroscopeMotionProducer.getInstance(getContext()).removeListener(animator);
    }
}
