/*
 * Wraps a native inference network in Java. createFromFile loads a model file into a native net,
 * checks a license code read from that model against the caller's key, and returns a wrapper only
 * when the check passes. From a net, createSession or createSessionWithFlag builds a native
 * session from a Config of forward type, thread count, backend modes and tensor names. A Session
 * runs inference and hands out Tensor wrappers for inputs and outputs. Net, Session and Tensor
 * each hold a raw native pointer as a long, and the inner classes pass the enclosing net's pointer
 * into their native calls, so the net must outlive its sessions and tensors.
 */
package com.taobao.android.alinnkit.alinn;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alinnkit.core.AliNNForwardType;
import com.taobao.android.alinnkit.net.AliNNKitBaseNet;

import app.media.LicenseVerifier;
import app.media.NetLog;
import app.media.NetMonitor;

public class AliNNNetInstance extends AliNNKitBaseNet {
    /**
     * When non-null, most methods here pass their name, a JVM-style signature string and their
     * arguments to this object's ipc$dispatch and return its result instead of running their own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "alinnnet-v2";
    /**
     * Native net pointer. Zero means release() has already run, and checkValid turns that into a
     * RuntimeException. Session and Tensor read this field through the enclosing instance.
     */
    private long mNetInstance;
    /**
     * These three identifiers are set only by the six-argument createFromFile. When all three are
     * non-empty, Session.run and runWithCallback time and report every run.
     */
    public String mBizName;
    public String mModelId;
    public String mModelFiles;

