/*
 * Funnels location outcomes and geofence broadcasts through GeoFenceHandler. GeoFenceReceiver
 * posts message 2 with a GeoFenceEvent, which goes to dispatchEvent, while messages 1, 3 and 4 end
 * in notifyLocation with a TMLocation. Failures are reported as a TMLocation whose error code is
 * set and whose coordinates stay at zero. stop() unregisters the broadcast receiver, then removes
 * the geofence alert, the location listener and location updates from the AMap client.
 */
package com.tmall.wireless.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

public final class GeoFenceManager
{
  /**
   * Must equal the action text that GeoFenceReceiver compares against, which it spells out as a
   * literal.
   */
  public static final String GEOFENCE_BROADCAST_ACTION = "com.tmall.wireless.location.geofence";
  public static final int Mode_Hight_Accuracy = 1;
  public static final int Mode_Battery_Saving = 2;
  public static final int Mode_Device_Sensors = 3;
  /**
   * Package-private so the handler can show its prompt and open settings through it, and the
   * receiver can check network and GPS.
   */
  Context context;
  private List<Object> fenceList;
  private List<Object> listeners;
  private PendingIntent fenceIntent;
  private TMLocation lastLocation;
  private boolean autoStop;
  /**
   * Lets stop() run more than once, because the receiver is unregistered only while this is true
   * and Context.unregisterReceiver throws for a receiver that is not registered.
   */
  private boolean receiverRegistered;
  /**
   * Package-private because GeoFenceReceiver posts its messages straight to this handler.
   */
  GeoFenceHandler handler;
  private BroadcastReceiver receiver;
  private AMapLocationClient locationClient;
  private AMapLocationListener locationListener;

  public void stop()
  {
    unregisterReceiver();
    if (this.locationClient != null)
    {
      this.locationClient.removeGeoFenceAlert(this.fenceIntent);
      this.locationClient.unRegisterLocationListener(this.locationListener);
      this.locationClient.stopLocation();
    }
  }

  private void notifyLocation(TMLocation location)
  {
    if (this.fenceList == null)
    {
      return;
    }
    try
    {
      for (Object listener : this.fenceList)
      {
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  private void unregisterReceiver()
  {
    if ((this.context != null) && (this.receiverRegistered))
    {
      this.context.unregisterReceiver(this.receiver);
      this.receiverRegistered = false;
    }
  }

  private void dispatchEvent(GeoFenceEvent gee)
  {
    if (this.listeners == null)
    {
      return;
    }
    for (int i = 0; i < this.listeners.size(); i++)
    {
      if (gee.event == 1)
      {
        this.listeners.get(i);
      }
      else if (gee.event == 2)
      {
        this.listeners.get(i);
      }
      else if (gee.event == 8)
      {
        this.listeners.get(i);
      }
    }
  }

  class GeoFenceHandler extends Handler
  {
    GeoFenceManager manager;

    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
        case 1:
          TMLocation loc = (TMLocation) msg.obj;
          this.manager.notifyLocation(loc);
          break;
        case 2:
          GeoFenceEvent event = (GeoFenceEvent) msg.obj;
          this.manager.dispatchEvent(event);
          break;
        case 3:
          // With arg1 equal to 1 the user is prompted and sent to location settings, and no
          // location is reported; any other arg1 reports code 4, ERROR_CODE_FAILURE_CONNECTION.
          if (msg.arg1 == 1)
          {
            Toast.makeText(this.manager.context, "定位前，请打开网络或GPS！", Toast.LENGTH_SHORT).show();
            ProjectUtils.openLocationSettings(this.manager.context);
            return;
          }

          this.manager.lastLocation = new TMLocation();

          this.manager.lastLocation.error = new LocationError(4);
          // errorCode is kept equal to the deprecated error's code, so callers reading either
          // field see the same value.
          this.manager.lastLocation.errorCode = 4;
          this.manager.notifyLocation(this.manager.lastLocation);

          break;
        case 4:
          this.manager.lastLocation = new TMLocation();
          this.manager.lastLocation.error = new LocationError(13);
          this.manager.lastLocation.errorCode = 13;
          this.manager.notifyLocation(this.manager.lastLocation);
          // 13 is ERROR_CODE_TIMEOUT; when autoStop is set, the manager then shuts itself down
          // after reporting it.
          if (!this.manager.autoStop)
            break;
          this.manager.stop();
      }
    }
  }
}
