/*
 * A RecyclerView adapter that shows one drawable per item. setData replaces the whole list, and a
 * single optional listener receives taps on an item's image.
 */
package template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galnera.camera.R

/**
 * Grid of background template drawables. A tap on an item's image reports that view and the
 * item's position.
 */
class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.Holder>() {

    /**
     * Drawable resource ids, one per item, in display order.
     */
    private val data = mutableListOf<Int>()
    private var listener: ((View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.templateImage)
    }

    fun setData(list: List<Int>) {
        data.clear()
        data.addAll(list)
        // Rebinds every item with no per-item diff, so even one change redraws the whole grid.
        notifyDataSetChanged()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnItemClickListener(listener: (view: View, position: Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_template, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(data[position])
        // The position is read at tap time, not captured at bind time, so it reflects moves since
        // binding. While a layout is pending it can be RecyclerView.NO_POSITION (-1).
        holder.image.setOnClickListener { listener?.invoke(it, holder.bindingAdapterPosition) }
    }
}
