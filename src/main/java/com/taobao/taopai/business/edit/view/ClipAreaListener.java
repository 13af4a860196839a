/*
 * Forwards each frame a FrameSequence delivers, together with its sequence and index, to the clip
 * area view given at construction.
 */
package com.taobao.taopai.business.edit.view;

import android.graphics.Bitmap;

import app.media.FrameSequence;

public class ClipAreaListener implements FrameSequence.FrameListener {

	private final TPVideoClipAreaView clipArea;
	
	public ClipAreaListener(TPVideoClipAreaView clipArea){
		this.clipArea = clipArea;
	}
	
    @Override
    public void onFrame(FrameSequence frameSequence, int index, Bitmap bitmap) {
    	clipArea.setBitmapByIndex(frameSequence, index, bitmap);
    }
}
