package com.belravel.nba.mobile.fish;

import standin.StandInActivity;
import standin.StandInResolver;

/**
 * Stand-in for the maker's Fish (ticket scan) resolver, a module this code does not hold: keeps
 * its endpoint, claims "FISH" and opens a plain screen with the link.
 */
public class FishResolver extends StandInResolver {

    public final String baseUrl;
    public final String scanEndpoint;
    public final String authToken;

    public FishResolver(String baseUrl, String scanEndpoint, String authToken) {
        super(StandInActivity.class, "FISH");
        this.baseUrl = baseUrl;
        this.scanEndpoint = scanEndpoint;
        this.authToken = authToken;
    }
}
