/*
 * Part of the backend stand-in (see ShopServer): users, SMS codes for registering and resetting,
 * login tokens, and the agreements. Users keep the password hash that the app sends.
 */
package shopserver;

import static shopserver.Call.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps users by phone in the order they were added and gives out random UUID tokens at login.
 * Registering and resetting each need an SMS code, checked through server.sms under its own
 * purpose key. A reset marks every token of that user as ended, so byToken gives null for it and
 * loginByToken answers LOG_IN_AGAIN. Invite codes count up from 100001 across seeded and
 * registered users, and a registration made with an invite code records the inviting user's phone.
 */
public class Accounts {
    /** A user as the server keeps it; the fields are those that the app's UserInFoBean reads. */
    public static class User {
        public String phone;
        transient String password;
        public String realName;
        public String idCard;
        public int sex;
        public String inviteCode;
        public boolean kyc;
        public String nickName;
        public String avatar;
        // the phone of the user whose invitation code this user registered with
        transient String referrer;
        // when the user registered
        transient final String createdAt = Orders.now();
    }

    private final ShopServer server;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    // tokens ended by a new password: their holder is asked to log in again
    private final Set<String> ended = new HashSet<>();
    private int nextInvite = 100001;

    Accounts(ShopServer server) {
        this.server = server;
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = add(o.get("phone").getAsString(), o.get("password").getAsString(), null);
            user.nickName = o.has("nickName") ? o.get("nickName").getAsString() : null;
        }
        server.post("registerSms", this::registerSms);
        server.post("register", this::register);
        server.post("login", this::login);
        server.get("loginByToken/{token}", this::loginByToken);
        server.get("loginByToken", call -> Reply.ok(call.requireUser()));
        server.post("resetSms", this::resetSms);
        server.post("resetPassword", this::resetPassword);
        server.get("config/serviceAgreement", call -> Reply.ok(server.seed.get("serviceAgreement").getAsString()));
        server.get("config/userPrivacyAgreement", call -> Reply.ok(server.seed.get("privacyAgreement").getAsString()));
    }

    private User add(String phone, String password, String referrer) {
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.inviteCode = String.valueOf(nextInvite++);
        user.referrer = referrer;
        users.put(phone, user);
        return user;
    }

    User byToken(String token) {
        return token == null || ended.contains(token) ? null : tokens.get(token);
    }

    User byInviteCode(String code) {
        for (User user : users.values()) {
            if (user.inviteCode.equals(code)) return user;
        }
        return null;
    }

    private Reply registerSms(Call call) {
        String phone = text(call.json(), "username");
        if (phone.isEmpty()) return Reply.fail("请输入手机号");
        if (users.containsKey(phone)) return Reply.fail("该手机号已注册");
        server.sms.send("register", phone);
        return Reply.ok("验证码已发送", null);
    }

    private Reply register(Call call) {
        JsonObject json = call.json();
        String phone = text(json, "username");
        String password = text(json, "password");
        String invite = text(json, "inviteCode");
        if (phone.isEmpty() || password.isEmpty()) return Reply.fail("请将信息填写完整");
        if (users.containsKey(phone)) return Reply.fail("该手机号已注册");
        User referrer = invite.isEmpty() ? null : byInviteCode(invite);
        if (!invite.isEmpty() && referrer == null) return Reply.fail("邀请码不存在");
        if (!server.sms.check("register", phone, text(json, "verifyCode"))) return Reply.fail("验证码错误");
        add(phone, password, referrer == null ? null : referrer.phone);
        return Reply.ok("注册成功", null);
    }

    private Reply login(Call call) {
        JsonObject json = call.json();
        User user = users.get(text(json, "username"));
        if (user == null) return Reply.fail("该手机号未注册");
        if (!user.password.equals(text(json, "password"))) return Reply.fail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return Reply.ok("登录成功", token);
    }

    /** Unknown token: go on anonymously; a live one: go on as its user; an ended one: log in again. */
    private Reply loginByToken(Call call) {
        String token = call.param("token");
        if (ended.contains(token)) return Reply.of(ShopServer.LOG_IN_AGAIN, "登录已失效，请重新登录", null);
        if (byToken(token) == null) return Reply.of(ShopServer.ANONYMOUS, "未登录", null);
        return Reply.ok(null).header("X-Auth-Token", token);
    }

    private Reply resetSms(Call call) {
        String phone = text(call.json(), "username");
        if (phone.isEmpty()) return Reply.fail("请输入手机号");
        if (!users.containsKey(phone)) return Reply.fail("该手机号未注册");
        server.sms.send("reset", phone);
        return Reply.ok("验证码已发送", null);
    }

    private Reply resetPassword(Call call) {
        JsonObject json = call.json();
        String phone = text(json, "username");
        User user = users.get(phone);
        if (user == null) return Reply.fail("该手机号未注册");
        if (!server.sms.check("reset", phone, text(json, "verifyCode"))) return Reply.fail("验证码错误");
        user.password = text(json, "password");
        // every session of the user ends with the old password
        for (Map.Entry<String, User> entry : tokens.entrySet()) {
            if (entry.getValue() == user) ended.add(entry.getKey());
        }
        return Reply.ok("密码已重置", null);
    }
}
