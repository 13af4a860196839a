/*
 * Reports two device facts: a CPU description taken from the first line of /proc/cpuinfo, and the
 * available space on the system root partition in megabytes. Both methods forward to $ipChange
 * when it is set. readCpuModel logs and returns an empty string when the file cannot be opened or
 * read.
 */
package app.core;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfoUtil {
   public static transient volatile IpChange $ipChange;

   public static String readCpuModel() {
      IpChange change = $ipChange;
      String result;
      if (change != null) {
         result = (String)change.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
      } else {
         String line = null;

         try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");

            try {
               BufferedReader bufferedReader = new BufferedReader(fileReader, 1024);
               // Only the first line is read.
               line = bufferedReader.readLine();
               bufferedReader.close();
               fileReader.close();
            } catch (IOException e) {
               Log.e("SystemUtils", "Could not read from file /proc/cpuinfo :" + e.toString());
            }
         } catch (Exception e) {
            Log.e("SystemUtils", "BaseParameter-Could not open file /proc/cpuinfo :" + e.toString());
         }

         // the first line reads "name : value"; keep the part after the colon
         if (line != null) {
            // If the line has no colon, indexOf returns -1 and the whole line is kept, trimmed;
            // e.g. "Processor : ARMv7" gives "ARMv7".
            result = line.substring(line.indexOf(58) + 1).trim();
         } else {
            result = "";
         }
      }

      return result;
   }

   public static double getAvailableStorageMb() {
      IpChange change = $ipChange;
      double megabytes;
      if (change != null) {
         megabytes = ((Number)change.ipc$dispatch("b.()D", new Object[0])).doubleValue();
      } else {
         File rootDirectory = Environment.getRootDirectory();
         StatFs statFs = new StatFs(rootDirectory.getPath());
         // Releases from API 18 on use getAvailableBytes, which counts only blocks usable by
         // applications; older ones take the getFreeBytes branch. Bytes are divided by 1024 twice,
         // so 2097152 bytes gives 2.0.
         if (Build.VERSION.SDK_INT >= 18) {
            megabytes = (double)statFs.getAvailableBytes() / 1024.0 / 1024.0;
         } else {
            megabytes = (double)statFs.getFreeBytes() / 1024.0 / 1024.0;
         }
      }

      return megabytes;
   }

}
