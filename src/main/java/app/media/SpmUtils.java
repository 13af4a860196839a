package app.media;

/**
 * The cart's spm value for the links it opens (written from the kit's holders and subscribers):
 * "a.b" from the "spm_data_source" params that CartInitializer registers.
 */
public class SpmUtils {

    public static class SpmProvider {

        public static String getSpm() {
            ParamProvider<String> source = DataSourceRegistry.get("spm_data_source");
            if (source == null) {
                return "";
            }
            return source.getSpmParam("spm_data_source_spma") + "." + source.getSpmParam("spm_data_source_spmb");
        }
    }
}
