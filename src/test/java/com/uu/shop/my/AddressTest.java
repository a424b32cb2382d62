/*
 * Tests for the receiver-address list and its add/edit form, reached from the mine tab's settings.
 * openTheAddresses keeps the ReceiverAddress controller in screen and its RecyclerView in list, so
 * backToTheList can pause and resume that same activity and wait for a reload. pickTheRegion polls
 * until the region dialog opens, then confirms its preset choice. The tests cover adding, editing
 * and deleting; an address whose region comes back empty; a failed pull refresh; and when save
 * becomes enabled.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.my.ui.AddressSelector;
import com.uu.shop.my.ui.NewAddress;
import com.uu.shop.my.ui.ReceiverAddress;
import com.uu.shop.my.ui.SettingInterface;
import com.uu.shop.shopping.ShoppingTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AddressTest extends ShoppingTestBase {
    /**
     * Set by openTheAddresses; backToTheList uses it, so it must be called after the list is open.
     */
    private ActivityController<ReceiverAddress> screen;
    private RecyclerView list;

    /** Mine → settings → the addresses row: the address list, once loaded. */
    private ReceiverAddress openTheAddresses() {
        MainActivity main = logIn();
        tab(main, 3);
        click(main, R.id.setting);
        SettingInterface settings = follow(SettingInterface.class);
        // Row 1 of the settings list is the addresses entry, and the tap goes to its item layout.
        tap(settings.findViewById(R.id.recycler), 1, R.id.mine_item_Layout);
        // The list is built from the started intent instead of being followed, so the test holds a
        // controller it can pause and resume.
        screen = Robolectric.buildActivity(ReceiverAddress.class, next(ReceiverAddress.class)).setup();
        list = screen.get().findViewById(R.id.recycler);
        settle();
        return screen.get();
    }

    /** Comes back to the address list and waits for it to reload (each load sets a new adapter) with count rows. */
    private void backToTheList(int count) {
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.pause().resume();
        // Requiring a new adapter as well as the count is what waits for a reload; with the count
        // alone, an edit that keeps 1 row would pass before the list reloaded.
        idleUntil(count + " addresses", () -> list.getAdapter() != before && list.getAdapter().getItemCount() == count);
    }

    /** Opens the region picker (taps do nothing until the region tree has come) and confirms its first choices, 广东省广州市天河区. */
    private void pickTheRegion(NewAddress form) {
        // Remembering the earlier dialog stops an unrelated dialog that is still showing from
        // being taken for the picker.
        Dialog before = ShadowDialog.getLatestDialog(); // e.g. the home page's notice
        idleUntil("the region picker", () -> {
            // The click is repeated inside the poll because taps do nothing until the region data
            // has arrived.
            click(form, R.id.edit_locations);
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        });
        // The picker is the first child of the dialog's content view, and its child at index 1 is
        // the button that confirms.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((Button) picker.getChildAt(1)).performClick();
        assertEquals("广东省广州市天河区", text(form, R.id.edit_locations));
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        ReceiverAddress addresses = openTheAddresses();
        click(addresses, R.id.btn_login_out);
        NewAddress form = follow(NewAddress.class);
        assertEquals("新增收货地址", text(form, R.id.toolbar_title));
        type(form, R.id.edit_consignee_name, "王五");
        type(form, R.id.edit_consignee_phone, "13712345678");
        type(form, R.id.edit_detailed_address_row, "体育西路1号");
        pickTheRegion(form);
        // Ticking the checkbox makes this the default address, which the defaults marker checked
        // below must show.
        click(form, R.id.checkbox);
        click(form, R.id.btn_save);
        toast("添加成功");
        assertTrue(form.isFinishing());
        backToTheList(1);
        assertEquals("王五", text(row(list, 0), R.id.name));
        // The row shows the region, two spaces, and then the street.
        assertEquals("广东省广州市天河区  体育西路1号", text(row(list, 0), R.id.address));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.defaults).getVisibility());

        tap(list, 0, R.id.redact);
        NewAddress edit = follow(NewAddress.class);
        assertEquals("王五", text(edit, R.id.edit_consignee_name));
        type(edit, R.id.edit_detailed_address_row, "天河路2号");
        click(edit, R.id.btn_save);
        toast("修改成功");
        backToTheList(1);
        assertEquals("广东省广州市天河区  天河路2号", text(row(list, 0), R.id.address));
        assertEquals("editing only the street keeps the default", View.VISIBLE, row(list, 0).findViewById(R.id.defaults).getVisibility());

        tap(list, 0, R.id.address_delete);
        toast("删除成功");
        // Deleting removes the row at once; the reload that follows must also come back with 0
        // rows.
        assertEquals(0, list.getAdapter().getItemCount());
        backToTheList(0);
    }

    @Test
    public void anAddressKeptWithAnEmptyRegionShowsItsStreetAndAFailedReloadLeavesNoRowToTap() {
        ReceiverAddress addresses = openTheAddresses();
        address("王五", true);
        // the shop keeps it with an empty region text, which Gson reads as null
        server().addresses().of(PHONE).get(0).areaInfo = "";
        backToTheList(1);
        // With a null region the row shows just the two spaces and the street, with no placeholder
        // text.
        assertEquals("  体育西路1号", text(row(list, 0), R.id.address));
        tap(list, 0, R.id.redact);
        assertEquals("  体育西路1号", text(follow(NewAddress.class), R.id.edit_locations));
        // The selector opened with the "FillInOrder" tag must show the same address text.
        AddressSelector selector = start(new Intent(app(), AddressSelector.class).putExtra(Constants.TAG, "FillInOrder"));
        assertEquals("  体育西路1号", text(row(rows(selector.findViewById(R.id.recycler), 1), 0), R.id.address));

        // a pull whose reload fails takes the rows with the list
        View shown = row(list, 0);
        // From here on the address-list endpoint answers with a failure carrying this message.
        server().fail("userAddress/getUserAddressList", "系统繁忙");
        pull(addresses.findViewById(R.id.smart1), 600);
        // Runs the main looper for 100 ms so the reload started by the pull can finish and report
        // its failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        toast("系统繁忙");
        // The row shown before the failed reload must start no edit screen once the list has been
        // emptied.
        shown.findViewById(R.id.redact).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void saveWaitsForEveryField() {
        click(openTheAddresses(), R.id.btn_login_out);
        NewAddress form = follow(NewAddress.class);
        type(form, R.id.edit_consignee_name, "王五");
        type(form, R.id.edit_consignee_phone, "13712345678");
        pickTheRegion(form);
        // Save stays disabled while the street is empty, even with the region picked.
        assertFalse(form.findViewById(R.id.btn_save).isEnabled());
        type(form, R.id.edit_detailed_address_row, "体育西路1号");
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
        // Clearing a field that was filled in disables save again.
        type(form, R.id.edit_consignee_name, "");
        assertFalse(form.findViewById(R.id.btn_save).isEnabled());
    }
}
