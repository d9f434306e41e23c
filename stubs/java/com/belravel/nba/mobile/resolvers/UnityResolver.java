package com.belravel.nba.mobile.resolvers;

import standin.StandInActivity;
import standin.StandInResolver;

/**
 * Stand-in for the maker's Unity (in-app game) resolver, a module this code does not hold: claims "UNITY" and opens a plain
 * screen with the link.
 */
public class UnityResolver extends StandInResolver {

    public UnityResolver() {
        super(StandInActivity.class, "UNITY");
    }
}
