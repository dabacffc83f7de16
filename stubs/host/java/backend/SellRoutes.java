/*
 * Serves imitation backend routes for selling a car, plus a Google geocode route, with the data
 * read through readJson on each call. register maps each method-and-path key to a handler. The
 * car-type routes filter the catalogue's types by the query parameters chosen so far, answer 400
 * naming the first one missing, and return the distinct values as one sorted page. The lead route
 * validates the posted carLead and prices it from the type's new price, age and mileage. It then
 * stores the lead in Leads under a random hash and answers it without the email. Geocode answers
 * are built from the postcode table.
 */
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
import java.time.Year;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Selling a car: the car-types catalogue (stubs/host/data/car-types.json) filtered by the chosen
 * manufacturer, main type, built year, body type and main type detail; car lead creation, priced
 * from the chosen type's new price, age and mileage and kept in {@link Leads}; and the Google
 * geocode lookup of a postcode (stubs/host/data/postcodes.json).
 */
public final class SellRoutes {

    /** Marketing property that carries the lead's location as a JSON string. */
    private static final int LOCATION_PROPERTY = 5902;
    /** Above this mileage the price is only shown as a range (canSeePrice false). */
    private static final int MAX_KM_FOR_VISIBLE_PRICE = 200_000;
    /** The value lost per year of age, and the mileage at which only the floor is left. */
    private static final double YEARLY_RETENTION = 0.87;
    private static final double KM_TO_FLOOR = 250_000;
    private static final double MILEAGE_FLOOR = 0.2;
    private static final int PRICE_DAYS_VALID = 14;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Gson GSON = new Gson();

    private SellRoutes() {
    }

    public static void register(BiConsumer<String, Route> route) {
        route.accept("GET /v1/car-types/manufacturer/?", (request, path) -> manufacturers(request.getRequestUrl()));
        route.accept("GET /v1/car-types/main-types", (request, path) ->
                catalogue(request.getRequestUrl(), new String[]{"manufacturer"}, type -> text(type, "mainType"), null));
        route.accept("GET /v1/car-types/built-dates", (request, path) -> builtDates(request.getRequestUrl()));
        route.accept("GET /v1/car-types/body-types", (request, path) ->
                catalogue(request.getRequestUrl(), new String[]{"manufacturer", "main-type", "built-date"}, type -> text(type, "bodyType"), null));
        route.accept("GET /v1/car-types/main-types-details", (request, path) ->
                catalogue(request.getRequestUrl(), new String[]{"manufacturer", "main-type", "built-date", "body-type"},
                        type -> text(type, "mainTypeDetail"), null));
        route.accept("GET /v1/car-types/main-types-sub", (request, path) ->
                catalogue(request.getRequestUrl(), new String[]{"manufacturer", "main-type", "built-date", "body-type", "main-type-detail"},
                        type -> type.get("id").getAsString(), type -> text(type, "mainTypeSub")));
        route.accept("POST /v1/consumer/carlead", (request, path) -> createLead(request));
        // Only the components parameter is read. The public Geocoding API also needs a key
        // (answering REQUEST_DENIED without one) and honours address, latlng and language, none of
        // which this stub looks at.
        route.accept("GET /maps/api/geocode/json", (request, path) -> geocode(request.getRequestUrl().queryParameter("components")));
    }

