package backend;

import backend.BackendServer.Route;
import java.util.function.BiConsumer;
import static backend.BackendServer.body;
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Booking routes of the backend replacement: branch search (branches.json, nearest first), time
 * slots (from today and the branch's opening hours), appointments (validated, stored on the lead in
 * {@link Leads}) and marketing properties (kept as received).
 */
public final class BookingRoutes {

    private static final int DAYS_AHEAD = 14;
    private static final String[] BRANCH_FIELDS = {"id", "name", "street", "zipcode", "city", "area", "country", "latitude", "longitude"};
    private static final Pattern PHONE = Pattern.compile("\\+(34[6-9][0-9]{8}|(?!34)[1-9][0-9]{7,14})");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");
    private static final List<JsonObject> MARKETING_PROPERTIES = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> APPOINTMENT_REQUESTS = new CopyOnWriteArrayList<>();
    /** The app's yyyy-MM-dd'T'HH:mm:ssZZZZZ gives +0100 on the JVM and +01:00 on Android. */
    private static final DateTimeFormatter OFFSET_DATE_TIME = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");

    private BookingRoutes() {
    }

    public static void register(BiConsumer<String, Route> route) {
        route.accept("POST /v1/consumer/branch/search", (request, path) -> searchBranches(request));
        route.accept("POST /v1/consumer/branch/(\\d+)/slots", (request, path) -> slots(Integer.parseInt(path.group(1))));
        route.accept("POST /v1/consumer/appointment", (request, path) -> book(received(body(request)), false));
        route.accept("POST /v1/consumer/appointment/direct", (request, path) -> book(received(body(request)), true));
        route.accept("PUT /v1/car-details/marketing-property/([^/]*)", (request, path) -> marketingProperty(path.group(1), body(request)));
    }

    /** Every marketing property received, oldest first: its body plus the carHash of its path. */
    public static List<JsonObject> marketingProperties() {
        return new ArrayList<>(MARKETING_PROPERTIES);
    }

    /** Every appointment request body received (valid or not), oldest first. */
    public static List<JsonObject> appointmentRequests() {
        return new ArrayList<>(APPOINTMENT_REQUESTS);
    }

    private static JsonObject received(JsonObject appointmentRequest) {
        APPOINTMENT_REQUESTS.add(appointmentRequest.deepCopy());
        return appointmentRequest;
    }

    /** All branches of branches.json in the BranchDto shape, nearest to the posted HashLocation first. */
    private static MockResponse searchBranches(RecordedRequest request) throws IOException {
        if (request.getRequestUrl().queryParameter("locale") == null) return failure(400, "locale is required");
        JsonObject location = body(request);
        double latitude = location.get("latitude").getAsDouble();
        double longitude = location.get("longitude").getAsDouble();
        List<JsonObject> branches = branches();
        branches.sort(Comparator.comparingDouble(branch ->
                distanceKm(latitude, longitude, branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble())));
        JsonArray answer = new JsonArray();
        for (JsonObject branch : branches) answer.add(toDto(branch));
        return json(200, answer);
    }

