package com.dornenex.healthu.ui.activity

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.healthu.R
import com.dornenex.healthu.base.BaseActivity
import com.dornenex.healthu.order.MainInterfaceItemTitle
import com.dornenex.healthu.order.MainInterfaceItemType
import com.dornenex.healthu.order.MainInterfaceItemVo
import com.dornenex.healthu.order.OrderGroup
import com.dornenex.healthu.order.OrderItemVo
import com.dornenex.healthu.ui.listener.OnRecyclerItemClickListener
import kotlinx.android.synthetic.main.activity_maininterfaceedit.*
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import unnamed.OrderManager
import java.util.ArrayList
import java.util.Collections

class MainInterfaceEditActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private var mItemTouchHelper: ItemTouchHelper? = null


    /**
     * Rows of type 2 are group titles; every other type is bound as a function item in convert.
     */
    class MyDevicesAdapter2 : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
        init {
            addItemType(0, R.layout.item_maininterfaceedit)
            addItemType(2, R.layout.item_maininterfaceedit_title)
        }

        /**
         * 绑定功能项
         * @param helper BaseViewHolder
         */
        private fun coverView(helper: BaseViewHolder, item: MainInterfaceItemVo) {
            val itemVo = item.item

            helper.setText(com.dornenex.gplus.R.id.tv_Name, itemVo.nameIds)
            helper.setImageResource(R.id.iv_Icon, itemVo.imgId)
            // Hidden items show an add icon and the others a reduce icon; onItemChildClick uses
            // the same group test to decide between restore and hide.
            if (item.group == OrderGroup.HIDDEN) {
                helper.setImageResource(R.id.iv_reduce, R.mipmap.maininterface_add)
            } else {
                helper.setImageResource(R.id.iv_reduce, R.mipmap.maininterface_reduce)
            }
            helper.addOnClickListener(R.id.iv_reduce)
        }

        /**
         * 绑定分组标题及上下移动按钮
         * @param helper BaseViewHolder
         */
        private fun covertView(helper: BaseViewHolder, item: MainInterfaceItemTitle) {
            helper.setVisible(R.id.main_interface_edit_id_order_layout, item.isOrder)
            helper.setText(R.id.main_interface_edit_id_title, item.group.getName())

            val position = item.position
            // The up button is disabled on the first title and the down button on the FOOTER title.
            val isFirst = position == MainInterfaceItemType.HEADER || item.index == 0
            val isLast = position == MainInterfaceItemType.FOOTER
            helper.getView<View>(R.id.main_interface_edit_id_order_up).isEnabled = !isFirst
            helper.getView<View>(R.id.main_interface_edit_id_order_down).isEnabled = !isLast
            helper.addOnClickListener(R.id.main_interface_edit_id_order_up)
            helper.addOnClickListener(R.id.main_interface_edit_id_order_down)
        }

        /**
         * Item拖拽交换位置
         *
         * @param srcHolder    拖拽的ViewHolder。
         * @param targetHolder 目标位置的ViewHolder。
         */
        fun swipeMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
            val src = srcHolder.adapterPosition
            val target = targetHolder.adapterPosition
            val srcItem = getItem(src)
            val targetItem = getItem(target)

            // A row can never be dropped onto a group title.
            if (targetItem is MainInterfaceItemTitle) {
                return false
            }

            val srcVo = srcItem as MainInterfaceItemVo?
            val targetVo = targetItem as MainInterfaceItemVo?
            // 不存在跨组移动
            if (targetVo!!.group != srcVo!!.group) {
                return false
            }
            // The adapter list is swapped and notified first, then OrderManager gets the same
            // move, so the screen and the stored order change together.
            Collections.swap(data, src, target)
            notifyItemMoved(src, target)

            OrderManager.moveItemInGroup(targetVo.group, srcVo.positionInOrder, targetVo.positionInOrder)
            return false
        }

        override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                2 -> holder?.let { covertView(it, item as MainInterfaceItemTitle) }
                else -> holder?.let { coverView(it, item as MainInterfaceItemVo) }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_maininterfaceedit
    }

    private var adapter2: MyDevicesAdapter2? = null
    private var bodyItems: MutableList<MultiItemEntity>? = null

    /**
     * bodyItems holds only group titles, one per entry of getOrderGroups, in that order. Item rows
     * come from each title's subItems.
     */
    private fun initBodyIndex() {
        if (bodyItems == null) {
            bodyItems = mutableListOf()
        }
        if (bodyItems!!.isNotEmpty()) {
            bodyItems!!.clear()
        }

        val itemsTemp: MutableList<MainInterfaceItemTitle> = ArrayList()

        OrderManager.getOrderGroups().forEachIndexed { index, orderGroupVo ->
            val title = MainInterfaceItemTitle()
            title.group = orderGroupVo.group
            // The HIDDEN group gets no up/down buttons.
            title.isOrder = orderGroupVo.group != OrderGroup.HIDDEN

            val subItems = mutableListOf<MainInterfaceItemVo>()

            orderGroupVo.itemVos.forEach {
                val item = MainInterfaceItemVo()
                // group is the group the row is shown in. parent is the group recorded on the
                // stored item, which restoreItem uses to put a hidden item back.
                item.group = orderGroupVo.group
                item.parent = it.group
                item.positionInOrder = it.orderId
                item.item = OrderManager.getItemById(it.id)

                // 过滤 id 为 0 和 17 的项
                if (item.item.id != 0 && item.item.id != 17) {
                    subItems.add(item)
                }
            }

            title.subItems = subItems
            title.position = MainInterfaceItemType.CONTENT
            // This is the group's position in getOrderGroups, which moveGroupUp and moveGroupDown
            // take.
            title.index = index

            itemsTemp.add(title)
        }

        // 对第一项加入标记
        if (itemsTemp.size > 0) {
            itemsTemp[0].position = MainInterfaceItemType.HEADER
        }

        // 对最后一个非隐藏分组加入标记
        var index = 1
        // Walks back from the last title past HIDDEN groups. For example, with groups [A, B,
        // HIDDEN], B becomes FOOTER. This runs only when there are at least two groups. FOOTER is
        // written after HEADER, so it replaces HEADER when the first group is also the last
        // visible one.
        while (true) {
            if (itemsTemp.size > 1) {
                try {
                    val itemTitle = itemsTemp[itemsTemp.size - index]
                    if (itemTitle.group == OrderGroup.HIDDEN) {
                        index++
                        continue
                    }

                    itemTitle.position = MainInterfaceItemType.FOOTER
                    break
                } catch (e: Exception) {
                    e.printStackTrace()
                    continue
                }
            }
            break
        }

        bodyItems!!.addAll(itemsTemp)
    }

    override fun initView() {
        tv_title?.setText(R.string.Main_interface_editing)

        iv_Left?.visibility = View.VISIBLE
        iv_Left.setOnClickListener(this)

        tv_tab_et.setOnClickListener(this)
        tv_tab_et?.text = getString(R.string.save)
        tv_tab_et?.setTextColor(resources.getColor(R.color.white))
        tv_tab_et?.setBackgroundResource(R.drawable.app_drawable_5998f5_r67)
        tv_tab_et?.visibility = View.VISIBLE
    }


    /**
     * Leaving by back or by the left icon discards the edit. Only the save button calls saveEdit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        OrderManager.cancelEdit()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.dornenex.gplus.R.id.iv_Left -> onBackPressed()
            com.dornenex.gplus.R.id.tv_tab_et -> {
                OrderManager.saveEdit()
                finish()
            }

        }
    }

    override fun initData() {

        rcv_binding.setOnItemMovementListener(DragSwipeFlags())
        rcv_binding.setOnItemMoveListener(object : OnItemMoveListener{
            override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                return adapter2!!.swipeMove(srcHolder, targetHolder)
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            }
        })

        rcv_binding.addOnItemTouchListener(object : OnRecyclerItemClickListener(rcv_binding) {
            override fun onItemClick(vh: RecyclerView.ViewHolder) {
            }

            // Long press starts a drag only for item rows outside the HIDDEN group. Titles and
            // hidden items stay fixed.
            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                val position = vh.adapterPosition
                val item = adapter2!!.getItem(position)

                if (item is MainInterfaceItemTitle) {
                    return
                }
                val group = (item as MainInterfaceItemVo).group
                if (group == OrderGroup.HIDDEN) {
                    return
                }
                rcv_binding.startDrag(vh)
            }
        })

        this.initData2()
    }

    private fun initData2() {
        adapter2 = MyDevicesAdapter2()
        rcv_binding.adapter = adapter2
        // No item animations. Every hide, restore or group move reloads the whole list.
        rcv_binding.itemAnimator = null

        adapter2!!.setOnItemChildClickListener(this)

        initWithFromCache()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_reduce -> {
                // item.parent, the item id and positionInOrder identify the stored entry that is
                // hidden or restored.
                val item = adapter.getItem(position)
                if (item is MainInterfaceItemVo) {
                    val parent = item.parent
                    val itemId = item.item.id
                    val orderId = item.positionInOrder
                    val vo = OrderItemVo(parent, itemId, orderId)
                    if (item.group == OrderGroup.HIDDEN) {
                        OrderManager.restoreItem(item.parent, vo)
                    } else {
                        OrderManager.hideItem(item.group, vo)
                    }

                    // The list is rebuilt from OrderManager after each change, so the rows show
                    // its current state.
                    initWithFromCache()
                }
            }
            R.id.main_interface_edit_id_order_up -> {
                val item = adapter.getItem(position)
                if (item is MainInterfaceItemTitle) {
                    OrderManager.moveGroupUp(item.index)
                }
                initWithFromCache()
            }
            R.id.main_interface_edit_id_order_down -> {
                val item = adapter.getItem(position)
                if (item is MainInterfaceItemTitle) {
                    OrderManager.moveGroupDown(item.index)
                }
                initWithFromCache()
            }
        }
    }

    private fun initWithFromCache() {
        this.initBodyIndex()

        adapter2!!.setNewData(this.bodyItems)
        // expandAll inserts each title's subItems after it, so item rows exist only after this
        // call.
        adapter2!!.expandAll()
    }

    override fun initEvent() {

    }


    override fun onResume() {
        super.onResume()

    }
}
