/*
 * Fastjson model of one camera: its id, an array of its characteristics, and the ids of any
 * physical cameras behind it, written under the given JSON keys.
 */
package app.media;

import android.support.annotation.RequiresApi;

import com.alibaba.fastjson.annotation.JSONField;

@RequiresApi(21)
public class CameraInfo
{
	@JSONField(name = "id")
	public String cameraId;

	@JSONField(name = "characteristics")
	public Object[] characteristics;

	@JSONField(name = "physicalCameraIds")
	public String[] physicalCameraIds;
}
