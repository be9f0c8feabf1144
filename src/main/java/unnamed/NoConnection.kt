package unnamed

/** The message the detail screen's rate and report dialogs show when the server cannot be reached. */
const val NO_CONNECTION_CONTENT = "No internet connection. Please check your connection and try again."
