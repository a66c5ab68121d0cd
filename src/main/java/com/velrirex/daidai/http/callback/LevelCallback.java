package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.LevelBean;

/**
 * Turns a response body into a LevelBean; subclasses supply onSuccess and onError.
 */
public abstract class LevelCallback extends ResponseCallback {
    public String mockJson = "{\n      \"user\": {\n            \"id\": 3,\n            \"number\": \"13000000000\",\n            \"nickname\": \"13000000001\",\n            \"avatar_url\": \"https://cdn.example/user/3/avatar1515744655/avatar.jpeg\",\n            \"province\": \"上海\",\n            \"city\": \"上海\",\n            \"express_address\": \"示例市示例区示例路1号\",\n            \"name\": \"测试用户\",\n            \"identification\": \"000000199008250000\",\n            \"address\": null,\n            \"birthday\": \"1990-08-25\",\n            \"gender\": null,\n            \"qq\": \"10000\",\n            \"job\": \"学生族\",\n            \"credit_card\": \"有\",\n            \"id_image_url\": \"https://cdn.example/users/3/1521787073/id_image.jpeg\",\n            \"id_image_back_url\": \"https://cdn.example/user/3/1521787062/id_image_back.jpeg\",\n            \"bank_card\": \"6200000000000000000\",\n            \"bank_name\": \"建设银行\",\n            \"new_in\": false,\n            \"new_register\": false,\n            \"registered_list\": [\n                  6,\n                  40,\n                  11,\n                  7,\n                  42,\n                  25,\n                  2,\n                  50,\n                  46,\n                  13,\n                  10,\n                  35,\n                  45,\n                  16,\n                  48,\n                  51,\n                  64,\n                  58,\n                  54,\n                  60,\n                  73,\n                  74,\n                  76,\n                  77,\n                  78,\n                  113,\n                  115,\n                  129,\n                  21,\n                  14,\n                  16\n            ],\n            \"share_content\": \"最火借钱神器，输入邀请码：AAAC,有奖啦！\",\n            \"credit_level_data\": {\n                  \"level\": \"D\",\n                  \"desc\": \"有待提升\",\n                  \"rank\": 1,\n                  \"limit\": \"暂无额度\"\n            },\n            \"auth\": {\n            \"id_image_in_hand\": 1,\n            \"zhima\": 10,\n            \"identification\": 1,\n            \"number\": 10,\n            \"bank\": 1,\n            \"profile\": 1,\n            \"live\": 0,\n            \"last_updates\": {\n                \"id_image_in_hand\": 1522153673,\n                \"zhima\": 1501837299,\n                \"identification\": 1522154300,\n                \"number\": 1522150787,\n                \"bank\": 1522150875,\n                \"profile\": 1507799668,\n                \"live\": 1509176123\n            }},\n            \"fake_profile\": {}\n      },\n      \"auth_priority\": {\n            \"priority_1\": [\n                  \"identification\",\n                  \"number\",\n                  \"profile\",\n                  \"bank\",\n                  \"id_image_in_hand\"\n            ],\n            \"priority_2\": [\n                  \"zhima\"\n            ]\n      },\n      \"authx\": [\n            {\n                  \"type\": \"identification\",\n                  \"image\": \"https://cdn.example/configs/credit/icon_person.png\",\n                  \"name\": \"肖像认证\",\n                  \"desc\": \"完成任务，活的150个信用币\",\n                  \"auth\": 1,\n                  \"event_action\": {}\n            },\n            {\n                  \"type\": \"profile\",\n                  \"image\": \"https://cdn.example/configs/credit/icon_id_card.png\",\n                  \"name\": \"身份认证\",\n                  \"desc\": \"完成任务，活的150个信用币\",\n                  \"auth\": 1,\n                  \"event_action\": {}\n            },\n            {\n                  \"type\": \"number\",\n                  \"image\": \"https://cdn.example/configs/credit/icon_phone.png\",\n                  \"name\": \"手机认证\",\n                  \"desc\": \"完成任务，活的150个信用币\",\n                  \"auth\": 10,\n                  \"event_action\": {}\n            },\n            {\n                  \"type\": \"bank\",\n                  \"image\": \"https://cdn.example/configs/credit/icon_bank_card.png\",\n                  \"name\": \"银行卡认证\",\n                  \"desc\": \"完成任务，活的150个信用币\",\n                  \"auth\": 1,\n                  \"event_action\": {}\n            },\n            {\n                  \"type\": \"id_image_in_hand\",\n                  \"image\": \"https://cdn.example/user/3/1521787062/id_image_back.jpeg\",\n                  \"name\": \"手持身份证\",\n                  \"desc\": \"完成任务，活的150个信用币\",\n                  \"auth\": 1,\n                  \"event_action\": {}\n            }\n      ]\n}";

    @Override
    public Object parse(String json, int code) throws Exception {
        return parseLevel(json, code);
    }

    /**
     * Parses the json argument as passed in. Gson throws on malformed input, and the exception
     * propagates to the caller.
     */
    public LevelBean parseLevel(String json, int code) throws Exception {
        //1.构建Gson对象
        LevelBean bean = new Gson().fromJson(json, LevelBean.class);
        return bean;
    }

}
