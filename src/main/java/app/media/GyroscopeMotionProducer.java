/*
 * Shares one gyroscope feed among any number of MotionChangeListener objects and pushes the latest
 * reading to them on a fixed timer. getInstance returns a single process-wide instance;
 * addListener and removeListener queue their work on a single-thread executor, so registration
 * changes run one at a time and in call order. Adding the first listener starts the sensor on a
 * background HandlerThread together with a Timer, and removing the last one stops both.
 * onSensorChanged overwrites one shared MotionData on the sensor thread, and the timer thread
 * hands that same object to every listener each 10 ms, so listeners see the newest reading rather
 * than each sensor event.
 */
package app.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GyroscopeMotionProducer implements SensorEventListener {
  public static transient volatile IpChange $ipChange;
  /**
   * Volatile so that the unlocked first check in getInstance sees a fully built object.
   */
  private static volatile GyroscopeMotionProducer instance;
  /**
   * One object reused for every reading; listeners receive this object itself, and the next sensor
   * event overwrites its fields.
   */
  private MotionData motionData;
  private ExecutorService executor;
  private SensorManager sensorManager;
  /**
   * Guards listeners: executor tasks take the write lock to change the list, and the timer task
   * takes the read lock to walk it.
   */
  private ReadWriteLock lock;
  private final ArrayList<MotionChangeListener> listeners;
  private Timer timer;
  /**
   * Wall-clock time of the previous sensor event in ms, used to fill MotionData.magnitude; it
   * starts at 0.
   */
  private long lastTimestamp;
  private HandlerThread sensorThread;
  /**
   * The first push to listeners comes 33 ms after the sensor starts, then every 10 ms at a fixed
   * rate.
   */
  private final int initialDelay = 33; // timer start delay in ms
  private final int period = 10; // timer period in ms

  private GyroscopeMotionProducer(Context context) {
    listeners = new ArrayList<>();
    motionData = new MotionData();
    lock = new ReentrantReadWriteLock();
    sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    executor = Executors.newSingleThreadExecutor();
  }

  public static GyroscopeMotionProducer getInstance(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (GyroscopeMotionProducer) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/clo;", new Object[]{context});
    }
    // Double-checked locking: only the call that creates the instance uses its context; contexts
    // passed in later calls are ignored.
    if (null == instance) {
      synchronized (GyroscopeMotionProducer.class) {
        if (null == instance) {
          instance = new GyroscopeMotionProducer(context);
        }
      }
    }
    return instance;
  }

  public void addListener(final MotionChangeListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ltb/cll;)V", new Object[]{this, listener});
      return;
    }
    // A null listener returns before anything is queued.
    if (null == listener) return;
    executor.execute(new Runnable() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("run.()V", new Object[]{this});
          return;
        }
        lock.writeLock().lock();
        // Emptiness is checked before the add, so the sensor starts only when the list goes from
        // empty to non-empty.
        if (listeners.isEmpty()) {
          startSensor();
        }
        // Repeated adds of one listener are ignored, so a single removeListener detaches it.
        if (!listeners.contains(listener)) {
          listeners.add(listener);
        }
        lock.writeLock().unlock();
      }
    });
  }

  public void removeListener(final MotionChangeListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Ltb/cll;)V", new Object[]{this, listener});
      return;
    }
    if (null == listener) return;
    executor.execute(new Runnable() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("run.()V", new Object[]{this});
          return;
        }
        lock.writeLock().lock();
        // Removing a listener that is absent leaves the list unchanged; if the list is then empty,
        // stopSensor still runs, which its null checks allow.
        listeners.remove(listener);
        String msg = "[MotionMsgProducer] removeMotionListener. listener size:" + listeners.size();
        if (listeners.isEmpty()) {
          stopSensor();
        }
        lock.writeLock().unlock();
      }
    });
  }


  private void startSensor() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
      return;
    }
    // Any previous sensor thread is shut down before a new one is made; quitSafely needs API 18,
    // so older versions use quit.
    if (sensorThread != null) {
      if (Build.VERSION.SDK_INT >= 18) sensorThread.quitSafely();
      else sensorThread.quit();
      sensorThread.interrupt();
      sensorThread = null;
    }

    sensorThread = new HandlerThread("gyroscope_thread", Process.THREAD_PRIORITY_BACKGROUND);
    sensorThread.start();
    // Sensor callbacks are delivered on this background looper rather than on the main thread.
    Handler handler = new Handler(sensorThread.getLooper());

    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    // SENSOR_DELAY_GAME sets how often readings arrive; the timer below pushes at its own 10 ms
    // rate, independent of it.
    boolean success = sensorManager.registerListener(GyroscopeMotionProducer.this, sensor, SensorManager.SENSOR_DELAY_GAME, handler);
    String msg = "[MotionMsgProducer] registerListener result:" + success;

    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
    timer = new Timer();

    TimerTask task = new TimerTask() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("run.()V", new Object[]{this});
          return;
        }
        // Listeners run on the Timer thread while the read lock is held, so a queued add or remove
        // waits until the push finishes.
        lock.readLock().lock();
        for (MotionChangeListener listener : listeners) {
          listener.onMotionChange(motionData);
        }
        lock.readLock().unlock();
      }
    };
    timer.scheduleAtFixedRate(task, initialDelay, period);
  }

  private void stopSensor() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.()V", new Object[]{this});
      return;
    }
    // Unregisters from the same default gyroscope that startSensor registered with.
    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    if (sensor != null) {
      sensorManager.unregisterListener(GyroscopeMotionProducer.this, sensor);
    }

    if (sensorThread != null) {
      if (Build.VERSION.SDK_INT >= 18) sensorThread.quitSafely();
      else sensorThread.quit();
      sensorThread.interrupt();
      sensorThread = null;
    }
    // Cancelling the timer stops all further pushes until startSensor makes a new one.
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onSensorChanged.(Landroid/hardware/SensorEvent;)V", new Object[]{this, event});
      return;
    }
    // Events from any other sensor type are ignored.
    if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) return;
    final long timestamp = System.currentTimeMillis();

    // values[0], values[1] and values[2] are the angular speeds around the x, y and z axes in
    // radians per second.
    motionData.valueX = event.values[0];
    motionData.valueY = event.values[1];
    motionData.valueZ = event.values[2];
    // Keeps the sensor's own nanosecond clock, which MotionFrameAnimator uses to measure time
    // between readings.
    motionData.timestamp = event.timestamp;

    // Wall-clock gap since the previous event in seconds: events 20 ms apart give 0.02. On the
    // very first event lastTimestamp is 0, so the gap covers the whole current time.
    motionData.magnitude = (timestamp - lastTimestamp) / 1000.0;
    lastTimestamp = timestamp;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Accuracy changes are ignored.
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onAccuracyChanged.(Landroid/hardware/Sensor;I)V", new Object[]{this, sensor, new Integer(accuracy)});
      return;
    }
  }

}
