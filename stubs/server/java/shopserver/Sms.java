/*
 * Part of the backend stand-in (see ShopServer): the SMS gateway. It sends nothing: each code is
 * printed on the server's console and kept, so that a tester (or a test, through lastSms) can read it.
 */
package shopserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class Sms {
    private final SecureRandom random = new SecureRandom();
    // purpose + ":" + phone -> the code waiting to be used
    private final Map<String, String> pending = new HashMap<>();
    private final Map<String, String> last = new HashMap<>();

    synchronized void clear() {
        pending.clear();
        last.clear();
    }

    /** Sends a new six-digit code to phone for purpose (register, reset, pay...). */
    synchronized String send(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        pending.put(purpose + ":" + phone, code);
        last.put(phone, code);
        System.out.println("[sms] to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** True when code is the one sent to phone for purpose; a matching code is used up. */
    synchronized boolean check(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(pending.get(key))) return false;
        pending.remove(key);
        return true;
    }

    synchronized String last(String phone) {
        return last.get(phone);
    }
}
