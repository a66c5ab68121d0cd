// Part of the stand-in backend: the app's start-up configuration and the placeholder images its
// documents point at.
package com.velrirex.daidai.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrirex.daidai.config.ConfigJson;
import com.velrirex.daidai.util.AppUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

class ConfigRoutes {

    static void register(final StandInServer server) {
        // The app's own sample document (ConfigJson) gives the cities and the native page; the
        // data file beside the server adds the tabs, segments and share link; the update is
        // offered only when its version is newer than the version the app sends.
        server.route("api/conf/init", call -> {
            JsonObject config = JsonParser.parseString(ConfigJson.getConfigJson()).getAsJsonObject();
            JsonObject catalogue = server.catalogue;
            config.remove("user");
            for (String key : catalogue.keySet()) {
                if (!key.equals("update") && !key.equals("share_url") && !key.equals("batch_download")) {
                    config.getAsJsonObject("conf").add(key, catalogue.get(key));
                }
            }
            config.add("share_url", catalogue.get("share_url"));
            config.add("batch_download", catalogue.get("batch_download"));
            JsonObject update = catalogue.getAsJsonObject("update");
            boolean newer = AppUtils.compareVersion(update.get("version").getAsString(), call.param("version")) > 0;
            config.add("update", newer ? update : new JsonObject());
            if (call.user != null) {
                config.add("user", call.user);
                config.add("new_in", call.user.get("new_in"));
                config.add("new_register", call.user.get("new_register"));
            }
            return StandInServer.Reply.json(withHost(config, call));
        });
        // The package the update links to: a stand-in file.
        server.route("static/daidai.apk", call -> StandInServer.Reply.bytes("application/vnd.android.package-archive",
                "daidai update package (stand-in)".getBytes(StandardCharsets.UTF_8)));
    }

    /** The catalogue names this server's own address as {host}. */
    static JsonElement withHost(JsonElement document, StandInServer.Call call) {
        return JsonParser.parseString(document.toString().replace("{host}", call.host));
    }

    /** A plain square PNG in a colour of its own for each name. */
    static byte[] placeholderPng(String name) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xFF) / 255f, name.contains("_on") ? 0.9f : 0.3f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
