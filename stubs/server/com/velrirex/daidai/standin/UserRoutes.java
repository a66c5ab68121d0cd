// Part of the stand-in backend: logins, registration, passwords and the new user's profile steps.
package com.velrirex.daidai.standin;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class UserRoutes {
    /** Each user's login password, kept apart from the user so that no reply carries it. */
    public static final Map<JsonObject, String> passwords = Collections.synchronizedMap(new IdentityHashMap<>());
    /** The last code sent to each number; the request that checks it uses it up. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    /** The fields the new user's profile steps may fill in. */
    private static final String[] PROFILE_FIELDS = {"name", "identification", "qq", "job", "credit_card",
            "id_image", "id_image_back", "number_service_password", "bank_card", "bank_name"};

    static void register(final StandInServer server) {
        // The code is "sent" by printing it to the server's log, as the SMS the user would get.
        server.route("api/users/sms", call -> {
            String number = call.param("number");
            if (number == null || !number.matches("1[3-9]\\d{9}")) {
                return StandInServer.Reply.error(400, "手机号码格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(number, code);
            StandInServer.log("SMS to " + number + ": code " + code + " (" + call.param("case") + ")");
            return StandInServer.Reply.text("ok");
        });
        // The SMS login and the registration form both come here: the right code signs the number
        // in, making its user when it is new. The form's password makes a new account only.
        server.route("api/users/register", call -> {
            String number = call.param("number");
            String password = call.param("password");
            JsonObject user = server.users.get(number);
            if (password != null) {
                if (user != null) {
                    return StandInServer.Reply.error(400, "该手机号已注册，请直接登录");
                }
                if (!validPassword(password)) {
                    return StandInServer.Reply.error(400, "密码须为6到16位");
                }
            }
            if (!useCode(number, call.param("code"))) {
                return StandInServer.Reply.error(400, "验证码错误或已失效");
            }
            if (user == null) {
                user = server.newUser(number);
                if (call.param("invite_code") != null) {
                    user.addProperty("invited_by", call.param("invite_code"));
                }
            }
            if (password != null) {
                passwords.put(user, password);
            }
            return StandInServer.Reply.json(user).login(call, user);
        });
        server.route("api/users/login", call -> {
            JsonObject user = server.users.get(call.param("number"));
            if (user == null) {
                return StandInServer.Reply.error(400, "该手机号未注册");
            }
            String password = passwords.get(user);
            if (password == null || !password.equals(call.param("password"))) {
                return StandInServer.Reply.error(400, "手机号或密码错误");
            }
            return StandInServer.Reply.json(user).login(call, user);
        });
        // A forgotten password: the code proves the number, the new password is set and the user
        // is signed in with it.
        server.route("api/users/password", call -> {
            String number = call.param("number");
            JsonObject user = server.users.get(number);
            if (user == null) {
                return StandInServer.Reply.error(400, "该手机号未注册");
            }
            if (!validPassword(call.param("password"))) {
                return StandInServer.Reply.error(400, "密码须为6到16位");
            }
            if (!useCode(number, call.param("code"))) {
                return StandInServer.Reply.error(400, "验证码错误或已失效");
            }
            passwords.put(user, call.param("password"));
            return StandInServer.Reply.json(user).login(call, user);
        });
        // Sets the password of the signed-in user.
        server.route("api/users/pwd", call -> {
            if (call.user == null) {
                return StandInServer.Reply.error(401, "请先登录");
            }
            if (!validPassword(call.param("password"))) {
                return StandInServer.Reply.error(400, "密码须为6到16位");
            }
            passwords.put(call.user, call.param("password"));
            return StandInServer.Reply.text("ok");
        });
        // One step of the new user's profile: the fields sent are stored on the signed-in user.
        // The phone step must name the user's own number; ID photos must have been uploaded.
        server.route("api/users/fprofile", call -> {
            if (call.user == null) {
                return StandInServer.Reply.error(401, "请先登录");
            }
            String number = call.param("number");
            if (number != null && !number.equals(call.user.get("number").getAsString())) {
                return StandInServer.Reply.error(400, "请填写本人注册的手机号");
            }
            for (String image : new String[]{call.param("id_image"), call.param("id_image_back")}) {
                if (image != null && !uploaded(image)) {
                    return StandInServer.Reply.error(400, "身份证照片未上传成功，请重新拍摄");
                }
            }
            for (String field : PROFILE_FIELDS) {
                String value = call.param(field);
                if (value != null && !value.isEmpty()) {
                    call.user.addProperty(field, value);
                }
            }
            // The bank step is the last of the four: the profile is then submitted for review.
            if (call.param("bank_card") != null && call.param("bank_name") != null) {
                CertificationRoutes.auth(call.user).addProperty("profile", 1);
            }
            return StandInServer.Reply.json(call.user);
        });
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** True when the code is the one last sent to the number; either way a sent code is used up. */
    private static boolean useCode(String number, String code) {
        String sent = number == null ? null : codes.remove(number);
        return sent != null && sent.equals(code);
    }

    /** True when the photo's URL names an object stored in the bucket. */
    private static boolean uploaded(String url) {
        String key = url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
        for (String stored : OssRoutes.objects.keySet()) {
            if (stored.equals(key) || stored.endsWith("/" + key)) {
                return true;
            }
        }
        return false;
    }
}
