// Stand-in for Google Places (legacy API, not served by the registry): the Geo Data API, answered over HTTP by the Places web service.
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Places {
    private Places() {}

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API",
            new Api.AbstractClientBuilder<Connection, Api.ApiOptions.NoOptions>() {
                @Override
                public Connection buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    return new Connection(looper, callbacks);
                }
            }, new Api.ClientKey<Connection>());

    /** Requests need no connection: each one is a plain HTTP call. */
    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                      LatLngBounds bounds, AutocompleteFilter filter) {
            // The client and the bounds go unused, so results get no location bias, unlike the
            // library; of the filter, only the country reaches the request.
            return new PlacesCall<>(() -> {
                JSONArray found = PlacesCall.get("maps/api/place/autocomplete/json", "input", query,
                        "components", filter == null || filter.country == null ? null : "country:" + filter.country)
                        .optJSONArray("predictions");
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; found != null && i < found.length(); i++) {
                    JSONObject prediction = found.getJSONObject(i);
                    predictions.add(new AutocompletePredictionBuffer.Prediction(
                            prediction.getString("description"), prediction.optString("place_id", null), query));
                }
                return new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions);
            }, status -> new AutocompletePredictionBuffer(status, new ArrayList<>()));
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            return new PlacesCall<>(() -> {
                List<Place> places = new ArrayList<>();
                for (String placeId : placeIds) {
                    JSONObject location = PlacesCall.get("maps/api/place/details/json", "placeid", placeId)
                            .getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
                    LatLng latLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                    places.add(() -> latLng);
                }
                return new PlaceBuffer(Status.RESULT_SUCCESS, places);
            }, status -> new PlaceBuffer(status, new ArrayList<>()));
        }
    };

    /** The GoogleApiClient side: nothing to bind, so it reports itself connected on the client's looper. */
    private static final class Connection implements Api.Client {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private volatile boolean connected;

        Connection(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            // Set before the post, so isConnected is true at once, and a disconnect before the
            // post runs keeps onConnected from firing; nothing binds to Play services, whose
            // clients report connected only once their service is bound.
            connected = true;
            handler.post(() -> {
                if (!connected) return;
                progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                callbacks.onConnected(null);
            });
        }

        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {}
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {}
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
