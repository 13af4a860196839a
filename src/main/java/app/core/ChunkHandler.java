package app.core;

/**
 * The chunked upload connection (made by a KeyValueTaskType, which carries one header): the
 * StreamHandler connection for that task type.
 */
public class ChunkHandler extends StreamHandler {

    public ChunkHandler(com.uploader.implement.c config, KeyValueTaskType type) {
        super(config, type);
    }
}
