/*
 * Serves canned HTTP answers from one shared static state. Start reads the data file, fills each
 * app's tags array from its tag_ids, links news and adverts to their apps, and clears all
 * in-memory state before binding; the apps list has to be built before the news and adverts are
 * linked, since linking looks apps up in it. Every request goes through handle, which merges query
 * and form-urlencoded body parameters, answers image and privacy paths directly, and passes the
 * rest to route. Route matches exact paths first, then patterned ones such as /api/apps/{id},
 * /api/wishlist/{id} and installation updates. A thrown Status becomes its code with a JSON error
 * body, and any other runtime or IO failure becomes 400.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend (the API at the api_base_url setting, under /api) and for the
 * push backend's installations API (the push_base_url setting, under /push), served on this
 * machine's loopback. Catalogue, news, adverts and config come from a JSON data file (system
 * property "stubserver.data", default stubs/data/catalog.json) in which "${base}" stands for this
 * server's own address; people, wishlists, hidden sets, devices, submissions, ad events and push
 * installations are kept in memory while it runs. Images the data names are placeholder PNGs.
 */
public class StubServer {

    /** The port the settings in res/values/settings.xml point at. */
    public static final int PORT = 8765;

    /** What the app sent: ad events and push installations (by objectId). */
    public static final List<JsonNode> adEvents = new ArrayList<>();
    public static final Map<String, ObjectNode> installations = new HashMap<>();

    private static final ObjectMapper mapper = new ObjectMapper();
    private static final Random random = new Random();
    private static HttpServer server;
    private static String raw;
    private static JsonNode data;
    private static final List<JsonNode> apps = new ArrayList<>();
    private static final Map<String, ObjectNode> people = new HashMap<>();
    private static final Map<String, Set<Long>> wishlists = new HashMap<>();
    private static final Map<String, Set<Long>> hidden = new HashMap<>();
    private static final Set<String> submitted = new HashSet<>();

    /** An HTTP status other than 200, answered with a small JSON body. */
    static class Status extends RuntimeException {
        final int code;

