// Stand-in for the log SDK's protocol joint point (com.taobao.android.tlog.protocol.model.joint.point.JointPoint): the point of the app at which a remote debugger command starts or stops; the files only hand it on.
package com.taobao.android.tlog.protocol.model.joint.point;

public class JointPoint {
}
