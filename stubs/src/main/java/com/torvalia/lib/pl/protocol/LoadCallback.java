// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.lib.pl.protocol;

public interface LoadCallback<T> {
    void onLoad(T t);
}
