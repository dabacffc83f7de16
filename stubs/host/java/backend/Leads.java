package backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend replacement's car leads, in memory, by hash (the CarLeadDto shape). Shared by the
 * route classes: one creates a lead, another books its appointment, "my cars" reads it back.
 */
public final class Leads {

    private static final Map<String, JsonObject> LEADS = new ConcurrentHashMap<>();

    private Leads() {
    }

    /** A copy of the lead, or null when no lead has this hash. */
    public static JsonObject get(String hash) {
        JsonObject lead = hash == null ? null : LEADS.get(hash);
        return lead == null ? null : lead.deepCopy();
    }

    public static void put(String hash, JsonObject lead) {
        LEADS.put(hash, lead.deepCopy());
    }

    public static Collection<JsonObject> all() {
        Collection<JsonObject> leads = new ArrayList<>();
        for (JsonObject lead : LEADS.values()) leads.add(lead.deepCopy());
        return leads;
    }
}
