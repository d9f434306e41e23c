/*
 * Stand-in for the Ticketmaster Prepurchase SDK's internal PrePurchaseDataStore (not served by any
 * registry): the key under which the SDK keeps the browsing market in its Preferences DataStore.
 */
package com.dranotix.prepurchase.internal

import androidx.datastore.preferences.core.stringPreferencesKey

internal object PrePurchaseDataStore {
    val BROWSING_MARKET_KEY_STRING = stringPreferencesKey("browsing_market")
}
