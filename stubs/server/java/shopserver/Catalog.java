/*
 * Part of the backend stand-in (see ShopServer): the catalogue that the home, search, area and
 * category screens browse (banners, areas, the category tree, tags, featured and recommended goods,
 * the goods search and the home popup notice), each answer computed from seed.json and the request.
 * Lists of goods come in pages of PAGE_SIZE, in the order of the seed; an empty page ends a list.
 */
package shopserver;

import static shopserver.Call.number;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Catalog {
    /** The number of goods on one page of goods/recommendGoods and goods/getGoods. */
    static final int PAGE_SIZE = 4;

    private final ShopServer server;

    Catalog(ShopServer server) {
        this.server = server;
        server.get("home/getBanners/indexBanner", call -> Reply.ok(images(array("banners"))));
        server.get("goods/getGoodsAreas", call -> Reply.ok(images(array("areas"))));
        server.get("goods/getTags", call -> Reply.ok(array("tags")));
        server.get("goods/getCategoryTree", call -> Reply.ok(images(array("categories"))));
        server.get("config/indexPopUpWindow", call -> Reply.ok(server.seed.get("popup")));
        server.get("goods/featuredGoods", this::featured);
        server.post("goods/recommendGoods", call -> page(flagged("recommended"), call.json()));
        server.post("goods/getGoods", this::goods);
    }

    private JsonArray array(String section) {
        return server.seed.getAsJsonArray(section);
    }

    /** A copy of e in which every image path of the seed ("/images/...") is the URL that the app loads. */
    JsonElement images(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().entrySet()) copy.add(p.getKey(), images(p.getValue()));
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(images(item));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(server.image(e.getAsString()));
        }
        return e;
    }

    /** The cheapest SKU of a goods item of the seed (the first of equal prices); null when it has none. */
    JsonObject minSku(JsonObject goods) {
        JsonObject min = null;
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (min == null || sku.get("goodsPrice").getAsInt() < min.get("goodsPrice").getAsInt()) min = sku;
        }
        return min;
    }

    /** A goods item as the lists show it: id, name, thumbnail, tags and cheapest SKU. */
    private JsonElement item(JsonObject goods) {
        JsonObject item = new JsonObject();
        for (String name : new String[]{"id", "goodsName", "goodsThumbnailUrl"}) item.add(name, goods.get(name));
        JsonArray tags = new JsonArray();
        for (JsonElement tag : array("tags")) {
            if (goods.getAsJsonArray("tagIds").contains(tag.getAsJsonObject().get("id"))) tags.add(tag);
        }
        item.add("tags", tags);
        item.add("minSku", minSku(goods));
        return images(item);
    }

    /** The goods of the seed whose flag (featured, recommended) is set. */
    private List<JsonObject> flagged(String flag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("goods")) {
            if (e.getAsJsonObject().get(flag).getAsBoolean()) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private Reply featured(Call call) {
        JsonArray body = new JsonArray();
        for (JsonObject goods : flagged("featured")) body.add(item(goods));
        return Reply.ok(body);
    }

    /** Page pageNumber (from 0) of the goods: {content: [...]}, empty past the last goods. */
    private Reply page(List<JsonObject> goods, JsonObject request) {
        JsonArray content = new JsonArray();
        for (JsonObject goodsItem : Call.page(goods, request, PAGE_SIZE)) content.add(item(goodsItem));
        JsonObject body = new JsonObject();
        body.add("content", content);
        return Reply.ok(body);
    }

    /**
     * The goods whose name holds goodsName, in the category categoryId (at any level) or below it,
     * from the area areaId (0: any) and carrying every tag of tagIds; the fields left out don't filter.
     */
    private Reply goods(Call call) {
        JsonObject request = call.json();
        String name = request.has("goodsName") ? request.get("goodsName").getAsString().trim() : "";
        Set<Integer> categories = request.has("categoryId") ? under(array("categories"), number(request, "categoryId"), false) : null;
        if (categories != null && categories.isEmpty()) return Reply.fail("该分类不存在");
        int area = number(request, "areaId");
        JsonArray tagIds = request.has("tagIds") ? request.getAsJsonArray("tagIds") : new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("goods")) {
            JsonObject goods = e.getAsJsonObject();
            boolean tagged = true;
            for (JsonElement tag : tagIds) tagged &= goods.getAsJsonArray("tagIds").contains(tag);
            if (goods.get("goodsName").getAsString().contains(name) && tagged
                    && (categories == null || categories.contains(goods.get("categoryId").getAsInt()))
                    && (area == 0 || goods.get("areaId").getAsInt() == area)) found.add(goods);
        }
        return page(found, request);
    }

    /** The ids of the category id and of every category below it, among categories; none if id isn't there. */
    private static Set<Integer> under(JsonArray categories, int id, boolean inside) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement e : categories) {
            JsonObject category = e.getAsJsonObject();
            boolean in = inside || category.get("id").getAsInt() == id;
            if (in) ids.add(category.get("id").getAsInt());
            if (category.has("sons")) ids.addAll(under(category.getAsJsonArray("sons"), id, in));
        }
        return ids;
    }
}
