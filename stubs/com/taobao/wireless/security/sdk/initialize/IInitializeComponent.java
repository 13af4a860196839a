// Stand-in for the security SDK's init component type (com.taobao.wireless.security.sdk.initialize.IInitializeComponent): the component SecurityGuardManager holds once the SDK is set up; the stand-in manager holds none.
package com.taobao.wireless.security.sdk.initialize;

public interface IInitializeComponent {
}
