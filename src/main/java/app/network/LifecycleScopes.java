package app.network;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import g.h_2;
import g.i_2;

import io.reactivex.rxjava3.core.Completable;

import java.util.Objects;

public final class LifecycleScopes {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public static <T> i_2<T> bindToLifecycle(LifecycleOwner lifecycleOwner) {
        ScopeEndMapper apply = ScopeEndMapper.INSTANCE;
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        g.p.a.a apply2 = new g.p.a.a(lifecycle, apply);
        Completable create = Completable.defer(new g.b(apply2));
        Objects.requireNonNull(create, "scope == null");
        return new h_2(create);
    }
}