    /**
     * Asks the native layer whether the device supports an NPU. No net instance is needed, so it
     * can be called before any model is loaded.
     */
    public static boolean deviceSupportNPU() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("deviceSupportNPU.()Z", new Object[0])).booleanValue();
        }

        return AliNNNetNative.nativeDeviceSupportNPU();
    }

    /**
     * 创建推理实例
     *
     * @param context    用于License校验
     * @param filePath   模型文件路径
     * @param licenseKey License校验码
     * @return AliNN Inference instance
     */
    public static AliNNNetInstance createFromFile(Context context, String filePath, String licenseKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AliNNNetInstance) ipChange.ipc$dispatch("createFromFile.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance;", new Object[]{context, filePath, licenseKey});
        }

        // A zero handle means the native side could not load the file. In that case the method
        // logs the path and returns null without any release call.
        long netInstance = AliNNNetNative.nativeCreateNetFromFile(filePath);
        if (0 == netInstance) {
            Log.e(TAG, "Create Net Failed from file " + filePath);
            return null;
        }
        boolean ret = false;
        // The license code comes from the loaded model, so the net must exist before verification.
        // An exception during verification is logged and leaves ret false, which gives the same
        // result as a mismatch.
        try {
            ret = LicenseVerifier.verify(context,
                    AliNNNetNative.nativeNetBizCode(netInstance),  // 从模型文件获取校验码进行校验
                    licenseKey);
        } catch (Exception e) {
            NetLog.log(TAG, e.getMessage(), new Object[0]);
        }
        // The native net is freed here because no Java object will own it. The caller only sees
        // null.
        if (!ret) {
            NetLog.log(TAG, "license code or model not match, please input the correct code or models", new Object[0]);
            AliNNNetNative.nativeReleaseNet(netInstance);
            return null;
        }
        return new AliNNNetInstance(netInstance);

    }

    /**
     * Adds a load report to the three-argument overload. Only when bizName, modelId and modelFiles
     * are all non-empty (TextUtils.isEmpty treats null and "" alike) is the load timed and
     * reported and the three values stored on the instance. Storing them also switches later
     * Session runs into reporting mode. Otherwise this behaves exactly like the shorter overload.
     */
    public static AliNNNetInstance createFromFile(Context context, String filePath, String licenseKey, String bizName, String modelId, String modelFiles) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AliNNNetInstance) ipChange.ipc$dispatch("createFromFile.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance;", new Object[]{context, filePath, licenseKey, bizName, modelId, modelFiles});
        }

        if (!TextUtils.isEmpty(bizName) && !TextUtils.isEmpty(modelId) && !TextUtils.isEmpty(modelFiles)) {
            long startTime = System.currentTimeMillis();
            AliNNNetInstance instance = createFromFile(context, filePath, licenseKey);
            boolean success = instance != null;
            // The measured time covers native loading and license verification together. For
            // example, a start of 1000 ms and an end of 1250 ms reports 250 ms, for both success
            // and failure.
            long timeCostMs = System.currentTimeMillis() - startTime;
            String errorCode = success ? "0" : "ALINN_UNCOMMIT_VALUE";
            NetMonitor.reportLoad(bizName, modelId, modelFiles, errorCode, success, timeCostMs);
            // The identifiers are copied only on success, since a failed load returns null.
            if (instance != null) {
                instance.mBizName = bizName;
                instance.mModelId = modelId;
                instance.mModelFiles = modelFiles;
            }
            return instance;
        } else {
            return createFromFile(context, filePath, licenseKey);
        }
    }

    /**
     * Builds a native session over this net. A null config means defaults: CPU forward type, 4
     * threads, normal memory, power and precision modes, and no saved tensors. Throws if the net
     * was released, and returns null if the native call yields zero.
     */
    public AliNNNetInstance.Session createSession(AliNNNetInstance.Config config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AliNNNetInstance.Session) ipChange.ipc$dispatch("createSession.(Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Config;)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Session;", new Object[]{this, config});
        }
        checkValid();
        if (null == config) {
            config = new Config();
        }
        // Each enum choice reaches native code as its int mode value (0, 1 or 2), never as an enum
        // object.
        long session = AliNNNetNative.nativeCreateSession(mNetInstance, config.forwardType, config.numThread,
                config.backendConfig.memory, config.backendConfig.power,
                config.backendConfig.precision, config.saveTensors);
        if (0 == session) {
            Log.e(TAG, "Create Session Error");
            return null;
        }
        return new Session(session);
    }

    /**
     * Create alinn session; the native side reports whether the session was downgraded.
     */
    public AliNNNetInstance.Session createSessionWithFlag(AliNNNetInstance.Config config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AliNNNetInstance.Session) ipChange.ipc$dispatch("createSessionWithFlag.(Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Config;)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Session;", new Object[]{this, config});
        }

        checkValid();
        if (null == config) {
            config = new Config();
        }
        // downgrade
        boolean[] downgrade = new boolean[]{false};
        // The one-element array is an out-parameter that the native call can write the downgrade
        // result into. It starts false, so if the native side leaves it untouched the session
        // counts as not downgraded.
        long session = AliNNNetNative.nativeCreateSessionWithFlag(mNetInstance, config.forwardType, config.numThread,
                config.backendConfig.memory, config.backendConfig.power,
                config.backendConfig.precision, config.saveTensors, downgrade);
        if (0 == session) {
            Log.e(TAG, "Create Session Error");
            return null;
        }
        // The flag is stored on the session and read back by isDowngrade. Sessions made by
        // createSession always report false.
        return new Session(session, downgrade[0]);
    }

    /**
     * Called by createSession, createSessionWithFlag, release and Session.release before they hand
     * the net pointer to native code.
     */
    private void checkValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("checkValid.()V", new Object[]{this});
            return;
        }

        if (0 == mNetInstance) {
            throw new RuntimeException("AliNNNetInstance native pointer is null, it may has been released");
        }
    }

    /**
     * Frees the native net and zeroes the pointer, so a second call throws from checkValid instead
     * of freeing twice. The method is synchronized on the instance, so two concurrent releases
     * cannot both pass the check. Release sessions first, since Session.release calls checkValid
     * on this net and their native calls take this pointer.
     */
    @Override
    public synchronized void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }

        checkValid();
        AliNNNetNative.nativeReleaseNet(mNetInstance);
        mNetInstance = 0;
    }

    /**
     * Private, so instances come only from createFromFile, which guarantees a nonzero pointer that
     * passed license verification.
     */
    private AliNNNetInstance(long netPtr) {
        this.mNetInstance = netPtr;
    }

    /**
     * Always throws InstantReloadException with the requested method name and its hash code. No
     * method is ever dispatched from here.
     */
    public static Object ipc$super(AliNNNetInstance instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/alinnkit/alinn/AliNNNetInstance"));
    }

    /**
     * Precision choice for a backend. Only the int mode value is copied into BackendConfig and
     * passed on to native code.
     */
    public enum PrecisionMode {
        Precision_Normal(0),
        Precision_High(1),
        Precision_Low(2);

        public static transient volatile IpChange $ipChange;
        public int mode;

        PrecisionMode(int mode) {
            this.mode = mode;
        }

        public static Object ipc$super(PrecisionMode mode, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/alinnkit/alinn/AliNNNetInstance$PrecisionMode"));
        }
    }

    /**
     * Power choice for a backend. As with precision, only its int mode value is used.
     */
    public enum PowerMode {
        Power_Normal(0),
        Power_High(1),
        Power_Low(2);

        public static transient volatile IpChange $ipChange;
        public int mode;

        PowerMode(int mode) {
            this.mode = mode;
        }

        public static Object ipc$super(PowerMode mode, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/alinnkit/alinn/AliNNNetInstance$PowerMode"));
        }
    }

    /**
     * Memory choice for a backend. As with the other two enums, only its int mode value is used.
     */
    public enum MemoryMode {
        Memory_Normal(0),
        Memory_High(1),
        Memory_Low(2);

        public static transient volatile IpChange $ipChange;
        public int mode;

        MemoryMode(int mode) {
            this.mode = mode;
        }

        public static Object ipc$super(MemoryMode mode, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/alinnkit/alinn/AliNNNetInstance$MemoryMode"));
        }
    }

    /**
     * Holds the three backend modes as raw ints, each defaulting to the Normal value 0. Java does
     * no range check, so any int assigned here goes to native code unchanged.
     */
    public static class BackendConfig {
        public static transient volatile IpChange $ipChange;
        public int memory = MemoryMode.Memory_Normal.mode;
        public int power = PowerMode.Power_Normal.mode;
        public int precision = PrecisionMode.Precision_Normal.mode;

        public BackendConfig() {
        }
    }

    /**
     * Session creation options, all public and mutable. createSession reads backendConfig's fields
     * directly, so backendConfig must not be set to null.
     */
    public static class Config {
        public static transient volatile IpChange $ipChange;
        public int forwardType;
        public int numThread;
        public String[] saveTensors;
        public AliNNNetInstance.BackendConfig backendConfig;

        public Config() {
            this.forwardType = AliNNForwardType.FORWARD_CPU.type;
            // Four threads by default. The count is passed to the native side as is.
            this.numThread = 4;
            // Stays null unless the caller fills it, and is handed to the native session call
            // unchanged.
            this.saveTensors = null;
            this.backendConfig = new AliNNNetInstance.BackendConfig();
        }
    }

    /**
     * A non-static inner class, so each session is bound to the net that created it and passes
     * that net's mNetInstance in every native call.
     */
    public class Session {
        public static transient volatile IpChange $ipChange;
        /**
         * Native session pointer. It is set to zero by release.
         */
        private long mSessionInstance = 0;
        private boolean mDowngrade = false;

        private Session(long netSession, boolean downgrade) {
            mSessionInstance = netSession;
            mDowngrade = downgrade;
        }

        /**
         * Used by createSession. mDowngrade keeps its false default here.
         */
        private Session(long netSession) {
            this.mSessionInstance = netSession;
        }

        /**
         * 根据输入Tensor重新更新Session
         */
        public void reshape() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("reshape.()V", new Object[]{this});
                return;
            }

            // Per the javadoc, this updates the session to match its input tensors. Call it after
            // changing input shapes with Tensor.reshape and before run. No Java-side state
            // changes.
            AliNNNetNative.nativeReshapeSession(mNetInstance, mSessionInstance);
        }

        /**
         * 运行推理
         */
        synchronized public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Reporting applies only when the net was created with all three identifiers. In the
            // plain branch the native error code is discarded.
            if (!TextUtils.isEmpty(mBizName) && !TextUtils.isEmpty(mModelId) && !TextUtils.isEmpty(mModelFiles)) {
                NetMonitor.RunRecord record = new NetMonitor.RunRecord();
                long startTime = System.currentTimeMillis();
                // The memory delta is the change in process-wide native heap allocation across the
                // run. For example, 40 MB before and 42 MB after gives 2 MB. It can be negative,
                // and it includes other threads' allocations.
                long startMem = Debug.getNativeHeapAllocatedSize();
                int errorCode = AliNNNetNative.nativeRunSession(mNetInstance, mSessionInstance);
                record.timeCost = System.currentTimeMillis() - startTime;
                record.memoryDelta = Debug.getNativeHeapAllocatedSize() - startMem;
                // A zero error code reports code "0" with success rate 1.0 and error rate
                // -998.999f. Any nonzero code reports "10001" with the two rates swapped.
                String code = errorCode == 0 ? "0" : "10001";
                float successRate = errorCode == 0 ? 1.0f : -998.999f;
                float errorRate = errorCode == 0 ? -998.999f : 1.0f;
                record.report(mBizName, mModelId, mModelFiles, code, successRate, errorRate, false);
            } else {
                AliNNNetNative.nativeRunSession(mNetInstance, mSessionInstance);
            }
        }

        /**
         * Runs the session and returns one Tensor per requested name, in the same order.
         * tensorsName must be non-null. An empty array still runs the session and returns an empty
         * array. The native call fills nativeTensors with pointers, and each one is wrapped as is,
         * even if it is zero.
         */
        synchronized public AliNNNetInstance.Session.Tensor[] runWithCallback(String[] tensorsName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (AliNNNetInstance.Session.Tensor[]) ipChange.ipc$dispatch("runWithCallback.([Ljava/lang/String;)[Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Session$Tensor;", new Object[]{this, tensorsName});
            }

            long[] nativeTensors = new long[tensorsName.length];
            AliNNNetInstance.Session.Tensor[] tensors = new AliNNNetInstance.Session.Tensor[tensorsName.length];
            if (!TextUtils.isEmpty(mBizName) && !TextUtils.isEmpty(mModelId) && !TextUtils.isEmpty(mModelFiles)) {
                NetMonitor.RunRecord record = new NetMonitor.RunRecord();
                long startTime = System.currentTimeMillis();
                long startMem = Debug.getNativeHeapAllocatedSize();

                // The wrappers are built after reporting, so the reported time and memory cover
                // only the native run. The report uses the same code and rates as run.
                int errorCode = AliNNNetNative.nativeRunSessionWithCallback(mNetInstance, mSessionInstance, tensorsName, nativeTensors);
                record.timeCost = System.currentTimeMillis() - startTime;
                record.memoryDelta = Debug.getNativeHeapAllocatedSize() - startMem;
                String code = errorCode == 0 ? "0" : "10001";
                float successRate = errorCode == 0 ? 1.0f : -998.999f;
                float errorRate = errorCode == 0 ? -998.999f : 1.0f;
                record.report(mBizName, mModelId, mModelFiles, code, successRate, errorRate, false);

                for (int i = 0; i < tensorsName.length; i++) {
                    tensors[i] = new AliNNNetInstance.Session.Tensor(nativeTensors[i]);
                }
            } else {

                // Here the native error code is ignored, and results are wrapped regardless of it.
                AliNNNetNative.nativeRunSessionWithCallback(mNetInstance, mSessionInstance, tensorsName, nativeTensors);
                for (int i = 0; i < tensorsName.length; i++) {
                    tensors[i] = new AliNNNetInstance.Session.Tensor(nativeTensors[i]);
                }
            }
            return tensors;
        }

        /**
         * 根据name获取输入的Tensor
         *
         * @param name 输入Tensor name
         * @return tensor
         */
        public AliNNNetInstance.Session.Tensor getInput(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (AliNNNetInstance.Session.Tensor) ipChange.ipc$dispatch("getInput.(Ljava/lang/String;)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Session$Tensor;", new Object[]{this, name});
            }

            // Looks the name up using both the net and session pointers. A zero result means no
            // such input and yields null, so callers must check before use. Each call creates a
            // new Tensor wrapper with empty caches.
            long inputTensor = AliNNNetNative.nativeGetSessionInput(mNetInstance, mSessionInstance, name);
            if (0 == inputTensor) {
                Log.e(TAG, "Can't find seesion input: " + name);
                return null;
            }
            return new AliNNNetInstance.Session.Tensor(inputTensor);
        }

        /**
         * 根据name获取输出的Tensor
         *
         * @param name 输出Tensor name
         * @return tensor
         */
        public AliNNNetInstance.Session.Tensor getOutput(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (AliNNNetInstance.Session.Tensor) ipChange.ipc$dispatch("getOutput.(Ljava/lang/String;)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Session$Tensor;", new Object[]{this, name});
            }

            // Same lookup as getInput, on the outputs. Fetch outputs after run so that reads
            // return results from that run.
            long outputTensor = AliNNNetNative.nativeGetSessionOutput(mNetInstance, mSessionInstance, name);
            if (0 == outputTensor) {
                Log.e(TAG, "Can't find seesion output: " + name);
                return null;
            }
            return new AliNNNetInstance.Session.Tensor(outputTensor);
        }

        /**
         * 创建一个需要输出的图片的Tensor
         *
         * @param width   图片输出宽
         * @param height  图片输出高
         * @param channel 输出channel
         * @return tensor 输出Tensor
         */
        public AliNNNetInstance.Session.Tensor createImageTensor(int width, int height, int channel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (AliNNNetInstance.Session.Tensor) ipChange.ipc$dispatch("createImageTensor.(III)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Session$Tensor;", new Object[]{this, new Integer(width), new Integer(height), new Integer(channel)});
            }

            // Uses only the three sizes, with neither the net nor the session pointer.
            long outputTensor = AliNNNetNative.nativeCreateImageTensor(width, height, channel);
            return new AliNNNetInstance.Session.Tensor(outputTensor);
        }

        /**
         * Synchronized on the session, which is the same lock as run and runWithCallback, so it
         * cannot free the session while a run is in progress. It checks the net first, so
         * releasing a session after its net throws.
         */
        synchronized public void release() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("release.()V", new Object[]{this});
                return;
            }

            checkValid();
            AliNNNetNative.nativeReleaseSession(mNetInstance, mSessionInstance);
            mSessionInstance = 0;
        }

        /**
         * @return is create session downgrading
         */
        public boolean isDowngrade() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("isDowngrade.()Z", new Object[]{this})).booleanValue();
            }

            // Returns the flag captured when the session was created. It is false for sessions
            // from createSession.
            return mDowngrade;
        }

        /**
         * Wraps a native tensor pointer and caches one Java array per element type. The arrays are
         * reused across reads, so repeated reads do not allocate.
         */
        public class Tensor {
            public static transient volatile IpChange $ipChange;
            private long mTensorInstance;
            /**
             * Each cache is allocated lazily at the length the native side reports. reshape clears
             * all three so the next read allocates at the new size.
             */
            private float[] mData = null;
            private int[] mIntData = null;
            private byte[] mUINT8Data = null;

            public Tensor(long tensorPtr) {
                this.mTensorInstance = tensorPtr;
            }

            public long instance() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return ((Number) ipChange.ipc$dispatch("instance.()J", new Object[]{this})).longValue();
                }

                return mTensorInstance;
            }

            /**
             * 根据输入的维度重新调整Tensor大小，缓存的数据会被清空
             *
             * @param dimensions batch, channel, h, w
             */
            public void reshape(int[] dimensions) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("reshape.([I)V", new Object[]{this, dimensions});
                    return;
                }

                // Clearing the cached buffers makes the next read allocate a buffer sized for the
                // new dimensions.
                AliNNNetNative.nativeReshapeTensor(mNetInstance, mTensorInstance, dimensions);
                mData = null;
                mIntData = null;
                mUINT8Data = null;
            }

            /**
             * 复制数据到Tensor
             *
             * @param data 要输入Tensor的数据
             */
            public void setInputIntData(int[] data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("setInputIntData.([I)V", new Object[]{this, data});
                    return;
                }

                // Copies the caller's ints into the native tensor, then drops only the float
                // cache. The int and byte caches are kept, but every read refills them from native
                // memory anyway.
                AliNNNetNative.nativeSetInputIntData(mNetInstance, mTensorInstance, data);
                mData = null;
            }

            /**
             * 复制数据到Tensor
             *
             * @param data 要输入Tensor的数据
             */
            public void setInputFloatData(float[] data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("setInputFloatData.([F)V", new Object[]{this, data});
                    return;
                }

                // getData always refills mData after a native copy, so dropping it here only
                // forces a fresh allocation on the next read.
                AliNNNetNative.nativeSetInputFloatData(mNetInstance, mTensorInstance, data);
                mData = null;
            }

            /**
             * Get tensor's dimensions
             *
             * @return the dimensions
             */
            public int[] getDimensions() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (int[]) ipChange.ipc$dispatch("getDimensions.()[I", new Object[]{this});
                }

                // Reads the shape from native code on every call with no caching, so it reflects a
                // reshape immediately.
                return AliNNNetNative.nativeTensorGetDimensions(mTensorInstance);
            }

            /**
             * Get type of dimensions
             *
             * @return dimension type
             */
            public int getDimensionType() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return ((Number) ipChange.ipc$dispatch("getDimensionType.()I", new Object[]{this})).intValue();
                }

                // Returns the native dimension-type code unchanged. Like getDimensions, it is not
                // cached.
                return AliNNNetNative.nativeTensorGetDimensionType(mTensorInstance);
            }

            /**
             * 获取Tensor的float数据
             *
             * @return 输出数据
             */
            public float[] getFloatData() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (float[]) ipChange.ipc$dispatch("getFloatData.()[F", new Object[]{this});
                }

                // getData fills mData, and the cached array itself is returned, not a copy. The
                // next read through this wrapper overwrites its contents in place.
                getData();
                return mData;
            }

            public int[] getIntData() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (int[]) ipChange.ipc$dispatch("getIntData.()[I", new Object[]{this});
                }

                // A native call with a null buffer returns only the length to allocate. That
                // sizing happens once per cache lifetime, and the second call always copies the
                // current values in.
                if (null == mIntData) {
                    mIntData = new int[AliNNNetNative.nativeTensorGetIntData(mTensorInstance, null)];
                }
                AliNNNetNative.nativeTensorGetIntData(mTensorInstance, mIntData);
                return mIntData;
            }

            /**
             * get current tensor's data in float[] type
             */
            public void getData() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("getData.()V", new Object[]{this});
                    return;
                }

                // Same two-step pattern as getIntData. The float array is sized by a null-buffer
                // query only while no cache exists, and data is then always copied into it.
                if (null == mData) {
                    mData = new float[AliNNNetNative.nativeTensorGetData(mTensorInstance, null)];
                }
                AliNNNetNative.nativeTensorGetData(mTensorInstance, mData);
            }

            /**
             * get current tensor's data in byte[] type
             */
            public byte[] getUINT8Data() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (byte[]) ipChange.ipc$dispatch("getUINT8Data.()[B", new Object[]{this});
                }

                // Same pattern for unsigned 8-bit data. Java bytes are signed, so values above 127
                // read back as negative unless masked with 0xFF.
                if (null == mUINT8Data) {
                    mUINT8Data = new byte[AliNNNetNative.nativeTensorGetUINT8Data(mTensorInstance, null)];
                }
                AliNNNetNative.nativeTensorGetUINT8Data(mTensorInstance, mUINT8Data);
                return mUINT8Data;
            }

            /**
             * 创建一个需要输出的图片的Tensor
             *
             * @param width   图片输出宽
             * @param height  图片输出高
             * @param channel 输出channel
             * @return tensor 输出Tensor
             */
            public AliNNNetInstance.Session.Tensor createImageTensor(int width, int height, int channel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (AliNNNetInstance.Session.Tensor) ipChange.ipc$dispatch("createImageTensor.(III)Lcom/taobao/android/alinnkit/alinn/AliNNNetInstance$Session$Tensor;", new Object[]{this, new Integer(width), new Integer(height), new Integer(channel)});
                }

                // Behaves like Session.createImageTensor. This tensor's own pointer is not used.
                long outputTensor = AliNNNetNative.nativeCreateImageTensor(width, height, channel);
                return new AliNNNetInstance.Session.Tensor(outputTensor);
            }

            public void releaseTensor() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("releaseTensor.()V", new Object[]{this});
                    return;
                }

                // Frees the native tensor but leaves mTensorInstance unchanged. The wrapper and
                // any cached arrays tied to it must not be used for native calls afterwards.
                AliNNNetNative.nativeReleaseTensor(mTensorInstance);
            }
        }
    }
}
