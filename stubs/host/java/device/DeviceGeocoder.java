/*
 * Reverse geocoding from the postcode table: entries are sorted by distance in degrees to the
 * point, and the nearest maxResults are returned as Addresses.
 */
package device;

import android.location.Address;
import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the device's geocoder (registered in robolectric.properties): answers a reverse lookup with
 * the postcodes of the backend replacement's postcodes.json nearest to the point, nearest first.
 */
@Implements(android.location.Geocoder.class)
public class DeviceGeocoder {

    /**
     * No range check on the coordinates, unlike Android's Geocoder, which throws
     * IllegalArgumentException outside ±90 latitude or ±180 longitude.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        JsonObject data = BackendServer.readJson("postcodes.json").getAsJsonObject();
        List<JsonObject> postcodes = new ArrayList<>();
        for (JsonElement postcode : data.getAsJsonArray("postcodes")) postcodes.add(postcode.getAsJsonObject());
        postcodes.sort(Comparator.comparingDouble(postcode -> Math.hypot(
                postcode.get("lat").getAsDouble() - latitude, postcode.get("lng").getAsDouble() - longitude)));
        List<Address> addresses = new ArrayList<>();
        for (JsonObject postcode : postcodes.subList(0, Math.min(maxResults, postcodes.size()))) {
            Address address = new Address(Locale.getDefault());
            address.setPostalCode(postcode.get("postcode").getAsString());
            address.setLocality(postcode.get("locality").getAsString());
            address.setAdminArea(postcode.get("province").getAsString());
            address.setCountryCode(postcode.get("country").getAsString());
            for (JsonElement country : data.getAsJsonArray("countries")) {
                if (country.getAsJsonObject().get("code").getAsString().equals(address.getCountryCode())) {
                    address.setCountryName(country.getAsJsonObject().get("name").getAsString());
                }
            }
            address.setLatitude(postcode.get("lat").getAsDouble());
            address.setLongitude(postcode.get("lng").getAsDouble());
            addresses.add(address);
        }
        return addresses;
    }
}