    private static MockResponse manufacturers(HttpUrl url) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (JsonElement manufacturer : readJson("car-types.json").getAsJsonObject().getAsJsonArray("manufacturers")) {
            values.put(text(manufacturer.getAsJsonObject(), "key"), text(manufacturer.getAsJsonObject(), "name"));
        }
        return paged(values, url.queryParameter("sort"), false);
    }

    private static MockResponse builtDates(HttpUrl url) throws IOException {
        String missing = missing(url, "manufacturer", "main-type");
        if (missing != null) return failure(400, "Missing parameter " + missing, missing);
        Map<String, String> values = new LinkedHashMap<>();
        for (JsonObject type : types(url, "manufacturer", "main-type")) {
            for (JsonElement year : type.getAsJsonArray("builtYears")) values.put(year.getAsString(), year.getAsString());
        }
        return paged(values, url.queryParameter("sort"), true);
    }

    /**
     * The distinct keys of the catalogue's types that match every parameter in filters, each with
     * its label (the key itself when label is null).
     */
    private static MockResponse catalogue(HttpUrl url, String[] filters, Function<JsonObject, String> key,
            Function<JsonObject, String> label) throws IOException {
        String missing = missing(url, filters);
        if (missing != null) return failure(400, "Missing parameter " + missing, missing);
        Map<String, String> values = new LinkedHashMap<>();
        for (JsonObject type : types(url, filters)) {
            values.put(key.apply(type), label == null ? key.apply(type) : label.apply(type));
        }
        return paged(values, url.queryParameter("sort"), false);
    }

    private static String missing(HttpUrl url, String... parameters) {
        for (String parameter : parameters) {
            String value = url.queryParameter(parameter);
            if (value == null || value.trim().isEmpty()) return parameter;
        }
        return null;
    }

    private static List<JsonObject> types(HttpUrl url, String... filters) throws IOException {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        for (String filter : filters) {
            String value = url.queryParameter(filter).trim();
            switch (filter) {
                case "manufacturer": tests.add(type -> text(type, "manufacturer").equalsIgnoreCase(value)); break;
                case "main-type": tests.add(type -> text(type, "mainType").equals(value)); break;
                case "built-date": tests.add(type -> hasYear(type, value)); break;
                case "body-type": tests.add(type -> text(type, "bodyType").equals(value)); break;
                case "main-type-detail": tests.add(type -> text(type, "mainTypeDetail").equals(value)); break;
                default: throw new IllegalArgumentException(filter);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : readJson("car-types.json").getAsJsonObject().getAsJsonArray("types")) {
            JsonObject type = element.getAsJsonObject();
            if (tests.stream().allMatch(test -> test.test(type))) found.add(type);
        }
        return found;
    }

    private static boolean hasYear(JsonObject type, String year) {
        for (JsonElement builtYear : type.getAsJsonArray("builtYears")) {
            if (builtYear.getAsString().equals(year)) return true;
        }
        return false;
    }

    /** One page holding every value, ordered by label (numerically for years); sort DESC reverses. */
    private static MockResponse paged(Map<String, String> values, String sort, boolean numeric) {
        if (sort != null && !sort.equalsIgnoreCase("ASC") && !sort.equalsIgnoreCase("DESC")) {
            return failure(400, "Bad sort " + sort, "sort");
        }
        List<Map.Entry<String, String>> entries = new ArrayList<>(values.entrySet());
        Comparator<Map.Entry<String, String>> order = numeric
                ? Comparator.comparingInt(entry -> Integer.parseInt(entry.getValue()))
                : Comparator.comparing(entry -> entry.getValue().toLowerCase(Locale.ROOT));
        entries.sort("DESC".equalsIgnoreCase(sort) ? order.reversed() : order);
        JsonObject wkda = new JsonObject();
        for (Map.Entry<String, String> entry : entries) wkda.addProperty(entry.getKey(), entry.getValue());
        JsonObject body = new JsonObject();
        body.addProperty("page", 0);
        body.addProperty("pageSize", entries.size());
        body.addProperty("totalPageCount", 1);
        body.add("wkda", wkda);
        return json(200, body);
    }

    /**
     * Validates a CarLeadCreationDto (400 naming the failing fields), stores the lead and answers
     * it in the CarLeadDto shape with a new id and hash and its computed price.
     */
    private static MockResponse createLead(RecordedRequest request) throws IOException {
        JsonElement parsed = JsonParser.parseString(request.getBody().readUtf8());
        JsonObject carLead = parsed.isJsonObject() && parsed.getAsJsonObject().get("carLead") instanceof JsonObject
                ? parsed.getAsJsonObject().getAsJsonObject("carLead") : null;
        if (carLead == null) return failure(400, "carLead is required", "carLead");

        List<String> fieldErrors = new ArrayList<>();
        String email = text(carLead, "email");
        if (!EMAIL.matcher(email).matches()) fieldErrors.add("email");
        JsonObject type = null;
        for (JsonElement element : readJson("car-types.json").getAsJsonObject().getAsJsonArray("types")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(text(carLead, "datTypeId"))) type = element.getAsJsonObject();
        }
        if (type == null) fieldErrors.add("datTypeId");
        String builtYear = text(carLead, "builtYear");
        if (type == null || !hasYear(type, builtYear)) fieldErrors.add("builtYear");
        Integer km = integer(text(carLead, "km"));
        if (km == null || km < 0) fieldErrors.add("km");
        JsonObject location = location(parsed.getAsJsonObject().get("marketingProperties"));
        if (location == null) fieldErrors.add("marketingProperties");
        if (!fieldErrors.isEmpty()) return failure(400, "Invalid car lead", fieldErrors.toArray(new String[0]));

        boolean firstLead = true;
        for (JsonObject stored : Leads.all()) {
            if (email.equalsIgnoreCase(text(stored, "email"))) firstLead = false;
        }
        String hash = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject manufacturer = null;
        for (JsonElement element : readJson("car-types.json").getAsJsonObject().getAsJsonArray("manufacturers")) {
            if (text(element.getAsJsonObject(), "key").equals(text(type, "manufacturer"))) manufacturer = element.getAsJsonObject();
        }
        JsonObject car = new JsonObject();
        car.addProperty("hash", hash);
        car.addProperty("oldCar", false);
        car.addProperty("builtYear", Integer.parseInt(builtYear));
        car.addProperty("carTypeId", type.get("id").getAsInt());
        car.addProperty("manufacturer", manufacturer == null ? text(type, "manufacturer") : text(manufacturer, "name"));
        car.addProperty("manufacturerCode", text(type, "manufacturer"));
        car.addProperty("mainType", text(type, "mainType"));
        car.addProperty("subtype", text(type, "mainTypeDetail") + " " + text(type, "mainTypeSub"));
        car.addProperty("km", km);
        JsonObject customer = new JsonObject();
        customer.addProperty("postalCode", text(location, "label").split(", ")[0]);

        JsonObject lead = new JsonObject();
        lead.addProperty("id", UUID.randomUUID().toString());
        lead.addProperty("email", email);
        lead.addProperty("group", "WITHOUT_APPOINTMENT");
        lead.add("car", car);
        lead.add("customer", customer);
        lead.addProperty("location", GSON.toJson(location));
        Long price = price(type, Integer.parseInt(builtYear), km);
        lead.addProperty("price", price);
        lead.addProperty("priceSize", price == null ? 0 : String.valueOf(price).length());
        lead.addProperty("canSeePrice", price == null || km <= MAX_KM_FOR_VISIBLE_PRICE);
        lead.addProperty("priceExpired", ZonedDateTime.now(ZoneId.of("Europe/Madrid")).plusDays(PRICE_DAYS_VALID).withNano(0)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        lead.addProperty("firstCarlead", firstLead);
        lead.addProperty("doubleOptIn", false);
        lead.addProperty("sourceCountryCode", "ES");
        Leads.put(hash, lead);

        JsonObject answer = lead.deepCopy();
        answer.remove("email");
        return json(201, answer);
    }

    /**
     * The new price less YEARLY_RETENTION per year of age and a share for the mileage, rounded to
     * 50; null (not priced) for types without a new price.
     */
    private static Long price(JsonObject type, int builtYear, int km) {
        if (!type.has("newPrice")) return null;
        int age = Math.max(0, Year.now().getValue() - builtYear);
        double mileage = Math.max(MILEAGE_FLOOR, 1 - km / KM_TO_FLOOR);
        double value = type.get("newPrice").getAsDouble() * Math.pow(YEARLY_RETENTION, age) * mileage;
        return Math.round(value / 50) * 50;
    }

    /** The location JSON of the location property, when it has a label and coordinates. */
    private static JsonObject location(JsonElement properties) {
        if (properties == null || !properties.isJsonArray()) return null;
        for (JsonElement property : properties.getAsJsonArray()) {
            JsonObject object = property.getAsJsonObject();
            if (!object.has("propertyId") || object.get("propertyId").getAsInt() != LOCATION_PROPERTY) continue;
            try {
                JsonObject location = JsonParser.parseString(text(object, "value")).getAsJsonObject();
                if (!text(location, "label").isEmpty() && location.has("lat") && location.has("lng")) return location;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Google's geocode answer for "country:XX|postal_code:NNNNN" components: the postcode's place,
     * ZERO_RESULTS when the table lacks it; without a postal code, the country itself.
     */
    private static MockResponse geocode(String components) throws IOException {
        Map<String, String> filter = new LinkedHashMap<>();
        for (String component : components == null ? new String[0] : components.split("\\|")) {
            String[] pair = component.split(":", 2);
            if (pair.length == 2) filter.put(pair[0].trim().toLowerCase(Locale.ROOT), pair[1].trim());
        }
        JsonObject body = new JsonObject();
        JsonArray results = new JsonArray();
        String countryCode = filter.get("country");
        if (countryCode == null) {
            body.addProperty("status", "INVALID_REQUEST");
            body.add("results", results);
            return json(200, body);
        }
        JsonObject data = readJson("postcodes.json").getAsJsonObject();
        JsonObject country = null;
        for (JsonElement element : data.getAsJsonArray("countries")) {
            if (text(element.getAsJsonObject(), "code").equalsIgnoreCase(countryCode)) country = element.getAsJsonObject();
        }
        String postcode = filter.get("postal_code");
        if (country != null && postcode == null) {
            JsonArray countryParts = new JsonArray();
            countryParts.add(component(text(country, "name"), text(country, "code"), "country", "political"));
            results.add(result(countryParts, text(country, "name"), country, "country"));
        } else if (country != null) {
            for (JsonElement element : data.getAsJsonArray("postcodes")) {
                JsonObject place = element.getAsJsonObject();
                if (!text(place, "country").equalsIgnoreCase(countryCode) || !text(place, "postcode").equals(postcode)) continue;
                JsonArray parts = new JsonArray();
                parts.add(component(postcode, postcode, "postal_code"));
                parts.add(component(text(place, "locality"), text(place, "locality"), "locality", "political"));
                parts.add(component(text(place, "province"), text(place, "province"), "administrative_area_level_2", "political"));
                parts.add(component(text(country, "name"), text(country, "code"), "country", "political"));
                results.add(result(parts, address(place, country), place, "postal_code"));
            }
        }
        body.add("results", results);
        body.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return json(200, body);
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        JsonArray typeList = new JsonArray();
        for (String type : types) typeList.add(type);
        component.add("types", typeList);
        return component;
    }

    /** A geocode result at place's lat/lng; the viewport is the place's own corners or a 0.02° box. */
    private static JsonObject result(JsonArray components, String address, JsonObject place, String type) {
        double lat = place.get("lat").getAsDouble();
        double lng = place.get("lng").getAsDouble();
        JsonObject viewport = new JsonObject();
        viewport.add("northeast", place.has("northeast") ? place.get("northeast") : point(lat + 0.01, lng + 0.01));
        viewport.add("southwest", place.has("southwest") ? place.get("southwest") : point(lat - 0.01, lng - 0.01));
        JsonObject geometry = new JsonObject();
        geometry.add("location", point(lat, lng));
        geometry.addProperty("location_type", "APPROXIMATE");
        geometry.add("viewport", viewport);
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        result.addProperty("formatted_address", address);
        result.add("geometry", geometry);
        // The place_id is the hex hash code of the formatted address, so equal addresses always
        // get the same id here; Google's place IDs are opaque textual identifiers instead.
        result.addProperty("place_id", Integer.toHexString(address.hashCode()));
        JsonArray types = new JsonArray();
        types.add(type);
        result.add("types", types);
        return result;
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        return point;
    }

    private static Integer integer(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A postcode's formatted address, "48001 Bilbao, España"; the place list names postcodes the same way. */
    static String address(JsonObject postcode, JsonObject country) {
        return text(postcode, "postcode") + " " + text(postcode, "locality") + ", " + text(country, "name");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
