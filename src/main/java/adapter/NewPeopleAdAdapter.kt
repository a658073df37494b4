/*
 * Binds mediation native ads to RecyclerView rows: each row inflates the large-picture layout and
 * shows the ad's title, description, source and action-button text.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.calrotec.ad_lib.R

/**
 * Renders the native feed ads of the new-user dialog, one row per ad. The list is the caller's
 * own instance; the caller refills it and calls notifyDataSetChanged.
 */
class NewPeopleAdAdapter(
    private val activity: Activity?,
    private val ads: MutableList<GMNativeAd?>
) : RecyclerView.Adapter<NewPeopleAdAdapter.AdViewHolder>() {

    /**
     * Looks up the four text views once per inflated row, so rebinding only sets text.
     */
    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_listitem_ad_title)
        val desc: TextView = view.findViewById(R.id.tv_listitem_ad_desc)
        val source: TextView = view.findViewById(R.id.tv_listitem_ad_source)
        val creative: Button = view.findViewById(R.id.btn_listitem_creative)
    }

    /**
     * Uses the activity when there is one, else the parent's context; attachToRoot is false
     * because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder =
        AdViewHolder(LayoutInflater.from(activity ?: parent.context)
            .inflate(R.layout.listitem_ad_large_pic, parent, false))

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        val ad = ads[position]
        // A null entry hides its row instead of being skipped, so positions still match list
        // indices; holders are recycled, so a row hidden once is made visible again on the next
        // non-null bind.
        holder.itemView.visibility = if (ad == null) View.GONE else View.VISIBLE
        if (ad == null) return
        holder.title.text = ad.getTitle()
        holder.desc.text = ad.getDescription()
        holder.source.text = ad.getSource()
        holder.creative.text = ad.getActionText()
    }

    /**
     * Reads the live list size, so the count changes as soon as the caller edits the list.
     */
    override fun getItemCount(): Int = ads.size
}
