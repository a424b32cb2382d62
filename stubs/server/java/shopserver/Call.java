/* Part of the backend stand-in (see ShopServer): one request as the handlers read it. */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class Call {
    final ShopServer server;
    final HttpExchange exchange;
    final Map<String, String> params;
    final byte[] body;

    Call(ShopServer server, HttpExchange exchange, Map<String, String> params, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        this.params = params;
        this.body = body;
    }

    /** The text of a field of a JSON body, trimmed; "" when absent or null. */
    static String text(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** The number of a field of a JSON body; 0 when absent or null. */
    static int number(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The page that the request's pageNumber asks for, of size items (empty past the end). */
    static <T> List<T> page(List<T> all, JsonObject request, int size) {
        int from = Math.min(all.size(), Math.max(0, number(request, "pageNumber")) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A {name} segment of the path. */
    public String param(String name) {
        return params.get(name);
    }

    /** The JSON body; an empty object when there is none. */
    public JsonObject json() {
        if (body.length == 0) return new JsonObject();
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body read as type. */
    public <T> T body(Class<T> type) {
        T value = ShopServer.GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
        if (value == null) throw Reply.refuse("请求内容为空");
        return value;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The logged-in user named by the x-auth-token header, or null. */
    public Accounts.User user() {
        List<String> tokens = exchange.getRequestHeaders().get("x-auth-token");
        if (tokens == null) return null;
        for (int i = tokens.size() - 1; i >= 0; i--) {
            Accounts.User user = server.accounts.byToken(tokens.get(i));
            if (user != null) return user;
        }
        return null;
    }

    /** The logged-in user; a call without one is answered "log in again". */
    public Accounts.User requireUser() {
        Accounts.User user = user();
        if (user == null) throw new Reply.Refusal(Reply.of(ShopServer.LOG_IN_AGAIN, "请重新登录", null));
        return user;
    }
}
