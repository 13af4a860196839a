package com.alibaba.mobileim.message.base;

/**
 * A voice message whose content is the audio file path, alongside duration and size.
 */
public interface IAudioMsg extends IMsg {

	/**
	 * 获取当前语音消息文件的路径
	 * @return 当前语音消息文件的路径
	 */
	public String getContent();
	
	/**
	 * 获取语音消息的时长
	 * @return 当前语音消息的时长
	 */
	public int getDuration();
	
	/**
	 *获得语音消息的大小
	 *@return 当前语音消息的大小
	 */
	public int getFileSize();
	
	/**
	 * 获取当前语音的格式，mime type
	 * @return 当前语音的格式
	 */
	public String getMimeType();
	
}
