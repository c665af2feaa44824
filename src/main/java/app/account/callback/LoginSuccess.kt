/*
 * An extension on BaseActivity that hands the signed-in UserModel, unchanged, to that activity's
 * postEvent.
 */
package app.account.callback

import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.worker.view.account.model.UserModel

/**
 * Announces the signed-in user on EventBus: the tabs redraw from it and the sign-in screens close
 * on it.
 */
fun BaseActivity.onLoginSuccess(user: UserModel) {
    postEvent(user)
}
