/*
 * Trims a cache directory in the background. submitDelete queues a task that clears the given span
 * file and then lists the files in its directory. Those files are deleted in list order until the
 * subclass's isUnderLimit accepts the remaining total size and file count.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SpanFileEvictor implements CacheEvictor {

    /**
     * A single worker runs delete tasks one at a time in submission order, so queued trims never
     * overlap each other.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();


    @Override
    public void submitDelete(final SpanFile spanFile) throws IOException {

        // Returns without waiting, and the Future is dropped, so an exception inside the task does
        // not reach the caller.
        executor.submit(new DeleteTask(spanFile));
    }


    private void deleteSpanFiles(SpanFile spanFile) throws IOException {


        spanFile.clear();

        trimCache(spanFile.listSiblings());


    }


    // Deletes files in list order while the cache is not under the limit.
    public void trimCache(List<SpanFile> spanFileList){


        long currentCacheSize = totalSize(spanFileList);

        int fileCount = spanFileList.size();

        for (SpanFile tempFile : spanFileList){

            if (!isUnderLimit(currentCacheSize, fileCount)){

                // The size is read before deleting because a deleted file reports length 0.
                long tempFileSize = tempFile.length();

                // A failed delete leaves both totals unchanged, and the next file is tried. For
                // example, with a 60-byte limit and sizes 30 and 50 (total 80), deleting the first
                // file leaves 50, and the second file is kept.
                if (tempFile.delete()){

                    fileCount--;
                    currentCacheSize-= tempFileSize;
                }
            }
        }

    }

    private long totalSize(List<SpanFile> spanFileList){

        long totalSize = 0;

        for (SpanFile tempFile : spanFileList){

            totalSize += tempFile.length();
        }

        return totalSize;

    }

    public abstract boolean isUnderLimit(long currentCacheSize, int currentFileCount);

    public class DeleteTask implements Callable<Void> {
        private final SpanFile span;

        public DeleteTask(SpanFile span) {
            this.span = span;
        }

        @Override
        public Void call() throws Exception {
            deleteSpanFiles(span);
            return null;
        }
    }


}
