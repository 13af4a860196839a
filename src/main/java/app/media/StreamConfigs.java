/*
 * Fastjson model of camera stream configuration: output and input formats, sizes per format and
 * per surface class, high-speed video sizes and fps ranges, and the output formats valid for each
 * input format.
 */
package app.media;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class StreamConfigs
{
	@JSONField(name = "outputFormats")
	public int[] outputFormats;

	@JSONField(name = "highSpeedVideoSizes")
	public int[][] highSpeedVideoSizes;

	@JSONField(name = "highSpeedVideoFpsRanges")
	public Object[][] highSpeedVideoFpsRanges;

	/**
	 * Keys are format codes and each value is an array of int arrays.
	 */
	@JSONField(name = "formatOutputSizes")
	public Map<Integer,int[][]> formatOutputSizes;

	@JSONField(name = "formatHighResolutionOutputSizes")
	public Map<Integer, int[][]> formatHighResolutionOutputSizes;

	/**
	 * Unlike the other size maps, this one is keyed by string.
	 */
	@JSONField(name = "surfaceOutputSizes")
	public Map<String, int[][]> surfaceOutputSizes;

	@JSONField(name = "inputFormats")
	public int[] inputFormats;

	@JSONField(name = "formatInputSizes")
	public Map<Integer,int[][]> formatInputSizes;

	@JSONField(name = "formatValidOutputFormatsForInput")
	public Map<Integer,int[]> formatValidOutputFormatsForInput;
}
