// Stand-in for the YouTu mask-state listener (not obtainable): only the members this app calls.
package com.tencent.youtufacelive.listeners;

public interface IYTMaskStateListener {
    void onStateChanged(int state);
}
