// Part of the stand-in backend: the news feed and the community page.
package com.velrirex.daidai.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

class NewsRoutes {

    static void register(final StandInServer server) {
        // The news of one segment (segment_id: its index), a page at a time (page_index counts
        // from 1; 0 is the first page too). Every answer names the segments; the first page also
        // has the segment's banner. A page past the end has no news.
        server.route("api/news/home", call -> {
            JsonObject feed = ConfigRoutes.withHost(server.data("news_feed"), call).getAsJsonObject();
            JsonArray segments = feed.getAsJsonArray("segments");
            int segmentId = number(call.param("segment_id"));
            if (segmentId < 0 || segmentId >= segments.size()) {
                return StandInServer.Reply.error(404, "没有这个栏目");
            }
            int page = Math.max(number(call.param("page_index")), 1);
            int size = feed.get("page_size").getAsInt();
            JsonObject segment = segments.get(segmentId).getAsJsonObject();
            JsonArray news = segment.getAsJsonArray("news");
            JsonArray home = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, news.size()); i++) {
                home.add(news.get(i));
            }
            JsonArray names = new JsonArray();
            for (JsonElement one : segments) {
                names.add(one.getAsJsonObject().get("name"));
            }
            JsonObject reply = new JsonObject();
            reply.add("segments", names);
            reply.add("banner", page == 1 ? segment.get("banner") : new JsonArray());
            reply.add("home", home);
            return StandInServer.Reply.json(reply);
        });
        // The community forum: a plain page that calls the app's bridge (window.jsInterface) and
        // takes the uploaded image addresses back through window.getString.
        server.route("api/bbs/shequ", call -> {
            try (InputStream in = StandInServer.class.getResourceAsStream("/standin/news_shequ.html")) {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                in.transferTo(page);
                return StandInServer.Reply.bytes("text/html; charset=utf-8", page.toByteArray());
            }
        });
    }

    /** A missing or malformed number counts as -1 for a segment and as the first page. */
    private static int number(String value) {
        try {
            return Integer.parseInt(value == null ? "0" : value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
