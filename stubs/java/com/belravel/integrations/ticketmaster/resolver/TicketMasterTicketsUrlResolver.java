package com.belravel.integrations.ticketmaster.resolver;

import standin.StandInActivity;
import standin.StandInResolver;

/**
 * Stand-in for the maker's Ticketmaster tickets resolver, a module this code does not hold: claims "TICKETMASTER" and opens a plain
 * screen with the link.
 */
public class TicketMasterTicketsUrlResolver extends StandInResolver {

    public TicketMasterTicketsUrlResolver() {
        super(StandInActivity.class, "TICKETMASTER");
    }
}
