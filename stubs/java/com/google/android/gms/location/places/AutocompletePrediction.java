// Stand-in for Google Places (legacy API, not served by the registry): one prediction of an autocomplete answer.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;
import java.util.List;

public interface AutocompletePrediction {
    /** The description, with the span applied where it matches the query. */
    CharSequence getFullText(CharacterStyle matchStyle);

    String getPlaceId();

    /** The web service's types are not carried over: always an empty list. */
    List<Integer> getPlaceTypes();

    AutocompletePrediction freeze();
}
