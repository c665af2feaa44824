/*
 * A map from Type to adapter object whose constructor reads none of its arguments, so every
 * instance starts empty.
 */
package com.sydenex.network;

import app.network.RetrofitProvider;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The Gson type adapters of a Retrofit client, by type; none are registered.
 */
public class TypeAdapterMap extends HashMap<Type, Object> {

    public TypeAdapterMap(RetrofitProvider provider, Object serializers, Object deserializers) {
    }
}
