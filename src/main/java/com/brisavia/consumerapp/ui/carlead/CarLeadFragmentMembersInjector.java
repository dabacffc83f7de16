/*
 * Hands a LocationPermissions object to a CarLeadSubmissionFragment's runtimePermissionsManager
 * field; injectTracker does nothing else.
 */
package com.brisavia.consumerapp.ui.carlead;

import com.brisavia.consumerapp.util.permission.LocationPermissions;

public final class CarLeadFragmentMembersInjector {

    public static void injectTracker(CarLeadSubmissionFragment instance, LocationPermissions runtimePermissionsManager) {
        instance.runtimePermissionsManager = runtimePermissionsManager;
    }
}
