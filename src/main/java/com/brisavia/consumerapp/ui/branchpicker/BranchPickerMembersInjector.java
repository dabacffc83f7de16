/*
 * Assigns the LocationPermissions collaborator to BranchPickerFragment's runtimePermissionsManager
 * field, overwriting any earlier value, during member injection.
 */
package com.brisavia.consumerapp.ui.branchpicker;

import com.brisavia.consumerapp.util.permission.LocationPermissions;

public final class BranchPickerMembersInjector {
  public static void injectSettings(BranchPickerFragment instance,
      LocationPermissions runtimePermissionsManager) {
    instance.runtimePermissionsManager = runtimePermissionsManager;
  }
}
