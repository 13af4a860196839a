package app.media;

/**
 * What a parse runs in: the data manager the parsed cards go to.
 */
public class ParseContext {
    public final DataManager2 dataManager;

    public ParseContext(DataManager2 dataManager) {
        this.dataManager = dataManager;
    }
}
