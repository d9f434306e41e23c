/*
 * Lists the loyalty auctions. The list comes from the loyalty server's auctions feed; a sponsor
 * icon in the feed goes to the host AuctionsActivity's title bar, and a tapped item's link is
 * resolved by the URL resolver.
 */
package com.belravel.loyalty.auctions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.fragment.YinzSupportFragment
import com.belravel.loyalty.model.rewards.Reward
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nfl.packers.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.URL

/**
 * The fragment is its own adapter's item listener, so a row tap comes back to
 * onAuctionItemClicked.
 */
class AuctionsFragment : YinzSupportFragment(), AuctionItemListener {
    companion object {
        private const val ANALYTICS_MAJOR = "analytics major"
        private const val ANALYTICS_MINOR = "analytics minor"

        @JvmStatic
        fun newInstance(major: String?, minor: String?) = AuctionsFragment().apply {
            arguments = Bundle().apply {
                putString(ANALYTICS_MAJOR, major)
                putString(ANALYTICS_MINOR, minor)
            }
        }
    }

    /**
     * Created with the fragment rather than the view, so it outlives a view rebuild and is
     * attached again in onCreateView.
     */
    private val adapter = AuctionsAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_loyalty_auctions, container, false)
        view.findViewById<RecyclerView>(R.id.loyalty_auction_list).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base URL resource has to end with '/' for the file name to join it correctly.
        val url = getString(R.string.loyalty_base_url) + "auctions.json"
        // Scoped to the view lifecycle, so the download and the UI updates are cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val feed = try {
                // readText blocks, so it runs on the IO dispatcher, and the JSON is parsed there
                // as well.
                withContext(Dispatchers.IO) { JSONObject(URL(url).readText()) }
            } catch (e: IOException) {
                // After an I/O failure the list simply stays empty.
                return@launch
            }
            val items = feed.optJSONArray("rewards")
            // A missing rewards array gives an empty list; the !! is reached only when the length
            // came from a non-null array.
            adapter.setData(List(items?.length() ?: 0) { Reward.fromJson(items!!.getJSONObject(it)) })
            val sponsorIcon = feed.optString("sponsorIcon")
            // optString gives "" for a missing key, so then no icon is set; the safe cast skips
            // the icon for any host other than AuctionsActivity.
            if (sponsorIcon.isNotEmpty()) (activity as? AuctionsActivity)?.setupSponsorIcon(sponsorIcon)
        }
    }

    override fun onAuctionItemClicked(reward: Reward) {
        // requireActivity throws if the fragment is detached when the tap arrives.
        YCUrlResolver.get().resolveUrl(reward.url, requireActivity())
    }

    /**
     * Null when the fragment was not made by newInstance or was given null names.
     */
    override fun getAnalyticsMajorString(): String? = arguments?.getString(ANALYTICS_MAJOR)
    override fun getAnalyticsMinorString(): String? = arguments?.getString(ANALYTICS_MINOR)
}
