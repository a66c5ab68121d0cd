/*
 * Supplies fixed JSON news-feed payloads as Java strings chosen by an integer index, with no
 * fields, no parsing and no I/O. Three static methods each switch on the index. One returns feeds
 * whose home list has no repeated entries. One returns feeds in which home entries are repeated
 * many times. One returns an empty string for every index. Indices 0 and 1 pick specific shapes
 * and every other int falls to a default, so no call throws or returns null. Reducing a duplicate
 * feed to its distinct home entries gives the same home list as the plain feed at that index.
 */
package com.velrirex.daidai.config;

/**
 * Declares only static methods and no fields, so calls share no state and may come in any order.
 * Each result depends on nothing but the index argument.
 */
public class NewsFeedData {

    /**
     * Maps the index to one of three JSON object texts. Only home appears in all three, so code
     * reading this feed has to treat banner and segments as optional. Each home item carries
     * created, image_right, name, read_num and an event_action object. That object's name always
     * repeats the item's own name, and its stat_id tells the items apart within a feed. Banner
     * entries are shaped differently: they carry news_id, image and an event_action with only link
     * and name, with no stat_type or stat_id.
     */
    public static String newsFeedJson(int index) {
        // An int switch cannot receive null, and only 0 and 1 have their own labels. For example,
        // index 2, 7 or -1 all reach default and get the single-item feed, so there is no
        // out-of-range failure.
        switch (index) {
            // This is the fullest shape: one banner entry, two home items with stat_id 1 and 4
            // (both with stat_type news_dai), and a segments array of three string labels. Keys
            // inside each event_action run stat_type, stat_id, link, name. JSON object members are
            // unordered, so a parser yields the same object whatever that order, and the
            // duplicates variant lists them differently without changing the parsed result.
            case 0:
                // The value is string literals joined with +, which Java treats as one constant
                // expression. It is interned, so every call with index 0 returns the same String
                // instance and nothing is built per call. The embedded newlines and four-space
                // indents only format the text. A JSON parser ignores them, but they count in any
                // character-by-character comparison or length check.
                return "{\n" +
                        "    \"banner\": [\n" +
                        "        {\n" +
                        "            \"news_id\": 1,\n" +
                        "            \"image\": \"https://cdn.example/news/banner/banner_main.jpg\",\n" +
                        "            \"event_action\": {\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
                        "                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ],\n" +
                        "    \"home\": [\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:13:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_1.png\",\n" +
                        "            \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"stat_type\": \"news_dai\",\n" +
                        "                \"stat_id\": 1,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
                        "                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"stat_type\": \"news_dai\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"name\": \"测试\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ],\n" +
                        "    \"segments\": [\n" +
                        "        \"热点\",\n" +
                        "        \"贷款\",\n" +
                        "        \"信用卡\"\n" +
                        "    ]\n" +
                        "}";

            // Here both keys are left out rather than sent as empty arrays, so a reader must
            // handle a missing key, not just an empty list. The first home item equals the first
            // home item of case 0 field for field. The second has stat_id 5 in place of 4, with
            // its own link, name, image and timestamp.
            case 1:
                // without segments nor banner
                return "{\n" +
                        "    \"home\": [\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:13:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_1.png\",\n" +
                        "            \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"stat_type\": \"news_dai\",\n" +
                        "                \"stat_id\": 1,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
                        "                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"stat_type\": \"news_dai\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"name\": \"测试2\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";

            // Reached by every index other than 0 and 1. Its one home item is the only one in this
            // method with stat_type news_creditCard and stat_id 3. Code that groups or filters by
            // stat_type therefore sees a different category here than in the two numbered cases.
            default:
                // Unlike the other two cases, this text starts with a newline before the opening
                // brace. JSON allows whitespace around a value, so a standard parser returns the
                // same object either way. A check such as startsWith("{"), or an exact comparison
                // against another case's text, would see the extra leading character.
                return "\n" +
                        "{\n" +
                        "    \"home\": [\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"stat_type\": \"news_creditCard\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";

        }
    }

