/*
 * Static helpers that turn encoder state into android MediaFormat objects and translate between
 * Android and native audio codes and their names. Unknown codes fall back to 0, 1, -1, "" or null
 * depending on the helper, so callers must check the result.
 */
package com.taobao.taopai.media.ff;

import android.media.AudioFormat;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public
class MediaFormats 
{
    /**
     * Width comes from getDelay, height from getLookahead, and getHeight supplies the pixel format
     * that is also stored under "ff-pixel-format".
     */
    public static MediaFormat createRawVideoFormat(X264Encoder enc) 
    {
		MediaFormat mediaFormat=MediaFormat.createVideoFormat(
				"video/raw",
				enc.getDelay(),						
				enc.getLookahead());	// width, height

		int linesize_align = enc.getHeight();
		// only pixel format 25 gets a color format (35), all others get 0
		if(linesize_align == 25) {
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 35);
		} else {
			int color_format = 0;
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, color_format);
		}

		mediaFormat.setInteger("ff-pixel-format", linesize_align);
		return mediaFormat;
	}
    
    /**
     * The MIME type is chosen from getWidth through mimeType; an unlisted id yields a null MIME
     * type. Only id 28 gets codec-specific data, and other ids such as 174 get none.
     */
    public static MediaFormat createCodecFormat(X264Encoder enc) 
    {
		int width=enc.getDelay();
		int height=enc.getLookahead();
		int codecId=enc.getWidth();
		MediaFormat mediaFormat=MediaFormat.createVideoFormat(
				mimeType(codecId), 
				width, 
				height);
		
		ByteBuffer extradata=enc.getExtraData();	

		if(codecId==28){
			mediaFormat.setByteBuffer("csd-0",extradata);
			// The slice shares extradata's memory, and a limit of 0 leaves csd-1 empty. The cast
			// binds the call to Buffer.limit(int).
			ByteBuffer dummysps=extradata.slice();
			((Buffer) dummysps).limit(0);
			mediaFormat.setByteBuffer("csd-1", dummysps);
		}
		
		return mediaFormat;
	}

	/**
	 * Each element maps independently, so unknown formats become "" entries and the output has the
	 * input's length.
	 */
	public static String[] sampleFormatNames(int[] formats){
		String[] names=new String[formats.length];
		for(int a=0;a<formats.length;a++){
			names[a]=sampleFormatName(formats[a]);
		}
		return names;
	}
	public static String[] channelLayoutNames(long[] layouts){
		String[] names=new String[layouts.length];
		for(int a=0;a<layouts.length;a++){
			names[a]=channelLayoutName(layouts[a]);
		}
		return names;
	}
	/**
	 * A channel count of 1 maps to layout 4, which channelLayoutName calls "mono"; 2 maps to 3,
	 * "stereo"; any other count gives 0.
	 */
	public static long toChannelLayout(int channel) {
		switch(channel){
		case 1: return 4L;
		case 2: return 3L;
		}
		return 0;
	}
	/**
	 * Layout 4 gives 3, layout 3 gives 0, and every other value, including 0, gives 1.
	 */
	public static int toChannelIndex(int layout) {
		switch(layout){
		case 4:     return 3;
		case 3:     return 0;
		} 											
		return 1;
	}
	public static String channelLayoutName(long layout){
		if(3L==layout){
			return "stereo";
		}
		else if(4L==layout){
			return "mono";
		}
		return "";
	}
	public static String sampleFormatName(int format){
		switch(format){
		case 1:
			return "s16";
		}
		return "";
	}	
  
    /**
     * Returns null for any id other than the three listed.
     */
    public static String mimeType(int codecId) 
    {
        switch (codecId) {
            case 174:
                return "video/hevc";
            case 28:
                return "video/avc";
            case 86018:
                return "audio/mp4a-latm";
            default:
                return null;
        }
    }

	/**
	 * Encodings outside the three PCM cases, such as ENCODING_DEFAULT, return -1.
	 */
	public static int toAudioFormatIndex(int format) {
		int audio_fmt = -1;
		switch(format) {
			case AudioFormat.ENCODING_PCM_16BIT:
				audio_fmt = 1;
				break;
			case AudioFormat.ENCODING_PCM_8BIT:
				audio_fmt = 0;
				break;
			case AudioFormat.ENCODING_PCM_FLOAT:
				audio_fmt = 3;
				break;
		}
		return audio_fmt;
	}

}
