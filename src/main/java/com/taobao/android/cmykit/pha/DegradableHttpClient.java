/*
 * Sends HTTP requests synchronously through DegradableNetwork and exposes each reply through the
 * HttpResponse2 interface. get() delegates to request() and decodes the body only for status 200.
 * request() builds the network request from the URL, method and headers, sends it and wraps any
 * reply in DegradableResponse. Both return null when there is no application context or no reply.
 */
package com.taobao.android.cmykit.pha;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import anetwork.channel.Request;
import anetwork.channel.degrade.DegradableNetwork;

import com.taobao.pha.core.PhaSdk;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.HttpClient;
import app.media.HttpResponse2;

public class DegradableHttpClient implements HttpClient {
    @Override
    public String get(@NonNull String url, Map<String, String> headers) {
        HttpResponse2 response = request(url, "GET", headers);
        if (response != null && response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // The body is decoded with the platform default charset; any status other than 200,
            // including other 2xx codes, yields null.
            return new String(response.getBody());
        }
        return null;
    }

    @Override
    public HttpResponse2 request(@NonNull String url, String method, final Map<String, String> headers) {
        // Without an application context nothing is sent and null is returned.
        Context context = PhaSdk.getApplication();
        if (context != null) {
            anetwork.channel.c network = new DegradableNetwork(context);
            Request request = new anetwork.channel.entity.e(url);
            // The method is set only when it is non-empty and not "GET"; a null or empty method
            // leaves whatever method the request starts with.
            if (!"GET".equals(method) && !TextUtils.isEmpty(method)) {
                request.setMethod(method);
            }
            List<anetwork.channel.a_2> list = new ArrayList<>();
            if (headers != null) {
                // Each header becomes an entry that looks up its value in the map when b() is
                // called, not when the entry is made.
                for (final String name : headers.keySet()) {
                    list.add(new anetwork.channel.a_2() {
                        @Override
                        public String a() {
                            return name;
                        }

                        @Override
                        public String b() {
                            return headers.get(name);
                        }
                    });
                }
                // Headers are set only when a map is given; an empty map sets an empty list.
                request.setHeaders(list);
            }
            anetwork.channel.h networkResponse = network.syncSend(request, null);

            if (networkResponse != null) {
                return new DegradableResponse(networkResponse);
            }
        }
        return null;
    }

    public static class DegradableResponse implements HttpResponse2 {

        /**
         * The wrapped network reply; each getter forwards to it, with no caching in this class.
         */
        public final anetwork.channel.h response;

        public DegradableResponse(@NonNull anetwork.channel.h response) {
            this.response = response;
        }

        @Override
        public int getStatusCode() {
            return response.getStatusCode();
        }

        @Override
        public byte[] getBody() {
            return response.getBytedata();
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            return response.getConnHeadFields();
        }
    }
}
