// Stand-in for Google Places (legacy API, not served by the registry): the predictions of one autocomplete request.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AutocompletePredictionBuffer implements Result, Releasable, Iterable<AutocompletePrediction> {
    private final Status status;
    private List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = predictions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return predictions.size();
    }

    public AutocompletePrediction get(int position) {
        return predictions.get(position);
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    @Override
    public void release() {
        predictions = Collections.emptyList();
    }

    static final class Prediction implements AutocompletePrediction {
        private final String description;
        private final String placeId;
        private final String query;

        Prediction(String description, String placeId, String query) {
            this.description = description;
            this.placeId = placeId;
            this.query = query;
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            SpannableString text = new SpannableString(description);
            // Only the first case-insensitive occurrence of the whole trimmed query is styled,
            // where the Places API styles the substrings its server reports as matched; a query "
            // Par" against "Paris, France" spans 0 to 3.
            int start = description.toLowerCase(Locale.ROOT).indexOf(query.trim().toLowerCase(Locale.ROOT));
            if (matchStyle != null && start >= 0 && !query.trim().isEmpty()) {
                text.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return text;
        }

        @Override
        public String getPlaceId() {
            return placeId;
        }

        @Override
        public List<Integer> getPlaceTypes() {
            return Collections.emptyList();
        }

        @Override
        public AutocompletePrediction freeze() {
            // Gives back itself, not the separate frozen copy the library returns.
            return this;
        }
    }
}
