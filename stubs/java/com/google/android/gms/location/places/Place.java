// Stand-in for Google Places (legacy API, not served by the registry): a place as returned by getPlaceById.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
