/*
 * Shows effect names as a list where exactly one row, tracked by position, is highlighted. Tapping
 * a row reports its model to the listener, moves the highlight there and redraws every row;
 * selectItem moves the highlight from outside without a callback. setData replaces the whole list
 * and redraws it.
 */
package ai.pelvedor.ardemo.adapters

import ai.pelvedor.ardemo.R
import ai.pelvedor.ardemo.models.EffectsModel

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

class EffectsAdapter(val listener: onItemClickListener) :
    RecyclerView.Adapter<EffectsAdapter.EffectHolder>() {
    /**
     * Starts at 0, so the first row is highlighted before any tap; a position beyond the list
     * highlights nothing.
     */
    internal var lastPosition = 0;

    private var effectList: ArrayList<EffectsModel> = ArrayList()
    /**
     * Keeps the caller's list object itself, so later edits to it show only after another notify.
     */
    fun setData(effectsList: ArrayList<EffectsModel>) {
        this.effectList = effectsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EffectHolder {
        return EffectHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_effect, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return effectList.size
    }

    override fun onBindViewHolder(holder: EffectHolder, position: Int) {
        val model = effectList[position]
        holder.tvEffect.text = model.effectName
        // The captured position is the one at bind time; the full notifyDataSetChanged rebinds
        // every row so the old highlight is cleared.
        holder.itemView.setOnClickListener {
            listener.onClick(model)
            lastPosition = position
            notifyDataSetChanged()
        }
        // Both branches set background and text colour, so a recycled holder never keeps a
        // previous row's highlight.
        if (position == lastPosition) {
            holder.tvEffect.setBackgroundResource(R.drawable.white_bg)
            holder.tvEffect.setTextColor(Color.BLACK)
        } else {

            holder.tvEffect.setBackgroundResource(R.drawable.white_outlined_bg)
            holder.tvEffect.setTextColor(Color.WHITE)
        }
    }

    fun selectItem(position: Int) {
        lastPosition = position
        notifyDataSetChanged()
    }

    class EffectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEffect: TextView = itemView.findViewById(R.id.tvEffect)

    }

    interface onItemClickListener {
        fun onClick(effectsModel: EffectsModel)
    }
}
