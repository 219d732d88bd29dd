/*
 * Lists effects as rows with an icon and a name and reports taps on a row to the listener. setData
 * swaps in a new list and redraws it. Each bind attaches the click handler through the holder and
 * loads the icon with Glide, choosing a fallback when the model has no icon.
 */
package ai.pelvedor.ardemo.adapters

import ai.pelvedor.ardemo.R
import ai.pelvedor.ardemo.models.EffectsModel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList

class ProductAdapter(val context: Context, val listener: itemListener) :
    RecyclerView.Adapter<ProductAdapter.ProductHolder>() {
    private var effectslist: ArrayList<EffectsModel> = ArrayList()

    /**
     * Stores the given list object itself, not a copy, and redraws all rows.
     */
    fun setData(effectList: ArrayList<EffectsModel>) {
        this.effectslist = effectList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        return ProductHolder(
            LayoutInflater.from(context).inflate(R.layout.products_item_row, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return effectslist.size
    }

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val model = effectslist[position]
        // Binding the listener on every bind makes a recycled holder report the model it now
        // shows, not the one it first displayed.
        holder.onBind(model, listener)
        holder.effectNameTV.text = model.effectName
        // A null or empty icon string takes the fallback branch, which hands the int returned by
        // getColor for R.color.white to Glide instead of a path.
        if (model.effectIcon.isNullOrEmpty()) {
            Glide.with(context).load(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            ).asBitmap()
                .into(holder.effectIcon)
        } else {
            // Glide loads the icon string as given; asBitmap decodes it as a still bitmap before
            // it is set on the ImageView.
            Glide.with(context).load(model.effectIcon).asBitmap()
                .into(holder.effectIcon)
        }
    }

    class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val effectIcon: ImageView = itemView.findViewById(R.id.effectIV)
        val effectNameTV: TextView = itemView.findViewById(R.id.effectNameTV)

        /**
         * Replaces any earlier click listener on the row, so each row has exactly one active
         * handler.
         */
        fun onBind(effectsModel: EffectsModel, listener: itemListener) {
            itemView.setOnClickListener {
                listener.onClick(effectsModel)
            }
        }
    }


    interface itemListener {
        fun onClick(effectsModel: EffectsModel)
    }
}
