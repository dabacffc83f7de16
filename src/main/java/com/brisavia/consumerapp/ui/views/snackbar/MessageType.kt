/*
 * Closed set of banner kinds; SnackbarManager colours Info with steel and Error with red.
 */
package com.brisavia.consumerapp.ui.views.snackbar

sealed class MessageType {
    object Info : MessageType()
    object Error : MessageType()
}
