// Stand-in for the security SDK's log record (com.alibaba.security.common.track.model.TrackLog): one record a check hands to its listener.
package com.alibaba.security.common.track.model;

public class TrackLog {
}
