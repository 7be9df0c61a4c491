package com.garsanex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's HTTP part, for tests and local runs of the app; not the exchange's web
 * server. It listens on 127.0.0.1 at the port of the setting {@code standin.http.port} (a system
 * property, default 19004) and answers GET with the files under stubs/server/www, or with the
 * content put at a path from Java; anything else is 404. The WF replies name these URLs.
 */
public final class HttpFiles {
    public static final String PORT_SETTING = "standin.http.port";
    static final String ROOT = "stubs/server/www";

    private final HttpServer server;
    private final File root;
    private final Map<String, byte[]> content = new ConcurrentHashMap<>();

    HttpFiles() throws IOException {
        int port = Integer.parseInt(System.getProperty(PORT_SETTING, "19004"));
        root = StandInServer.locate(ROOT);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The URL of a path on this server, e.g. url("/img/a.png"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves the bytes at the path (before the files under www). */
    public void put(String path, byte[] bytes) {
        content.put(path, bytes);
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = content.get(path);
        if (body == null && root != null && !path.contains("..")) {
            File f = new File(root, path);
            if (f.isFile())
                body = Files.readAllBytes(f.toPath());
        }
        if (body == null || !"GET".equals(ex.getRequestMethod())) {
            StandInServer.log("http: 404 " + ex.getRequestMethod() + " " + path);
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type(path));
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String path) {
        if (path.endsWith(".png"))
            return "image/png";
        if (path.endsWith(".jpg"))
            return "image/jpeg";
        if (path.endsWith(".html"))
            return "text/html; charset=UTF-8";
        if (path.endsWith(".apk"))
            return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    void stop() {
        server.stop(0);
    }
}
