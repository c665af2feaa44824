package app.login

/**
 * Posted on the EventBus when the user logs out or the account is cancelled; the screens then show
 * the logged-out state.
 */
class LogoutEvent
