// Part of the stand-in backend: the credit-card catalogue and its filters.
package com.velrirex.daidai.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CardRoutes {

    /**
     * The cards of the catalogue (pds_creditCard.json) that match every parameter naming a card
     * field: a card matches when its value, or one of its values, is among the comma-separated
     * values sent (the "more" sections send several at once). Parameters that name no card field
     * (pd_type, version) do not filter. The banks are those of the whole catalogue.
     */
    static StandInServer.Reply filter(StandInServer server, StandInServer.Call call) {
        JsonArray cards = new JsonArray();
        Map<String, JsonObject> banks = new LinkedHashMap<>();
        for (JsonElement element : ConfigRoutes.withHost(server.data("pds_creditCard"), call).getAsJsonArray()) {
            JsonObject card = element.getAsJsonObject();
            JsonObject bank = new JsonObject();
            bank.add("card_company", card.get("card_company"));
            bank.add("logo", card.get("logo"));
            banks.putIfAbsent(card.get("card_company").getAsString(), bank);
            if (matches(card, call.params)) {
                cards.add(card);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", cards);
        JsonArray bankList = new JsonArray();
        banks.values().forEach(bankList::add);
        reply.add("banks", bankList);
        return StandInServer.Reply.json(reply);
    }

    private static boolean matches(JsonObject card, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!card.has(param.getKey()) || param.getValue().isEmpty()) {
                continue;
            }
            List<String> wanted = Arrays.asList(param.getValue().split(","));
            JsonElement value = card.get(param.getKey());
            boolean found = false;
            for (JsonElement one : value.isJsonArray() ? value.getAsJsonArray() : singleton(value)) {
                found |= wanted.contains(one.getAsString());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray singleton(JsonElement value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }
}
