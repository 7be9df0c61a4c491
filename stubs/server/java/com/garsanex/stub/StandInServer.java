package com.garsanex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A stand-in for the exchange's three TCP services, for tests and local runs of the app; it is
 * not the real exchange server. It listens on 127.0.0.1 only and speaks the wire formats the
 * client's code reads and writes:
 * <ul>
 * <li>quote_artwork ({@link QuoteService}): heartbeat echo, login 0x0102, init 0x0101 (the
 * market list), realtime 0x0201 and the 0x0A01 push subscription, with prices computed by
 * {@link ArtMarket} from stubs/server/artworks.csv.</li>
 * <li>artwork_common and artwork_trade ({@link WfService}): login (systemNo 1), heartbeat
 * (systemNo 2), and the other units dispatched by funcNo to handlers set with {@link #onFunc};
 * an unknown funcNo gets an error unit.</li>
 * <li>on artwork_common, the message desk ({@link MessageDesk}): push registration, messages
 * kept per device and pushed, subscriptions and suggestions.</li>
 * <li>an HTTP part ({@link HttpFiles}) for the images, pages and files that replies name.</li>
 * <li>the news desk ({@link NewsDesk}) on artwork_common: bulletins, news pages and details.</li>
 * </ul>
 * Ports come from the app's src/main/res/raw/network config.
 */
public final class StandInServer implements Closeable {
    public static final String QUOTE = "quote_artwork", COMMON = "artwork_common", TRADE = "artwork_trade";
    static final String CONFIG = "src/main/res/raw/network", DATA = "stubs/server/artworks.csv";

    /** Answers one WF unit: returns the reply's data (anything fastjson writes; may be null). */
    public interface FuncHandler {
        Object handle(FuncRequest request) throws FuncError;
    }

    /** One request unit of a WF packet. */
    public static final class FuncRequest {
        private final String service, funcNo, senderId;
        private final int systemNo;
        private final JSONObject unit;
        private String sessionId;

        FuncRequest(String service, int systemNo, JSONObject unit) {
            this.service = service;
            this.systemNo = systemNo;
            this.unit = unit;
            this.funcNo = unit.getString("funcNo");
            this.senderId = unit.getString("senderId");
            this.sessionId = unit.getString("sessionId");
        }

        public String getService() { return service; }
        public int getSystemNo() { return systemNo; }
        public String getFuncNo() { return funcNo; }
        public String getSenderId() { return senderId; }
        public String getSessionId() { return sessionId; }
        /** The session id the reply unit carries (the request's, or the connection's login). */
        public void setSessionId(String sessionId) { this.sessionId = sessionId; }
        /** The unit's data as parsed (JSONObject, JSONArray, a plain value or null). */
        public Object getData() { return unit.get("data"); }
        /** The data when it is an object, else an empty one. */
        public JSONObject getDataObject() {
            Object d = unit.get("data");
            return d instanceof JSONObject ? (JSONObject) d : new JSONObject();
        }
        public JSONObject getUnit() { return unit; }
    }

    /** An error reply unit: returnCode, errorNo (a numeric string) and errorInfo text. */
    public static class FuncError extends Exception {
        private static final long serialVersionUID = 1L;
        final int returnCode;
        final String errorNo;

        public FuncError(int returnCode, String errorNo, String errorInfo) {
            super(errorInfo);
            this.returnCode = returnCode;
            this.errorNo = errorNo;
        }

        public FuncError(String errorNo, String errorInfo) {
            this(-1, errorNo, errorInfo);
        }
    }

    private final ArtMarket market;
    private final Map<String, FuncHandler> funcHandlers = new ConcurrentHashMap<>();
    private final Map<String, TcpService> services = new LinkedHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(
            r -> TcpService.daemon("stand-in timer", r));
    private ScheduledFuture<?> pushTask;
    private HttpFiles http;
    private FirstLoadDesk firstLoad;
    private MessageDesk messages;

    private StandInServer(ArtMarket market) {
        this.market = market;
    }

    /** Starts the services named in the app's network config, on their configured ports. */
    public static StandInServer start() {
        File config = locate(CONFIG);
        if (config == null)
            throw new IllegalStateException("stand-in server: no " + CONFIG + " found from " + new File("").getAbsolutePath());
        Map<String, Integer> ports = new LinkedHashMap<>();
        Map<String, Boolean> quote = new LinkedHashMap<>();
        try {
            JSONObject cfg = JSON.parseObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
            JSONArray servers = cfg.getJSONArray("servers");
            for (int i = 0; servers != null && i < servers.size(); i++) {
                JSONObject s = servers.getJSONObject(i);
                JSONArray sites = s.getJSONArray("siteItems");
                if (sites == null || sites.isEmpty())
                    continue;
                ports.put(s.getString("serverName"), sites.getJSONObject(0).getIntValue("port"));
                quote.put(s.getString("serverName"), "quote".equals(s.getString("classAlias")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return start(ports, quote);
    }

    private static StandInServer start(Map<String, Integer> ports, Map<String, Boolean> quote) {
        File data = locate(DATA);
        if (data == null)
            throw new IllegalStateException("stand-in server: no " + DATA + " found");
        StandInServer server;
        try {
            server = new StandInServer(ArtMarket.load(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            for (Map.Entry<String, Integer> e : ports.entrySet()) {
                TcpService s = quote.get(e.getKey())
                        ? new QuoteService(e.getKey(), server.market)
                        : new WfService(e.getKey(), server.funcHandlers);
                server.services.put(e.getKey(), s);
                s.open(e.getValue());
            }
            server.http = new HttpFiles();
            server.firstLoad = new FirstLoadDesk(server);
            NewsDesk.install(server);
            server.messages = new MessageDesk(server);
            F10Desk.install(server);
            TradeDesk.install(server);
        } catch (IOException e) {
            server.stop();
            throw new UncheckedIOException("stand-in server: cannot listen on " + ports, e);
        }
        server.setQuotePushPeriod(1000);
        server.timer.scheduleAtFixedRate(server::heartbeat, 10, 10, TimeUnit.SECONDS);
        log("listening on 127.0.0.1: " + server.ports() + ", http " + server.http.url("/"));
        return server;
    }

    /** Sets the handler of a WF funcNo (on both WF services); replaces the built-in login too. */
    public StandInServer onFunc(String funcNo, FuncHandler handler) {
        funcHandlers.put(funcNo, handler);
        return this;
    }

    /** Sends a WF unit on packetId 0 (the client's push path) to every client of the service. */
    public void pushWf(String serviceName, int systemNo, String funcNo, Object data) {
        TcpService s = services.get(serviceName);
        if (s instanceof WfService)
            ((WfService) s).push(systemNo, funcNo, data);
    }

    /** Moves the prices one step and pushes the subscribed codes to every quote client now. */
    public void pushQuotes() {
        market.step();
        for (TcpService s : services.values())
            if (s instanceof QuoteService)
                ((QuoteService) s).pushAll();
    }

    /** Period of the quote pushes (default 1000 ms); 0 stops them. */
    public synchronized void setQuotePushPeriod(long millis) {
        if (pushTask != null)
            pushTask.cancel(false);
        pushTask = millis <= 0 ? null : timer.scheduleAtFixedRate(() -> {
            try {
                boolean any = false;
                for (TcpService s : services.values())
                    any |= s instanceof QuoteService && ((QuoteService) s).hasSubscribers();
                if (any)
                    pushQuotes();
            } catch (RuntimeException e) {
                log("push: " + e);
            }
        }, millis, millis, TimeUnit.MILLISECONDS);
    }

    private void heartbeat() {
        for (TcpService s : services.values())
            if (s instanceof WfService)
                ((WfService) s).heartbeat();
    }

    /** The HTTP part: files and content that the replies' URLs name. */
    public HttpFiles http() {
        return http;
    }

    /** The first-load desk: versions, announcement and upgrade that Home's "load" gets. */
    public FirstLoadDesk firstLoad() {
        return firstLoad;
    }

    /** The message desk: registration, messages per device, subscriptions, suggestions. */
    public MessageDesk messages() {
        return messages;
    }

    public ArtMarket market() {
        return market;
    }

    /** The port a service listens on, or -1. */
    public int port(String serviceName) {
        TcpService s = services.get(serviceName);
        return s == null ? -1 : s.port();
    }

    public Map<String, Integer> ports() {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (String name : services.keySet())
            m.put(name, port(name));
        return m;
    }

    public void stop() {
        timer.shutdownNow();
        if (http != null)
            http.stop();
        for (TcpService s : services.values())
            s.close();
    }

    @Override
    public void close() {
        stop();
    }

    /** Finds a project file or folder from the working directory or one of its parents. */
    static File locate(String relative) {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, relative);
            if (f.exists())
                return f;
        }
        return null;
    }

    static void log(String msg) {
        System.out.println("[stand-in server] " + msg);
    }
}
