/*
 * Fastjson wrapper that writes the array of cameras under the "cameraList" key.
 */
package app.media;

import com.alibaba.fastjson.annotation.JSONField;

public class CameraListInfo
{
	@JSONField(name = "cameraList")
	public CameraInfo[] cameras;
}
