/*
 * Decides whether two audio MediaFormats share the same PCM layout.
 */
package app.media;

import android.media.MediaFormat;

import com.taobao.tixel.android.media.MediaFormatUtils;

public class MediaFormatUtil {

	public static boolean areFormatsEqual(MediaFormat mediaFormat1, MediaFormat mediaFormat2){
		boolean flag = false;
		// The result is true only when channel mask, channel count, PCM encoding and sample rate
		// all match; other keys, such as the MIME type, are not compared.
		if(MediaFormatUtils.getChannelMask(mediaFormat1)==MediaFormatUtils.getChannelMask(mediaFormat2)){
			if(MediaFormatUtils.getChannelCount(mediaFormat1)==MediaFormatUtils.getChannelCount(mediaFormat2)){
				if(MediaFormatUtils.getPcmEncoding(mediaFormat1)==MediaFormatUtils.getPcmEncoding(mediaFormat2)){
					if(MediaFormatUtils.getSampleRate(mediaFormat1)==MediaFormatUtils.getSampleRate(mediaFormat2)) {
						flag = true;
					}
				}
			}
		}
		return flag;
	}
}
