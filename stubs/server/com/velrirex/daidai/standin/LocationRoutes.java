// Part of the stand-in backend, standing in for the AMap reverse geocoder too: it names the
// province and city of a point from a small table of city centres.
package com.velrirex.daidai.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LocationRoutes {

    static void register(final StandInServer server) {
        // location is "lng,lat"; the nearest city of the table answers.
        server.route("v3/geocode/regeo", call -> {
            String[] point = call.param("location").split(",");
            double lng = Double.parseDouble(point[0]);
            double lat = Double.parseDouble(point[1]);
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : server.data("cities").getAsJsonArray()) {
                JsonObject city = element.getAsJsonObject();
                double d = Math.pow(city.get("lng").getAsDouble() - lng, 2) + Math.pow(city.get("lat").getAsDouble() - lat, 2);
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
            JsonObject address = new JsonObject();
            address.add("province", nearest.get("province"));
            JsonArray cities = new JsonArray();
            if (nearest.has("city")) {
                cities.add(nearest.get("city"));
            }
            address.add("city", cities);
            JsonObject regeocode = new JsonObject();
            regeocode.add("addressComponent", address);
            // Only regeocode.addressComponent comes back here, unlike AMap, which also sends
            // status and formatted_address and gives city as a string unless the place has none.
            JsonObject reply = new JsonObject();
            reply.add("regeocode", regeocode);
            return StandInServer.Reply.json(reply);
        });
    }
}
