/*
 * Tests for the real-name identification form opened from the mine tab. FIELDS and VALUES are
 * parallel arrays, so index i types VALUES[i] into FIELDS[i]. filledIn fills every field and ticks
 * the agreement, and the tests then check the agreement links, the browser page opened on submit,
 * the enabling of the submit button, and the masked view for a verified user.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.uu.shop.R;
import com.uu.shop.my.ui.Agreement;
import com.uu.shop.my.ui.Identification;
import com.uu.shop.utils.SpUtil;

import org.junit.Test;

public class IdentificationTest extends MinePages {
    /**
     * Must stay the same length as VALUES, since both loops index them together.
     */
    private static final int[] FIELDS = {R.id.real_name, R.id.idCardNo, R.id.bank_card, R.id.bound_phone};
    private static final String[] VALUES = {"张三", "110101199003070011", "6222020200112233445", "13800138000"};

    /** The identification screen from the mine tab, filled in and the agreement ticked. */
    private Identification filledIn() {
        Identification form = open(mine().findViewById(R.id.identification), Identification.class);
        assertFalse(form.findViewById(R.id.btn_save).isEnabled());
        for (int i = 0; i < FIELDS.length; i++) type(form, FIELDS[i], VALUES[i]);
        // A single performClick ticks the box, because it starts unticked.
        form.findViewById(R.id.checkbox).performClick();
        return form;
    }

    @Test
    public void theRealNameCheckReadsTheAgreementsAndOpensTheBanksPage() throws Exception {
        Identification form = filledIn();
        TextView links = form.findViewById(R.id.protocol);
        tapLink(links, 0);
        assertEquals("服务协议", text(follow(Agreement.class), R.id.toolbar_title));
        tapLink(links, 1);
        assertEquals("隐私政策", text(follow(Agreement.class), R.id.toolbar_title));

        click(form, R.id.btn_save);
        Intent[] page = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, and the poll stops once
        // a started activity appears.
        idleUntil("the bank's page", () -> (page[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        assertEquals(server().url() + "accp/kycPage", page[0].getDataString());
        assertTrue(form.isFinishing());
        assertEquals("张三", SpUtil.getInstance().getRealName());
        // The ID number is checked on the server's copy of the user, while the name is checked in
        // local storage.
        assertEquals("110101199003070011", serverUser().get("idCard").getAsString());
    }

    @Test
    public void theCheckNeedsEveryFieldAndTheAgreement() {
        Identification form = filledIn();
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
        // Each field in turn is emptied, which must disable submit, and then refilled, which must
        // enable it again.
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], "");
            assertFalse(form.findViewById(R.id.btn_save).isEnabled());
            type(form, FIELDS[i], VALUES[i]);
            assertTrue(form.findViewById(R.id.btn_save).isEnabled());
        }
        // A second click unticks the agreement, which alone must disable submit.
        form.findViewById(R.id.checkbox).performClick();
        assertFalse(form.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void aVerifiedUserSeesTheIdMasked() {
        View mine = mine();
        // as the mine tab keeps a user whom the bank confirmed (no bank here), with a 15-digit ID
        SpUtil.getInstance().setIsReal(true);
        SpUtil.getInstance().setRealId("110101900307001");
        Identification form = open(mine.findViewById(R.id.identification), Identification.class);
        // The masked ID keeps its first two digits and shows stars for the rest.
        assertEquals("11**************", text(form, R.id.idCardNo));
        assertEquals("已认证", text(form, R.id.btn_save));
    }
}
