// Part of the stand-in backend: the profile, credit level, red pockets, tasks and shares.
package com.velrirex.daidai.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class MeRoutes {
    /** The profile fields a user can read and change; they are kept on the user itself. */
    static final String[] PROFILE_FIELDS = {"avatar_url", "nickname", "province", "city", "express_address",
            "birthday", "sex", "qq", "salary", "degree", "marriage", "company", "companyProvince", "companyCity",
            "companyAddress", "liveProvince", "liveCity", "liveAddress", "kinShip", "kinPhone", "friend",
            "friendName", "friendPhone"};

    static void register(final StandInServer server) {
        final JsonObject me = server.data("me").getAsJsonObject();

        // GET gives the session user's profile; POST first stores the fields sent.
        server.route("api/users/profile", call -> {
            if (call.user == null) {
                return StandInServer.Reply.error(401, "请先登录");
            }
            JsonObject profile = new JsonObject();
            for (String field : PROFILE_FIELDS) {
                if (call.method.equals("POST") && call.param(field) != null) {
                    call.user.addProperty(field, call.param(field));
                }
                if (call.user.has(field)) {
                    profile.add(field, call.user.get(field));
                }
            }
            profile.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return StandInServer.Reply.json(profile);
        });

        // The level follows the certifications done (submitted or certified) and every 500 coins;
        // the user's credit fields are updated with it. authx lists the first list's
        // certifications in its order, then the second list's.
        server.route("api/users/credit_level", call -> {
            if (call.user == null) {
                return StandInServer.Reply.error(401, "请先登录");
            }
            JsonObject user = call.user;
            JsonObject certifications = me.getAsJsonObject("certifications");
            JsonArray authx = new JsonArray();
            int done = 0;
            for (String list : new String[]{"priority_1", "priority_2"}) {
                for (JsonElement type : me.getAsJsonObject("auth_priority").getAsJsonArray(list)) {
                    JsonObject certification = certifications.getAsJsonObject(type.getAsString());
                    int state = authState(user, type.getAsString());
                    if (state == 1 || state == 10) {
                        done++;
                    }
                    JsonObject item = new JsonObject();
                    item.add("type", type);
                    item.addProperty("image", "{host}static/auth_" + type.getAsString() + ".png");
                    item.add("name", certification.get("name"));
                    item.add("desc", certification.get("desc"));
                    item.addProperty("auth", state);
                    item.add("event_action", androidAction(certification.get("class_name").getAsString()));
                    authx.add(item);
                }
            }
            JsonArray levels = me.getAsJsonArray("levels");
            int rank = Math.min(done + (int) (coins(user) / 500), levels.size() - 1);
            JsonObject level = levels.get(rank).getAsJsonObject();
            int amount = rank >= 4 ? (rank - 3) * 2000 : 0;
            JsonObject levelData = new JsonObject();
            levelData.add("level", level.get("level"));
            levelData.add("desc", level.get("desc"));
            levelData.addProperty("limit", amount > 0 ? amount + "元" : "暂无额度");
            levelData.addProperty("rank", rank + 1);
            user.add("credit_level_data", levelData);
            user.add("credit_score", level.get("score"));
            user.addProperty("credit_amount", amount);
            user.addProperty("credit_coin", coins(user));
            JsonObject answer = new JsonObject();
            answer.add("user", user);
            answer.add("auth_priority", me.get("auth_priority"));
            answer.add("authx", authx);
            answer.add("activity", me.get("activity"));
            answer.addProperty("gold", String.valueOf(coins(user)));
            return StandInServer.Reply.json(ConfigRoutes.withHost(answer, call));
        });

        // A red pocket comes with each certification done.
        server.route("api/users/redbags", call -> {
            if (call.user == null) {
                return StandInServer.Reply.error(401, "请先登录");
            }
            JsonArray pockets = new JsonArray();
            for (JsonElement pocket : me.getAsJsonArray("red_pockets")) {
                int state = authState(call.user, pocket.getAsJsonObject().get("auth").getAsString());
                if (state == 1 || state == 10) {
                    pockets.add(pocket);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("ret", pockets);
            return StandInServer.Reply.json(ConfigRoutes.withHost(answer, call));
        });

        // Each task's state: a certification task follows the certification, the share task is
        // done once the user has shared; the device's own tasks (contacts, location) are not
        // tracked here.
        server.route("api/tasks", call -> {
            if (call.user == null) {
                return StandInServer.Reply.error(401, "请先登录");
            }
            JsonObject auth = new JsonObject();
            for (JsonElement task : me.getAsJsonArray("tasks")) {
                String uid = task.getAsJsonObject().get("uid").getAsString();
                if (me.getAsJsonObject("certifications").has(uid)) {
                    auth.addProperty(uid, authState(call.user, uid));
                } else {
                    auth.addProperty(uid, uid.equals("share") && call.user.has("shared") ? 10 : 0);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", me.get("tasks"));
            answer.add("auth", auth);
            return StandInServer.Reply.json(ConfigRoutes.withHost(answer, call));
        });

        // The first share earns the share task's coins.
        server.route("api/users/shared", call -> {
            if (call.user == null) {
                return StandInServer.Reply.error(401, "请先登录");
            }
            if (!call.user.has("shared")) {
                call.user.addProperty("shared", true);
                call.user.addProperty("credit_coin", coins(call.user) + me.get("share_coins").getAsLong());
            }
            return StandInServer.Reply.json(new JsonObject());
        });

        // The credit-coin store is a web page.
        server.route("api/coupons/coins", call -> StandInServer.Reply.bytes("text/html; charset=utf-8",
                ("<html><head><title>信用币商城</title></head><body><h1>信用币商城</h1><p>"
                        + (call.user == null ? "请先登录" : "我的信用币：" + coins(call.user) + "个")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** 1 submitted, 10 certified, 0 not done. */
    static int authState(JsonObject user, String type) {
        JsonObject auth = user.has("auth") && user.get("auth").isJsonObject() ? user.getAsJsonObject("auth") : null;
        return auth != null && auth.has(type) && !auth.get(type).isJsonNull() ? auth.get(type).getAsInt() : 0;
    }

    static long coins(JsonObject user) {
        return user.has("credit_coin") ? user.get("credit_coin").getAsLong() : 0;
    }

    /** An action that opens the named screen of the app. */
    static JsonObject androidAction(String className) {
        JsonObject android = new JsonObject();
        android.addProperty("class_name", className);
        JsonObject action = new JsonObject();
        action.add("android", android);
        return action;
    }
}
