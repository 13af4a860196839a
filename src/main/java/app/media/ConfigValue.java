package app.media;

/**
 * One native library the so-loader knows: its name and version, how far it is prepared (found,
 * downloaded or copied into the so directory) and loading it.
 */
public abstract class ConfigValue {

    /** How far a library is prepared; message holds why the last one failed. */
    public enum State {
        UnPREPARE,
        PREPARING,
        PREPARED,
        LOADED,
        FAILED;

        public String message;
    }

    protected volatile State status = State.UnPREPARE;
    protected String version;

    /** The library's name (its file's key), or null while there is no file. */
    public abstract String getSoName();

    /** Makes the library's file ready in the so directory. */
    public abstract void prepare();

    /** Loads the library, preparing it first when needed. */
    public abstract SoLoaderStatus.LoadResult load();

    public String getVersion() {
        return version;
    }

    public boolean isPrepareOk() {
        return status == State.PREPARED || status == State.LOADED;
    }
}
