/*
 * Carries one geofence broadcast, its event kind and fence id, from the receiver to the manager's
 * handler.
 */
package com.tmall.wireless.location;

public final class GeoFenceEvent
{
  public String fenceId;
  public int event;

  public GeoFenceEvent()
  {
  }

  public GeoFenceEvent(int event, String fenceId)
  {
    this.event = event;
    this.fenceId = fenceId;
  }
}
