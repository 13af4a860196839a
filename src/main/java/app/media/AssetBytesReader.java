package app.media;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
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
				// The buffer size comes from available(), and a single read() fills it.
				byte[] data = new byte[inputStream.available()];
				inputStream.read(data);
				return data;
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
