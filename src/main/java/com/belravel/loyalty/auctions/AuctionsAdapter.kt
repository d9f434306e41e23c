/*
 * Shows Reward items as auction rows. setData swaps the whole list and redraws it, and every row
 * holder gets the listener that was given to the adapter.
 */
package com.belravel.loyalty.auctions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nfl.packers.R

class AuctionsAdapter(private val mListener: AuctionItemListener) : RecyclerView.Adapter<AuctionItemViewHolder>() {
    private var mContext: Context? = null
    /**
     * Holds the caller's list itself. It starts empty, so the count is 0 until setData runs.
     */
    private var mAuctionsList: List<Reward> = ArrayList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mContext = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuctionItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.loyalty_auction_item, parent, false)
        return AuctionItemViewHolder(itemView, mListener)
    }

    override fun onBindViewHolder(holder: AuctionItemViewHolder, position: Int) {
        if(!mAuctionsList.isNullOrEmpty()) {
            holder.bind(mAuctionsList[position])
        }
    }

    override fun getItemCount(): Int {
        if(!mAuctionsList.isNullOrEmpty()){
            return mAuctionsList.size
        }
        return 0
    }

    fun setData(list: List<Reward>) {
        mAuctionsList = list
        // Without this call the RecyclerView keeps the old rows. Every item is rebound, with no
        // tracking of single-item changes.
        notifyDataSetChanged()
    }
}
