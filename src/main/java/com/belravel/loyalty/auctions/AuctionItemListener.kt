package com.belravel.loyalty.auctions

import com.belravel.loyalty.model.rewards.Reward

/** Told when an auction row is tapped. */
interface AuctionItemListener {
    fun onAuctionItemClicked(reward: Reward)
}
