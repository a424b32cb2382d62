/*
 * Stand-in for the shop's REST backend, which can't be had here: the JDK's HttpServer plus Gson,
 * all state in memory, seed data read from seed.json beside it. It serves only the endpoints that
 * the app's Retrofit interfaces call, each computing its answer from the request and the state.
 * Payment gateways and the SMS gateway inside it are plain stand-ins (see their modules).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {
    public static final String OK = "N00000";
    public static final String ANONYMOUS = "N10105";
    public static final String LOG_IN_AGAIN = "N10104";
    public static final String FAILED = "N99999";
    static final Gson GSON = new Gson();

    /** One endpoint: computes the answer of a call. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    // endpoints that a test made fail, by their pattern: the answer each gives instead
    private final Map<String, Reply> failing = new HashMap<>();
    final Sms sms = new Sms();
    JsonObject seed;
    Accounts accounts;
    // state that several modules share
    Orders orders;
    Addresses addresses;
    Accp accp;

    public ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        reset();
    }

    /** Forgets every change: the state is the seed data again. */
    public synchronized void reset() {
        routes.clear();
        failing.clear();
        sms.clear();
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        accounts = new Accounts(this);
        orders = new Orders();
        addresses = new Addresses();
        accp = new Accp();
        get("images/{name}", call -> Reply.raw("image/png", Png.solid(call.param("name"))));
        // the endpoints of each part of the app
        new Catalog(this);
        new Shopping(this);
        new Payments(this);
        new Mine(this);
    }

    public ShopServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL that the app is pointed at (OkTool.url). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The full URL of an image path of the seed data ("/images/x.png"), as the app loads it. */
    String image(String path) {
        return path == null ? null : url() + path.replaceFirst("^/", "");
    }

    /** The payment gateways' stand-in: a test may set it to answer paid. */
    public Accp accp() {
        return accp;
    }

    /** The orders, which a test may set up (e.g. what the seller ships). */
    public Orders orders() {
        return orders;
    }

    /** The delivery addresses, which a test may set up (e.g. one the shop keeps without its region). */
    public Addresses addresses() {
        return addresses;
    }

    /** The last SMS code sent to phone, as the gateway stand-in printed it; null if none. */
    public String lastSms(String phone) {
        return sms.last(phone);
    }

    /** Makes the endpoint registered as pattern (e.g. "cart/list") answer FAILED with retMsg until reset, as a failing shop would. */
    public synchronized void fail(String pattern, String retMsg) {
        failing.put(pattern, Reply.fail(retMsg));
    }

    /** Makes the endpoint registered as pattern answer the HTTP error status, with no body, until reset. */
    public synchronized void fail(String pattern, int status) {
        failing.put(pattern, Reply.error(status));
    }

    /** Makes the endpoints that fail answer again, as a shop that is back. */
    public synchronized void recover() {
        failing.clear();
    }

    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    private static String[] split(String path) {
        String p = path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        return p.split("/", -1);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Reply.Refusal refusal) {
            reply = refusal.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("服务器错误: " + e);
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String[] path = split(URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8"));
        byte[] body = readAll(exchange.getRequestBody());
        synchronized (this) {
            for (Route route : routes) {
                if (!route.method.equals(exchange.getRequestMethod()) || route.segments.length != path.length) continue;
                Map<String, String> params = new HashMap<>();
                boolean match = true;
                for (int i = 0; i < path.length && match; i++) {
                    String s = route.segments[i];
                    if (s.startsWith("{")) params.put(s.substring(1, s.length() - 1), path[i]);
                    else match = s.equals(path[i]);
                }
                if (match) return failing.containsKey(route.pattern) ? failing.get(route.pattern)
                        : route.handler.handle(new Call(this, exchange, params, body));
            }
        }
        return Reply.notFound();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Starts the server on its own: the port is the first argument (8080 when none). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = new ShopServer(port).start();
        System.out.println("shop server listening on " + server.url());
    }
}
