package com.sydenex.network;

import app.network.RetrofitProvider;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The Gson type adapters of a Retrofit client, by type; none are registered.
 */
public class RetrofitClient$1 extends HashMap<Type, Object> {

    public RetrofitClient$1(RetrofitProvider provider, Object serializers, Object deserializers) {
    }
}
