package app.core;

import android.os.AsyncTask;

import com.taobao.tixel.api.content.StickerDocument1;

/**
 * StickerParser.parseAsync's work: parses the sticker zip off the main thread, then frees the
 * parser for the next request and hands the document (null on failure) to the callback.
 */
public class StickerParseTask extends AsyncTask<Void, Void, StickerDocument1> {

    private final String dirPath;
    private final String zipName;
    private final boolean isDel;
    private final boolean isHarkBack;
    private final StickerParser.ParseCallback callback;

    public StickerParseTask(String dirPath, String zipName, boolean isDel, boolean isHarkBack,
                            StickerParser.ParseCallback callback) {
        this.dirPath = dirPath;
        this.zipName = zipName;
        this.isDel = isDel;
        this.isHarkBack = isHarkBack;
        this.callback = callback;
    }

    @Override
    protected StickerDocument1 doInBackground(Void... voids) {
        return StickerParser.parseSafe(dirPath, zipName, isDel, isHarkBack);
    }

    @Override
    protected void onPostExecute(StickerDocument1 document) {
        StickerParser.setParseIdle(true);
        callback.onParsed(document);
    }
}
