// Stand-in for the network SDK's network with fallback (anetwork.channel.degrade.DegradableNetwork): sends each request (its URL, method, headers, body and timeouts) through OkHttp and answers the server's status, headers and body as a response (syncSend), as a connection with its body stream (getConnection), or to the listener's response-code, data and finished calls, on its handler where one is given (asyncSend); a request that can't be sent answers status -1 with the error's description.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import anetwork.channel.Request;
import anetwork.channel.a_2;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.c;
import anetwork.channel.d;
import anetwork.channel.e;
import anetwork.channel.h;
import anetwork.channel.statist.StatisticData;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DegradableNetwork implements c {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** asyncSend's requests run here, on daemon threads, so a request still waiting keeps no process alive. */
    private static final ExecutorService SENDERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DegradableNetwork");
        thread.setDaemon(true);
        return thread;
    });

    public DegradableNetwork(Context context) {
    }

    @Override
    public h syncSend(Request request, Object context) {
        NetworkResponse response = new NetworkResponse();
        StatisticData statistics = new StatisticData();
        try {
            Response answer = send(request, statistics);
            response.setStatusCode(answer.code());
            response.setDesc(answer.message());
            response.setConnHeadFields(headersOf(answer));
            response.setBytedata(answer.body().bytes());
            statistics.totalSize = response.getBytedata().length;
        } catch (IOException | RuntimeException failure) {
            response.setStatusCode(-1);
            response.setDesc(failure.toString());
            response.setConnHeadFields(Collections.emptyMap());
        }
        statistics.resultCode = response.getStatusCode();
        response.setStatisticData(statistics);
        return response;
    }

    /** Sends on a worker thread; the listener hears each of its kinds it implements: the code and headers, each chunk of the body, then the end with the code (-1 when the request failed). */
    public void asyncSend(Request request, Object context, Handler handler, d listener) {
        SENDERS.execute(() -> {
            int code = receive(request, context, handler, listener);
            if (listener instanceof d.c) {
                deliver(handler, () -> ((d.c) listener).onFinished(() -> code, context));
            }
        });
    }

    private static int receive(Request request, Object context, Handler handler, d listener) {
        try {
            Response answer = send(request, new StatisticData());
            if (listener instanceof d.d_2) {
                Map<String, List<String>> headers = headersOf(answer);
                deliver(handler, () -> ((d.d_2) listener).onResponseCode(answer.code(), headers, context));
            }
            try (InputStream body = answer.body().byteStream()) {
                byte[] buffer = new byte[8192];
                for (int size; (size = body.read(buffer)) != -1; ) {
                    if (listener instanceof d.a) {
                        e.b chunk = chunk(Arrays.copyOf(buffer, size));
                        deliver(handler, () -> ((d.a) listener).a(chunk, context));
                    }
                }
            }
            return answer.code();
        } catch (IOException | RuntimeException failure) {
            return -1;
        }
    }

    /** Sends the request and answers its connection: the status code and the body stream (-1 and no stream when it failed). */
    public Connection getConnection(Request request, Object context) {
        try {
            Response answer = send(request, new StatisticData());
            return connection(answer.code(), new BodyStream(answer.body().byteStream()));
        } catch (IOException | RuntimeException failure) {
            return connection(-1, null);
        }
    }

    /** GET and HEAD go without a body; other methods send the request's body, or an empty one. */
    private static Response send(Request request, StatisticData statistics) throws IOException {
        OkHttpClient client = CLIENT.clone();
        if (request.getConnectTimeout() > 0) {
            client.setConnectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.getReadTimeout() > 0) {
            client.setReadTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS);
        }
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        for (a_2 header : request.getHeaders()) {
            if (header.b() != null) {
                builder.addHeader(header.a(), header.b());
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (request.getBodyEntry() != null) {
            statistics.sendSize = request.getBodyEntry().writeTo(body);
        }
        String method = request.getMethod();
        boolean bodiless = "GET".equals(method) || "HEAD".equals(method);
        com.squareup.okhttp.Request sent = builder.method(method, bodiless ? null : RequestBody.create(null, body.toByteArray())).build();
        statistics.host = sent.httpUrl().host();
        statistics.isSSL = sent.isHttps();
        return client.newCall(sent).execute();
    }

    /** The server's headers (not those OkHttp adds of its own, named OkHttp-...), matched whatever their case, as HTTP reads them. */
    private static Map<String, List<String>> headersOf(Response answer) {
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        answer.headers().toMultimap().forEach((name, values) -> {
            if (!name.startsWith("OkHttp-")) {
                headers.put(name, values);
            }
        });
        return headers;
    }

    private static void deliver(Handler handler, Runnable call) {
        if (handler == null) {
            call.run();
        } else {
            handler.post(call);
        }
    }

    private static e.b chunk(final byte[] data) {
        return new e.b() {
            @Override
            public int getSize() {
                return data.length;
            }

            @Override
            public byte[] getBytedata() {
                return data;
            }
        };
    }

    private static Connection connection(final int statusCode, final BodyStream body) {
        return new Connection() {
            @Override
            public int getStatusCode() {
                return statusCode;
            }

            @Override
            public ParcelableInputStream getInputStream() {
                return body;
            }

            @Override
            public void cancel() throws RemoteException {
                if (body != null) {
                    body.close();
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return null;
            }
        };
    }

    /** A response body read through the SDK's stream; a failed read is the SDK's remote failure. */
    private static final class BodyStream implements ParcelableInputStream {
        private final InputStream in;

        BodyStream(InputStream in) {
            this.in = in;
        }

        @Override
        public int readByte() throws RemoteException {
            try {
                return in.read();
            } catch (IOException failure) {
                throw new RemoteException(failure.toString());
            }
        }

        @Override
        public int read(byte[] buffer) throws RemoteException {
            return readBytes(buffer, 0, buffer.length);
        }

        @Override
        public int readBytes(byte[] buffer, int offset, int count) throws RemoteException {
            try {
                return in.read(buffer, offset, count);
            } catch (IOException failure) {
                throw new RemoteException(failure.toString());
            }
        }

        @Override
        public void close() throws RemoteException {
            try {
                in.close();
            } catch (IOException failure) {
                throw new RemoteException(failure.toString());
            }
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
