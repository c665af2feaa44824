package lib.core.web.browser.client

/** The page's host side of the "android" script bridge. */
interface BindingCodeObserver
