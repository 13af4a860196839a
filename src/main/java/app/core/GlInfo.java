/*
 * Reads the OpenGL ES version the device reports through ActivityManager and maps it to a level
 * score. loadGlVersion stores both in public fields, calling versionToLevel for the mapping. Each
 * method first hands the call to $ipChange when that field is set.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * OpenGL information about the current device's GPU, including:
 * <p/>
 * <ul>
 * <li>version</li>
 * <li>level (derived from the OpenGL ES version, e.g. 2.0, 3.1)</li>
 * </ul>
 */
public class GlInfo {

  public static transient volatile IpChange $ipChange;

  public float glVersion = 0.f; // e.g. 3.2
  public int level; // e.g. 10

  public void loadGlVersion(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange!=null){
      ipChange.ipc$dispatch("a.(Landroid/content/Context;)V",new Object[]{this,context});
      return;
    }

    // Runs only while glVersion is still 0 and a context is given, so later calls keep the first
    // result; a failure or a null version string leaves the default 2.0, which maps to level 3.
    if (glVersion == 0.0f && context != null) {
        float ver = 2.0f;

      try {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        String version = info.getGlEsVersion();
        if (version != null) {
             ver = Float.parseFloat(version);
        }
      } catch (Throwable th) {
        th.printStackTrace();
      }

      this.glVersion = ver;

      // level
      level = versionToLevel(glVersion);
    }
  }

  @Deprecated
  public int versionToLevel(float glesVersion) {
      IpChange ipChange = $ipChange;
      if (ipChange!=null){
          return ((Number)ipChange.ipc$dispatch("a.(F)I",new Object[]{this,new Float(glesVersion)})).intValue();
      }
    // Checked from the top down, so the first matching band wins: 3.0 gives 6, anything from 2.0
    // up to below 3.0 gives 3, and anything under 2.0 falls through to 8.
    if (glesVersion > 4.0) {
      return 10; // above 4.0
    } else if ( glesVersion >= 4.0) {
      return 9;  // 4.0
    } else if ( glesVersion >= 3.2) {
      return 8; // 3.2
    } else if ( glesVersion >= 3.1) {
      return 7;
    }  else if (glesVersion >= 3.0) {
      return 6;
    } else if (glesVersion >= 2.0) {
      return 3;
    }
    return 8; // default
  }


}
