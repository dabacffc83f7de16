// Stand-in for play-services-maps' SupportMapFragment, whose real class extends androidx.fragment.app.Fragment, unusable with support library 28 here.
// No map renderer exists in this build, so getMapAsync never calls back and the fragment shows nothing.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {

    public void getMapAsync(OnMapReadyCallback callback) {}
}
