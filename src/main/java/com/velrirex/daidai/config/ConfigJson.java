/*
 * Supplies one fixed JSON configuration document as a single string. It holds a share link, a
 * native_conf switch with its link, a user profile with a list of registered ids and a credit
 * level block, an empty update object, a city list under conf, and two top-level flags. Nothing is
 * read from outside and no state is kept, so callers can fetch and parse it at any time, as often
 * as they like.
 */
package com.velrirex.daidai.config;

/**
 * Declares no fields, so the returned text is the only thing callers share.
 */
public class ConfigJson {

    /**
     * The body is a concatenation of string literals only, which Java folds at compile time into
     * one constant, so each call returns the same interned String at no building cost. The
     * embedded \n and indentation only lay the text out, and a JSON parser skips them. The
     * literals hold Chinese text, so the source must be compiled as UTF-8 or province, city, job
     * and bank names come out garbled. registered_list holds 28 numbers, unsorted, with 16 listed
     * twice; a set built from it has 27 ids. conf.cities has 17 entries, 10 of them under 安徽.
     */
    public static String getConfigJson() {
        // A parser of this text must accept JSON null (user.address, user.gender) and empty
        // objects (user.auth, update). It must keep user.new_register and user.new_in apart from
        // the top-level pair of the same names, even though all four are false here. Values such
        // as number, qq, identification and bank_card are quoted and should stay strings: read as
        // numbers, leading zeros would be lost and the longer digit runs could lose precision.
        // City ids in conf.cities are not contiguous: they run 1 to 14, then 358 to 360. Look a
        // city up by its id, never by its position in the list. For the municipalities and the two
        // special regions, province and city hold the same text. The pinyin field spells the city
        // rather than the province, so the entry for 合肥 under 安徽 reads "hefei". In
        // credit_level_data, rank is a number while level and limit are strings.
        return "{\n" +
                "    \"share_url\": {\n" +
                "        \"link\": \"http://a.app.qq.com/o/simple.jsp?pkgname=com.velrirex.daidai\"\n" +
                "    },\n" +
                "    \"native_conf\": {\n" +
                "        \"conf\": false,\n" +
                "        \"link\": \"https://m.app.example/h5/index.html?td_channelid=push\"\n" +
                "    },\n" +
                "    \"user\": {\n" +
                "        \"id\": 3,\n" +
                "        \"number\": \"13000000001\",\n" +
                "        \"nickname\": \"13000000002\",\n" +
                "        \"avatar_url\": \"https://files.example/kuaidai/user/3/avatar1515744655/avatar.jpeg\",\n" +
                "        \"province\": \"上海\",\n" +
                "        \"city\": \"上海\",\n" +
                "        \"express_address\": \"示例市示例区示例路1号\",\n" +
                "        \"name\": \"张三\",\n" +
                "        \"identification\": \"000000000000000000\",\n" +
                "        \"address\": null,\n" +
                "        \"birthday\": \"1990-08-25\",\n" +
                "        \"gender\": null,\n" +
                "        \"qq\": \"10000\",\n" +
                "        \"job\": \"学生族\",\n" +
                "        \"credit_card\": \"有\",\n" +
                "        \"id_image\": \"https://files.example/users/16/1507864898/id_image.jpeg\",\n" +
                "        \"id_image_back\": \"https://files.example/user/16/1507864904/id_image_back.jpeg\",\n" +
                "        \"number_service_password\": \"PASSWORD_PLACEHOLDER\",\n" +
                "        \"bank_card\": \"0000000000000000000\",\n" +
                "        \"bank_name\": \"建设银行\",\n" +
                "        \"new_in\": false,\n" +
                "        \"new_register\": false,\n" +
                "        \"registered_list\": [\n" +
                "            6,\n" +
                "            40,\n" +
                "            11,\n" +
                "            7,\n" +
                "            42,\n" +
                "            25,\n" +
                "            2,\n" +
                "            50,\n" +
                "            46,\n" +
                "            13,\n" +
                "            10,\n" +
                "            35,\n" +
                "            45,\n" +
                "            16,\n" +
                "            48,\n" +
                "            51,\n" +
                "            64,\n" +
                "            58,\n" +
                "            54,\n" +
                "            60,\n" +
                "            73,\n" +
                "            74,\n" +
                "            76,\n" +
                "            77,\n" +
                "            78,\n" +
                "            21,\n" +
                "            14,\n" +
                "            16\n" +
                "        ],\n" +
                "        \"credit_level_data\": {\n" +
                "            \"limit\": \"暂无额度\",\n" +
                "            \"level\": \"D\",\n" +
                "            \"rank\": 1,\n" +
                "            \"desc\": \"有待提升\"\n" +
                "        },\n" +
                "        \"auth\": {}\n" +
                "    },\n" +
                "    \"update\": {},\n" +
                "    \"conf\": {\n" +
                "        \"cities\": [\n" +
                "            {\n" +
                "                \"province\": \"北京\",\n" +
                "                \"pinyin\": \"beijing\",\n" +
                "                \"city\": \"北京\",\n" +
                "                \"id\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"上海\",\n" +
                "                \"pinyin\": \"shanghai\",\n" +
                "                \"city\": \"上海\",\n" +
                "                \"id\": 2\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"天津\",\n" +
                "                \"pinyin\": \"tianjin\",\n" +
                "                \"city\": \"天津\",\n" +
                "                \"id\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"重庆\",\n" +
                "                \"pinyin\": \"chongqing\",\n" +
                "                \"city\": \"重庆\",\n" +
                "                \"id\": 4\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"hefei\",\n" +
                "                \"city\": \"合肥\",\n" +
                "                \"id\": 5\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"wuhu\",\n" +
                "                \"city\": \"芜湖\",\n" +
                "                \"id\": 6\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"anqing\",\n" +
                "                \"city\": \"安庆\",\n" +
                "                \"id\": 7\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"bengbu\",\n" +
                "                \"city\": \"蚌埠\",\n" +
                "                \"id\": 8\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"haozhou\",\n" +
                "                \"city\": \"亳州\",\n" +
                "                \"id\": 9\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"chaohu\",\n" +
                "                \"city\": \"巢湖\",\n" +
                "                \"id\": 10\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"chizhou\",\n" +
                "                \"city\": \"池州\",\n" +
                "                \"id\": 11\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"chuzhou\",\n" +
                "                \"city\": \"滁州\",\n" +
                "                \"id\": 12\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"fuyang\",\n" +
                "                \"city\": \"阜阳\",\n" +
                "                \"id\": 13\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"安徽\",\n" +
                "                \"pinyin\": \"huangshan\",\n" +
                "                \"city\": \"黄山\",\n" +
                "                \"id\": 14\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"浙江\",\n" +
                "                \"pinyin\": \"quzhou\",\n" +
                "                \"city\": \"衢州\",\n" +
                "                \"id\": 358\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"香港\",\n" +
                "                \"pinyin\": \"xianggang\",\n" +
                "                \"city\": \"香港\",\n" +
                "                \"id\": 359\n" +
                "            },\n" +
                "            {\n" +
                "                \"province\": \"澳门\",\n" +
                "                \"pinyin\": \"aomen\",\n" +
                "                \"city\": \"澳门\",\n" +
                "                \"id\": 360\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    \"new_register\": false,\n" +
                "    \"new_in\": false\n" +
                "}";
    }
}
