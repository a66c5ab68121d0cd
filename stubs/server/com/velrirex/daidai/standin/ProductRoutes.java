// Part of the stand-in backend: the home page, loan products and cards, filters and recommendations.
package com.velrirex.daidai.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ProductRoutes {

    static void register(final StandInServer server) {
        // The loan catalogue (pds_dai.json): products with the conditions they accept, and the
        // recommendation questionnaire.
        final JsonObject loans = server.data("pds_dai").getAsJsonObject();
        // One path lists both kinds of product: credit cards are filtered by CardRoutes.
        server.route("api/pds/filter", call -> "creditCard".equals(call.param("pd_type"))
                ? CardRoutes.filter(server, call) : filterLoans(server, call));

        // The home document (pds_home.json); its hot-loan module lists the catalogue's hot products.
        server.route("api/pds/home", call -> {
            JsonObject home = ConfigRoutes.withHost(server.data("pds_home"), call).getAsJsonObject();
            for (JsonElement module : home.getAsJsonArray("UI")) {
                if ("dai".equals(module.getAsJsonObject().get("type_name").getAsString())) {
                    JsonArray hot = new JsonArray();
                    for (JsonObject product : products(loans)) {
                        if (product.get("is_hot").getAsBoolean()) {
                            hot.add(bean(product, call));
                        }
                    }
                    module.getAsJsonObject().add("data", hot);
                }
            }
            return StandInServer.Reply.json(home);
        });

        // The pop-up ad features the first new product; with none there is no ad.
        server.route("api/pds/ad", call -> {
            JsonObject ad = new JsonObject();
            for (JsonObject product : products(loans)) {
                if (product.get("is_new").getAsBoolean()) {
                    JsonObject adProduct = new JsonObject();
                    adProduct.addProperty("image", call.host + "static/pds_ad_" + product.get("id").getAsString() + ".png");
                    adProduct.add("event_action", bean(product, call).get("event_action"));
                    ad.add("ad_product", adProduct);
                    break;
                }
            }
            return StandInServer.Reply.json(ad);
        });

        // The questionnaire, and the products that accept the answers sent, likeliest to pass first.
        server.route("api/pds/recommend", call -> {
            JsonObject answer = new JsonObject();
            answer.add("accurate_recommend", loans.get("questionnaire"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : products(loans)) {
                if (matches(product, call.params)) {
                    found.add(product);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject product) -> product.get("avg_pass").getAsInt()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject product : found) {
                data.add(bean(product, call));
            }
            answer.add("data", data);
            return StandInServer.Reply.json(answer);
        });

        // A product's page, where the user applies: it links the product's app package.
        server.route("pds/page", call -> {
            JsonObject product = find(loans, call.param("id"));
            if (product == null) {
                return StandInServer.Reply.error(404, "没有这个产品");
            }
            JsonObject bean = bean(product, call);
            String page = "<html><head><meta charset=\"utf-8\"><title>" + product.get("name").getAsString() + "</title></head><body>"
                    + "<h1>" + product.get("name").getAsString() + "</h1><p>" + product.get("desc").getAsString() + "</p>"
                    + "<p>额度 " + product.get("amount_min") + "-" + product.get("amount_max") + " 元，最快 "
                    + product.get("loan_time").getAsString() + " 放款</p>"
                    + "<a href=\"" + bean.get("link").getAsString() + "\">下载 App 立即申请</a></body></html>";
            return StandInServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });

        // Each product's app package, at the link its bean names.
        for (JsonObject product : products(loans)) {
            final String name = product.get("name").getAsString();
            server.route(apkPath(product), call -> StandInServer.Reply.bytes("application/vnd.android.package-archive",
                    ("stand-in package of " + name).getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** Loan products of the catalogue that meet every filter sent, in catalogue order. */
    static StandInServer.Reply filterLoans(StandInServer server, StandInServer.Call call) {
        JsonObject loans = server.data("pds_dai").getAsJsonObject();
        JsonArray data = new JsonArray();
        if (call.param("pd_type") == null || "dai".equals(call.param("pd_type"))) {
            for (JsonObject product : products(loans)) {
                if (matches(product, call.params)) {
                    data.add(bean(product, call));
                }
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("type_name", "dai");
        list.add("data", data);
        return StandInServer.Reply.json(list);
    }

    /**
     * Whether a product meets the parameters: amount bounds, a lowest pass rate, new products,
     * and the answers it accepts (a condition it does not name accepts any answer). Other
     * parameters (version, pd_type, product_type) do not filter.
     */
    static boolean matches(JsonObject product, Map<String, String> params) {
        JsonObject requires = product.getAsJsonObject("requires");
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (value == null || value.isEmpty()) {
                continue;
            }
            boolean ok;
            switch (key) {
                case "amount_lessThanMin":
                    ok = product.get("amount_min").getAsDouble() <= Double.parseDouble(value);
                    break;
                case "amount_lessThanMax":
                    ok = product.get("amount_max").getAsDouble() <= Double.parseDouble(value);
                    break;
                case "amount_bigThanMax":
                    ok = product.get("amount_max").getAsDouble() >= Double.parseDouble(value);
                    break;
                case "avg_pass":
                    ok = product.get("avg_pass").getAsDouble() >= Double.parseDouble(value);
                    break;
                case "is_new":
                case "is_hot":
                    ok = product.get(key).getAsBoolean() == (value.equals("1") || value.equals("true"));
                    break;
                default:
                    ok = !requires.has(key) || requires.getAsJsonArray(key).contains(new JsonPrimitive(value));
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The product as the app's DataBean reads it: its logo, package link and the event that opens its page. */
    static JsonObject bean(JsonObject product, StandInServer.Call call) {
        JsonObject bean = product.deepCopy();
        bean.remove("requires");
        String id = product.get("id").getAsString();
        bean.addProperty("stat_type", "dai");
        bean.addProperty("sub_name", "");
        bean.addProperty("logo", call.host + "static/pds_logo_" + id + ".png");
        bean.addProperty("link", call.host + apkPath(product));
        JsonObject event = new JsonObject();
        event.addProperty("link_detail", false);
        event.addProperty("link", call.host + "pds/page?id=" + id);
        event.addProperty("name", product.get("name").getAsString());
        event.addProperty("stat_id", product.get("id").getAsInt());
        event.addProperty("stat_type", "dai");
        bean.add("event_action", event);
        return bean;
    }

    private static String apkPath(JsonObject product) {
        return "pds/apk/daidai_" + product.get("id").getAsString() + ".apk";
    }

    private static JsonObject find(JsonObject loans, String id) {
        for (JsonObject product : products(loans)) {
            if (product.get("id").getAsString().equals(id)) {
                return product;
            }
        }
        return null;
    }

    private static List<JsonObject> products(JsonObject loans) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement product : loans.getAsJsonArray("products")) {
            list.add(product.getAsJsonObject());
        }
        return list;
    }
}
