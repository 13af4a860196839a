/*
 * Rates the device's processor from the CPU count the runtime reports and each core's maximum
 * frequency read from sysfs. evaluateLevel first calls readCpuFrequencies, which fills cpuCount,
 * maxFreq, minFreq and avgFreq, and then scores maxFreq and cpuCount into a level from 0 to 10.
 * evaluateDeviceLevel is separate: it reads only the runtime's core count and heap limit and
 * returns 0, 1 or 2 without touching the fields.
 */
package app.media;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CpuEvaluator {

    /**
     * Set by readCpuFrequencies from the runtime's processor count.
     */
    public int cpuCount;
    /**
     * Frequencies are in GHz; maxFreq starts at 0 and minFreq at the largest float so the first
     * core read replaces both.
     */
    public float maxFreq = 0;
    public float minFreq = Float.MAX_VALUE;
    public float avgFreq = Float.MAX_VALUE;
    public int level = -1;

    /**
     * Descending GHz cut-offs; the index of the first one that maxFreq reaches sets the frequency
     * score, and devices with 8 or more cores use the lower high-end set.
     */
    private float[] highEndThresholds = new float[]{1.9f, 1.8f, 1.7f, 1.5f, 1.4f, 1.2f, 1.0f, 0.9f, 0.8f};
    private float[] lowEndThresholds = new float[]{2.4f, 2.2f, 2.0f, 1.8f, 1.5f, 1.3f, 1.2f, 1.0f, 0.9f};

    /**
     * Reads cpuinfo_max_freq for each core, converts it to GHz and updates maxFreq, minFreq and
     * the running total used for avgFreq.
     */
    private void readCpuFrequencies() {
        cpuCount = Runtime.getRuntime().availableProcessors();
        if (cpuCount <= 0) {
            return;
        }

        float[] cpuRealFrequencies = new float[cpuCount];
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        float totalFreq = 0;
        try {
            for (int i = 0; i < cpuCount; i++) {
                // A core whose file is absent is skipped, leaving 0 in its array slot and adding
                // nothing to the total.
                File realFreqFile = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                if (realFreqFile.exists()) {
                    fileReader = new FileReader(realFreqFile);
                    bufferedReader = new BufferedReader(fileReader);
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        // The file holds kHz, so dividing by a million gives GHz: 2400000 becomes
                        // 2.4.
                        float cpuRealFreq = (float) Long.parseLong(line) / 1000000.0f;
                        cpuRealFrequencies[i] = cpuRealFreq;
                        if (maxFreq < cpuRealFreq) {
                            maxFreq = cpuRealFreq;
                        }
                        if (minFreq > cpuRealFreq) {
                            minFreq = cpuRealFreq;
                        }
                        totalFreq += cpuRealFreq;
                    }
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Rounds the mean to two decimals: a total of 10.0 over 3 cores gives 333.33, rounded
            // to 333, then 3.33.
            avgFreq = Math.round(totalFreq * 100.0f / cpuCount) / 100.0f;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Computes level as 60% frequency score plus 40% core score, truncated: 4 cores at 2.0 GHz
     * match low-end index 2, giving 10 - 2 = 8, and 4 cores score 6, so 4.8 + 2.4 = 7.2 becomes 7.
     */
    @Deprecated
    public void evaluateLevel() {
        readCpuFrequencies();
        int maxFreqLevel = 9;
        float[] thresholds;
        if (cpuCount >= 8) {
            thresholds = highEndThresholds;
        } else {
            thresholds = lowEndThresholds;
        }
        // If no threshold is reached, maxFreqLevel stays 9, which the inversion below turns into
        // 1.
        for (int i = 0; i < thresholds.length; i++) {
            if (maxFreq >= thresholds[i]) {
                maxFreqLevel = i;
                break;
            }
        }

        // Inverts the index so faster cores score higher: index 0 gives 10, index 8 gives 2.
        maxFreqLevel = 10 - maxFreqLevel;

        // A single core matches no branch and scores 0.
        int cpuCountLevel = 0;
        if (cpuCount >= 16) {
            cpuCountLevel = 10;
        } else if (cpuCount >= 8) {
            cpuCountLevel = 9;
        } else if (cpuCount >= 6) {
            cpuCountLevel = 8;
        } else if (cpuCount >= 4) {
            cpuCountLevel = 6;
        } else if (cpuCount >= 2) {
            cpuCountLevel = 4;
        }

        this.level = (int) (maxFreqLevel * 0.6f + cpuCountLevel * 0.4f);
    }

    /**
     * The device's level (0 high, 1 medium, 2 low) by its processor count and the memory the
     * runtime may use.
     */
    public int evaluateDeviceLevel() {
        final int cores = Runtime.getRuntime().availableProcessors();
        // maxMemory is the heap ceiling in bytes, truncated to whole MiB: 268435456 bytes gives
        // 256.
        final long maxMemoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // Both limits must hold; 8 cores with 192 MiB fail here and fall to the level 1 check.
        if (cores >= 8 && maxMemoryMb >= 256) {
            return 0;
        }
        if (cores >= 4 && maxMemoryMb >= 128) {
            return 1;
        }
        return 2;
    }
}
