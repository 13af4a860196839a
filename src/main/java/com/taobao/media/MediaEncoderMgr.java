/*
 * Exposes the shared MediaEncoder through static methods. Each method first reads $ipChange. If it
 * is set, the call goes to its ipc$dispatch with a signature string and the arguments boxed into
 * an Object array. Otherwise the call is forwarded to the single encoder instance. A recording
 * session runs in order: an Init overload sets isInited, the Encode and watermark methods act only
 * while that flag is true, and Finish clears it. Those session methods are synchronized on the
 * class so they run one at a time. The file-processing methods (merge, filters, speed change,
 * re-encode) take no lock and ignore the flag.
 */
package com.taobao.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaEncoderMgr
{
	/**
	 * When non-null, every method in this class hands its call to this object instead of the
	 * encoder. Each method copies it into a local first, so the null check and the dispatch use
	 * the same reference even if the volatile field changes in between.
	 */
	public static transient volatile IpChange $ipChange;
	//调用Init接口后isInit标志置为true，表示已经初始化，可以处理数据，调用Finish接口后isInit的值重置会false
	private static boolean isInited = false;
	/**
	 * 返回MediaEncoder的实例
	 */
	public static MediaEncoder getInstance ()
	{
		// The signature string pairs the method name with its JVM type descriptor, and the Object
		// array carries the arguments in declaration order. The result is cast to the declared
		// return type.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (com.taobao.media.MediaEncoder)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/media/MediaEncoder;", 
				new Object[] { });
		}
		// Returns the one encoder created when the class is initialized, so every wrapper below
		// works on the same native state.
		return _instance;
	}
	/**
	 * Created eagerly by the static initializer; no method replaces it, so callers never see a
	 * different encoder.
	 */
	private static MediaEncoder _instance = new com.taobao.media.MediaEncoder();
	
	/**
	 * Basic recording setup; it forwards the size, duration, frame-rate, buffer and GOP arguments
	 * unchanged to the encoder's Init.
	 */
	public synchronized static int Init(String fileName, long maxVideoDurationInUs, long maxFileSizeInBytes, long fps,int width, int height, int bufferNum, int gopSize)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// Primitive arguments are boxed because ipc$dispatch takes an Object array; the Number
			// result is unboxed with intValue to match the int return type.
			return ((Number)ipChange.ipc$dispatch("Init.(Ljava/lang/String;JJJIIII)I", 
				new Object[] { fileName, new Long(maxVideoDurationInUs), new Long(maxFileSizeInBytes), new Long(fps), new Integer(width), new Integer(height), new Integer(bufferNum), new Integer(gopSize)})).intValue();
		}else{
			int ret = MediaEncoderMgr.getInstance().Init(fileName, maxVideoDurationInUs, maxFileSizeInBytes, fps, width, height, bufferNum, gopSize);
			// The flag is set after the encoder returns, whatever value ret holds, so the caller
			// must read ret to know whether setup worked.
			isInited = true;
			return ret;
		}
	}
	/**
	 * Same as the basic Init plus encodeQuality, routed to InitWithQuality instead of Init.
	 */
	public synchronized static int Init(String fileName, long maxVideoDurationInUs, long maxFileSizeInBytes, long fps,int width, int height, int bufferNum, int gopSize, int encodeQuality)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("Init.(Ljava/lang/String;JJJIIIII)I", 
				new Object[] { fileName, new Long(maxVideoDurationInUs), new Long(maxFileSizeInBytes), new Long(fps), new Integer(width), new Integer(height), new Integer(bufferNum), new Integer(gopSize), new Integer(encodeQuality)})).intValue();
		}else{
			int ret = MediaEncoderMgr.getInstance().InitWithQuality(fileName, maxVideoDurationInUs, maxFileSizeInBytes, fps, width, height, bufferNum, gopSize, encodeQuality);
			isInited = true;
			return ret;
		}
	}
	/**
	 * Adds rotation, clip and multiple, routed to InitWithClip; like every Init overload it sets
	 * isInited after the call.
	 */
	public synchronized static int Init(String fileName, long maxVideoDurationInUs, long maxFileSizeInBytes, long fps,int width, int height, int bufferNum, int gopSize, int rotation, boolean clip, int multiple)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("Init.(Ljava/lang/String;JJJIIIIIZI)I", 
				new Object[] { fileName, new Long(maxVideoDurationInUs), new Long(maxFileSizeInBytes), new Long(fps), new Integer(width), new Integer(height), new Integer(bufferNum), new Integer(gopSize), 
				new Integer(rotation), new Boolean(clip), new Integer(multiple)})).intValue();
		}else{
			int ret = MediaEncoderMgr.getInstance().InitWithClip(fileName, maxVideoDurationInUs, maxFileSizeInBytes, fps, width, height, bufferNum, gopSize, rotation, clip, multiple);
			isInited = true;
			return ret;
		}
	}
	/**
	 * Widest setup. Both gopSize and gopsize are passed on, each in its own position, together
	 * with resize dimensions and the bitrate settings.
	 */
	public synchronized static int Init(String fileName, long maxVideoDurationInUs, long maxFileSizeInBytes, long fps,int width, int height, int bufferNum,
						   int gopSize, int rotation, boolean clip, int multiple, int resizeWidth, int resizeHeight, int gopsize, int videoBitRate, int videoBitRateTol)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("Init.(Ljava/lang/String;JJJIIIIIZIIIIII)I",
				new Object[] { fileName, new Long(maxVideoDurationInUs), new Long(maxFileSizeInBytes), new Long(fps), new Integer(width), new Integer(height), new Integer(bufferNum), new Integer(gopSize),
                        new Integer(rotation), new Boolean(clip), new Integer(multiple), new Integer(resizeWidth), new Integer(resizeHeight), new Integer(gopsize), new Integer(videoBitRate), new Integer(videoBitRateTol)})).intValue();
		}else{
            // Logged at error level on every call of this overload, not only on failure.
            Log.e("MediaEncoderMgr", "Java Init 4 with resize and gop setting. " );
			int ret = MediaEncoderMgr.getInstance().InitWithClipAndDegreeAndResizeAndGop(fileName, maxVideoDurationInUs, maxFileSizeInBytes, fps, width, height, bufferNum, gopSize, rotation, clip, multiple, resizeWidth, resizeHeight, gopsize, videoBitRate, videoBitRateTol);
			isInited = true;
			return ret;
		}
	}

    /**
     * Neither synchronized nor gated on isInited, so it can run concurrently with encoding calls
     * and before Init.
     */
    public static long InputSamples() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("InputSamples.()J",
				new Object[]{})).longValue();
		}else{
			return MediaEncoderMgr.getInstance().InputSamples();
		}
	}

	/**
	 * Like InputSamples, it takes no lock and skips the isInited check; the sample rate goes
	 * straight to the encoder.
	 */
	public static int SetRealAudioSampleRate(int sample_rate) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("SetRealAudioSampleRate.(I)I",
					new Object[]{ new Integer(sample_rate)})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().SetRealAudioSampleRate(sample_rate);
		}
	}

	/**
	 * Holding the class lock means a video frame can never be encoded while Finish or an Init
	 * overload is running on another thread.
	 */
	public synchronized static int EncodeVideoFrame(byte[] video, long video_timestamp)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("EncodeVideoFrame.([BJ)I", 
				new Object[] { video, new Long(video_timestamp) })).intValue();
		}else{
			// Before Init or after Finish the frame is rejected with -1 and the encoder is never
			// touched.
			if(isInited)
			{
				return MediaEncoderMgr.getInstance().EncodeVideoFrame(video, video_timestamp);
			}
			return -1;
		}
	}
	
	/**
	 * Shares the EncodeVideoFrame contract: it runs under the class lock and returns -1 unless
	 * isInited is true.
	 */
	public synchronized static int SetVideoWaterMark(byte[] bitmap, int width, int height, int x, int y)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("SetVideoWaterMark.([BIIII)I", 
				new Object[] { bitmap, new Integer(width) , new Integer( height), new Integer( x), new Integer(y)})).intValue();
		}else{
			// This log runs before the flag check, so rejected calls are logged too.
			Log.e("MediaEncoderMgr", "Java Video Frame to SetVideoWaterMark " );
			if(isInited)
			{
				return MediaEncoderMgr.getInstance().SetVideoWaterMark(bitmap, width, height,x , y);
			}
			return -1;
		}
	}

	/**
	 * Audio counterpart of EncodeVideoFrame, with the same lock and the same -1 result when not
	 * initialized.
	 */
	public synchronized static int EncodeAudioFrame(byte[] audio, long audio_timestamp, long sample_count)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("EncodeAudioFrame.([BJJ)I", 
				new Object[] { audio, new Long(audio_timestamp), new Long(sample_count) })).intValue();
		}else{
			if(isInited)
			{
				return MediaEncoderMgr.getInstance().EncodeAudioFrame(audio, audio_timestamp, sample_count);
			}
			return -1;
		}
	}
	
	/**
	 * Passes a file path rather than raw samples, and is still gated on isInited and the class
	 * lock.
	 */
	public synchronized static int EncodeAudioFrameWithAACMusic(String wavPath)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("EncodeAudioFrameWithAACMusic.(Ljava/lang/String;)I", 
				new Object[] { wavPath })).intValue();
		}else{
			if(isInited)
			{
				return MediaEncoderMgr.getInstance().EncodeAudioFrameWithAACMusic(wavPath);
			}
			return -1;
		}
	}
	
	/**
	 * Gated like the other audio calls; current is forwarded as is with the path.
	 */
	public synchronized static int EncodeAudioFrameWithMusicMixed(String wav, long current)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("EncodeAudioFrameWithMusicMixed.(Ljava/lang/String;J)I", 
				new Object[] { wav, new Long(current) })).intValue();
		}else{
			if(isInited)
			{
				return MediaEncoderMgr.getInstance().EncodeAudioFrameWithMusicMixed(wav, current);
			}
			return -1;
		}
	}
	
	/**
	 * Runs without the lock or the flag, so it can be used outside a recording session.
	 */
	public static int mergeMp4Files( String[] fileList, String output_path)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("mergeMp4Files.([Ljava/lang/String;Ljava/lang/String;)I", 
				new Object[] { fileList, output_path })).intValue();
		}else{
			return MediaEncoderMgr.getInstance().mergeMp4Files(fileList, output_path);
		}
	}
	
	public static int AacfileCopyToMp4(String video_path, String music_path, String output_path)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("AacfileCopyToMp4.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", 
				new Object[] { video_path, music_path, output_path })).intValue();
		}else{
			return MediaEncoderMgr.getInstance().AacfileCopyToMp4(video_path, music_path, output_path);
		}
	}
	
	//传入的文件参数分别是inputPath, outputPath
	public static int TimeBackFilter(String inputPath, String outputPath)
	{
		// Like the other file filters, it needs no Init and is not serialized with the encoding
		// calls.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("TimeBackFilter.(Ljava/lang/String;Ljava/lang/String;)I", 
				new Object[] { inputPath, outputPath })).intValue();
		}else{
			return MediaEncoderMgr.getInstance().TimeBackFilter(inputPath, outputPath);
		}
	}

	/**
	 * Not synchronized, so it can be called from another thread while TimeBackFilter is still
	 * running.
	 */
	public static int CancelTimeBackFilter()
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("CancelTimeBackFilter.()I",
					new Object[]{})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().CancelTimeBackFilter();
		}
	}

	//传入的文件参数分别是inputPath, outputPath, startTime, endTime
	public static int VideoSeekerAndRotationFilter(String inputPath, String outputPath, long startTime, long endTime)
	{
		// Both times are forwarded unchanged as longs; no check on their order is made here.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("VideoSeekerAndRotationFilter.(Ljava/lang/String;Ljava/lang/String;JJ)I",
					new Object[] { inputPath, outputPath, new Long(startTime), new Long(endTime)})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().VideoSeekerAndRotationFilter(inputPath, outputPath, startTime, endTime);
		}
	}

	/**
	 * Extends the seek filter with rotateInfo, scaleX, scaleY and way, all forwarded unchanged.
	 */
	public static int VideoSeekerAndRotationAndClipFilter(String inputPath, String outputPath, long startTime, long endTime, int rotateInfo, int scaleX, int scaleY, int way)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("VideoSeekerAndRotationAndClipFilter.(Ljava/lang/String;Ljava/lang/String;JJIIII)I",
					new Object[] { inputPath, outputPath, new Long(startTime), new Long(endTime), new Integer(rotateInfo), new Integer(scaleX), new Integer(scaleY), new Integer(way)})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().VideoSeekerAndRotationAndClipFilter(inputPath, outputPath, startTime, endTime, rotateInfo, scaleX, scaleY, way);
		}
	}

	/**
	 * Seek variant that takes a target width and height instead of clip settings.
	 */
	public static int VideoSeekerAndRotationAndScaleFilter(String inputPath, String outputPath, long startTime, long endTime, int dstWidth, int dstHeight)
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("VideoSeekerAndRotationAndScaleFilter.(Ljava/lang/String;Ljava/lang/String;JJII)I",
					new Object[] { inputPath, outputPath, new Long(startTime), new Long(endTime), new Integer(dstWidth), new Integer(dstHeight)})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().VideoSeekerAndRotationAndScaleFilter(inputPath, outputPath, startTime, endTime, dstWidth, dstHeight);
		}
	}

	/**
	 * Unsynchronized like CancelTimeBackFilter, so it can run while a seek-and-rotation filter is
	 * in progress.
	 */
	public static int CancelVideoSeekerAndRotation()
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("CancelVideoSeekerAndRotation.()I",
					new Object[]{})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().CancelVideoSeekerAndRotation();
		}
	}

	//传入的文件参数分别是inputPath, outputPath, startTime, endTime
	public static int Mp4UpdateVideoSpeed(String inputPath, String outputPath, long[] startTime, long[] endTime, float[] speed)
	{
		// The three arrays are passed by reference to the encoder; their lengths are not checked
		// against each other here.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("Mp4UpdateVideoSpeed.(Ljava/lang/String;Ljava/lang/String;[J[J[F)I",
					new Object[] { inputPath, outputPath, startTime, endTime, speed})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().Mp4UpdateVideoSpeed(inputPath, outputPath, startTime, endTime, speed);
		}
	}
	
	/**
	 * Returns a long rather than an int; the dispatch result is unboxed with longValue to match.
	 */
	public static long OverAgainFilter(String videoA, String videoB, String output, long[] start, long[] end) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("OverAgainFilter.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[J[J)J",
					new Object[] { videoA, videoB, output, start, end})).longValue();
		}else{
			return MediaEncoderMgr.getInstance().OverAgainFilter(videoA, videoB, output, start, end);
		}
	}
	
	/**
	 * The long result is passed through unchanged. The start, cancel and finish wrappers below
	 * each take a long ptr and forward it as is.
	 */
	public static long reEncodeMp4Files_createHandle(String[] inputPathList, String[] outputPathList, double speed, int num) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("reEncodeMp4Files_createHandle.([Ljava/lang/String;[Ljava/lang/String;DI)J",
					new Object[] { inputPathList, outputPathList, new Double(speed), new Integer(num)})).longValue();
		}else{
			return MediaEncoderMgr.getInstance().reEncodeMp4FilesCreateHandle(inputPathList, outputPathList, speed, num);
		}
	}
	
	/**
	 * No lock and no isInited check; ptr reaches reEncodeMp4FilesStart exactly as given.
	 */
	public static int reEncodeMp4Files_start(long ptr) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("reEncodeMp4Files_start.(J)I",
					new Object[] { new Long(ptr)})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().reEncodeMp4FilesStart(ptr);
		}
	}
	
	/**
	 * Unsynchronized, so it can be called while reEncodeMp4Files_start is running on another
	 * thread.
	 */
	public static int reEncodeMp4Files_cancel(long ptr) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("reEncodeMp4Files_cancel.(J)I",
					new Object[] { new Long(ptr)})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().reEncodeMp4FilesCancel(ptr);
		}
	}
	
	/**
	 * Forwards ptr to reEncodeMp4FilesFinish and returns that method's int result unchanged.
	 */
	public static int reEncodeMp4Files_finish(long ptr) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("reEncodeMp4Files_finish.(J)I",
					new Object[] { new Long(ptr)})).intValue();
		}else{
			return MediaEncoderMgr.getInstance().reEncodeMp4FilesFinish(ptr);
		}
	}
	
	/**
	 * Ends the recording session under the class lock, so no Encode call can run in the middle of
	 * it.
	 */
	public synchronized static int Finish()
	{
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("Finish.()I", 
				new Object[] { })).intValue();
		}else{
			if(isInited)
			{
				// The flag is cleared before the encoder's Finish. Even if that call throws, later
				// Encode calls are refused with -1.
				isInited = false;
				MediaEncoderMgr.getInstance().Finish();
			}
			// Always returns 0 in this branch and drops the encoder's own Finish result. A second
			// Finish without a new Init skips the encoder and still returns 0.
			return 0;
		}
	}
}
