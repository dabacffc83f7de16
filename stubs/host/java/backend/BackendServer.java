package backend;

import com.brisavia.consumerapp.di.modules.NetworkModule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's API servers, on 127.0.0.1. Every answer is computed from the files in
 * stubs/host/data (read on each request) and from the request itself.
 *
 * <pre>
 *   BackendServer server = BackendServer.start();   // the app's API base URL now points here
 *   server.setMinimumVersion(20090);   // the app (version code 20089) is now outdated
 *   server.shutdown();
 * </pre>
 */
public final class BackendServer {

    /** Project root under surefire, so the data files are found without the classpath. */
    public static final Path DATA_DIR = Paths.get(System.getProperty("user.dir"), "stubs", "host", "data");

    /** One route's answer; the route classes register theirs through register(BiConsumer). */
    interface Route {
        MockResponse answer(RecordedRequest request, Matcher path) throws IOException;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private static final Gson GSON = new Gson();
    private volatile Integer minimumVersion;

    private BackendServer() {
        // Routes match "METHOD /decoded/path"; the first match answers.
        route("GET /v1/config/example_android_consumer_es-production\\.json", (request, path) -> config(request));
        route("GET /v1/country/([^/]+)/([^/]+)", (request, path) -> translations(path.group(2)));
        route("GET /maps/api/place/autocomplete/json", (request, path) -> autocomplete(request.getRequestUrl().queryParameter("input")));
        route("GET /maps/api/place/details/json", (request, path) -> placeDetails(request.getRequestUrl().queryParameter("placeid")));
        route("GET /(images/[\\w.-]+(/[\\w.-]+)*\\.(png|jpg))", (request, path) -> image(path.group(1)));
        MyCarsRoutes.register(this::route);
        ClassifiedsRoutes.register(this::route);
        BookingRoutes.register(this::route);
        SellRoutes.register(this::route);
        ContentRoutes.register(this::route);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = answer(request);
                System.out.println("backend: " + request.getMethod() + " " + request.getPath() + " -> " + response.getStatus());
                return response;
            }
        });
    }

    /** Starts on a free port and points the app at it (NetworkModule.API_BASE_URL_PROPERTY). */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(NetworkModule.API_BASE_URL_PROPERTY, backend.url());
        return backend;
    }

    /** Base URL ending in '/', e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Overrides the config's minClientAndroid; null goes back to the value in config.json. */
    public void setMinimumVersion(Integer versionCode) {
        minimumVersion = versionCode;
    }

    private void route(String pattern, Route route) {
        routes.put(Pattern.compile(pattern), route);
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String key = request.getMethod() + " /" + String.join("/", url.pathSegments());
        try {
            for (Map.Entry<Pattern, Route> route : routes.entrySet()) {
                Matcher matcher = route.getKey().matcher(key);
                if (matcher.matches()) return route.getValue().answer(request, matcher);
            }
            return failure(404, "No resource for " + key);
        } catch (IOException | RuntimeException e) {
            return failure(500, e.toString());
        }
    }

    /** config.json, "{base}" in its image base URL pointing at this server. */
    private MockResponse config(RecordedRequest request) throws IOException {
        JsonObject config = readJson("config.json").getAsJsonObject();
        config.addProperty("imageBaseUrl", config.get("imageBaseUrl").getAsString().replace("{base}", request.getRequestUrl().resolve("/").toString()));
        Integer minimum = minimumVersion;
        if (minimum != null) config.addProperty("minClientAndroid", minimum);
        return json(200, config);
    }

    /** An image file under data/images, at the path the data's image URLs name. */
    private MockResponse image(String file) throws IOException {
        Path image = DATA_DIR.resolve(file);
        if (!Files.isRegularFile(image)) return failure(404, "No image " + file);
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", file.endsWith(".png") ? "image/png" : "image/jpeg")
                .setBody(new Buffer().write(Files.readAllBytes(image)));
    }

    /**
     * The flat key->text file becomes the List&lt;TranslationItemDto&gt; shape. The items carry no
     * timestamp, so the since query cannot select anything: the full list is always the answer.
     * translations_es.json holds every key of the bundled asset with its text, but a newer T&amp;C body
     * (the served text that the app shows, caches and falls back from).
     */
    private MockResponse translations(String locale) throws IOException {
        if (!locale.matches("[a-zA-Z_-]+") || !Files.exists(DATA_DIR.resolve("translations_" + locale + ".json"))) {
            return failure(404, "No translations for locale " + locale);
        }
        JsonObject texts = readJson("translations_" + locale + ".json").getAsJsonObject();
        JsonArray items = new JsonArray();
        for (String name : texts.keySet()) {
            JsonObject key = new JsonObject();
            key.addProperty("name", name);
            JsonObject item = new JsonObject();
            item.add("content", texts.get(name));
            item.add("translation_key", key);
            items.add(item);
        }
        return json(200, items);
    }

    /** Places (see places()) whose description contains the input, ignoring case; Places web service shape. */
    private MockResponse autocomplete(String input) throws IOException {
        JsonObject body = new JsonObject();
        if (input == null || input.trim().isEmpty()) {
            body.addProperty("status", "INVALID_REQUEST");
            return json(200, body);
        }
        JsonArray predictions = new JsonArray();
        for (JsonElement element : places()) {
            JsonObject place = element.getAsJsonObject();
            if (!place.get("description").getAsString().toLowerCase(Locale.ROOT).contains(input.trim().toLowerCase(Locale.ROOT))) continue;
            JsonObject prediction = new JsonObject();
            prediction.add("description", place.get("description"));
            prediction.add("place_id", place.get("place_id"));
            predictions.add(prediction);
        }
        body.add("predictions", predictions);
        body.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        return json(200, body);
    }

    /** The place (see places()) with this place_id, or status NOT_FOUND; Places web service shape. */
    private MockResponse placeDetails(String placeId) throws IOException {
        JsonObject body = new JsonObject();
        for (JsonElement element : places()) {
            JsonObject place = element.getAsJsonObject();
            if (!place.get("place_id").getAsString().equals(placeId)) continue;
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.add("name", place.get("name"));
            result.add("formatted_address", place.get("description"));
            result.add("place_id", place.get("place_id"));
            result.add("geometry", geometry);
            body.add("result", result);
            body.addProperty("status", "OK");
            return json(200, body);
        }
        body.addProperty("status", "NOT_FOUND");
        return json(200, body);
    }

    /** The places of places.json, then each postcode of postcodes.json as a place ("48001 Bilbao, España"). */
    private static JsonArray places() throws IOException {
        JsonArray places = readJson("places.json").getAsJsonArray();
        JsonObject data = readJson("postcodes.json").getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("postcodes")) {
            JsonObject postcode = element.getAsJsonObject();
            for (JsonElement country : data.getAsJsonArray("countries")) {
                if (!country.getAsJsonObject().get("code").equals(postcode.get("country"))) continue;
                String code = postcode.get("postcode").getAsString();
                JsonObject place = postcode.deepCopy();
                place.addProperty("name", code);
                place.addProperty("description", SellRoutes.address(postcode, country.getAsJsonObject()));
                place.addProperty("place_id", "postcode-" + postcode.get("country").getAsString() + "-" + code);
                places.add(place);
            }
        }
        return places;
    }

    /** Body in the shape of com.brisavia.consumerapp.data.Failure, naming the failing fields. Shared by the routes. */
    static MockResponse failure(int code, String message, String... fields) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        JsonArray fieldErrors = new JsonArray();
        for (String field : fields) {
            JsonObject fieldError = new JsonObject();
            fieldError.addProperty("field", field);
            fieldErrors.add(fieldError);
        }
        body.add("fieldErrors", fieldErrors);
        return json(code, body);
    }

    static MockResponse json(int code, Object body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    public static JsonElement readJson(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA_DIR.resolve(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
