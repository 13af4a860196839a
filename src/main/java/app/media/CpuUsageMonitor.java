/*
 * Measures this process's share of total CPU time between successive calls to getCpuUsage by
 * sampling the aggregate "cpu " line of /proc/stat and the process's own /proc/<pid>/stat. Each
 * call reads both files into systemStat and processStat, and after the first call turns the tick
 * differences against lastSystemStat and lastProcessStat into a whole percentage, then copies the
 * current snapshots into the last ones. The first call only records the baseline and returns null,
 * so a caller needs at least two calls to get a number. readFile loads a file as text,
 * parseProcessStat and findCpuLine split it into fields, and the two read methods parse those
 * fields into the shared CpuStat objects.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuUsageMonitor {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "AriverTraceDebug:" + CpuUsageMonitor.class.getSimpleName();

    /**
     * 上次的CPU情况
     */
    private CpuStat lastSystemStat = new CpuStat();
    /**
     * Process counters from the previous call, the baseline subtracted in calculateUsage.
     */
    private CpuStat lastProcessStat = new CpuStat();
    /**
     * CPU情况
     */
    private CpuStat systemStat = new CpuStat();
    /**
     * Refilled in place by readProcessStat on each call; fields it fails to parse keep their
     * earlier values, which gives a zero delta for them.
     */
    private CpuStat processStat = new CpuStat();

    /**
     * Public, so setting it back to true makes the next getCpuUsage call take a new baseline and
     * return null.
     */
    public boolean firstRun = true;

    /**
     * Mutable holder for one snapshot of cumulative kernel counters in clock ticks; the monitor
     * keeps four instances and overwrites their fields instead of allocating new ones.
     */
    public static class CpuStat {
        public static transient volatile IpChange $ipChange;

        /**
         * user : 从系统启动开始累计到当前时刻，处于用户态的运行时间，不包含 nice值为负进程。
         */
        public long user = 0;
        /**
         * system : 从系统启动开始累计到当前时刻，处于核心态的运行时间。
         */
        public long system = 0;
        /**
         * nice : 从系统启动开始累计到当前时刻，nice值为负的进程所占用的CPU时间
         */
        public long nice = 0;
        /**
         * idle : 从系统启动开始累计到当前时刻，除硬盘IO等待时间以外其它等待时间
         */
        public long idle = 0;
        /**
         * iowait : iowait 从系统启动开始累计到当前时刻，硬盘IO等待时间。
         */
        public long iowait = 0;
        /**
         * irq : 从系统启动开始累计到当前时刻，硬中断时间。
         */
        public long irq = 0;
        /**
         * softirq : 从系统启动开始累计到当前时刻，软中断时间。
         */
        public long softirq = 0;
        /**
         * steal : 从系统启动开始累计到当前时刻，处于虚拟化环境下，有其他操作系统运行中的情况下，所耗费的时间。
         */
        public long steal = 0;
        /**
         * guest : 从系统启动开始累计到当前时刻，处于访客状态下所耗费的CPU时间
         */
        public long guest = 0;

        /**
         * Counted in systemTotal, but readSystemStat never assigns it, so it stays 0 in both
         * snapshots and adds nothing.
         */
        public long guestNice = 0;
        /**
         * user : 从系统启动开始累计到当前时刻，处于用户态的运行时间，包含子进程
         */
        public long childUser = 0;
        /**
         * system : 从系统启动开始累计到当前时刻，处于核心态的运行时间，包含子进程
         */
        public long childSystem = 0;
        /**
         * 时间戳
         */
        public long timestamp = 0;

        /**
         * Private, so only CpuUsageMonitor can create snapshots.
         */
        private CpuStat() {
        }
    }

    /**
     * Synchronized because it reads and rewrites all four shared snapshots; any Throwable,
     * including a parse failure in the helpers, is logged and turns into null.
     */
    public synchronized String getCpuUsage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        try {
            int pid = android.os.Process.myPid();
            // With no earlier snapshot to subtract, the first call only stores the baseline.
            if (firstRun) {
                long ts = System.currentTimeMillis();
                readSystemStat(ts);
                readProcessStat(pid, ts);
                // Copied field by field so the last* objects keep their own values when the
                // current snapshots are overwritten on the next read.
                lastProcessStat.user = processStat.user;
                lastProcessStat.system = processStat.system;
                lastProcessStat.nice = processStat.nice;
                lastProcessStat.idle = processStat.idle;
                lastProcessStat.iowait = processStat.iowait;
                lastProcessStat.irq = processStat.irq;
                lastProcessStat.softirq = processStat.softirq;
                lastProcessStat.steal = processStat.steal;
                lastProcessStat.guest = processStat.guest;
                lastProcessStat.guestNice = processStat.guestNice;
                lastProcessStat.childUser = processStat.childUser;
                lastProcessStat.childSystem = processStat.childSystem;
                lastProcessStat.timestamp = processStat.timestamp;
                lastSystemStat.user = systemStat.user;
                lastSystemStat.system = systemStat.system;
                lastSystemStat.nice = systemStat.nice;
                lastSystemStat.idle = systemStat.idle;
                lastSystemStat.iowait = systemStat.iowait;
                lastSystemStat.irq = systemStat.irq;
                lastSystemStat.softirq = systemStat.softirq;
                lastSystemStat.steal = systemStat.steal;
                lastSystemStat.guest = systemStat.guest;
                lastSystemStat.guestNice = systemStat.guestNice;
                lastSystemStat.childUser = systemStat.childUser;
                lastSystemStat.childSystem = systemStat.childSystem;
                lastSystemStat.timestamp = systemStat.timestamp;
                firstRun = false;
                return null;
            }
            long ts = System.currentTimeMillis();
            readSystemStat(ts);
            readProcessStat(pid, ts);
            // Total elapsed ticks across all CPUs, summing every per-state delta. On Android O and
            // later readSystemStat returns early, both system snapshots stay all zero, this sum is
            // 0 and calculateUsage returns 0, so the call returns "0".
            long systemTotal = systemStat.user - lastSystemStat.user
                    + systemStat.nice - lastSystemStat.nice
                    + systemStat.system - lastSystemStat.system
                    + systemStat.idle - lastSystemStat.idle
                    + systemStat.iowait - lastSystemStat.iowait
                    + systemStat.irq - lastSystemStat.irq
                    + systemStat.softirq - lastSystemStat.softirq
                    + systemStat.steal - lastSystemStat.steal
                    + systemStat.guest - lastSystemStat.guest
                    + systemStat.guestNice - lastSystemStat.guestNice;
            // Must run before the baseline is overwritten below; in the other order every delta
            // would be zero.
            long appUsage = calculateUsage(lastProcessStat, processStat, systemTotal);
            lastProcessStat.user = processStat.user;
            lastProcessStat.system = processStat.system;
            lastProcessStat.nice = processStat.nice;
            lastProcessStat.idle = processStat.idle;
            lastProcessStat.iowait = processStat.iowait;
            lastProcessStat.irq = processStat.irq;
            lastProcessStat.softirq = processStat.softirq;
            lastProcessStat.steal = processStat.steal;
            lastProcessStat.guest = processStat.guest;
            lastProcessStat.guestNice = processStat.guestNice;
            lastProcessStat.childUser = processStat.childUser;
            lastProcessStat.childSystem = processStat.childSystem;
            lastProcessStat.timestamp = processStat.timestamp;
            lastSystemStat.user = systemStat.user;
            lastSystemStat.system = systemStat.system;
            lastSystemStat.nice = systemStat.nice;
            lastSystemStat.idle = systemStat.idle;
            lastSystemStat.iowait = systemStat.iowait;
            lastSystemStat.irq = systemStat.irq;
            lastSystemStat.softirq = systemStat.softirq;
            lastSystemStat.steal = systemStat.steal;
            lastSystemStat.guest = systemStat.guest;
            lastSystemStat.guestNice = systemStat.guestNice;
            lastSystemStat.childUser = systemStat.childUser;
            lastSystemStat.childSystem = systemStat.childSystem;
            lastSystemStat.timestamp = systemStat.timestamp;
            // Whole percent as a decimal string, for example "7".
            return String.valueOf(appUsage);
        } catch (Throwable ex) {
            RVLogger.e(TAG, ex);
        }
        return null;
    }

    /**
     * Reads the file line by line and rejoins the lines with "\n", so non-empty content always
     * ends in a newline; returns null for an empty path or on any read failure, and closes the
     * file in every case.
     */
    private String readFile(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, filePath});
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(filePath, "r");
            String line;
            StringBuilder builder = new StringBuilder();
            builder.setLength(0);
            while ((line = raf.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            return builder.toString();
        } catch (Throwable ex) {
            RVLogger.e(TAG, "file2String, can't read file, path: " + filePath, ex);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                    RVLogger.e(TAG, ex);
                }
            }
        }
        return null;
    }

    /**
     * 获取app使用cpu的百分比
     *
     * @param previousUsage 先前的统计信息
     * @param curUsage      当前的统计信息
     * @param systemTotal   系统总时间差值
     * @return app使用cpu的百分比
     */
    private long calculateUsage(CpuStat previousUsage, CpuStat curUsage, long systemTotal) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Number) ipChange.ipc$dispatch("a.(Ltb/aqk$a;Ltb/aqk$a;J)J", new Object[]{this, previousUsage, curUsage, new Long(systemTotal)})).longValue();
        // Process ticks consumed since the previous snapshot: the process's own user and kernel
        // time plus those of its waited-for children.
        long cpuTime = curUsage.user - previousUsage.user
                + curUsage.system - previousUsage.system
                + curUsage.childUser - previousUsage.childUser
                + curUsage.childSystem - previousUsage.childSystem;

        // Avoids division by zero and reports 0 when the process counters went backwards.
        if (systemTotal <= 0 || cpuTime < 0) {
            return 0;
        }

        // Integer division truncates: cpuTime 30 over systemTotal 400 gives 3000 / 400 = 7.
        // Because systemTotal covers all cores, this is the share of the whole machine, not of one
        // core.
        return 100 * cpuTime / systemTotal;
    }

    /**
     * 获取进程的CPU情况
     *
     * @param pid 进程号
     */
    private void readProcessStat(int pid, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IJ)V", new Object[]{this, new Integer(pid), new Long(timestamp)});
            return;
        }
        String path = "/proc/" + pid + "/stat";
        String status = readFile(path);
        if (!TextUtils.isEmpty(status)) {
            String[] statusArray = parseProcessStat(status);
            // At least 17 tokens are needed so that index 16 exists.
            if (statusArray == null || statusArray.length < 17) {
                RVLogger.e(TAG, "cpu data length exception");
                return;
            }
            try {
                // Fields 14 to 17 of this file, counted from 1, are utime, stime, cutime and
                // cstime; after parseProcessStat they sit at indexes 13 to 16.
                processStat.user = Long.parseLong(statusArray[13]);
                processStat.system = Long.parseLong(statusArray[14]);
                processStat.childUser = Long.parseLong(statusArray[15]);
                processStat.childSystem = Long.parseLong(statusArray[16]);
                processStat.timestamp = timestamp;
            } catch (NumberFormatException ex) {
                RVLogger.e(TAG, "cpu data format exception");
            }
        } else {
            RVLogger.e(TAG, "readCpuStatus, empty alipay cpu usage mStatus");
        }
    }

    /**
     * 获取所有cpu的统计信息
     */
    private void readSystemStat(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(timestamp)});
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //Oreo及以上不读取系统CPU统计
            return;
        }
        String path = "/proc/stat";
        String status = readFile(path);
        if (!TextUtils.isEmpty(status)) {
            String[] cpuInfoArray = findCpuLine(status);
            if (cpuInfoArray == null) {
                RVLogger.e(TAG, "readCpuStatus, can't find system cpu usage mStatus");
                return;
            }
            // Index 0 is the "cpu" label and 1 to 9 are user through guest, so ten tokens are
            // required; any further counter is ignored.
            if (cpuInfoArray.length < 10) {
                RVLogger.e(TAG, "cpu data length exception");
                return;
            }
            try {
                systemStat.user = Long.parseLong(cpuInfoArray[1]);
                systemStat.nice = Long.parseLong(cpuInfoArray[2]);
                systemStat.system = Long.parseLong(cpuInfoArray[3]);
                systemStat.idle = Long.parseLong(cpuInfoArray[4]);
                systemStat.iowait = Long.parseLong(cpuInfoArray[5]);
                systemStat.irq = Long.parseLong(cpuInfoArray[6]);
                systemStat.softirq = Long.parseLong(cpuInfoArray[7]);
                systemStat.steal = Long.parseLong(cpuInfoArray[8]);
                systemStat.guest = Long.parseLong(cpuInfoArray[9]);
                systemStat.timestamp = timestamp;
            } catch (NumberFormatException ex) {
                RVLogger.e(TAG, "cpu data format exception");
            }
        } else {
            RVLogger.e(TAG, "readCpuStatus, empty system cpu usage mStatus");
        }
    }

    private String[] parseProcessStat(String processStat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String[]) ipChange.ipc$dispatch("b.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{this, processStat});
        // The command name in parentheses may contain spaces or ')', so it is cut out between the
        // first '(' and the last ')' and replaced by the single token "X" before splitting.
        // Example: "1234 (my app) S 1" becomes "1234 X S 1", splits into four tokens, and index 1
        // is then set back to "my app". Input without '(' or ')' makes substring throw, which
        // reaches the catch in getCpuUsage.
        int startIndex = processStat.indexOf('(');
        int endIndex = processStat.lastIndexOf(')');
        String part1 = processStat.substring(0, startIndex);
        String procName = processStat.substring(startIndex + 1, endIndex);
        String part2 = processStat.substring(endIndex + 1);
        String parseStatus = part1 + "X" + part2;
        // Splits on single whitespace characters so each token keeps its field position; split
        // drops the trailing empty string left by the final newline.
        String[] cpuInfoArray = parseStatus.split("\\s");
        if (cpuInfoArray.length > 1) {
            cpuInfoArray[1] = procName;
            return cpuInfoArray;
        }
        return null;
    }

    private String[] findCpuLine(String cpuInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String[]) ipChange.ipc$dispatch("c.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{this, cpuInfo});
        String[] statusLineArray = cpuInfo.split("\\n");
        for (String statusLine : statusLineArray) {
            // The trailing space matches only the aggregate line, not per-core lines such as
            // "cpu0".
            if (statusLine.startsWith("cpu ")) {
                // \s+ absorbs the run of spaces after the "cpu" label, so user lands at index 1.
                String[] cpuInfos = statusLine.split("\\s+");
                return cpuInfos;
            }
        }
        // null when no aggregate line exists; readSystemStat then logs and keeps the old values.
        return null;
    }

}
