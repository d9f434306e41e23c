package com.belravel.integrations.ticketmaster.resolver;

import standin.StandInActivity;
import standin.StandInResolver;

/**
 * Stand-in for the maker's Ticketmaster sign-in gate resolver, a module this code does not hold: claims "TM_IGNITE_GATE" and opens a plain
 * screen with the link.
 */
public class TMIgniteGateResolver extends StandInResolver {

    public TMIgniteGateResolver() {
        super(StandInActivity.class, "TM_IGNITE_GATE");
    }
}
