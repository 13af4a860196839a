/*
 * Supplies the debug flag and the builders and configs used to set up image loading.
 */
package app.media;

public interface LoaderConfig {
    boolean isDebug();
    MemoryCacheBuilder getMemoryCacheBuilder();
    CacheConfig2 getBitmapPoolBuilder();
    HttpLoaderBuilder getHttpLoaderBuilder();
    FileLoaderBuilder getFileLoaderBuilder();
    DecoderConfig getDecoderConfig();
}
