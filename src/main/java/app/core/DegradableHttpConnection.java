/*
 * Sends an HTTP request through the degradable network library and reads the reply as UTF-8 text.
 * open builds the request with 5-second connect and read timeouts. setMethod and addHeader adjust
 * that same request, and connect hands it to the network to get a remote connection. Status, body
 * and cancellation all go through that connection, so open must come first and connect must run
 * before anything is read.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.Param;
import anetwork.channel.Request;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.e;
import anetwork.channel.entity.StringParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DegradableHttpConnection implements HttpConnection {
	
	private Request request;
	private DegradableNetwork network;
	private Connection connection;
	private Map<String, String> params;
	private Context context;
	
	public DegradableHttpConnection(Context context) {
		this.context = context;
	}

	@Override
	public void open(String url) {
		network = new DegradableNetwork(context);
		request = new e(url);
		request.setCharset("UTF-8");
		request.setConnectTimeout(5000);
		request.setReadTimeout(5000);
		// Parameters are attached only when a non-empty map is present; otherwise the request
		// carries none.
		if(params != null && !params.isEmpty()) {
			List<Param> pairs = new ArrayList<Param>();
			for(Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new StringParam(entry.getKey(), entry.getValue()));
			}
			request.setParams(pairs);
		}
	}
	
	@Override
	public void setMethod(String method) {
		request.setMethod(method);
	}
	
	@Override
	public void addHeader(String key, String value){
		request.addHeader(key, value);
	}
	
	@Override
	public int getStatusCode() throws IOException {
		// Before connect has run there is no connection, so the status reported is 0 rather than
		// an error.
		int status = 0;
		if(connection != null) {
			try {
				status = connection.getStatusCode();
			} catch (RemoteException e) {
				// Remote call failures are rethrown as IOException, so callers handle one
				// exception type across implementations.
				throw new IOException(e);
			}
		}
		return status;
	}
	
	@Override
	public String readBody() throws IOException {
		// Stays null when connect has not run, so callers then receive a null body.
		String body = null;
		if(connection != null) {
			ByteArrayOutputStream  baos = null;
			ParcelableInputStream inputstream = null;
			try {
				baos = new ByteArrayOutputStream();
				inputstream = connection.getInputStream();
				// A missing stream leaves the buffer empty, giving an empty string rather than
				// null.
				if (inputstream != null) {
					byte[] data = new byte[2048];
					int len = 0;
					while ((len = inputstream.read(data)) != -1) {
						baos.write(data, 0, len);
					}
				}
				body = new String(baos.toByteArray(), "UTF-8");
			} catch (RemoteException e) {
				throw new IOException(e);
			} finally {
				// Closing is best effort; a close failure is dropped so it cannot hide the read
				// result or an earlier exception.
				if(inputstream != null) {
					try {
						inputstream.close();
					} catch (RemoteException e) { /*ignored*/ }
				}
				AppUtils2.closeQuietly(baos);
			}
		}
		return body;
	}
	
	@Override
	public void connect(){
		// Each call replaces the stored connection, so status and body come from the most recent
		// request.
		connection = network.getConnection(request, null);
	}
	
	@Override
	public void disconnect() {
		try {
			if(connection != null) {
				// Cancel failures are swallowed so disconnect never throws.
				connection.cancel();
			}
		} catch (RemoteException e) { /*ignore*/ } 
	}
}