    /** The AvailableDatesDto shape: free slots by day ("yyyy-MM-dd"), each with offset start and end. */
    private static MockResponse slots(int branchId) throws IOException {
        JsonObject branch = branch(branchId);
        if (branch == null) return failure(404, "No branch " + branchId);
        int minutes = branch.get("slotMinutes").getAsInt();
        JsonObject days = new JsonObject();
        for (ZonedDateTime start : freeSlots(branch, null)) {
            String day = start.toLocalDate().toString();
            if (!days.has(day)) {
                JsonObject slots = new JsonObject();
                slots.add("slots", new JsonArray());
                days.add(day, slots);
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("start", start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            slot.addProperty("end", start.plusMinutes(minutes).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            days.getAsJsonObject(day).getAsJsonArray("slots").add(slot);
        }
        JsonObject body = new JsonObject();
        body.add("availableDates", days);
        return json(200, body);
    }

    /**
     * Validates an AppointmentRequestDto and stores it on its lead in Leads (taken from leads.json
     * the first time); 409 lists the failing fields. A direct booking without a known lead creates
     * one. The answer carries the lead's hash.
     */
    private static MockResponse book(JsonObject request, boolean direct) throws IOException {
        String hash = string(request, "hash");
        JsonObject lead = Leads.get(hash);
        if (lead == null && hash != null) lead = storedLead(hash);
        if (lead == null && !direct) return failure(404, "No car lead " + hash);
        JsonElement branchId = request.get("branchId");
        JsonObject branch = branchId == null ? null : branch(branchId.getAsInt());
        if (branch == null) return failure(404, "No branch " + branchId);

        List<String> fieldErrors = new ArrayList<>();
        if (isBlank(string(request, "firstName"))) fieldErrors.add("firstName");
        if (isBlank(string(request, "lastName"))) fieldErrors.add("lastName");
        String mobile = string(request, "mobile");
        if (mobile == null || !PHONE.matcher(mobile).matches()) fieldErrors.add("mobile");
        String email = string(request, "email");
        if (direct && (email == null || !EMAIL.matcher(email).matches())) fieldErrors.add("email");
        if (!isFreeSlot(branch, string(request, "start"), string(request, "end"), lead == null ? null : hash)) {
            fieldErrors.add("appointment.start");
        }
        if (!fieldErrors.isEmpty()) return failure(409, "Invalid appointment", fieldErrors.toArray(new String[0]));

        if (lead == null) {
            hash = UUID.randomUUID().toString().replace("-", "");
            lead = new JsonObject();
            lead.addProperty("id", hash);
            JsonObject car = new JsonObject();
            car.addProperty("hash", hash);
            lead.add("car", car);
        }
        JsonObject customer = lead.has("customer") ? lead.getAsJsonObject("customer") : new JsonObject();
        customer.addProperty("firstName", string(request, "firstName"));
        customer.addProperty("lastName", string(request, "lastName"));
        customer.addProperty("mobile", mobile);
        if (email != null) customer.addProperty("email", email);
        lead.add("customer", customer);
        JsonObject appointment = new JsonObject();
        appointment.addProperty("start", string(request, "start"));
        appointment.addProperty("end", string(request, "end"));
        appointment.add("type", request.get("type"));
        lead.add("appointment", appointment);
        lead.add("branch", toDto(branch));
        Leads.put(hash, lead);

        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        return json(200, answer);
    }

    private static MockResponse marketingProperty(String carHash, JsonObject property) {
        if (string(property, "propertyId") == null) return failure(400, "propertyId is required");
        JsonObject kept = property.deepCopy();
        kept.addProperty("carHash", carHash);
        MARKETING_PROPERTIES.add(kept);
        return new MockResponse().setResponseCode(200);
    }

    /** True when start and end are exactly one free slot of the branch (the lead's own appointment counts as free). */
    private static boolean isFreeSlot(JsonObject branch, String start, String end, String leadHash) {
        try {
            Instant from = OffsetDateTime.parse(start, OFFSET_DATE_TIME).toInstant();
            Instant to = OffsetDateTime.parse(end, OFFSET_DATE_TIME).toInstant();
            int minutes = branch.get("slotMinutes").getAsInt();
            for (ZonedDateTime slot : freeSlots(branch, leadHash)) {
                if (slot.toInstant().equals(from) && slot.plusMinutes(minutes).toInstant().equals(to)) return true;
            }
            return false;
        } catch (DateTimeParseException | NullPointerException e) {
            return false;
        }
    }

    /** Slot starts after now, over today and the next days, inside the opening hours, not booked by another lead. */
    private static List<ZonedDateTime> freeSlots(JsonObject branch, String exceptLeadHash) {
        ZoneId zone = ZoneId.of(branch.get("timeZone").getAsString());
        int minutes = branch.get("slotMinutes").getAsInt();
        ZonedDateTime now = ZonedDateTime.now(zone);
        Set<Instant> booked = bookedStarts(branch.get("id").getAsInt(), exceptLeadHash);
        JsonObject openingHours = branch.getAsJsonObject("openingHours");
        List<ZonedDateTime> slots = new ArrayList<>();
        for (int i = 0; i < DAYS_AHEAD; i++) {
            LocalDate day = now.toLocalDate().plusDays(i);
            JsonElement ranges = openingHours.get(day.getDayOfWeek().name());
            if (ranges == null) continue;
            for (JsonElement range : ranges.getAsJsonArray()) {
                String[] bounds = range.getAsString().split("-");
                LocalTime close = LocalTime.parse(bounds[1]);
                for (LocalTime time = LocalTime.parse(bounds[0]); !time.plusMinutes(minutes).isAfter(close); time = time.plusMinutes(minutes)) {
                    ZonedDateTime start = ZonedDateTime.of(day, time, zone);
                    if (start.isAfter(now) && !booked.contains(start.toInstant())) slots.add(start);
                }
            }
        }
        return slots;
    }

    private static Set<Instant> bookedStarts(int branchId, String exceptLeadHash) {
        Set<Instant> booked = new HashSet<>();
        for (JsonObject lead : Leads.all()) {
            JsonElement branch = lead.get("branch");
            JsonElement appointment = lead.get("appointment");
            if (branch == null || !branch.isJsonObject() || appointment == null || !appointment.isJsonObject()) continue;
            if (branch.getAsJsonObject().get("id").getAsInt() != branchId) continue;
            JsonElement car = lead.get("car");
            if (exceptLeadHash != null && car != null && exceptLeadHash.equals(string(car.getAsJsonObject(), "hash"))) continue;
            try {
                booked.add(OffsetDateTime.parse(string(appointment.getAsJsonObject(), "start"), OFFSET_DATE_TIME).toInstant());
            } catch (DateTimeParseException | NullPointerException e) {
                // no usable start: it blocks no slot
            }
        }
        return booked;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The lead of leads.json (the my-cars data) with this hash, or null. */
    private static JsonObject storedLead(String hash) throws IOException {
        if (!Files.exists(BackendServer.DATA_DIR.resolve("leads.json"))) return null;
        try (Reader reader = Files.newBufferedReader(BackendServer.DATA_DIR.resolve("leads.json"), StandardCharsets.UTF_8)) {
            for (JsonElement lead : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonElement car = lead.getAsJsonObject().get("car");
                if (car != null && car.isJsonObject() && hash.equals(string(car.getAsJsonObject(), "hash"))) return lead.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject toDto(JsonObject branch) {
        JsonObject dto = new JsonObject();
        for (String field : BRANCH_FIELDS) dto.add(field, branch.get(field));
        return dto;
    }

    private static JsonObject branch(int id) throws IOException {
        for (JsonObject branch : branches()) {
            if (branch.get("id").getAsInt() == id) return branch;
        }
        return null;
    }

    private static List<JsonObject> branches() throws IOException {
        List<JsonObject> branches = new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(BackendServer.DATA_DIR.resolve("branches.json"), StandardCharsets.UTF_8)) {
            for (JsonElement branch : JsonParser.parseReader(reader).getAsJsonArray()) branches.add(branch.getAsJsonObject());
        }
        return branches;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
