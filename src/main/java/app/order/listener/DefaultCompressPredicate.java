package app.order.listener;

import o.a.a.a;

/**
 * Stateless shared instance, handed to the compressor builder during sign-in.
 */
public final class DefaultCompressPredicate implements a {
    public static final DefaultCompressPredicate instance = new DefaultCompressPredicate();
}
