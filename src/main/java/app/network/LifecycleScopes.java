/*
 * Provides AutoDispose converters tied to an Android lifecycle. bindToLifecycle builds a scope
 * provider from the owner's Lifecycle, with ScopeEndMapper choosing the end event. It turns that
 * provider into a Completable scope and wraps it as a converter; the other three methods only
 * delegate to it.
 */
package app.network;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.Scopes;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.core.Completable;

import java.util.Objects;

public final class LifecycleScopes {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public static <T> AutoDisposeConverter<T> bindToLifecycle(LifecycleOwner lifecycleOwner) {
        ScopeEndMapper apply = ScopeEndMapper.INSTANCE;
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // Streams bound with the converter are disposed once the lifecycle reaches ON_DESTROY,
        // whichever earlier event they subscribed at.
        AndroidLifecycleScopeProvider apply2 = AndroidLifecycleScopeProvider.from(lifecycle, apply);
        Completable create = Scopes.completableOf(apply2);
        Objects.requireNonNull(create, "scope == null");
        return AutoDispose.autoDisposable(create);
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return bindToLifecycle(lifecycleOwner);
    }

    public static <T> AutoDisposeConverter<T> bind(LifecycleOwner lifecycleOwner) {
        return bindToLifecycle(lifecycleOwner);
    }

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner lifecycleOwner) {
        return bindToLifecycle(lifecycleOwner);
    }
}