    /**
     * Returns feeds shaped like those of newsFeedJson but with home entries repeated verbatim.
     * Index 0 gives 18 home items: one with stat_id 1, then 17 identical items with stat_id 4.
     * Index 1 gives 11: one with stat_id 1, then 10 identical items with stat_id 5. Any other
     * index gives 17 identical items with stat_id 3. Keeping only the first item for each stat_id
     * reduces these to 2, 2 and 1 items, the same counts and ids as newsFeedJson for the same
     * index.
     */
    public static String newsFeedWithDuplicatesJson(int index) {
        // Uses the same dispatch rule as newsFeedJson: 0 and 1 have labels and every other value,
        // negative ones included, lands in default. The two methods therefore agree on which index
        // selects which shape, and the same index can be passed to both to get matching feeds.
        switch (index) {
            // Top-level members come in the order banner, segments, home here, against banner,
            // home, segments in newsFeedJson(0). Once parsed, the two objects differ only in the
            // 16 extra repeats of the stat_id 4 item. Banner, segments and every field value are
            // otherwise equal despite the reordered keys.
            case 0:
                // Every repeat carries the same value in every field, timestamp and image
                // included, so no field tells one repeat from another. Removing them has to go by
                // value, for example by stat_id or link. Tracing removal by stat_id over the 18
                // items: item 1 keeps id 1, item 2 keeps id 4, and items 3 to 18 are dropped
                // because id 4 is already held. That leaves 2.
                return "{\n" +
                        "    \"banner\": [\n" +
                        "        {\n" +
                        "            \"news_id\": 1,\n" +
                        "            \"image\": \"https://cdn.example/news/banner/banner_main.jpg\",\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ],\n" +
                        "    \"segments\": [\n" +
                        "        \"热点\",\n" +
                        "        \"贷款\",\n" +
                        "        \"信用卡\"\n" +
                        "    ],\n" +
                        "    \"home\": [\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:13:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_1.png\",\n" +
                        "            \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "                \"stat_id\": 1,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 18:53:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_2.png\",\n" +
                        "            \"name\": \"测试\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试\",\n" +
                        "                \"stat_id\": 4,\n" +
                        "                \"link\": \"https://www.baidu.com\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";

            // Has a banner but no segments. After collapsing repeats, this case still differs from
            // newsFeedJson(1), which has neither, by that banner entry. The banner is the same
            // single entry as in case 0 of this method.
            case 1:
                // The stat_id 1 item appears once and comes first, followed by ten identical
                // stat_id 5 items, all of stat_type news_dai. A reader that keeps first
                // occurrences in their original order gets stat_id 1 then 5, the same order as
                // newsFeedJson(1).
                return "{\n" +
                        "    \"banner\": [\n" +
                        "        {\n" +
                        "            \"news_id\": 1,\n" +
                        "            \"image\": \"https://cdn.example/news/banner/banner_main.jpg\",\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ],\n" +
                        "    \"home\": [\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:13:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_1.png\",\n" +
                        "            \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
                        "                \"stat_id\": 1,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/06 19:01:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_3.png\",\n" +
                        "            \"name\": \"测试2\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"测试2\",\n" +
                        "                \"stat_id\": 5,\n" +
                        "                \"link\": \"http://landing.example/landing/page.do\",\n" +
                        "                \"stat_type\": \"news_dai\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";

            // Every index except 0 and 1 returns this feed. It has neither banner nor segments,
            // only the home array, so repetition is the only thing it adds over the matching plain
            // feed.
            default:
                // Holds 17 copies of one item and nothing else, so every entry after the first is
                // a repeat. Collapsing by stat_id 3 leaves exactly one item, matching
                // newsFeedJson's default. Unlike that default, this text begins directly with the
                // brace with no leading newline, and its event_action keys run name, stat_id,
                // link, stat_type.
                return "{\n" +
                        "    \"home\": [\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"created\": \"2018/01/04 10:15:00\",\n" +
                        "            \"image_right\": \"https://cdn.example/news/image_right/item_4.jpg\",\n" +
                        "            \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "            \"read_num\": 0,\n" +
                        "            \"event_action\": {\n" +
                        "                \"name\": \"央行同存备案新规出台 今年银行发行额度缩水成定局\",\n" +
                        "                \"stat_id\": 3,\n" +
                        "                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqiwuw5955427.shtml\",\n" +
                        "                \"stat_type\": \"news_creditCard\"\n" +
                        "            }\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";


        }
    }

    /**
     * Returns an empty string for every index. Indices 0 to 3 each have a label returning it, and
     * any other value leaves the switch and reaches the final return. The result has length zero,
     * so isEmpty() is true for every input. It is not a JSON text either, since the JSON grammar
     * requires exactly one value.
     */
    public static String emptyNewsFeedJson(int index) {
        // The switch has no default branch. Java does not require a switch statement to cover
        // every int, so indices outside 0 to 3 simply pass over it instead of failing.
        switch (index) {
            // Each of the four labels returns at once. No case falls through into the next even
            // though none ends with break.
            case 0:
                // This literal is interned like any string constant, so all five return points in
                // this method hand back the same String instance.
                return "";
            case 1:
                return "";
            // Indices 2 and 3 give the same result as 0 and 1 and as any index handled after the
            // switch. The separate labels therefore only matter if one of these returns is changed
            // to give a different value for its index.
            case 2:
                return "";
            case 3:
                return "";

        }
        // Reached for any index outside 0 to 3, for example 4 or -1. Java requires this statement
        // because the switch does not cover every int, and a non-void method may not end without
        // returning a value.
        return "";
    }
}
