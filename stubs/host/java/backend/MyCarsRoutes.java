package backend;

import backend.BackendServer.Route;
import java.util.function.BiConsumer;
import static backend.BackendServer.failure;
import static backend.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My cars endpoints: the extended car lead search (login and the my-cars list), one car lead by
 * hash, and the call-me-back slots and booking. Leads are those of stubs/host/data/leads.json (read
 * on each request; each carries the owner's "email" next to the API's own fields), replaced or
 * joined by the leads created or changed during the run in {@link Leads}. Call-me-back bookings are
 * kept in memory and take their slot out of later answers.
 */
public final class MyCarsRoutes {

    /** A stored call-me-back booking. */
    public static final class Booking {
        public final String carHash;
        public final Date dateTime;
        public final String mobile;

        Booking(String carHash, Date dateTime, String mobile) {
            this.carHash = carHash;
            this.dateTime = dateTime;
            this.mobile = mobile;
        }
    }

    /** The order of the my-cars sections; the search answers its leads in this order. */
    private static final List<String> GROUP_ORDER = Arrays.asList("WITH_HANDOVER", "MISSED_HANDOVER", "PENDING_HANDOVER",
            "WITH_APPOINTMENT", "MISSED_APPOINTMENT", "WITHOUT_APPOINTMENT", "HISTORICAL", "IN_AUCTION", "ACCEPT_OFFER",
            "NO_OFFER", "OFFER_EXPIRED");
    private static final int DEFAULT_PAGE_SIZE = 10;
    /** Call-me-back hours: a call every hour from 9:00 to 19:00, none within the next hour. */
    private static final int FIRST_HOUR = 9;
    private static final int LAST_HOUR = 19;

    private static final List<Booking> BOOKINGS = Collections.synchronizedList(new ArrayList<>());

    private MyCarsRoutes() {
    }

    public static void register(BiConsumer<String, Route> route) {
        route.accept("POST /v1/consumer/carlead/search/extended", (request, path) -> search(request));
        route.accept("GET /v1/consumer/carlead/([^/]+)", (request, path) -> lead(path.group(1)));
        route.accept("GET /v1/consumer/contact-me/book/slots/([^/]+)",
                (request, path) -> slots(path.group(1), request.getRequestUrl().queryParameter("dayOffset")));
        route.accept("POST /v1/consumer/contact-me/book", (request, path) -> book(request));
    }

    /** The bookings stored so far, oldest first. */
    public static List<Booking> bookings() {
        synchronized (BOOKINGS) {
            return new ArrayList<>(BOOKINGS);
        }
    }

    /**
     * Leads of the posted email with a car of the posted manufacturer or, without a manufacturer,
     * leads whose customer has the posted phone number; 401 when none match.
     */
    private static MockResponse search(RecordedRequest request) throws IOException {
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String email = text(body, "email");
        String manufacturer = text(body, "manufacturer");
        String phone = digits(text(body, "phoneNumber"));
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : DEFAULT_PAGE_SIZE;
        if (page < 0 || pageSize <= 0) return failure(400, "Bad page " + page + " or page size " + pageSize);

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject lead : leads()) {
            String owner = lead.has("email") ? text(lead, "email") : text(lead.getAsJsonObject("customer"), "email");
            boolean matches = !manufacturer.isEmpty()
                    ? !email.isEmpty() && email.equalsIgnoreCase(owner)
                        && manufacturer.equalsIgnoreCase(text(lead.getAsJsonObject("car"), "manufacturer"))
                    : !phone.isEmpty() && phone.equals(digits(text(lead.getAsJsonObject("customer"), "mobile")));
            if (matches) found.add(lead);
        }
        if (found.isEmpty()) return failure(401, "No car leads for this contact");
        found.sort(Comparator.comparingInt(lead -> groupRank(group(lead))));

