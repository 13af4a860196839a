/*
 * Abstract base type with one static, volatile IpChange field and no behaviour.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class VideoComponentBase
{
  public static transient volatile IpChange $ipChange;
}
