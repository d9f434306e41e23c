/*
 * Turns each emitted preferences snapshot into its browsing market ID, forwarding "US" when no ID
 * is stored.
 */
package com.dranotix.prepurchase.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BrowsingMarketCollector<T>(private val collector: FlowCollector<String>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be Preferences; anything else throws here.
        val preferences = value as Preferences
        val browsingMarketId = preferences[PrePurchaseDataStore.BROWSING_MARKET_KEY_STRING] ?: "US"
        collector.emit(browsingMarketId)
    }
}
