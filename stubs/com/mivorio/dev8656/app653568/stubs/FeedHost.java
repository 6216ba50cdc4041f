package com.mivorio.dev8656.app653568.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the feed's web host (a real site the app can't reach in runs and tests): a tiny
 * HTTP server on 127.0.0.1 serving the sample files of the test class path's feeds/ folder
 * (feeds/feed.xml, the RSS 2.0 feed that Rss97423_rss_feed_url names, plus atom.xml, rdf.xml
 * and notafeed.html). A body is sent gzip-encoded (Content-Encoding: gzip) when the request
 * accepts gzip or its query says "gzip". Port: system property feedhost.port, default 8097.
 * Runs and tests call {@link #start()} and {@link #stop()}.
 */
public final class FeedHost {

    public static final int DEFAULT_PORT = 8097;

    private static HttpServer server;

    private FeedHost() {
    }

    public static int port() {
        return Integer.getInteger("feedhost.port", DEFAULT_PORT);
    }

    /** The address of a sample file, e.g. url("atom.xml"). */
    public static String url(String file) {
        return "http://127.0.0.1:" + port() + "/" + file;
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        } catch (BindException e) {
            // Another host (a sandbox's own copy of this class) serves the same files there.
            return;
        }
        server.createContext("/", FeedHost::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        InputStream file = name.contains("..") ? null : FeedHost.class.getResourceAsStream("/feeds/" + name);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = file.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        file.close();
        String query = exchange.getRequestURI().getQuery();
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if ((query != null && query.contains("gzip")) || (accept != null && accept.contains("gzip"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(zipped);
            body.writeTo(gzip);
            gzip.close();
            body = zipped;
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html" : "application/xml");
        exchange.sendResponseHeaders(200, body.size());
        OutputStream out = exchange.getResponseBody();
        body.writeTo(out);
        out.close();
    }
}
