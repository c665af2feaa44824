/*
 * A top-level form of LifecycleScopes.bindToLifecycle, with the element type chosen by the caller.
 */
package app.network

import androidx.lifecycle.LifecycleOwner
import autodispose2.AutoDisposeConverter

fun <T> bindToLifecycle(owner: LifecycleOwner): AutoDisposeConverter<T> = LifecycleScopes.bindToLifecycle(owner)
