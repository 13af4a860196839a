/*
 * Turns geofence broadcasts into message 2 on the manager's handler, carrying the event and fence
 * id read from the intent extras. Nothing is posted when both network and GPS are off or the
 * extras are missing.
 */
package com.tmall.wireless.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class GeoFenceReceiver extends BroadcastReceiver
{
  GeoFenceManager manager;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("com.tmall.wireless.location.geofence"))
    {
      if ((!ProjectUtils.isNetworkAvailable(this.manager.context)) && (!ProjectUtils.isGpsEnabled(this.manager.context)))
      {
        return;
      }
      Bundle bundle = intent.getExtras();
      if (bundle == null)
      {
        return;
      }
      // Bundle.getInt yields 0 when the "event" key is absent.
      int event = bundle.getInt("event");
      String fenceId = bundle.getString("fenceid");

      Message msg = this.manager.handler.obtainMessage(2, new GeoFenceEvent(event, fenceId));
      this.manager.handler.sendMessage(msg);
    }
    else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
    {
    }
  }
}
