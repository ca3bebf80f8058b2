package com.box.lib_apidata;

import android.content.Context;

import com.box.appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Starts the server replacement on a free port and points the app's server setting at it, as a
 * run does with -Dserver.url.
 */
public abstract class ServerTestBase {

    protected AppServer server;
    protected Context context;

    @Before
    public void startServer() throws IOException {
        server = new AppServer(0).start();
        System.setProperty("server.url", server.getUrl());
        Constants.applyServerSetting();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.url");
    }
}
