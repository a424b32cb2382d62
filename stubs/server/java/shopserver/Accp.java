/*
 * Part of the backend stand-in (see ShopServer): the ACCP payment account and its gateways (bank
 * card, balance, WeChat, Alipay). These are billing services, so this is a plain stand-in: what it
 * only records (cards, the pay password, the account) it keeps, but it moves no money and answers
 * "unpaid" — unless `paid` is set, which only tests do. State and the PassGuard decryption only;
 * the endpoints live in the Payments and Mine modules.
 *
 * The pay password arrives as a PassGuard ciphertext (see stubs/java/cn/passguard/PassGuardEdit):
 * KEY.IV.DATA in Base64, KEY the AES key under RSA-OAEP (SHA-256) with this server's public key,
 * DATA = AES-GCM of random_value + "\n" + password, random_value being the one issued with the
 * random_key that the app sends beside it.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

public class Accp {
    /** A bank card bound to an account. */
    public static class Card {
        public int id;
        public String bankCard;
        public String cardPhone;
        public transient boolean credit;
    }

    /** One user's ACCP account. */
    public static class Account {
        // the pay password (as typed), null until one is set
        String payPassword;
        final List<Card> cards = new ArrayList<>();
        // cents held by the account
        int balance;
    }

    // one key pair for the server's life: making one takes a while
    private static KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    // random_key -> random_value
    private final Map<String, String> randoms = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    int nextCard = 1;
    /** The gateways answer unpaid; a test may set this to have them answer paid. */
    public boolean paid;

    Accp() {
        synchronized (Accp.class) {
            if (keys == null) {
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(2048);
                    keys = generator.generateKeyPair();
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    Account account(String phone) {
        return accounts.computeIfAbsent(phone, p -> new Account());
    }

    /** A new random for the password field: {license, random_key, random_value, rsa_public_content}. */
    JsonObject newRandom() {
        byte[] value = new byte[16];
        random.nextBytes(value);
        String key = UUID.randomUUID().toString();
        String text = Base64.getEncoder().encodeToString(value);
        randoms.put(key, text);
        JsonObject json = new JsonObject();
        json.addProperty("license", "");
        json.addProperty("random_key", key);
        json.addProperty("random_value", text);
        json.addProperty("rsa_public_content", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return json;
    }

    /** The password inside a PassGuard ciphertext made with the random of randomKey; null if it is not one. */
    String password(String ciphertext, String randomKey) {
        String issued = randoms.get(randomKey);
        String[] parts = ciphertext == null ? new String[0] : ciphertext.split("\\.");
        if (issued == null || parts.length != 3) return null;
        try {
            Base64.Decoder base64 = Base64.getDecoder();
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            byte[] aesKey = rsa.doFinal(base64.decode(parts[0]));
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, base64.decode(parts[1])));
            String text = new String(aes.doFinal(base64.decode(parts[2])), StandardCharsets.UTF_8);
            int cut = text.indexOf('\n');
            return cut >= 0 && text.substring(0, cut).equals(issued) ? text.substring(cut + 1) : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Binds a card to phone's account; the first card bound sets the pay password. */
    public Card bind(String phone, String bankCard, String cardPhone, boolean credit, String payPassword) {
        Account account = account(phone);
        Card card = new Card();
        card.id = nextCard++;
        card.bankCard = bankCard;
        card.cardPhone = cardPhone;
        card.credit = credit;
        account.cards.add(card);
        if (account.payPassword == null) account.payPassword = payPassword;
        return card;
    }
}
