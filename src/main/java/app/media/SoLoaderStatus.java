/*
 * Shared constants for the loader: preference and config key names, file and directory names,
 * default flag values and fixed LoadResult statuses. Each status is one shared instance with a
 * mutable message, so callers that need a different message take copy() first, as SoLoader does,
 * and the constant stays as it is. SUCCESS is the exception: SoLoader compares the result of a
 * load with it by reference.
 */
package app.media;

public class SoLoaderStatus {
    public final static String config_Group = "so_loader_group";
    public final static String key_switch = "switch";
    /**
     * The later keys are named with the class prefix, which Java allows before they are declared;
     * as compile-time constant strings they already hold their values here, not null.
     */
    public final static String[] keys_to_save = new String[]{
            key_switch, SoLoaderStatus.key_ignore_local_config, SoLoaderStatus.key_so_wait_time
    };
    public final static String key_data = "data";
    public final static String key_so_names = "names";
    public final static String key_cpuType = "cpuType";
    public final static String key_patchVersion = "patchVersion";
    public final static String key_baseVersion = "baseVersion";
    public final static String key_solist = "solist";
    public final static String key_patchUrl = "patchUrl";
    public final static String key_so_download_url = "download_url";
    public final static String key_hasUpdate = "hasUpdate";
    public final static String key_pre_app_version = "preAppVersion";
    public final static String key_ignore_local_config = "ignore_local_config";
    public final static String key_so_wait_time = "if_has_wait_time";
    public final static String key_md5 = "md5";
    public final static String key_size = "size";
    public final static String key_rollback = "rollback";
    public final static String key_sopatch = "sopatch";
    public final static String key_config_from = "so_loader_config_from";
    public final static String value_config_from_orange = "so_loader_from_orange";
    public final static String value_config_from_update_sdk = "so_loader_from_update_sdk";
    public final static String key_update_data = "so_loader_update_data";


    public final static String spName = "sp_soLoader";
    public final static String soDirName = "dir_soLoader";
    public final static String soExtension = ".so";
    public final static String soNameInterval = ";";
    public static final String true_value = "true";
    public final static String false_value = "false";
    public final static long defaultValue_so_wait_time = 100L;

    public final static String soTestSrcRootDirPath = "/data/local/tmp/";
    /**
     * Resolves to "/data/local/tmp/dir_soLoader"; the two test file paths below add a file name
     * under it, such as "/data/local/tmp/dir_soLoader/.so_loader_test_switch.properties".
     */
    public final static String soTestSrcDir = soTestSrcRootDirPath + soDirName;
    public final static String soTestSwitchFileName = soTestSrcDir + "/.so_loader_test_switch.properties";
    public final static String soTestRemoteConfig = soTestSrcDir + "/.so_loader_test_remote.json";

    public final static String lib = "lib";
    public final static String ARMEABI = "armeabi";
    public final static String ARMEABI_V7A = "armeabi-v7a";

    // Holds the value to use for each branch of a flag.
    public static class BooleanConfig {
        public final String trueValue;
        public final String falseValue;

        public BooleanConfig(String trueValue, String falseValue) {
            this.trueValue = trueValue;
            this.falseValue = falseValue;
        }

        /**
         * Picks one of two preset strings by a flag, e.g. default_enable_so_loader.getValue(false)
         * returns "false".
         */
        public String getValue(boolean value) {
            return value ? trueValue : falseValue;
        }
    }

    public final static BooleanConfig default_enable_so_loader = new BooleanConfig(true_value, false_value);
    /**
     * The pairing is the reverse of default_enable_so_loader: getValue(true) returns "false" and
     * getValue(false) returns "true".
     */
    public final static BooleanConfig default_ignore_local_config = new BooleanConfig(false_value, true_value);
    /**
     * Both branches hold "100", built from defaultValue_so_wait_time, so the flag makes no
     * difference to the returned value.
     */
    public final static BooleanConfig default_so_wait_time = new BooleanConfig(String.valueOf(defaultValue_so_wait_time), String.valueOf(defaultValue_so_wait_time));

    public static class LoadResult {
        /**
         * The code is final and the message can change, which is why SoLoader prefixes the library
         * name or appends stack traces only to copies.
         */
        final public int code;
        public String message;

        public LoadResult(String message, int code) {
            this.message = message;
            this.code = code;
        }

        /**
         * Returns a new instance with the same message and code, so a caller can edit its message
         * without changing the original.
         */
        public LoadResult copy() {
            return create(message, code);
        }
    }

    public static LoadResult create(String message, int code) {
        return new LoadResult(message, code);
    }

    /**
     * Failures carry negative codes and SUCCESS carries 0; ERROR's -11111 is the code SoLoader
     * starts from before any branch picks a more specific status.
     */
    public final static LoadResult OFF = create("soLoader is off", -1);
    public final static LoadResult FILE_NOT_FIND = create("so file not found", -2);
    public final static LoadResult DOWNLOAD_FAILED = create("download so file failed", -3);
    public final static LoadResult NOT_SO_FILE = create("not so file", -4);
    public final static LoadResult SO_OBJECT_IS_INVALID = create("so object is invalid", -5);
    public final static LoadResult SO_FILE_SIZE_IS_INVALID = create("so file size is invalid", -6);
    public final static LoadResult SO_FILE_MD5_IS_INVALID = create("so file md5 is invalid", -7);
    public final static LoadResult SO_CONFIG_NOT_EXISTED = create("so config is not existed", -8);
    public final static LoadResult SO_FILE_NOT_PREPARED = create("so file is not prepared", -9);
    public final static LoadResult UPDATE_CONFIG_IS_EMPTY = create("update config is empty", -11);
    public final static LoadResult UPDATE_CONFIG_IS_INVALID = create("update config is invalid", -12);
    public final static LoadResult WAIT_SO_READY_TIME_OUT = create("wait so ready time out", -13);
    public final static LoadResult LOAD_SO_FAILED = create("loadSoFailed", -14);
    public final static LoadResult INVALID_DOWNLOAD_URL = create("invalid download url", -15);
    public final static LoadResult ERROR = create("error", -11111);
    /**
     * SoLoader.loadInternal compares results with this instance by reference, so only a load that
     * returns this exact object counts as success there; a copy of it does not.
     */
    public final static LoadResult SUCCESS = create("success", 0);
}
