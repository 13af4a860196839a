package com.tmall.wireless.spatial.fence;

import com.tmall.wireless.spatial.fence.nearfield.NearFieldDevice;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldFence;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

import java.util.HashSet;

/***
 * 通过设备和配置产生近场围栏及结果的工厂
 *
 */
public interface FenceFactory {

	/***
	 * 根据设备建立结果对象
	 * @param _tag 结果名称
	 * @param _device 近场设备
	 * @return 近场结果
	 */
	public NearFieldScene createNearFieldResult(String _tag, NearFieldDevice _device);

	/***
	 * 通过围栏名称、场景和计数创建近场围栏
	 * @param _tag 围栏名称
	 * @param _scenes 围栏触发的场景 
	 * @param _count 计数
	 * @return 近场围栏
	 */
	public NearFieldFence createNearFieldFence(String _tag, HashSet<NearFieldScene> _scenes, int _count);
}
