// Stand-in for Google Places (legacy API, not served by the registry): the places of one getPlaceById request.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PlaceBuffer implements Result, Releasable, Iterable<Place> {
    private final Status status;
    private List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int position) {
        return places.get(position);
    }

    @Override
    public Iterator<Place> iterator() {
        return places.iterator();
    }

    /**
     * Release just swaps in an empty list, so getCount then gives 0; Play services frees the
     * buffer's data instead.
     */
    @Override
    public void release() {
        places = Collections.emptyList();
    }
}
