package app.media;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetBytesReader {

	/**
	 * Returns null when the asset cannot be opened or read, so callers must handle null.
	 */
	public static byte[] readAssetBytes(Context context, String filePath) {
		AssetManager assetManager = context.getAssets();
		try {
			InputStream is = assetManager.open(filePath);
			if (is == null) {
				return null;
			}
			BufferedInputStream inputStream = null;
			try {
				inputStream = new BufferedInputStream(is);
				// Reads until the end of the stream, since available() and a single read() may
				// return fewer bytes than the asset holds.
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = inputStream.read(buffer)) != -1) {
					data.write(buffer, 0, n);
				}
				return data.toByteArray();
			} catch (IOException e) {
				return null;
			} finally {
				// Closing the buffered stream also closes the asset stream it wraps.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						//ignore
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
