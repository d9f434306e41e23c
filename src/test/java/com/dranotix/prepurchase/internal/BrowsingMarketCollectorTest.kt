/*
 * Checks that BrowsingMarketCollector forwards the market stored under the browsing-market key and
 * emits "US" when the preferences hold none. It collects one snapshot holding "CA" and one empty
 * snapshot, and expects that order.
 */
package com.dranotix.prepurchase.internal

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.preferencesOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BrowsingMarketCollectorTest {
    @Test
    fun emitsStoredMarketElseUS() {
        val markets = mutableListOf<String>()
        runBlocking {
            flowOf(preferencesOf(PrePurchaseDataStore.BROWSING_MARKET_KEY_STRING to "CA"), emptyPreferences())
                .collect(BrowsingMarketCollector(FlowCollector { markets.add(it) }))
        }
        assertEquals(listOf("CA", "US"), markets)
    }
}
