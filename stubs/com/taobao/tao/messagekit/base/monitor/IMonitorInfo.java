// Stand-in for the message kit's monitor record (com.taobao.tao.messagekit.base.monitor.IMonitorInfo): one record that MonitorManager keeps.
package com.taobao.tao.messagekit.base.monitor;

public interface IMonitorInfo {
}
