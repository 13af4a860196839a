/*
 * Estimates a device performance level from the CPU. readCpuFrequencies takes the core count from
 * the runtime and reads each core's maximum frequency from sysfs into maxFreq, minFreq and
 * averageFreq. computeLevel runs that read, then blends a frequency score and a core-count score
 * into level. Results live in public instance fields, so callers read them after computeLevel
 * returns. Each method first checks the static $ipChange and, when it is set, hands the call to
 * its ipc$dispatch and skips its own body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo {
    public static transient volatile IpChange $ipChange;
// the number of CPU cores
    public int coreCount;
    //  the highest frequency of  CPU in Ghz
    public float maxFreq = 0;
    //  the Lowest frequency of  CPU in Ghz
    public float minFreq;

    /**
     * Stays -1 until computeLevel finishes; readCpuFrequencies alone never changes it.
     */
    public int level = -1;

    /**
     * Frequency cut-offs in GHz, checked highest first; the index of the first one maxFreq reaches
     * sets the frequency score, and this set applies when 8 or more cores are reported.
     */
    private float[] levelThresholds = {1.9f, 1.8f, 1.7f, 1.5f, 1.4f, 1.2f, 1.0f, 0.9f, 0.8f};
    /**
     * Stricter cut-offs used below 8 cores, so the same clock scores lower: 1.9 GHz scores 10 in
     * the set above but only 7 here.
     */
    private float[] levelThresholdsLow = {2.4f, 2.2f, 2.0f, 1.8f, 1.5f, 1.3f, 1.2f, 1.0f, 0.9f};
/**
 * Read CPU frequncy, store core count, min/max/avg freqs.
 */
    private void readCpuFrequencies(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
            coreCount = Runtime.getRuntime().availableProcessors();

            if (coreCount > 0) {
                BufferedReader br = null;
                FileReader fr = null;
                try {
                    float[] freqs = new float[coreCount];

                    float freqSum = 0;
                    for (int i = 0; i < coreCount; i++) {  // read frequncy of each cpu
                        File jobStashFile = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                        // A core without this file leaves 0 in freqs and adds nothing to freqSum,
                        // yet still counts in the divisor for averageFreq.
                        if (jobStashFile.exists()) {
                            fr = new FileReader(jobStashFile);
                            br = new BufferedReader(fr);
                            String line = br.readLine();
                            if (line != null) {
                                // get frequency,   kHz to GHz
                                float freq = Long.parseLong(line) / (1000f * 1000f);
                                // For example 2400000 in the file gives 2.4 GHz.
                                freqs[i] = freq;
                                // A minFreq of 0 means not yet set, so the first value read
                                // replaces it; maxFreq and minFreq are not reset between calls, so
                                // a second call can only widen the range.
                                if (maxFreq < freq) maxFreq = freq;
                                if (minFreq == 0 || minFreq > freq) minFreq = freq;
                                freqSum += freq;
                            }
                            if (fr != null) {
                                try {
                                    fr.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // Rounds the mean to two decimals: a sum of 15.2 over 8 cores gives 1.9. If a
                    // read throws first, such as a non-numeric line, this is skipped and
                    // averageFreq keeps Float.MAX_VALUE.
                    averageFreq = Math.round(freqSum * 100 / coreCount) / 100f;
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

    /**
     * the average frequency of all cpus.
     */

    public float averageFreq = Float.MAX_VALUE;

    @Deprecated
    public void computeLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }
            // Refreshes coreCount and the frequencies before scoring, so level reflects this read.
            this.readCpuFrequencies();
            // After the loop, i is the index of the first cut-off maxFreq reaches, or 9 when none
            // is reached, giving a frequency score from 10 down to 1.
            float[] thresholds = coreCount >= 8 ? levelThresholds : levelThresholdsLow;
            int i = 0;
            for (int length = thresholds.length; i < length; ++i) {
                if (maxFreq >= thresholds[i]) {
                    break;
                }
            }
            int levelFreq = 10 - i;

            // Core score: 16 or more cores give 10, 8 to 15 give 9, 6 to 7 give 8, 4 to 5 give 6,
            // 2 to 3 give 4, fewer give 0.
            int levelCore = 9;
            if (coreCount >= 16) {
                levelCore = 10;
            } else if (coreCount >= 8) {
                // 8 to 15 cores keep level 9

            } else if (coreCount >= 6) {
                levelCore = 8;

            } else if (coreCount >= 4) {
                levelCore = 6;

            } else if (coreCount >= 2) {
                levelCore = 4;

            } else {
                levelCore = 0;
            }
            // Weighted 60/40 and truncated: 8 cores at 2.0 GHz give 10 * 0.6 + 9 * 0.4 = 9.6,
            // stored as 9.
            level = (int) (levelFreq * 0.6f + levelCore * 0.4f);

        }
    }
