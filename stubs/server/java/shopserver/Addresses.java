/*
 * Part of the backend stand-in (see ShopServer): each user's delivery addresses. State only; the
 * endpoints live in Shopping. Fields are those of the app's address beans.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Addresses {
    public static class Address {
        public int id;
        public transient String phone;
        public String name;
        public String nickname;
        public String mobile;
        public int provinceId;
        public int cityId;
        public int areaId;
        // a JSON text {"province","city","area"}, as the app parses it
        public String areaInfo;
        public String address;
        public boolean isDefault;

        /** The address as an order keeps it: id, name, mobile, areaInfo, address. */
        JsonObject forOrder() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name);
            json.addProperty("mobile", mobile);
            json.addProperty("areaInfo", areaInfo);
            json.addProperty("address", address);
            return json;
        }
    }

    final List<Address> all = new ArrayList<>();
    int nextId = 1;

    /** phone's addresses, in the order they were added. */
    public List<Address> of(String phone) {
        List<Address> list = new ArrayList<>();
        for (Address address : all) {
            if (address.phone.equals(phone)) list.add(address);
        }
        return list;
    }

    Address find(String phone, int id) {
        for (Address address : of(phone)) {
            if (address.id == id) return address;
        }
        return null;
    }

    /** phone's default address, or null. */
    Address defaultOf(String phone) {
        for (Address address : of(phone)) {
            if (address.isDefault) return address;
        }
        return null;
    }
}
