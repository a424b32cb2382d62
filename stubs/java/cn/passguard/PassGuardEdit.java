/*
 * Stand-in for the PassGuard secure-input SDK (package cn.passguard), the password field of the pay,
 * withdrawal, bank-card and password-reset screens. That SDK (a jar plus a native library) is served
 * by no registry, so this small version, written from the app's calls, holds only what the app
 * uses. It draws no keyboard of its own: its keyboard is the system one, which
 * initPassGuardKeyBoard() shows for this field. The keyboard counts as hidden when the field loses
 * focus, when the Done action is sent or on Back; then the action given to setKeyBoardHideAction
 * runs (once per showing). setLicense keeps the licence and checks nothing.
 *
 * getRSAAESCiphertext() encrypts what was typed, for the server holding the private key of the
 * public key given to setPublicKey (standard Base64 of an X.509 SubjectPublicKeyInfo RSA key; line
 * breaks allowed). It returns "" when nothing was typed, else three standard Base64 parts (RFC 4648
 * alphabet, with padding, no line breaks) joined by dots:
 *
 *     KEY "." IV "." DATA
 *
 *   - a fresh random 128-bit AES key is made for each call;
 *   - KEY  = RSA of the 16 raw AES key bytes, Cipher "RSA/ECB/OAEPPadding" with
 *            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
 *   - IV   = 12 random bytes;
 *   - DATA = "AES/GCM/NoPadding" with that key and IV, 128-bit tag, no associated data (the
 *            ciphertext followed by the tag, as javax.crypto returns it), of the UTF-8 bytes of
 *            cipherKey + "\n" + password, where cipherKey is the string given to setCipherKey.
 *
 * The server decrypts KEY with its private key, DATA with the AES key, splits the text at its first
 * "\n" and accepts the password only if the part before it is the random it issued.
 */
package cn.passguard;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class PassGuardEdit extends AppCompatEditText {
    private static String license;

    private String publicKey;
    private String cipherKey;
    private boolean clip = true;
    private boolean keyboardShown;
    private doAction hideAction;

    public PassGuardEdit(Context context) {
        this(context, null);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public static void setLicense(String license) {
        PassGuardEdit.license = license;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    /** false: nothing can be pasted in (a password field lets nothing be copied out anyway). */
    public void setClip(boolean clip) {
        this.clip = clip;
    }

    // setButtonPress, setButtonPressAnim and setWatchOutside set the look and behaviour of the SDK's
    // own keyboard, and needScrollView / setScrollView the view it scrolls out of that keyboard's
    // way; the system keyboard used here has none of these to set.

    public void setButtonPress(boolean press) {
    }

    public void setButtonPressAnim(boolean anim) {
    }

    public void setWatchOutside(boolean watchOutside) {
    }

    public void needScrollView(boolean need) {
    }

    public void setScrollView(View scrollView) {
    }

    public void useNumberPad(boolean numberPad) {
        setInputType(numberPad ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** Each typed character is kept only if it matches regex on its own. */
    public void setInputRegex(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String character = String.valueOf(source.charAt(i));
                if (pattern.matcher(character).matches()) {
                    kept.append(character);
                }
            }
            return kept.length() == end - start ? null : kept;
        }});
    }

    /** Shows the keyboard for this field. */
    public void initPassGuardKeyBoard() {
        keyboardShown = true;
        requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(this, 0);
    }

    public void setKeyBoardHideAction(doAction action) {
        hideAction = action;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (!clip && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            keyboardHidden();
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            keyboardHidden();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            keyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void keyboardHidden() {
        if (!keyboardShown) {
            return;
        }
        keyboardShown = false;
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
        if (hideAction != null) {
            hideAction.doActionFunction();
        }
    }

    /** What was typed, encrypted as the header of this file describes; "" when nothing was typed. */
    public String getRSAAESCiphertext() {
        String typed = getText() == null ? "" : getText().toString();
        if (typed.isEmpty()) {
            return "";
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            SecretKey aesKey = generator.generateKey();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] data = aes.doFinal((cipherKey + "\n" + typed).getBytes(StandardCharsets.UTF_8));

            PublicKey rsaKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.ENCRYPT_MODE, rsaKey, new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            byte[] key = rsa.doFinal(aesKey.getEncoded());

            return Base64.encodeToString(key, Base64.NO_WRAP) + "." + Base64.encodeToString(iv, Base64.NO_WRAP)
                    + "." + Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("PassGuardEdit: cannot encrypt with the public key given", e);
        }
    }
}
