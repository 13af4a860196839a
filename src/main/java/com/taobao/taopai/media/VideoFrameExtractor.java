/*
 * Produces video thumbnails for a FrameSequence client. Callers set a MediaSource Single, then
 * either frame timestamps or a time range, and a listener. subscribe waits for the source, and
 * once it arrives a ThumbnailLoader starts in one of two modes. Settings are read when the source
 * emits, not when subscribe is called.
 */
package com.taobao.taopai.media;

import android.graphics.Bitmap;

import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;

import io.reactivex.disposables.Disposable;

import com.taobao.tixel.android.media.MediaSource;

import app.media.FrameSequence;

public class VideoFrameExtractor implements FrameSequence {
    private io.reactivex.Single<MediaSource> source;

    private long startTime;
    private long endTime;
    /**
     * Set from the frameCount argument of decodeRange.
     */
    private int frameStep;
    private long frameTimes[];
    /**
     * Set only by seek and passed to both loader modes; it stays 0 until seek is called.
     */
    private int frameCount;
    
    private FrameListener listener;
    
    public FrameSequence setSource(io.reactivex.Single<MediaSource> source) {
        this.source = source;
        return this;
    }

    @Override
    public void decodeRange(long timeMicrosStart, long timeMicrosEnd, int frameCount) {
        // Values are only stored here; the loader reads frameCount frames across the range.
        this.startTime = timeMicrosStart;
        this.endTime = timeMicrosEnd;
        this.frameStep = frameCount;
    }

    @Override
    public void requestFrames(long[] timestamps) {
        this.frameTimes = timestamps;
    }

    @Override
    public void seek(int i) {
        this.frameCount = i;
    }

    @Override
    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public Disposable subscribe() {
    	// explicit frame times take precedence over the requested time range
    	if(null!=this.frameTimes){
    		// Passing null to requestFrames switches back to the range mode.
    		return this.source.subscribe(new WholeVideoFrameConsumer(this));
    	}
    	else{
    		return this.source.subscribe(new RangeFrameConsumer(this));
    	}
    }
    
    public final void onFrameTimesReady(MediaSource mediaSource,Throwable error)throws Exception{
    	// If the source failed, no loader starts and the listener receives no frames.
    	if(null==error){
			ThumbnailLoader loader=new ThumbnailLoader(mediaSource, this.frameTimes, this.frameCount, new ThumbnailForwarderB(this));
			loader.start();
    	}
    }
    
    public final void onRangeReady(MediaSource mediaSource,Throwable error)throws Exception{
    	// If the source failed, no loader starts and the listener receives no frames.
    	if(null==error){
			ThumbnailLoader loader=new ThumbnailLoader(mediaSource, this.startTime,this.endTime,this.frameStep,this.frameCount,new ThumbnailForwarderA(this));
			loader.start();
    	}
    }
    
    private void notifyFrame(int index,Bitmap bitmap){
    	// Frames that arrive before a listener is set are dropped.
    	if(null!=this.listener){
    		this.listener.onFrame(this, index, bitmap);
    	}
    }
    
    public final void deliverFrame(int index,Bitmap bitmap){
    	this.notifyFrame(index, bitmap);
    }

}
