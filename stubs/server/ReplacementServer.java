// Replacement for the app's servers http://api.example:8282/api/init and http://portal.example:8282/api/upgrade (not
// reachable here). It decrypts the request with the app's AppCrypto scheme (AES-128/CBC/PKCS5, Base64; key and IV in the
// settings file) and answers {"code":0,"data":<encrypted reply>} built from its settings file, read on every request, and
// from the request: init gives the config, the ads and the licence that the settings hold, and the update only to a client
// whose appVersionCode is older than the offered versionCode; upgrade gives that update, or nothing when none is due.
// Run: main [settings.json] [port]; tests start it in-process with start(port, settingsFile). Point the hosts at this
// machine with -Djdk.net.hosts.file=stubs/hosts.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReplacementServer {

    public static void main(String[] args) throws Exception {
        File settings = new File(args.length > 0 ? args[0] : "stubs/server/settings.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8282;
        start(port, settings);
        System.out.println("Replacement server on port " + port + ", settings " + settings);
    }

    public static HttpServer start(int port, File settings) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/init", exchange -> answer(exchange, settings, true));
        server.createContext("/api/upgrade", exchange -> answer(exchange, settings, false));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File settingsFile, boolean init) {
        String reply;
        try {
            JsonObject settings = JsonParser.parseString(
                    new String(Files.readAllBytes(settingsFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject request = body.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(crypt(settings, Cipher.DECRYPT_MODE, body)).getAsJsonObject();
            JsonObject data = new JsonObject();
            if (init) {
                for (String part : new String[]{"config", "ads", "license"}) {
                    if (settings.has(part) && settings.get(part).isJsonObject()) data.add(part, settings.get(part));
                }
            }
            JsonObject update = dueUpdate(settings, request);
            if (update != null) data.add("update", update);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 0);
            envelope.addProperty("data", crypt(settings, Cipher.ENCRYPT_MODE, data.toString()));
            reply = envelope.toString();
        } catch (Exception e) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 1);
            envelope.addProperty("message", String.valueOf(e));
            reply = envelope.toString();
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            out.write(bytes);
        } catch (Exception ignore) {
        }
    }

    /** The settings' update without its versionCode, when the client's appVersionCode is older; else null. */
    static JsonObject dueUpdate(JsonObject settings, JsonObject request) {
        JsonElement update = settings.get("update");
        if (update == null || !update.isJsonObject()) return null;
        JsonObject offered = update.getAsJsonObject().deepCopy();
        double offeredCode = offered.remove("versionCode").getAsDouble();
        JsonElement client = request.get("appVersionCode");
        return client != null && client.getAsDouble() < offeredCode ? offered : null;
    }

    static String crypt(JsonObject settings, int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(settings.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(settings.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
