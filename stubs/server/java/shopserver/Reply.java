/* Part of the backend stand-in (see ShopServer): one answer, the app's JSON envelope or raw bytes. */
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    final int status;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();
    private final Object envelope;
    private final byte[] raw;

    private Reply(int status, String contentType, Object envelope, byte[] raw) {
        this.status = status;
        this.contentType = contentType;
        this.envelope = envelope;
        this.raw = raw;
    }

    /** {retCode, retMsg, body}: what every app call reads. */
    public static Reply of(String retCode, String retMsg, Object body) {
        JsonObject json = new JsonObject();
        json.addProperty("retCode", retCode);
        json.addProperty("retMsg", retMsg);
        if (body != null) json.add("body", ShopServer.GSON.toJsonTree(body));
        return new Reply(200, "application/json; charset=utf-8", json, null);
    }

    public static Reply ok(Object body) {
        return of(ShopServer.OK, "成功", body);
    }

    public static Reply ok(String retMsg, Object body) {
        return of(ShopServer.OK, retMsg, body);
    }

    public static Reply fail(String retMsg) {
        return of(ShopServer.FAILED, retMsg, null);
    }

    public static Reply raw(String contentType, byte[] bytes) {
        return new Reply(200, contentType, null, bytes);
    }

    static Reply notFound() {
        return new Reply(404, "text/plain", null, "not found".getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status) {
        return new Reply(status, "text/plain", null, new byte[0]);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    byte[] bytes() {
        return raw != null ? raw : ShopServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    /** Thrown by a handler to answer at once, e.g. when a call needs a login it doesn't have. */
    public static class Refusal extends RuntimeException {
        final Reply reply;

        public Refusal(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** Answers the call with a failure message. */
    public static Refusal refuse(String retMsg) {
        return new Refusal(fail(retMsg));
    }
}
