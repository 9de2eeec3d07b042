/*
 * A single shared listener for grouped-adapter item clicks whose handler does nothing, so a click
 * on any item it is attached to has no effect.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary

import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter
import com.renvafen.muxi.commonbase.customview.groupedadapter.holder.BaseViewHolder

internal object NoOpGroupedItemListener : GroupedAdapter.OnGroupedItemClickListener {
    override fun onItemClick(
        groupedAdapter: GroupedAdapter,
        itemHolder: BaseViewHolder,
        groupPosition: Int,
        childPosition: Int
    ) {
    }
}
