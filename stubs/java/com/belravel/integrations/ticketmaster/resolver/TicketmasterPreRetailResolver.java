package com.belravel.integrations.ticketmaster.resolver;

import standin.StandInActivity;
import standin.StandInResolver;

/**
 * Stand-in for the maker's Ticketmaster pre-sale resolver, a module this code does not hold: claims "TICKETMASTER_PRERETAIL" and opens a plain
 * screen with the link.
 */
public class TicketmasterPreRetailResolver extends StandInResolver {

    public TicketmasterPreRetailResolver() {
        super(StandInActivity.class, "TICKETMASTER_PRERETAIL");
    }
}
