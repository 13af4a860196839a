// Stand-in for the open security SDK's init component type (com.alibaba.wireless.security.open.initialize.IInitializeComponent): the component SecurityGuardManager holds once the SDK is set up; the stand-in manager holds none.
package com.alibaba.wireless.security.open.initialize;

public interface IInitializeComponent {
}
