package com.dornenex.healthu;

import org.junit.rules.ExternalResource;

import vendorserver.VendorServer;

/** The vendor-server stand-in on a free local port, with the app pointed at it, for each test. */
public final class StandInServer extends ExternalResource {

    public final VendorServer server = new VendorServer();

    @Override
    protected void before() throws Throwable {
        server.start(0);
        System.setProperty("server.url", server.getUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("server.url");
        server.stop();
    }
}