        Status(int code) {
            super("status " + code);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Loads the data file and listens on loopback at port, with fresh in-memory state. A server
     * already running is stopped first.
     */
    public static synchronized void start(int port) throws IOException {
        stop();
        String base = "http://127.0.0.1:" + port;
        raw = new String(Files.readAllBytes(Paths.get(System.getProperty("stubserver.data", "stubs/data/catalog.json"))),
                StandardCharsets.UTF_8).replace("${base}", base);
        data = mapper.readTree(raw);
        apps.clear();
        for (JsonNode app : data.path("apps")) {
            ArrayNode tags = ((ObjectNode) app).putArray("tags");
            for (JsonNode id : app.path("tag_ids")) tags.add(tag(id.asLong()));
            apps.add(app);
        }
        for (JsonNode item : data.path("news")) withApp(item);
        for (JsonNode item : data.path("adverts")) withApp(item);
        adEvents.clear();
        installations.clear();
        people.clear();
        wishlists.clear();
        hidden.clear();
        submitted.clear();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(params(body));
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(ex, path, q);
                return;
            }
            if (path.equals("/privacy")) {
                send(ex, 200, "text/html; charset=UTF-8", ("<html><body><h1>Privacy policy</h1><p>This stand-in"
                        + " keeps what the app sends only while it runs.</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String method = ex.getRequestMethod();
            if (method.equals("POST") && (path.equals("/api/adverts/events") || path.equals("/api/submissions")
                    || path.equals("/push/1/installations"))) code = 201;
            out = route(method, path, q, body, ex.getRequestHeaders().getFirst("X-Auth-Token"));
        } catch (Status s) {
            code = s.code;
            out = Map.of("error", s.getMessage());
        } catch (RuntimeException | IOException e) {
            code = 400;
            out = Map.of("error", String.valueOf(e.getMessage()));
        }
        send(ex, code, "application/json; charset=UTF-8", mapper.writeValueAsBytes(out));
    }

    private static Object route(String method, String path, Map<String, String> q, String body, String token)
            throws IOException {
        String[] s = path.split("/");
        switch (path) {
            case "/api/apps":
                return page(apps, q);
            case "/api/apps/random":
                if (apps.isEmpty()) throw new Status(404);
                return apps.get(random.nextInt(apps.size()));
            case "/api/tags":
                return data.path("tags");
            case "/api/filter":
                return page(filter(q), q);
            case "/api/news":
                return page(list(data.path("news")), q);
            case "/api/config":
                return data.path("config");
            case "/api/adverts":
                return data.path("adverts");
            case "/api/alt-adverts":
                return data.path("alt_adverts");
            case "/api/adverts/events":
                JsonNode events = mapper.readTree(body);
                if (!events.isArray()) throw new Status(400);
                events.forEach(adEvents::add);
                return Map.of("received", events.size());
            case "/api/devices":
                if (q.getOrDefault("gcm_id", "").isEmpty()) throw new Status(400);
                return Map.of("uuid", UUID.randomUUID().toString());
            case "/api/auth":
                return auth(q);
            case "/api/submissions":
                String packageName = q.getOrDefault("package_name", "");
                if (packageName.isEmpty()) throw new Status(400);
                if (findPackage(packageName) != null || !submitted.add(packageName)) throw new Status(404);
                return Map.of("package_name", packageName);
            case "/push/1/installations":
                String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                ObjectNode installation = (ObjectNode) mapper.readTree(body);
                installation.put("objectId", objectId);
                installations.put(objectId, installation);
                return Map.of("objectId", objectId, "createdAt", java.time.Instant.now().toString());
        }
        if (path.startsWith("/api/apps/package/")) {
            JsonNode app = findPackage(s[4]);
            if (app == null) throw new Status(404);
            return app;
        }
        if (path.startsWith("/api/apps/")) return app(Long.parseLong(s[3]));
        if (path.matches("/api/tags/\\d+/apps")) {
            q.put("tags", s[3]);
            return page(filter(q), q);
        }
        if (path.matches("/api/(wishlist|hidden)(/\\d+)?")) {
            Set<Long> ids = (s[2].equals("wishlist") ? wishlists : hidden).computeIfAbsent(person(token), k -> new LinkedHashSet<>());
            if (s.length == 3) {
                List<JsonNode> list = new ArrayList<>();
                for (long id : ids) list.add(app(id));
                return list;
            }
            long id = app(Long.parseLong(s[3])).path("id").asLong();
            if (method.equals("DELETE")) ids.remove(id);
            else ids.add(id);
            return ids;
        }
        if (path.startsWith("/push/1/installations/") && method.equals("PUT")) {
            ObjectNode installation = installations.get(s[4]);
            if (installation == null) throw new Status(404);
            JsonNode update = mapper.readTree(body);
            if (update.has("channels")) installation.set("channels", update.get("channels"));
            return Map.of("updatedAt", java.time.Instant.now().toString());
        }
        throw new Status(404);
    }

    /** Page n (from 1) of the list; page 1 may be empty, a later page past the end is a 404. */
    private static List<JsonNode> page(List<JsonNode> all, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = data.path("page_size").asInt(10);
        int from = (page - 1) * size;
        if (page < 1 || (page > 1 && from >= all.size())) throw new Status(404);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The apps that have every tag in "tags" and meet every condition, sorted by "sort" and "order". */
    private static List<JsonNode> filter(Map<String, String> q) {
        List<JsonNode> out = new ArrayList<>();
        List<String> conditions = split(q.get("conditions"));
        for (JsonNode app : apps) {
            Set<String> tagIds = new HashSet<>();
            app.path("tags").forEach(t -> tagIds.add(t.path("id").asText()));
            if (!tagIds.containsAll(split(q.get("tags")))
                    || conditions.contains("no-iap") && app.path("has_iap").asInt() == 1
                    || conditions.contains("free") && app.path("price").asLong() != 0
                    || conditions.contains("offline") && !app.path("internet_required").asText().equals("none")
                    || conditions.contains("controller-support") && app.path("controller_support").asInt() != 1) continue;
            out.add(app);
        }
        String key = q.get("sort");
        if (key != null) {
            Comparator<JsonNode> byKey = (a, b) -> a.path(key).isNumber()
                    ? Double.compare(a.path(key).asDouble(), b.path(key).asDouble())
                    : a.path(key).asText().compareTo(b.path(key).asText());
            out.sort("desc".equals(q.get("order")) ? byKey.reversed() : byKey);
        }
        return out;
    }

    /** The person for the account sent; the same email keeps its person and auth token. */
    private static ObjectNode auth(Map<String, String> q) {
        String email = q.getOrDefault("email", "");
        if (email.isEmpty() || q.getOrDefault("token", "").isEmpty()) throw new Status(401);
        ObjectNode person = people.get(email);
        if (person == null) {
            person = mapper.createObjectNode();
            person.put("id", people.size() + 1);
            person.put("email", email);
            person.put("auth_token", UUID.randomUUID().toString());
            people.put(email, person);
        }
        person.put("name", q.get("name"));
        person.put("profile_image", q.get("profile_image"));
        return person;
    }

    /** The auth token of a signed-in person, or 401. */
    private static String person(String token) {
        for (ObjectNode person : people.values())
            if (person.path("auth_token").asText().equals(token)) return token;
        throw new Status(401);
    }

    private static JsonNode app(long id) {
        for (JsonNode app : apps)
            if (app.path("id").asLong() == id) return app;
        throw new Status(404);
    }

    private static JsonNode findPackage(String packageName) {
        for (JsonNode app : apps)
            if (app.path("package_name").asText().equals(packageName)) return app;
        return null;
    }

    private static JsonNode tag(long id) {
        for (JsonNode tag : data.path("tags"))
            if (tag.path("id").asLong() == id) return tag;
        throw new IllegalArgumentException("unknown tag " + id);
    }

    /** Replaces an item's "app_id" with the app itself. */
    private static void withApp(JsonNode item) {
        if (item.has("app_id")) ((ObjectNode) item).set("app", app(item.path("app_id").asLong()));
    }

    private static List<JsonNode> list(JsonNode array) {
        List<JsonNode> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static List<String> split(String value) {
        return value == null || value.isEmpty() ? List.of() : Arrays.asList(value.split(","));
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A solid PNG, coloured after its name and sized by the w and h queries, for images the data names. */
    private static void image(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!raw.contains(path + "\"")) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // 96 px is the detail screen's icon at the host's default density, so Robolectric's
        // legacy graphics, which drops pixels when it rescales, hands the icon's colours on whole.
        int h = Integer.parseInt(q.getOrDefault("h", "96"));
        int w = Integer.parseInt(q.getOrDefault("w", String.valueOf(h)));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // A saturated colour, its hue told apart by the path, that Palette takes as the vibrant one:
        // cyan through blue and magenta to red, dark enough for white text on it.
        int rgb = Color.HSBtoRGB(0.5f + (path.hashCode() * 97 & 0xFF) / 512f, 0.85f, 0.58f) & 0xFFFFFF;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
