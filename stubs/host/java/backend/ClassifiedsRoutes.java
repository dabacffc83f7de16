package backend;

import backend.BackendServer.Route;
import static backend.BackendServer.body;
import static backend.BackendServer.failure;
import static backend.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Buy-a-car endpoints, computed from data/ads.json (sellers, equipment labels, ads in the search
 * hit "_source" shape) and the request: classified search, one ad, ad statistics, equipment labels
 * and the retail-customer-interaction enquiries. Accepted enquiries and statistics are kept for tests.
 */
public final class ClassifiedsRoutes {

    /** One accepted enquiry: its endpoint (last path segments) and its body. */
    public static final class Enquiry {
        public final String endpoint;
        public final JsonObject body;

        Enquiry(String endpoint, JsonObject body) {
            this.endpoint = endpoint;
            this.body = body;
        }
    }

    private static final String ENQUIRY = "/v1/retail-customer-interaction/";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}";
    private static final List<Enquiry> ENQUIRIES = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> TRACKED_ADS = Collections.synchronizedList(new ArrayList<>());
    /** ISO offset as Android writes "ZZZZZ" (+01:00), or as the JVM does (+0100). */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]");

    private ClassifiedsRoutes() {
    }

    /** Called once from BackendServer's constructor with its route table. */
    public static void register(BiConsumer<String, Route> route) {
        route.accept("POST /v1/search-template/classified/findAds/v2", (request, path) -> findAds(data(request), body(request).getAsJsonObject("meta")));
        route.accept("GET /v1/classifieds-ad-search/ad/([^/]+)", (request, path) -> ad(data(request), path.group(1)));
        route.accept("POST /v1/classifieds-statistics/ad-statistics", (request, path) -> trackAd(body(request)));
        route.accept("POST /v1/cardata/search", (request, path) -> equipment(data(request), body(request)));
        route.accept("POST " + ENQUIRY + "(sales-enquiry/wkda-merchant|sales-enquiry/wkda-private-sale)",
                (request, path) -> enquiry(path.group(1), body(request), "adId", "source"));
        route.accept("POST " + ENQUIRY + "(test-drive-enquiry/wkda-merchant)",
                (request, path) -> enquiry(path.group(1), body(request), "adId", "source", "requestedTime"));
        route.accept("POST " + ENQUIRY + "(seller-feedback)", (request, path) -> enquiry(path.group(1), body(request), "sellerId"));
    }

    /** Enquiries accepted so far, oldest first. */
    public static List<Enquiry> enquiries() {
        synchronized (ENQUIRIES) {
            return new ArrayList<>(ENQUIRIES);
        }
    }

    /** Ad ids whose views were recorded, oldest first. */
    public static List<String> trackedAds() {
        synchronized (TRACKED_ADS) {
            return new ArrayList<>(TRACKED_ADS);
        }
    }

    /** SearchTemplateRequestDto.meta -> SearchTemplateResponseDto: filtered, sorted, one page. */
    private static MockResponse findAds(JsonObject data, JsonObject meta) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("ads")) {
            JsonObject ad = withSeller(element.getAsJsonObject(), data);
            if (matches(ad, meta)) ads.add(ad);
        }
        JsonObject sort = meta.has("sort") ? meta.getAsJsonObject("sort") : null;
        if (sort != null && sort.has("field")) {
            String field = sort.get("field").getAsString();
            Comparator<JsonObject> order = Comparator.comparing(ad -> path(ad, field), ClassifiedsRoutes::compare);
            if (sort.has("direction") && "desc".equals(sort.get("direction").getAsString())) order = order.reversed();
            ads.sort(order);
        }
        int from = meta.has("from") ? meta.get("from").getAsInt() : 0;
        int size = meta.has("size") ? meta.get("size").getAsInt() : 10;
        JsonArray hits = new JsonArray();
        for (JsonObject ad : ads.subList(Math.min(from, ads.size()), Math.min(from + size, ads.size()))) {
            JsonObject hit = new JsonObject();
            hit.add("_source", selectFields(ad, meta.getAsJsonArray("fields")));
            hits.add(hit);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("total", ads.size());
        wrapper.add("hits", hits);
        JsonObject response = new JsonObject();
        response.add("hits", wrapper);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return json(200, body);
    }

    private static boolean matches(JsonObject ad, JsonObject meta) {
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        if (meta.has("published") && meta.get("published").getAsBoolean()) filters.add(a -> a.get("published").getAsBoolean());
        if (meta.has("status")) filters.add(a -> contains(meta.getAsJsonArray("status"), a.get("status")));
        if (meta.has("sellerType")) filters.add(a -> contains(meta.getAsJsonArray("sellerType"), a.get("sellerType")));
        if (meta.has("gearType") && meta.getAsJsonArray("gearType").size() > 0) filters.add(a -> contains(meta.getAsJsonArray("gearType"), a.get("gearType")));
        if (meta.has("sellerId")) filters.add(a -> a.get("sellerId").getAsString().equals(meta.get("sellerId").getAsString()));
        if (meta.has("location")) {
            filters.add(a -> contains(meta.getAsJsonObject("location").getAsJsonArray("countries"),
                    a.get("countryCode").getAsString().toLowerCase(Locale.ROOT)));
        }
        if (meta.has("mileage")) filters.add(a -> inRange(meta.getAsJsonObject("mileage"), path(a, "mileage.distance").getAsDouble()));
        if (meta.has("registrationDate")) {
            filters.add(a -> inRange(meta.getAsJsonObject("registrationDate"), a.get("firstRegistrationYear").getAsDouble()));
        }
        if (meta.has("price")) {
            filters.add(a -> inRange(meta.getAsJsonObject("price"), path(a, "offerPrice.amountMinorUnits").getAsDouble()
                    / path(a, "offerPrice.conversionMajor").getAsDouble()));
        }
        if (meta.has("makes")) {
            filters.add(a -> {
                for (JsonElement make : meta.getAsJsonArray("makes")) {
                    JsonObject filter = make.getAsJsonObject();
                    if (!filter.get("make").getAsString().equalsIgnoreCase(a.get("make").getAsString())) continue;
                    if (!filter.has("models") || contains(filter.getAsJsonArray("models"), a.get("model"))) return true;
                }
                return false;
            });
        }
        for (Predicate<JsonObject> filter : filters) {
            if (!filter.test(ad)) return false;
        }
        return true;
    }

    /** ClassifiedsAdResponseDto of one ad, the vehicle's fuel and gear as their labels. */
    private static MockResponse ad(JsonObject data, String id) {
        for (JsonElement element : data.getAsJsonArray("ads")) {
            JsonObject source = element.getAsJsonObject();
            if (!source.get("id").getAsString().equals(id)) continue;
            JsonObject seller = seller(data, source.get("sellerId").getAsString());
            JsonObject vehicle = new JsonObject();
            for (String key : new String[] {"manufacturer", "model", "subType", "builtYear", "kw", "horsePower", "ccm", "doorCount",
                    "seatCount", "stockNumber", "carPreownerCount", "bodyType", "mileage", "color", "emissionStandard", "vatType"}) {
                if (source.has(key)) vehicle.add(key, source.get(key));
            }
            vehicle.addProperty("fuelType", label(data, source.get("fuelType").getAsInt()));
            vehicle.addProperty("gearType", label(data, source.get("gearType").getAsInt()));
            JsonObject ad = new JsonObject();
            for (String key : new String[] {"id", "title", "subtitle", "description", "countryCode", "status", "composites",
                    "categorizedEquipments", "highlights", "inShowroom"}) {
                if (source.has(key)) ad.add(key, source.get(key));
            }
            ad.add("location", source.get("location"));
            ad.add("city", source.getAsJsonObject("location").get("city"));
            ad.add("price", source.get("offerPrice"));
            ad.add("vehicle", vehicle);
            ad.add("seller", seller);
            ad.add("sellerDefaultAddress", seller.get("defaultAddress"));
            return json(200, ad);
        }
        return failure(404, "No ad " + id);
    }

    private static MockResponse trackAd(JsonObject body) {
        if (!body.has("adId") || body.get("adId").getAsString().isEmpty()) {
            return failure(400, "adId is required", "adId");
        }
        TRACKED_ADS.add(body.get("adId").getAsString());
        return new MockResponse().setResponseCode(204);
    }

    /** ClassifiedsEquipmentResponseDto with the known ones of the requested attribute ids. */
    private static MockResponse equipment(JsonObject data, JsonObject body) {
        JsonArray attributes = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("attributes")) {
            for (JsonElement item : data.getAsJsonArray("equipment")) {
                if (item.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) attributes.add(item);
            }
        }
        JsonObject response = new JsonObject();
        response.add("attributes", attributes);
        return json(200, response);
    }

    /**
     * Name, email, phone, message, locale and the given keys are required; the email must look like
     * one and a requested time must be an ISO date-time with offset in the future. Otherwise 409
     * with one field error per bad field.
     */
    private static MockResponse enquiry(String endpoint, JsonObject body, String... keys) {
        List<String> bad = new ArrayList<>();
        List<String> required = new ArrayList<>(java.util.Arrays.asList("name", "email", "phone", "message", "locale"));
        Collections.addAll(required, keys);
        for (String key : required) {
            if (!body.has(key) || body.get(key).isJsonNull() || body.get(key).getAsString().trim().isEmpty()) bad.add(key);
        }
        if (!bad.contains("email") && !body.get("email").getAsString().matches(EMAIL)) bad.add("email");
        if (!bad.contains("requestedTime") && body.has("requestedTime") && !isFuture(body.get("requestedTime").getAsString())) {
            bad.add("requestedTime");
        }
        if (!bad.isEmpty()) return failure(409, "Invalid enquiry", bad.toArray(new String[0]));
        ENQUIRIES.add(new Enquiry(endpoint, body));
        return json(201, new JsonObject());
    }

    private static boolean isFuture(String time) {
        try {
            return OffsetDateTime.parse(time, TIME).isAfter(OffsetDateTime.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static JsonObject withSeller(JsonObject ad, JsonObject data) {
        JsonObject copy = ad.deepCopy();
        JsonObject seller = seller(data, ad.get("sellerId").getAsString());
        copy.add("sellerType", seller.get("typeCode"));
        copy.add("sellerName", seller.get("name"));
        return copy;
    }

    private static JsonObject seller(JsonObject data, String id) {
        for (JsonElement seller : data.getAsJsonArray("sellers")) {
            if (seller.getAsJsonObject().get("id").getAsString().equals(id)) return seller.getAsJsonObject();
        }
        throw new IllegalStateException("ads.json has no seller " + id);
    }

    private static String label(JsonObject data, int id) {
        for (JsonElement item : data.getAsJsonArray("equipment")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject().get("localizedLabel").getAsString();
        }
        return "";
    }

    private static JsonObject selectFields(JsonObject ad, JsonArray fields) {
        if (fields == null) return ad;
        JsonObject selected = new JsonObject();
        for (JsonElement field : fields) {
            if (ad.has(field.getAsString())) selected.add(field.getAsString(), ad.get(field.getAsString()));
        }
        return selected;
    }

    private static JsonElement path(JsonObject object, String path) {
        JsonElement value = object;
        for (String key : path.split("\\.")) value = value.getAsJsonObject().get(key);
        return value;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a.getAsJsonPrimitive().isNumber()) return Double.compare(a.getAsDouble(), b.getAsDouble());
        return a.getAsString().compareToIgnoreCase(b.getAsString());
    }

    private static boolean contains(JsonArray values, Object value) {
        for (JsonElement element : values) {
            if (value instanceof JsonElement ? element.equals(value) : element.getAsString().equalsIgnoreCase((String) value)) return true;
        }
        return false;
    }

    private static boolean inRange(JsonObject range, double value) {
        return (!range.has("from") || value >= range.get("from").getAsDouble()) && (!range.has("to") || value <= range.get("to").getAsDouble());
    }

    /** ads.json, its image urls ("{base}images/...") pointing at this server. */
    private static JsonObject data(RecordedRequest request) throws IOException {
        String text = new String(Files.readAllBytes(BackendServer.DATA_DIR.resolve("ads.json")), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", request.getRequestUrl().resolve("/").toString())).getAsJsonObject();
    }
}
