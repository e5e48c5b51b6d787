// Stand-in for the SDK's own server, not the real one: a small HTTP server on this machine's loopback
// address, for the tests and the example. It checks and decrypts requests with the SDK's own helpers.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import pribemex.Norditable.decliorant.Irrion.Cavorewell.Crypto;
import pribemex.Norditable.decliorant.Irrion.Protocol;
import pribemex.Norditable.decliorant.Irrion.Skipover;
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys;

public final class SdkServer {

    /** What the server holds for one app: its scene list, limit list and offer list. */
    private static final class App {
        final String key;
        final List<String> scenes;
        final String limitList;
        final String offerList;

        App(String key, List<String> scenes, String limitList, String offerList) {
            this.key = key;
            this.scenes = scenes;
            this.limitList = limitList;
            this.offerList = offerList;
        }
    }

    private interface Answer {
        /** The data to send back for a request that checked out; params is the decrypted body. */
        String data(App app, Map<String, String> params);
    }

    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() { }.getType();
    private static final Type EVENT_LIST = new TypeToken<List<Map<String, Object>>>() { }.getType();

    private final Gson gson = new Gson();
    private final Map<String, App> apps = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    /** Starts on a free port. */
    public SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("d3evr/.tfsUiKln/efZnIoecrsoaO/HiNpoa", true, (app, params) -> {
            Map<String, Object> data = new HashMap<>();
            data.put(Skipover.INSTANCE.Proplane("YtLsjiELodka"), app.scenes);
            return gson.toJson(data);
        });
        route("rsBergzaAkccyaIpY/rrdeofGfeo", false, (app, params) -> app.limitList);
        route("twvowhnsd/ytHeggx/SrSeTfHfuo", false, (app, params) -> app.offerList);
        route("usOiHsBymlxaJnWaa/epppoa", true, (app, params) -> {
            List<Map<String, Object>> posted = gson.fromJson(params.get(ParamKeys.INSTANCE.getPARAMS()), EVENT_LIST);
            for (Map<String, Object> event : posted) {
                System.out.println("server log: " + gson.toJson(event));
            }
            events.addAll(posted);
            return "";
        });
        http.start();
    }

    /** The address to give the SDK at start. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** scenes: the ads as SceneAd JSON strings; limitList and offerList: JSON arrays as text. */
    public void addApp(String appId, String appKey, List<String> scenes, String limitList, String offerList) {
        apps.put(appId, new App(appKey, scenes, limitList, offerList));
    }

    /** The events the log call received, in order. */
    public List<Map<String, Object>> events() {
        return new ArrayList<>(events);
    }

    public void stop() {
        http.stop(0);
    }

    // ApiService's path literal, matched through the same Skipover call the SDK makes.
    private void route(String pathLiteral, boolean hasBody, Answer answer) {
        http.createContext("/" + Skipover.INSTANCE.Proplane(pathLiteral), exchange -> {
            try {
                respond(exchange, hasBody, answer);
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    private void respond(HttpExchange exchange, boolean hasBody, Answer answer) throws IOException {
        String appId = exchange.getRequestHeaders().getFirst(ParamKeys.INSTANCE.getAPP_ID());
        App app = appId == null ? null : apps.get(appId);
        Map<String, Object> envelope = new HashMap<>();
        envelope.put(Skipover.INSTANCE.Proplane("KegmtiltG_krDexvnrCebs"), System.currentTimeMillis());
        Map<String, String> params = null;
        if (app != null) {
            String key = Crypto.INSTANCE.deriveKey(appId, app.key);
            String encrypt = exchange.getRequestHeaders().getFirst(ParamKeys.INSTANCE.getENCRYPT());
            Map<String, String> device = signed(key, app.key, encrypt == null ? "" : encrypt);
            params = device == null ? null : hasBody ? body(exchange, key, app.key) : device;
            if (params != null) {
                envelope.put(Skipover.INSTANCE.Proplane("HabtlaQd"), Crypto.INSTANCE.encrypt(key, answer.data(app, params)));
            }
        }
        envelope.put(Skipover.INSTANCE.Proplane("DeGddoWc"), params == null ? "1" : "0");
        envelope.put(Skipover.INSTANCE.Proplane("WeYgjarsLsseFm"), params == null ? "request refused" : "ok");
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // A body as Protocol.body writes it: the signed data, encrypted; gives the data's params.
    private Map<String, String> body(HttpExchange exchange, String key, String appKey) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> outer = gson.fromJson(text, STRING_MAP);
        Map<String, String> signed = signed(key, appKey, outer == null ? "" : outer.getOrDefault(ParamKeys.INSTANCE.getDATA(), ""));
        return signed == null ? null : gson.fromJson(signed.get(ParamKeys.INSTANCE.getDATA()), STRING_MAP);
    }

    // Decrypts a signed map and checks its sign; null when either fails.
    private Map<String, String> signed(String key, String appKey, String encrypted) {
        String text = Crypto.INSTANCE.decrypt(key, encrypted);
        if (text.isEmpty()) {
            return null;
        }
        Map<String, String> map = gson.fromJson(text, STRING_MAP);
        String sign = map.remove(ParamKeys.INSTANCE.getSIGN());
        return Protocol.INSTANCE.sign(map, appKey).equals(sign) ? map : null;
    }
}
