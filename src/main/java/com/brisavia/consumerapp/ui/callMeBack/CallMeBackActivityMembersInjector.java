/*
 * Sets the navigator field on an existing CallMeBackActivity as a step separate from construction.
 */
package com.brisavia.consumerapp.ui.callMeBack;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

public final class CallMeBackActivityMembersInjector {

    public static void injectNavigator(CallMeBackActivity instance, NavigationManager navigator) {
        instance.navigator = navigator;
    }
}
