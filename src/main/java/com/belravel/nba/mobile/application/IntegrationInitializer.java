/*
 * Sets up onboarding and registers extra link handlers on the shared URL resolver, using an
 * activity for its string resources. Onboarding is pointed at the configured base URL first. Then
 * the fish resolver and the Unity resolver are each registered twice, once as a feature resolver
 * and once as an action resolver, with a separate instance each time. The Ticketmaster resolvers
 * go through addOrOverrideFeatureResolver instead, and only on the feature side.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.integrations.ticketmaster.resolver.TMIgniteGateResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterPreRetailResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterRetailResolver;
import com.belravel.nba.mobile.fish.FishResolver;
import com.belravel.nba.mobile.resolvers.UnityResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

public class IntegrationInitializer {

    public void init(Activity context) {
        context.getApplication();

        ModernOnboardingManager.init(context, context.getString(R.string.config_base_url));

        // The three fish strings come from resources in this order: base URL, scan endpoint and
        // auth token; the action resolver below gets the same three.
        YCUrlResolver.get().addFeatureResolver(new FishResolver(context.getString(R.string.fish_base_url),
                context.getString(R.string.fish_scan_endpoint),
                context.getString(R.string.fish_auth_token)));

        YCUrlResolver.get().addActionResolver(new FishResolver(context.getString(R.string.fish_base_url),
                context.getString(R.string.fish_scan_endpoint),
                context.getString(R.string.fish_auth_token)));


        YCUrlResolver.get().addFeatureResolver(new UnityResolver());
        YCUrlResolver.get().addActionResolver(new UnityResolver());

        // Four Ticketmaster resolvers, registered last and on the feature side only.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterTicketsUrlResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMIgniteGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterPreRetailResolver());
    }
}
