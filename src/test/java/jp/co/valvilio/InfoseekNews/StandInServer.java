/*
 * A JUnit rule that starts NewsApiServer on a free port before each test and publishes its base
 * and health-check URLs as system properties. It stops the server and clears both properties
 * afterwards, so a later test cannot pick up the URL of a stopped server.
 */
package jp.co.valvilio.InfoseekNews;

import java.nio.file.Paths;

import newsreader.stub.NewsApiServer;

import org.junit.rules.ExternalResource;

/**
 * The stand-in news server with its data on a free port for one test, and the app's two URL
 * settings pointed at it.
 */
public class StandInServer extends ExternalResource {
    public NewsApiServer server;

    @Override
    protected void before() {
        // Port 0 asks for any free port, so repeated runs don't collide. The URLs are read back
        // from the server object rather than built here.
        server = NewsApiServer.start(0, Paths.get("stubs/server/data"));
        System.setProperty("newsreader.api.base", server.baseUrl());
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("newsreader.api.base");
        System.clearProperty("newsreader.healthcheck.url");
    }
}
