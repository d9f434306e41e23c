package com.belravel.nba.mobile.application;

/**
 * Two no-argument callbacks, enable and disable, that an implementer reacts to.
 */
public interface GimbalStatusListener {
    void enable();
    void disable();
}
