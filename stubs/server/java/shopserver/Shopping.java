/*
 * Part of the backend stand-in (see ShopServer): a product's details and SKUs (from the seed's
 * "goods"), each user's cart, delivery addresses (kept in Addresses) with the region tree (the
 * seed's "regions"), and checkout, which creates the orders (kept in Orders).
 */
package shopserver;

import static shopserver.Call.number;
import static shopserver.Call.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Shopping {
    // lines of a list page, as the app asks for pages
    static final int PAGE = 20;

    /** One line of a user's cart: a SKU and how many. */
    static class CartLine {
        int id;
        String phone;
        int goodsId;
        int skuId;
        int goodsNum;
    }

    private final ShopServer server;
    private final List<CartLine> cart = new ArrayList<>();
    private int nextCartLine = 1;

    Shopping(ShopServer server) {
        this.server = server;
        server.get("goods/getGoodsById/{id}", this::goodsById);
        server.post("goods/getUuGoodsSku", this::goodsSku);
        server.post("cart/add", this::cartAdd);
        server.post("cart/getCartGoods", this::cartGoods);
        server.post("cart/update", this::cartUpdate);
        server.post("cart/delete", this::cartDelete);
        server.get("userAddress/getDefaultUserAddress", call -> Reply.ok(server.addresses.defaultOf(call.requireUser().phone)));
        server.post("userAddress/getUserAddressList", this::addressList);
        server.get("userAddress/getPlaceTree", this::placeTree);
        server.post("userAddress/add", call -> saveAddress(call, new Addresses.Address()));
        server.post("userAddress/update", this::updateAddress);
        server.post("userAddress/delete", this::deleteAddress);
        server.post("order/createOrder", this::createOrder);
        server.post("order/createOrderFromCart", this::createOrderFromCart);
    }

    private static JsonObject content(List<?> lines) {
        JsonObject json = new JsonObject();
        json.add("content", ShopServer.GSON.toJsonTree(lines));
        return json;
    }

    private JsonObject goods(int id) {
        for (JsonElement e : server.seed.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The SKU of goods with the id given, or null. */
    private JsonObject sku(JsonObject goods, int skuId) {
        if (goods != null) {
            for (JsonElement e : goods.getAsJsonArray("skus")) {
                if (e.getAsJsonObject().get("id").getAsInt() == skuId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A SKU as the app reads it: its image as a URL. */
    private JsonObject skuJson(JsonObject sku) {
        JsonObject json = sku.deepCopy();
        json.addProperty("imageUrl", server.image(text(sku, "imageUrl")));
        return json;
    }

    private Reply goodsById(Call call) {
        JsonObject goods = goods(Integer.parseInt(call.param("id")));
        if (goods == null) return Reply.fail("商品不存在");
        JsonObject json = new JsonObject();
        json.addProperty("id", goods.get("id").getAsInt());
        json.addProperty("goodsName", text(goods, "goodsName"));
        JsonArray images = new JsonArray();
        for (JsonElement e : goods.getAsJsonArray("goodsImageUrls")) images.add(server.image(e.getAsString()));
        json.add("goodsImageUrls", images);
        JsonArray tags = new JsonArray();
        for (JsonElement id : goods.getAsJsonArray("tagIds")) {
            for (JsonElement tag : server.seed.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("id").equals(id)) tags.add(tag);
            }
        }
        json.add("tags", tags);
        json.addProperty("goodsDesc", text(goods, "goodsDesc"));
        json.addProperty("content", text(goods, "content"));
        json.add("specs", goods.get("specs"));
        return Reply.ok(json);
    }

    /** The SKU of the chosen spec values: their ids joined by "|" in the order of the specs. */
    private Reply goodsSku(Call call) {
        JsonObject request = call.json();
        JsonObject goods = goods(number(request, "goodsId"));
        if (goods == null) return Reply.fail("商品不存在");
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            if (text(e.getAsJsonObject(), "specSkuId").equals(text(request, "specSkuId"))) {
                return Reply.ok(skuJson(e.getAsJsonObject()));
            }
        }
        return Reply.fail("该规格暂无商品");
    }

    private List<CartLine> cartOf(String phone) {
        List<CartLine> lines = new ArrayList<>();
        for (CartLine line : cart) {
            if (line.phone.equals(phone)) lines.add(line);
        }
        return lines;
    }

    private CartLine cartLine(String phone, int id) {
        for (CartLine line : cartOf(phone)) {
            if (line.id == id) return line;
        }
        return null;
    }

    /** Refuses a quantity below 1 or above the SKU's stock. */
    private static void checkStock(JsonObject sku, int num) {
        if (num < 1) throw Reply.refuse("购买数量至少为1");
        if (num > sku.get("stockNum").getAsInt()) throw Reply.refuse("库存不足");
    }

    private Reply cartAdd(Call call) {
        String phone = call.requireUser().phone;
        JsonObject request = call.json();
        int goodsId = number(request, "goodsId");
        JsonObject sku = sku(goods(goodsId), number(request, "goodsSkuId"));
        if (sku == null) return Reply.fail("请选择商品规格");
        CartLine line = null;
        for (CartLine l : cartOf(phone)) {
            if (l.skuId == sku.get("id").getAsInt()) line = l;
        }
        int num = number(request, "goodsNum") + (line == null ? 0 : line.goodsNum);
        checkStock(sku, num);
        if (line == null) {
            line = new CartLine();
            line.id = nextCartLine++;
            line.phone = phone;
            line.goodsId = goodsId;
            line.skuId = sku.get("id").getAsInt();
            cart.add(line);
        }
        line.goodsNum = num;
        return Reply.ok("添加成功", null);
    }

    private Reply cartGoods(Call call) {
        List<JsonObject> lines = new ArrayList<>();
        for (CartLine line : Call.page(cartOf(call.requireUser().phone), call.json(), PAGE)) {
            JsonObject goods = goods(line.goodsId);
            JsonObject json = new JsonObject();
            json.addProperty("id", line.id);
            json.addProperty("goodsId", line.goodsId);
            json.addProperty("goodsNum", line.goodsNum);
            // a SKU that the shop took down since the line was added: the line has none
            JsonObject sku = sku(goods, line.skuId);
            json.add("goodsSku", sku == null ? null : skuJson(sku));
            JsonObject name = new JsonObject();
            name.addProperty("goodsName", text(goods, "goodsName"));
            json.add("goods", name);
            lines.add(json);
        }
        return Reply.ok(content(lines));
    }

    private Reply cartUpdate(Call call) {
        JsonObject request = call.json();
        CartLine line = cartLine(call.requireUser().phone, number(request, "id"));
        if (line == null) return Reply.fail("购物车中没有该商品");
        JsonObject sku = sku(goods(line.goodsId), number(request, "goodsSkuId"));
        if (sku == null) return Reply.fail("请选择商品规格");
        checkStock(sku, number(request, "goodsNum"));
        line.skuId = sku.get("id").getAsInt();
        line.goodsNum = number(request, "goodsNum");
        return Reply.ok("修改成功", null);
    }

    private Reply cartDelete(Call call) {
        CartLine line = cartLine(call.requireUser().phone, number(call.json(), "id"));
        if (line == null) return Reply.fail("购物车中没有该商品");
        cart.remove(line);
        return Reply.ok("删除成功", null);
    }

    private Reply addressList(Call call) {
        return Reply.ok(content(Call.page(server.addresses.of(call.requireUser().phone), call.json(), PAGE)));
    }

    private Reply placeTree(Call call) {
        JsonObject json = new JsonObject();
        json.add("sons", server.seed.get("regions"));
        return Reply.ok(json);
    }

    /** The region of the id given among regions (a JSON array of {id, name, sons}), or null. */
    private static JsonObject region(JsonArray regions, int id) {
        if (regions != null) {
            for (JsonElement e : regions) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Fills address from the request (a district is needed where the city has districts) and keeps it. */
    private Reply saveAddress(Call call, Addresses.Address address) {
        String phone = call.requireUser().phone;
        JsonObject request = call.json();
        JsonObject province = region(server.seed.getAsJsonArray("regions"), number(request, "provinceId"));
        JsonObject city = province == null ? null : region(province.getAsJsonArray("sons"), number(request, "cityId"));
        JsonArray districts = city == null ? null : city.getAsJsonArray("sons");
        JsonObject area = city == null ? null : region(districts, number(request, "areaId"));
        if (text(request, "name").isEmpty() || text(request, "mobile").isEmpty() || text(request, "address").isEmpty()) {
            return Reply.fail("请将信息填写完整");
        }
        if (city == null || (area == null && districts.size() > 0)) return Reply.fail("请选择所在地区");
        address.phone = phone;
        address.name = text(request, "name");
        address.nickname = text(request, "nickname");
        address.mobile = text(request, "mobile");
        address.address = text(request, "address");
        address.provinceId = province.get("id").getAsInt();
        address.cityId = city.get("id").getAsInt();
        address.areaId = area == null ? 0 : area.get("id").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("province", text(province, "name"));
        info.addProperty("city", text(city, "name"));
        info.addProperty("area", area == null ? "" : text(area, "name"));
        address.areaInfo = info.toString();
        address.isDefault = request.has("isDefault") && request.get("isDefault").getAsBoolean();
        if (address.isDefault) {
            for (Addresses.Address other : server.addresses.of(phone)) other.isDefault = other == address;
        }
        if (address.id == 0) {
            address.id = server.addresses.nextId++;
            server.addresses.all.add(address);
            return Reply.ok("添加成功", null);
        }
        return Reply.ok("修改成功", null);
    }

    private Reply updateAddress(Call call) {
        Addresses.Address address = server.addresses.find(call.requireUser().phone, number(call.json(), "id"));
        if (address == null) return Reply.fail("地址不存在");
        return saveAddress(call, address);
    }

    private Reply deleteAddress(Call call) {
        Addresses.Address address = server.addresses.find(call.requireUser().phone, number(call.json(), "id"));
        if (address == null) return Reply.fail("地址不存在");
        server.addresses.all.remove(address);
        return Reply.ok("删除成功", null);
    }

    /** The order's copy of the user's address of the id given; refused when there is none. */
    private JsonObject orderAddress(String phone, int id) {
        Addresses.Address address = server.addresses.find(phone, id);
        if (address == null) throw Reply.refuse("请先设置收货地址");
        return address.forOrder();
    }

    /** An order line of num of the SKU given, filled from the SKU and its goods (stock checked). */
    private Orders.Line line(int goodsId, int skuId, int num, String remark) {
        JsonObject goods = goods(goodsId);
        JsonObject sku = sku(goods, skuId);
        if (sku == null) throw Reply.refuse("商品不存在");
        checkStock(sku, num);
        Orders.Line line = new Orders.Line();
        line.goodsId = goodsId;
        line.skuId = skuId;
        line.goodsName = text(goods, "goodsName");
        line.goodsAttr = text(sku, "goodsAttr");
        line.thumbnailUrl = server.image(text(goods, "goodsThumbnailUrl"));
        line.goodsPrice = number(sku, "goodsPrice");
        line.totalNum = num;
        line.coupons = number(sku, "coupons");
        line.couponsType = number(sku, "couponsType");
        line.coin = sku.get("coin").getAsDouble();
        line.coinType = text(sku, "coinType");
        line.buyerRemark = remark;
        return line;
    }

    /** The goods of a SKU id, or 0. */
    private int goodsOfSku(int skuId) {
        for (JsonElement e : server.seed.getAsJsonArray("goods")) {
            if (sku(e.getAsJsonObject(), skuId) != null) return e.getAsJsonObject().get("id").getAsInt();
        }
        return 0;
    }

    /** Buying now: one order of the SKUs and quantities asked for, answered as [{id}]. */
    private Reply createOrder(Call call) {
        String phone = call.requireUser().phone;
        JsonObject request = call.json();
        JsonObject address = orderAddress(phone, number(request, "userAddressId"));
        List<Orders.Line> lines = new ArrayList<>();
        JsonArray asked = request.getAsJsonArray("orderGoodsList");
        if (asked == null || asked.size() == 0) return Reply.fail("请选择商品");
        for (JsonElement e : asked) {
            int skuId = number(e.getAsJsonObject(), "goodsSkuId");
            lines.add(line(goodsOfSku(skuId), skuId, number(e.getAsJsonObject(), "totalNum"), text(request, "buyerRemark")));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", server.orders.create(phone, address, lines).id);
        JsonArray answer = new JsonArray();
        answer.add(order);
        return Reply.ok(answer);
    }

    /**
     * Checking out cart lines: one order of them, each of the goodsNum sent (else the line's), and
     * they leave the cart; answered as {orderGoodsList:[{id, orderId}]}.
     */
    private Reply createOrderFromCart(Call call) {
        String phone = call.requireUser().phone;
        JsonObject request = call.json();
        JsonObject address = orderAddress(phone, number(request, "userAddressId"));
        List<CartLine> bought = new ArrayList<>();
        List<Orders.Line> lines = new ArrayList<>();
        JsonArray carts = request.getAsJsonArray("carts");
        if (carts == null || carts.size() == 0) return Reply.fail("请选择商品");
        for (JsonElement e : carts) {
            CartLine cartLine = cartLine(phone, number(e.getAsJsonObject(), "id"));
            if (cartLine == null) return Reply.fail("购物车中没有该商品");
            bought.add(cartLine);
            int num = e.getAsJsonObject().has("goodsNum") ? number(e.getAsJsonObject(), "goodsNum") : cartLine.goodsNum;
            lines.add(line(cartLine.goodsId, cartLine.skuId, num, text(e.getAsJsonObject(), "buyerRemark")));
        }
        Orders.Order order = server.orders.create(phone, address, lines);
        cart.removeAll(bought);
        JsonArray goods = new JsonArray();
        for (Orders.Line line : order.lines) {
            JsonObject json = new JsonObject();
            json.addProperty("id", line.id);
            json.addProperty("orderId", order.id);
            goods.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("orderGoodsList", goods);
        return Reply.ok(answer);
    }
}
