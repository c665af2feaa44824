/*
 * Holds one parsed deep link. actionType looks the numeric action up in DeepLinkActionType again
 * on every read.
 */
package app.deeplink

import com.sydenex.worker.deeplink.DeepLinkActionType
import org.json.JSONObject

/** One deep link: its action code, target url, name, source and extra parameters. */
class DeepLinkBean(val action: Int, val url: String?, val name: String?, val source: String?, val mParam: JSONObject?) {

    /**
     * Uses the type's position as the action code and leaves the name, source and parameters null.
     */
    constructor(actionType: DeepLinkActionType, url: String?) : this(actionType.position, url, null, null, null)

    /** null for a code that no action type has. */
    val actionType: DeepLinkActionType?
        get() = DeepLinkActionType.processActionType(action)
}
