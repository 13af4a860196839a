/*
 * Wraps one cache file so eviction can reset it, measure it, delete it, and list the files in its
 * directory as SpanFile objects.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class SpanFile {

    private File file;

    public SpanFile(File file){

        // Checked only when the JVM runs with assertions enabled.
        assert file != null;

        this.file = file;

    }


    /**
     * Leaves file null, so the other methods need the File constructor.
     */
    public SpanFile(){
    }


    public void clear(){

        // An IOException is swallowed here, so clear never throws.
        try {
            FileUtils2.touch(file);

        } catch (IOException e) {
            // ignore
        }
    }


    public List<SpanFile> listSiblings(){


        List<File> files = FileUtils2.listFiles(file.getParentFile());

        List<SpanFile> spanFileList = new LinkedList<>();

        for (File tempFile : files){

            spanFileList.add(new SpanFile(tempFile));
        }


        return spanFileList;
    }



    public long length(){

        return file.length();
    }


    public boolean delete(){

        return file.delete();
    }

}
