package backend;

import backend.BackendServer.Route;
import java.util.function.BiConsumer;
import static backend.BackendServer.failure;
import static backend.BackendServer.json;
import static backend.BackendServer.readJson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * CMS search and tracking. The CMS answers from stubs/host/data/cms.json, read on each request:
 * "defaults" holds properties every entry gets, "entries" the entries. Each entry's own properties
 * (template, url, ...) are what the request's filters and sort look at; its "content" object goes
 * out as the JSON string the app parses (magazine article, how-it-works section, rating, review,
 * document: see the file). "{base}" in a content becomes this server's URL; images there point at
 * /images/..., served from data/images. Tracking events are kept in memory for the run.
 */
public final class ContentRoutes {

    private static final List<JsonObject> TRACKED = Collections.synchronizedList(new ArrayList<>());
    private static final Gson GSON = new Gson();
    private static volatile boolean cmsDown;

    private ContentRoutes() {
    }

    public static void register(BiConsumer<String, Route> route) {
        route.accept("POST /v1/cms/search", (request, path) -> search(request));
        route.accept("POST /v1/tracking", (request, path) -> track(request));
    }

    /** While down, every CMS search answers 503. */
    public static void setCmsDown(boolean down) {
        cmsDown = down;
    }

    /** The tracking events received so far (bodies as sent), oldest first. */
    public static List<JsonObject> tracked() {
        synchronized (TRACKED) {
            return new ArrayList<>(TRACKED);
        }
    }

    private static MockResponse track(RecordedRequest request) {
        TRACKED.add(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody("{}");
    }

    /** PageRequestDto in, PagedResponseDto of {url, content} out; pages count from 0. */
    private static MockResponse search(RecordedRequest request) throws IOException {
        if (cmsDown) return failure(503, "CMS unavailable");
        JsonObject query = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        JsonObject data = readJson("cms.json").getAsJsonObject();
        JsonObject defaults = data.getAsJsonObject("defaults");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("entries")) {
            JsonObject entry = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> property : element.getAsJsonObject().entrySet()) {
                entry.add(property.getKey(), property.getValue());
            }
            if (matchesFilters(entry, query)) matches.add(entry);
        }
        if (query.has("sort")) {
            Comparator<JsonObject> order = null;
            for (JsonElement element : query.getAsJsonObject("sort").getAsJsonArray("order")) {
                JsonObject item = element.getAsJsonObject();
                String property = item.get("property").getAsString();
                Comparator<JsonObject> byProperty = Comparator.comparing(entry -> text(entry, property));
                if ("desc".equalsIgnoreCase(item.get("direction").getAsString())) byProperty = byProperty.reversed();
                order = order == null ? byProperty : order.thenComparing(byProperty);
            }
            if (order != null) matches.sort(order);
        }
        int page = query.has("page") ? query.get("page").getAsInt() : 0;
        int pageSize = query.has("pageSize") ? query.get("pageSize").getAsInt() : 10;
        if (page < 0 || pageSize <= 0) return failure(400, "Bad page " + page + " or page size " + pageSize);

        String base = request.getRequestUrl().resolve("/").toString();
        JsonArray entities = new JsonArray();
        for (JsonObject entry : matches.subList(Math.min(page * pageSize, matches.size()), Math.min((page + 1) * pageSize, matches.size()))) {
            JsonObject entity = new JsonObject();
            if (entry.has("url")) entity.addProperty("url", entry.get("url").getAsString().replace("{base}", base));
            entity.addProperty("content", GSON.toJson(entry.get("content")).replace("{base}", base));
            entities.add(entity);
        }
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("pageSize", pageSize);
        body.addProperty("totalPageCount", (matches.size() + pageSize - 1) / pageSize);
        body.add("entities", entities);
        return json(200, body);
    }

    /** Every filter must hold; only the "eq" type is known. */
    private static boolean matchesFilters(JsonObject entry, JsonObject query) {
        if (!query.has("filter")) return true;
        for (JsonElement element : query.getAsJsonObject("filter").getAsJsonArray("filters")) {
            JsonObject filter = element.getAsJsonObject();
            if (!"eq".equals(filter.get("type").getAsString())) throw new IllegalArgumentException("Unknown filter type " + filter.get("type"));
            if (!filter.get("value").getAsString().equals(text(entry, filter.get("property").getAsString()))) return false;
        }
        return true;
    }

    private static String text(JsonObject entry, String property) {
        JsonElement value = entry.get(property);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
