package com.brisavia.consumerapp.ui.carlead;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

public final class CarLeadActivityMembersInjector {

    /**
     * Takes CarLeadActivity and sets its navigator field after construction.
     */
    public static void injectNavigator(CarLeadActivity instance, NavigationManager navigator) {
        instance.navigator = navigator;
    }
}
