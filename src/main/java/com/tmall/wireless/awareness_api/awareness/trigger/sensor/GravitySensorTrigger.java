/*
 * Feeds accelerometer events to per-style handlers and turns their results into rule triggers.
 * Each added TriggerInfo goes to the handler for the integer under its "style" param. That handler
 * is created once per style and cached in mSensorMap, with this trigger as its listener. The
 * sensor listener is registered while the map holds a handler and unregistered when it is empty or
 * on release. init must run first, because enable and disable use the sensor manager it sets.
 */
package com.tmall.wireless.awareness_api.awareness.trigger.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.util.ArrayMap;

import com.tmall.awareness_sdk.rule.AbsTrigger;

import tb.TriggerInfo;

public class GravitySensorTrigger
  extends AbsTrigger
  implements SensorEventListener, CropWindow
{
  private static final String KEY_STYLE = "style";
  private static final String TAG = "GravitySensorTrigger";
  private Sensor mGravitySensor;
  private SensorManager mSensorManager;
  /**
   * One handler per style key, created on first use by getSensor and dropped only by
   * onAllTriggerRemoved.
   */
  private ArrayMap<Integer, SensorHandler> mSensorMap;
  
  public void init()
  {
    this.mSensorManager = ((SensorManager)this.mContext.getSystemService("sensor"));
    // The accelerometer's readings include gravity.
    this.mGravitySensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    this.mSensorMap = new ArrayMap();
  }
  
  private void enableGravitySensor()
  {
    this.mSensorManager.registerListener(this, this.mGravitySensor, SensorManager.SENSOR_DELAY_UI);
  }
  
  private void disableGravitySensor()
  {
    this.mSensorManager.unregisterListener(this);
  }
  
  public void onSensorChanged(SensorEvent paramSensorEvent)
  {
    // Events that arrive after onAllTriggerRemoved clears the map are dropped here. Otherwise
    // every cached handler gets each event.
    if ((this.mSensorMap == null) || (this.mSensorMap.isEmpty())) {
      return;
    }
    int i = 0;
    while (i < this.mSensorMap.size())
    {
      this.mSensorMap.valueAt(i).onSensorEvent(paramSensorEvent);
      i += 1;
    }
  }
  
  public void onAccuracyChanged(Sensor paramSensor, int paramInt) {}
  
  public void release()
  {
    disableGravitySensor();
    super.release();
  }
  
  public void onTriggerInfoAdded(TriggerInfo paramTriggerInfo)
  {
    addFeature2Sensor(paramTriggerInfo);
    // Runs even when no handler could be created for the style, so a map that stays empty keeps
    // the sensor off.
    judgeEnableSensor();
  }
  
  // Listen to the sensor only while at least one handler is registered
  private void judgeEnableSensor()
  {
    if ((this.mSensorMap == null) || (this.mSensorMap.isEmpty())) {
      disableGravitySensor();
    } else {
      enableGravitySensor();
    }
  }
  
  private synchronized boolean addFeature2Sensor(TriggerInfo paramTriggerInfo)
  {
    // A params of {"style":2} selects the handler cached under key 2. Without params the key is
    // -1, which still goes to the factory.
    SensorHandler localSensorHandler = getSensor(getStyleFromInfo(paramTriggerInfo));
    if (localSensorHandler == null) {
      return false;
    }
    localSensorHandler.addTriggerInfo(paramTriggerInfo);
    return true;
  }
  
  private int getStyleFromInfo(TriggerInfo paramTriggerInfo)
  {
    return paramTriggerInfo.params != null ? paramTriggerInfo.params.optInt("style") : -1;
  }
  
  private SensorHandler getSensor(int paramInt)
  {
    if (this.mSensorMap == null) {
      this.mSensorMap = new ArrayMap();
    }
    if (this.mSensorMap.containsKey(Integer.valueOf(paramInt))) {
      return this.mSensorMap.get(Integer.valueOf(paramInt));
    }
    // When the factory returns null nothing is cached, so a later info with the same style asks
    // the factory again.
    SensorHandler localSensorHandler = SensorHandlerFactory.create(this.mContext, paramInt);
    if (localSensorHandler != null)
    {
      localSensorHandler.setListener(this);
      this.mSensorMap.put(Integer.valueOf(paramInt), localSensorHandler);
      return localSensorHandler;
    }
    return null;
  }
  
  public void onTriggerInfoRemoved(TriggerInfo paramTriggerInfo)
  {
    if ((this.mSensorMap == null) || (this.mSensorMap.isEmpty())) {
      return;
    }
    int i = 0;
    while (i < this.mSensorMap.size())
    {
      // Removal is by id and is offered to every handler. The map and the sensor registration stay
      // as they are.
      this.mSensorMap.valueAt(i).removeTriggerInfo(paramTriggerInfo.id);
      i += 1;
    }
  }
  
  public void onAllTriggerRemoved()
  {
    if (this.mSensorMap != null) {
      // Clearing before release drops every handler, so later adds build fresh ones from the
      // factory.
      this.mSensorMap.clear();
    }
    release();
  }
  
  public void onSensorTrigger(TriggerInfo paramTriggerInfo)
  {
    onTrigger(paramTriggerInfo);
  }
}
