/*
 * Carries out the same request contract with the platform HttpURLConnection. open appends a UTF-8
 * query string built from the params map to the URL and opens an uncached connection with 5-second
 * timeouts. The other methods act on that connection, so open must be called first.
 */
package app.core;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

public class HttpUrlConnection implements HttpConnection {
	
	private Map<String, String> params;
	private HttpURLConnection connection;

	@Override
	public void open(String url) throws IOException{
		String query = AppUtils2.buildQueryString(params, "UTF-8");
		StringBuilder urlString = new StringBuilder(url);
		// An empty query adds no '?', leaving the URL exactly as given.
		if (!TextUtils.isEmpty(query)) {
			urlString.append('?').append(
					query);
		}
		URL url_c = new URL(urlString.toString());
		connection = (HttpURLConnection) url_c
				.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setDoInput(true);
	}
	
	@Override
	public void setMethod(String method) throws ProtocolException {
		if (!TextUtils.isEmpty(method)) {
			connection.setRequestMethod(method);
			// Only POST enables output so a body can be written; an empty method leaves the
			// connection's default method in place.
			if ("POST".equalsIgnoreCase(method)) {
				connection.setDoOutput(true);
			}
		} 
		
	}
	
	@Override
	public void addHeader(String key, String value) {
		connection.addRequestProperty(key, value);
	}
	
	@Override
	public int getStatusCode() throws IOException {
		return connection.getResponseCode();
	}
	
	@Override
	public String readBody() throws IOException {
		InputStream inputstream = null;
		ByteArrayOutputStream baos = null;
		try {
			inputstream = connection.getInputStream();
			baos = new ByteArrayOutputStream();
			if (inputstream != null) {
				byte[] data = new byte[2048];
				int len = 0;
				while ((len = inputstream.read(data)) != -1) {
					baos.write(data, 0, len);
				}
			}
			// The collected bytes are decoded as UTF-8 regardless of any charset the server
			// declares.
			return new String(baos.toByteArray(), "UTF-8");
		} catch (IOException e) {
			throw e;
		} finally {
			// Both streams are closed quietly even when reading fails, and the caught IOException
			// is rethrown unchanged.
			AppUtils2.closeQuietly(inputstream);
			AppUtils2.closeQuietly(baos);
		}
	}
	
	@Override
	public void connect() throws IOException{
		connection.connect();
	}
	
	@Override
	public void disconnect() {
		if(connection != null) {
			connection.disconnect();
		}
	}
}
