/*
 * Finds the two text views once at construction. On each bind it writes the reward's title and its
 * points followed by a localized label, so 250 and "points" show as "250 points". The click
 * listener is set again on every bind, so a recycled row reports its current reward.
 */
package com.belravel.loyalty.auctions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nfl.packers.R

/** One auction row: the reward's title and points; a tap goes to the listener. */
class AuctionItemViewHolder(itemView: View, private val listener: AuctionItemListener) :
    RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.loyalty_auction_item_title)
    private val pointsView: TextView = itemView.findViewById(R.id.loyalty_auction_item_points)

    fun bind(reward: Reward) {
        titleView.text = reward.title
        pointsView.text = reward.points.toString() + " " + itemView.context.getString(R.string.loyalty_points_label)
        itemView.setOnClickListener { listener.onAuctionItemClicked(reward) }
    }
}
