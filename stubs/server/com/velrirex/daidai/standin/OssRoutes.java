// Part of the stand-in backend, standing in for the Aliyun OSS bucket too: it signs upload
// requests and stores the objects PUT with a signature it gave out.
package com.velrirex.daidai.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OssRoutes {
    /** The uploaded objects by key. */
    public static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static final Set<String> issued = ConcurrentHashMap.newKeySet();

    static void register(final StandInServer server) {
        // The body is the OSS string to sign; the answer is the whole Authorization value.
        server.route("api/conf/oss/sign", call -> {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(call.body);
            String authorization = "OSS standin:" + Base64.getEncoder().encodeToString(digest);
            issued.add(authorization);
            return StandInServer.Reply.text(authorization);
        });
    }

    static StandInServer.Reply putObject(StandInServer.Call call, String authorization) {
        if (authorization == null || !issued.contains(authorization)) {
            return StandInServer.Reply.error(403, "SignatureDoesNotMatch");
        }
        objects.put(call.path, call.body);
        return new StandInServer.Reply(200, "text/plain", new byte[0]);
    }
}
