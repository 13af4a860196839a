// Stand-in for the page container's native-view callback (com.taobao.vessel.local): the callback of a container page shown by a native view; no native page kind is in the files, so it has no members.
package com.taobao.vessel.local;

public class MediaNode2 {
}
