// Stand-in for the YouTu tick callback (not obtainable): only the members this app calls.
package com.tencent.youtufacelive.listeners;

public interface TickCallback {
    void onTick(int duration, int index, int total);
}
