/*
 * Static helpers for screen scaling, reading files and calling setters by reflection.
 * getApplicationContext feeds getScreenMinSide, which caches the display's shorter side, and
 * scaleForScreen builds on that. readFileToString uses closeQuietly, and setFloatProperty goes
 * through invokeSetter and toSetterName.
 */
package com.taobao.ugcvision.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class UgcUtils {
   /**
    * Zero means not yet measured, and a failed lookup never writes here, so later calls try again.
    */
   private static int cachedMinScreenSide = 0;

   // Obtains the current Application through ActivityThread via reflection.
   public static Context getApplicationContext() {
      Application application;
      try {
         Class<?> activityThread = Class.forName("android.app.ActivityThread");
         Method currentApplication = activityThread.getMethod("currentApplication");
         // The receiver is null because currentApplication is static; any reflection failure
         // yields null instead of throwing.
         application = (Application) currentApplication.invoke(null, (Object[]) null);
      } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
         application = null;
      }
      return application;
   }

   public static String appendNanoTime(String path) {
      // For example "clip_" becomes "clip_" followed by the current nanosecond counter digits.
      return path + System.nanoTime();
   }

   public static String readFileToString(String path) {
      StringBuilder stringBuilder = new StringBuilder();
      BufferedReader bufferedReader = null;

      try {
         bufferedReader = new BufferedReader(new FileReader(new File(path)));

         String line;
         // readLine drops line terminators, so "a\nb" comes back as "ab"; a missing or unreadable
         // file gives whatever was read so far, possibly "".
         while((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         closeQuietly(bufferedReader);
      }

      return stringBuilder.toString();
   }

   // Scales a size designed for a 750-wide layout to the screen's shorter side.
   public static int scaleForScreen(int size) {
      // With a 1080 shorter side and size 100, 1080 / 750 = 1.44, times 100 gives 144 after
      // truncation; an unknown side of 0 returns size unchanged.
      return getScreenMinSide() != 0 ? (int)(getScreenMinSide() / 750.0F * size) : size;
   }

   public static int getScreenMinSide() {
      if (cachedMinScreenSide != 0) {
         return cachedMinScreenSide;
      } else {
         try {
            // A null context throws inside this try, so the catch returns 0 and nothing is cached.
            Display display = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int minSide = Math.min(point.x, point.y);
            cachedMinScreenSide = minSide;
            return minSide;
         } catch (Exception e) {
            e.printStackTrace();
            return 0;
         }
      }
   }

   public static void setFloatProperty(Object target, String fieldName, float value) {
      // Float.TYPE makes the lookup match a setter that takes a primitive float.
      invokeSetter(target, fieldName, value, Float.TYPE);
   }

   public static void invokeSetter(Object target, String fieldName, Object value, Class<?> type) {
      try {
         Class<?> targetClass = target.getClass();
         // getMethod finds only public methods, inherited ones included; a missing setter or a
         // failed call is printed and ignored.
         Method setter = targetClass.getMethod(toSetterName(fieldName), type);
         setter.invoke(target, value);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static String toSetterName(String fieldName) {
      // "alpha" becomes "setAlpha"; an empty name throws from substring(0, 1).
      return "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
   }

   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
