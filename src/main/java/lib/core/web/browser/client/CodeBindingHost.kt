package lib.core.web.browser.client

import android.app.Activity

/** The host of the script bridge: the browser screen and the code it was opened with. */
class CodeBindingHost(val activity: Activity, val code: String) : BindingCodeObserver
