package com.dornenex.healthu;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import vendorserver.VendorServer;

/** The vendor-server stand-in on a free local port, with the app pointed at it, for each test. */
public final class StandInServer extends ExternalResource {

    public final VendorServer server = new VendorServer();

    @Override
    protected void before() throws Throwable {
        server.start(0);
        System.setProperty("server.url", server.getUrl());
    }

    /** POSTs the form (name, value, name, value …) to the stand-in as another client would; its reply. */
    public String post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.getUrl() + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Override
    protected void after() {
        System.clearProperty("server.url");
        server.stop();
    }
}
