// Stand-in for the security SDK's video recorder listener (com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener): told where a finished recording was saved and its rotation.
package com.alibaba.security.common.videorecorder;

public interface OnCameraVideoReorderListener {
    void onFinish(String videoPath, int rotation);
}
