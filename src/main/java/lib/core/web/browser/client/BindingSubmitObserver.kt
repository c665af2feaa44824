package lib.core.web.browser.client

/** The object the page sees as "android". */
class BindingSubmitObserver(val host: BindingCodeObserver)
