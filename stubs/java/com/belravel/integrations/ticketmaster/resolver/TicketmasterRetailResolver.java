package com.belravel.integrations.ticketmaster.resolver;

import standin.StandInActivity;
import standin.StandInResolver;

/**
 * Stand-in for the maker's Ticketmaster retail (ticket purchase) resolver, a module this code does not hold: claims "TICKETMASTER_RETAIL" and opens a plain
 * screen with the link.
 */
public class TicketmasterRetailResolver extends StandInResolver {

    public TicketmasterRetailResolver() {
        super(StandInActivity.class, "TICKETMASTER_RETAIL");
    }
}
