/*
 * Loads a template from a template.json file under a source directory and turns it into an
 * MLTDocumentElement. The directory holding the file is found lazily on the first resolveFile call
 * and cached in baseDir. load parses the JSON into a union document, resolves it and records
 * baseDir on the result. loadAsync runs load on an AsyncTask and hands the result to the consumer,
 * or null on failure.
 */
package com.taobao.taopai.business.template;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.taobao.taopai.business.template.fastjson.MLTDocumentUnion;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.util.FileUtils2;

import java.io.File;
import java.io.FileFilter;

import app.media.Logger7;
import app.media.ResultConsumer;

@SuppressLint("StaticFieldLeak")
public class TemplateLoader {

	private File baseDir;

	private final File sourceDir;

	public TemplateLoader(File sourceDir) {
		this.sourceDir = sourceDir;
	}

	public TemplateLoader(String path) {
		this(new File(path));
	}

	public MLTDocumentElement load() throws Exception {
		// resolveFile is what fills baseDir, so it must run before baseDir is copied onto the
		// element below.
		byte rawdata[] = FileUtils2.readBytes(resolveFile("template.json"));
		// decimals are parsed without BigDecimal
		MLTDocumentUnion document = JSON.parseObject(new String(rawdata, "UTF8"), MLTDocumentUnion.class, JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.getMask());
		MLTDocumentElement element = document.resolve();
		element.baseDir = baseDir;
		return element;
	}

	public AsyncTask<?, ?, ?> loadAsync(final ResultConsumer<MLTDocumentElement> consumer) {
		AsyncTask<Void, Void, MLTDocumentElement> task = new AsyncTask<Void, Void, MLTDocumentElement>() {
			@Override
			protected MLTDocumentElement doInBackground(Void... param) {
				try {
					return load();
				} catch (Exception exception) {
					// Any failure, including a missing file or a rejected version, is logged and
					// reaches the consumer as null.
					Log.e("fxj", "doInBackground: "+exception);
					return null;
				}
			}

			protected void onPostExecute(MLTDocumentElement element) {
				deliverResult(element);
			}

			public void deliverResult(MLTDocumentElement element) {
				try {
					// Exceptions thrown by the consumer are swallowed so they do not escape
					// onPostExecute.
					consumer.accept(element);
				} catch (Throwable ignored) {
				}
			}
		};
		task.execute();
		return task;
	}

	public File resolveFile(String name) {
		locateTemplateDir();
		// The directory lookup runs before the null check, so baseDir is set even when name is
		// null.
		if (name == null) {
			return null;
		}
		return new File(baseDir, name);
	}

	// finds the directory holding template.json, falling back to the source directory
	private void locateTemplateDir() {
		if (baseDir != null) {
			return;
		}

		// The search starts at sourceDir with a depth argument of 1 and accepts a directory that
		// directly contains template.json.
		baseDir = FileUtils2.findFile(sourceDir, 1, new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return new File(pathname, "template.json").isFile();
			}
		});

		if (null == baseDir) {
			Logger7.logError("TemplateLoader", "template.json not found in " + sourceDir);
			baseDir = sourceDir;
		}
	}
}
