// Stand-in for the security SDK's camera video recorder type (com.alibaba.security.common.videorecorder.ICameraVideoRecorder): what the recorder factory hands out.
package com.alibaba.security.common.videorecorder;

public interface ICameraVideoRecorder {
}
