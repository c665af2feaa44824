/*
 * Maps the lifecycle event current at subscription time to the event that ends the scope.
 */
package app.network;

import androidx.lifecycle.Lifecycle;

import autodispose2.lifecycle.CorrespondingEventsFunction;
import autodispose2.lifecycle.LifecycleEndedException;

public final class ScopeEndMapper implements CorrespondingEventsFunction<Lifecycle.Event> {
    public static final ScopeEndMapper INSTANCE = new ScopeEndMapper();

    @Override
    public final Lifecycle.Event apply(Lifecycle.Event obj) {
        Lifecycle.Event event = (Lifecycle.Event) obj;
        int flag = LifecycleScopes.DEFAULT_FLAG;
        int ordinal = event.ordinal();
        // Ordinals 0 to 3 are ON_CREATE, ON_START, ON_RESUME and ON_PAUSE, and all of them end at
        // ON_DESTROY. Subscribing at ON_STOP, ON_DESTROY or ON_ANY throws LifecycleEndedException.
        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
            throw new LifecycleEndedException("Lifecycle has ended! Last event was " + event);
        }
        return Lifecycle.Event.ON_DESTROY;
    }
}