        JsonArray entities = new JsonArray();
        for (int i = page * pageSize; i < Math.min(found.size(), (page + 1) * pageSize); i++) {
            entities.add(withoutOwner(found.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("entities", entities);
        answer.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
        return json(200, answer);
    }

    private static MockResponse lead(String hash) throws IOException {
        JsonObject lead = findLead(hash);
        return lead == null ? failure(404, "No car lead " + hash) : json(200, withoutOwner(lead));
    }

    /**
     * Days from today on, dayOffset days in all, without Sundays; each day lists the free hours
     * grouped into morning, afternoon and evening. Days without a free hour are left out.
     */
    private static MockResponse slots(String carHash, String dayOffset) throws IOException {
        if (findLead(carHash) == null) return failure(404, "No car lead " + carHash);
        int days;
        try {
            days = Integer.parseInt(dayOffset);
        } catch (NumberFormatException | NullPointerException e) {
            return failure(400, "Bad dayOffset " + dayOffset);
        }
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.HOUR_OF_DAY, 1);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);

        JsonArray entities = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < days; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) continue;
            JsonArray times = new JsonArray();
            for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
                Calendar slot = (Calendar) day.clone();
                slot.set(Calendar.HOUR_OF_DAY, hour);
                slot.set(Calendar.MINUTE, 0);
                slot.set(Calendar.SECOND, 0);
                slot.set(Calendar.MILLISECOND, 0);
                if (slot.before(earliest) || isBooked(carHash, slot.getTime())) continue;
                JsonObject time = new JsonObject();
                time.addProperty("time", timeFormat.format(slot.getTime()));
                time.addProperty("group", hour < 14 ? "morning" : hour < 18 ? "afternoon" : "evening");
                times.add(time);
            }
            if (times.size() == 0) continue;
            JsonObject entity = new JsonObject();
            entity.addProperty("date", dayFormat.format(day.getTime()));
            entity.add("times", times);
            entities.add(entity);
        }
        JsonObject answer = new JsonObject();
        answer.add("entities", entities);
        return json(200, answer);
    }

    /** Stores the booking when the car exists, the time is a free slot hour and a phone is given. */
    private static MockResponse book(RecordedRequest request) throws IOException {
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String carHash = text(body, "carHash");
        String mobile = text(body, "mobile");
        Date dateTime = parseDateTime(text(body, "dateTime"));
        if (findLead(carHash) == null) return failure(404, "No car lead " + carHash);
        if (dateTime == null || digits(mobile).isEmpty()) return failure(400, "dateTime and mobile are required");
        Calendar slot = Calendar.getInstance();
        slot.setTime(dateTime);
        int hour = slot.get(Calendar.HOUR_OF_DAY);
        if (hour < FIRST_HOUR || hour > LAST_HOUR || slot.get(Calendar.MINUTE) != 0 || dateTime.before(new Date())
                || slot.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return failure(400, "No call-me-back slot at " + text(body, "dateTime"));
        }
        if (isBooked(carHash, dateTime)) return failure(409, "Slot already booked");
        BOOKINGS.add(new Booking(carHash, dateTime, mobile));
        return new MockResponse().setResponseCode(204);
    }

    private static boolean isBooked(String carHash, Date slot) {
        synchronized (BOOKINGS) {
            for (Booking booking : BOOKINGS) {
                if (booking.carHash.equals(carHash) && booking.dateTime.getTime() / 60_000 == slot.getTime() / 60_000) return true;
            }
        }
        return false;
    }

    /** The app sends yyyy-MM-dd'T'HH:mm:ss with a +0100 or +01:00 offset; seconds are ignored. */
    private static Date parseDateTime(String value) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(value);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static JsonObject findLead(String hash) throws IOException {
        for (JsonObject lead : leads()) {
            if (hash.equals(text(lead.getAsJsonObject("car"), "hash"))) return lead;
        }
        return null;
    }

    /** The data file's leads, each replaced by its changed copy in Leads, then the leads created in the run. */
    private static List<JsonObject> leads() throws IOException {
        List<JsonObject> leads = new ArrayList<>();
        Set<String> hashes = new HashSet<>();
        try (Reader reader = Files.newBufferedReader(BackendServer.DATA_DIR.resolve("leads.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                String hash = text(element.getAsJsonObject().getAsJsonObject("car"), "hash");
                JsonObject changed = Leads.get(hash);
                leads.add(changed != null ? changed : element.getAsJsonObject());
                hashes.add(hash);
            }
        }
        for (JsonObject lead : Leads.all()) {
            if (!hashes.contains(text(lead.getAsJsonObject("car"), "hash"))) leads.add(lead);
        }
        return leads;
    }

    /** A lead waiting for (or past) its evaluation appointment has one once a future appointment is booked. */
    private static String group(JsonObject lead) {
        String group = text(lead, "group");
        JsonElement appointment = lead.get("appointment");
        if ((group.isEmpty() || group.equals("WITHOUT_APPOINTMENT") || group.equals("MISSED_APPOINTMENT"))
                && appointment != null && appointment.isJsonObject()) {
            Date start = parseDateTime(text(appointment.getAsJsonObject(), "start"));
            if (start != null && start.after(new Date())) return "WITH_APPOINTMENT";
        }
        return group;
    }

    private static JsonObject withoutOwner(JsonObject lead) {
        JsonObject copy = lead.deepCopy();
        copy.remove("email");
        copy.addProperty("group", group(lead));
        return copy;
    }

    private static int groupRank(String group) {
        int rank = GROUP_ORDER.indexOf(group);
        return rank < 0 ? GROUP_ORDER.size() : rank;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }
}
