/*
 * Lets the user reorder and hide the entries of the main interface, with OrderManager holding the
 * working order. initData sets drag rules on the list and then creates the adapter. Each hide,
 * restore or group move goes through OrderManager and rebuilds the whole list from its sorted
 * groups via initWithFromCache. Every group becomes a title row carrying its items: items of the
 * HIDDEN group can be restored, other items hidden, and titles moved up or down. Save persists
 * through OrderManager.save and closes, while back calls OrderManager.discardChanges after the
 * default back handling.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.MainInterfaceItem;
import com.dornenex.healthu.order.MainInterfaceItemTitle;
import com.dornenex.healthu.order.MainInterfaceItemType;
import com.dornenex.healthu.order.MainInterfaceItemVo;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderGroupItemVo;
import com.dornenex.healthu.order.OrderItemVo;
import com.dornenex.healthu.ui.listener.OnRecyclerItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import unnamed.OrderManager;

public class MainInterfaceEditActivity1 extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tab_et)
    public TextView tv_tab_et;

    @BindView(R.id.rcv_binding)
    public SwipeRecyclerView rcv_binding;

    public ItemTouchHelper mItemTouchHelper;
    /**
     * Flat list of title rows handed to the adapter. The same list object is cleared and refilled
     * on each reload rather than replaced.
     */
    public List<MultiItemEntity> bodyItems;
    public MyDevicesAdapter2 adapter2;
    
    
    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_maininterfaceedit;
    }

    @Override
    public void initView() {
        // The shared header shows the screen title, the back arrow and a save button in its text
        // slot.
        tvTitle.setText(com.dornenex.healthu.R.string.Main_interface_editing);
        iv_Left.setVisibility(View.VISIBLE);
        tv_tab_et.setText(getString(com.dornenex.healthu.R.string.save));
        tv_tab_et.setVisibility(View.VISIBLE);
    }
    
    /**
     * 每一个分组就是一个 Title item. 每个 Data 分到自己的 group.
     */
    private void initBodyIndex() {
        // bodyItems is created once and emptied on each call, so repeated reloads never append
        // copies of earlier rows.
        if (bodyItems == null) {
            bodyItems = new ArrayList<>();
        }
        if (!bodyItems.isEmpty()) {
            bodyItems.clear();
        }
        
        List<MultiItemEntity> items = new ArrayList<>();
        // 读出来排序过的组
        List<OrderGroupItemVo> sordGroups = OrderManager.getSortedGroups();
        // i is the title's position in OrderManager's sorted group list. moveGroupUp and
        // moveGroupDown later receive it as the group index.
        int i = 0;
        for (OrderGroupItemVo sordGroup : sordGroups) {
            MainInterfaceItemTitle itemTitle = new MainInterfaceItemTitle();
            itemTitle.setGroup(sordGroup.getGroup());
            // 只有在展示隐藏布局的时候隐藏
            itemTitle.setOrder(sordGroup.getGroup() != OrderGroup.HIDDEN);
            
            List<MainInterfaceItemVo> subItems = new ArrayList<>();
            List<OrderItemVo> groupItems = sordGroup.getItemVos();
            for (OrderItemVo groupItem : groupItems) {
                MainInterfaceItemVo subItem = new MainInterfaceItemVo();
                // group is the group the item is shown under, and parent is the group stored in
                // its order entry. onItemChildClick uses parent to restore a hidden item and group
                // to hide a visible one.
                subItem.setGroup(sordGroup.getGroup());
                subItem.setParent(groupItem.getGroup());
                subItem.setPositionInOrder(groupItem.getOrderId());
                subItem.setItem(OrderManager.getItemById(groupItem.getId()));
                subItems.add(subItem);
            }
            itemTitle.setSubItems(subItems);
            
            // Every title starts as CONTENT. Below, the first title is promoted to HEADER and the
            // last non-hidden title to FOOTER.
            itemTitle.setPosition(MainInterfaceItemType.CONTENT);
            itemTitle.setIndex(i);
            items.add(itemTitle);
            i++;
        }
        
        if (items.size() > 0) {
            MainInterfaceItemTitle header = (MainInterfaceItemTitle) items.get(0);
            header.setPosition(MainInterfaceItemType.HEADER);
        }
        
        // 剔除隐藏布局, 最后一个非隐藏分组作为 FOOTER
        int i1 = 1;
        // Walks back from the last title, skipping HIDDEN groups. With groups [A, B, HIDDEN], A is
        // HEADER; i1 = 1 reads HIDDEN and skips it, then i1 = 2 reads B, which becomes FOOTER.
        // With one title the loop exits at once, and that title stays HEADER with no FOOTER. With
        // [A, HIDDEN], A is overwritten from HEADER to FOOTER.
        while (true) {
            if (items.size() <= 1) {
                break;
            }
            
            try {
                MainInterfaceItemTitle footer = (MainInterfaceItemTitle) items.get(items.size() - i1);
                if (footer.getGroup() == OrderGroup.HIDDEN) {
                    i1++;
                    continue;
                }
                
                footer.setPosition(MainInterfaceItemType.FOOTER);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bodyItems.addAll(items);
    }


    private void initData2() {
        // The adapter must exist before initWithFromCache, because the reload hands bodyItems to
        // it.
        adapter2 = new MyDevicesAdapter2();
        rcv_binding.setAdapter(adapter2);
        // With no item animator, the full-list reloads after each edit redraw without change
        // animations.
        rcv_binding.setItemAnimator(null);
        adapter2.setOnItemChildClickListener(this);

        initWithFromCache();
    }

    /**
     * Called after every hide, restore and group move. A drag swap instead updates the adapter
     * data directly in swipeMove.
     */
    private void initWithFromCache() {
        initBodyIndex();
        adapter2.setNewData(bodyItems);
        // expandAll follows every setNewData so the freshly built title rows are shown expanded.
        adapter2.expandAll();
    }
    
    
    @Override
    public void initData() {
        // Rows can only be dragged vertically. Swipe flags are 0, so swipe-to-dismiss is off,
        // which is why onItemDismiss is left empty.
        rcv_binding.setOnItemMovementListener(new OnItemMovementListener() {
            @Override
            public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder) {
                return 0;
            }
            @Override
            public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder) {
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        });
        rcv_binding.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Whether a drag step is accepted is decided entirely by the adapter's swipeMove.
                return adapter2.swipeMove(srcHolder, targetHolder);
            }
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });

        rcv_binding.addOnItemTouchListener(new OnRecyclerItemClickListener(rcv_binding) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // A drag starts only from this long press. Titles and items in the HIDDEN group
                // return early, so they can never be dragged.
                int adapterPosition = viewHolder.getAdapterPosition();
                MultiItemEntity item = adapter2.getItem(adapterPosition);
                if (item instanceof MainInterfaceItemTitle) {
                    return;
                }

                MainInterfaceItemVo itemVo = (MainInterfaceItemVo) item;
                if (itemVo.getGroup() == OrderGroup.HIDDEN) {
                    return;
                }

                rcv_binding.startDrag(viewHolder);
            }
        });

        // The list listeners are set first; the adapter and its data come last.
        initData2();
    }

    @Override
    public void initEvent() {
        
    }

    @OnClick({ R.id.iv_Left, R.id.tv_tab_et })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow goes through onBackPressed, so unsaved edits are discarded.
            case R.id.iv_Left:
                onBackPressed();
                break;
            case R.id.tv_tab_et:
                // Save persists the working order and closes without calling onBackPressed, so
                // discardChanges does not run on this path.
                OrderManager.save();
                finish();
                break;
        }
    }
    

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // iv_reduce toggles an item's visibility. The OrderItemVo rebuilds the item's order entry
        // from parent, item id and positionInOrder.
        if (view.getId() == com.dornenex.healthu.R.id.iv_reduce) {
            Object item = adapter.getItem(position);
            if (item instanceof MainInterfaceItemVo) {
                MainInterfaceItemVo itemVo = (MainInterfaceItemVo) item;
                OrderItemVo orderItemVo = new OrderItemVo(itemVo.getParent(), itemVo.getItem().getId(), itemVo.getPositionInOrder());
                
                // 在隐藏布局下面点击, 进行逆运算. 添加
                if (itemVo.getGroup() == OrderGroup.HIDDEN) {
                    // An item shown under HIDDEN is restored into its parent group. Any other item
                    // is hidden from the group it is shown in.
                    OrderManager.restoreItem(itemVo.getParent(), orderItemVo);
                    initWithFromCache();
                    return;
                }

                // 正向运算. 删除
                OrderManager.hideItem(itemVo.getGroup(), orderItemVo);
                initWithFromCache();
            }

        } else if (view.getId() == com.dornenex.healthu.R.id.main_interface_edit_id_order_up) {
            Object item = adapter.getItem(position);
            if (item instanceof MainInterfaceItemTitle) {
                MainInterfaceItemTitle itemTitle = (MainInterfaceItemTitle) item;
                // The index is the title's position in the sorted group list, as set in
                // initBodyIndex.
                OrderManager.moveGroupUp(itemTitle.getIndex());
            }
            // The list is reloaded even when the clicked row turned out not to be a title.
            initWithFromCache();
        } else if (view.getId() == com.dornenex.healthu.R.id.main_interface_edit_id_order_down) {
            Object item = adapter.getItem(position);
            if (item instanceof MainInterfaceItemTitle) {
                MainInterfaceItemTitle itemTitle = (MainInterfaceItemTitle) item;
                OrderManager.moveGroupDown(itemTitle.getIndex());
            }
            initWithFromCache();
        }

    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the working order is reset.
        super.onBackPressed();
        OrderManager.discardChanges();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public static class MyDevicesAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * Starts with null data; rows arrive later through setNewData. Type 0 uses the item layout
         * and type 2 the title layout.
         */
        public MyDevicesAdapter2() {
            super(null);
            addItemType(0, com.dornenex.healthu.R.layout.item_maininterfaceedit);
            addItemType(2, com.dornenex.healthu.R.layout.item_maininterfaceedit_title);
        }

        /**
         * Moves a dragged item one slot within its own group. Example: dragging the row at
         * position 3 onto position 4 in the same group swaps the two rows in the adapter data,
         * notifies the list of the move, and swaps their positionInOrder slots in OrderManager. A
         * drop on a title, or on an item of another group, is refused before anything changes.
         * Returns false in every case.
         */
        public boolean swipeMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder ttViewHolder) {
            int adapterPosition = viewHolder.getAdapterPosition();
            int ttAdapterPosition = ttViewHolder.getAdapterPosition();
            MultiItemEntity item = getItem(adapterPosition);
            MultiItemEntity item2 = getItem(ttAdapterPosition);

            // 如果是标题的位置不让拖动.
            if (item2 instanceof MainInterfaceItemTitle) {
                return false;
            }

            // src is always an item, because long presses on titles never start a drag.
            MainInterfaceItemVo src = (MainInterfaceItemVo) item;
            MainInterfaceItemVo target = (MainInterfaceItemVo) item2;

            // 不在当前分组内拖动. 直接返回
            if (target.getGroup() != src.getGroup()) {
                return false;
            }

            // 界面上交换
            Collections.swap(getData(), adapterPosition, ttAdapterPosition);
            notifyItemMoved(adapterPosition, ttAdapterPosition);

            // 数据交换排序
            OrderManager.swapItems(target.getGroup(), src.getPositionInOrder(), target.getPositionInOrder());

            return false;
        }

        @Override
        public void convert(BaseViewHolder helper, MultiItemEntity item) {

            // Type 2 is rendered as a title row; every other type is cast to an item row.
            if (item.getItemType() == 2) {
                covertView(helper, (MainInterfaceItemTitle) item);
            } else {
                coverView(helper, (MainInterfaceItemVo) item);
            }
        }

        private void coverView(BaseViewHolder helper, MainInterfaceItemVo itemVo) {
            MainInterfaceItem item = itemVo.getItem();
            helper.setText(R.id.tv_Name, item.getNameIds());
            helper.setImageResource(com.dornenex.healthu.R.id.iv_Icon, item.getImgId());
            // HIDDEN items show the add icon and all others the reduce icon. Both are handled in
            // onItemChildClick through the iv_reduce child click.
            if (itemVo.getGroup() == OrderGroup.HIDDEN) {
                helper.setImageResource(com.dornenex.healthu.R.id.iv_reduce, com.dornenex.healthu.R.mipmap.maininterface_add);
            } else {
                helper.setImageResource(com.dornenex.healthu.R.id.iv_reduce, com.dornenex.healthu.R.mipmap.maininterface_reduce);
            }

            helper.addOnClickListener(com.dornenex.healthu.R.id.iv_reduce);
        }

        private void covertView(BaseViewHolder helper, MainInterfaceItemTitle item) {
            boolean order = item.isOrder();
            // The up/down controls are hidden for the HIDDEN group, whose title was built with
            // order false.
            helper.setVisible(com.dornenex.healthu.R.id.main_interface_edit_id_order_layout, order);
            helper.setText(com.dornenex.healthu.R.id.main_interface_edit_id_title, item.getGroup().getName());

            MainInterfaceItemType position = item.getPosition();
            // Index 0 also counts as header. With groups [A, HIDDEN], the first title is
            // relabelled FOOTER, yet its up button must still be disabled.
            boolean isHeader = position == MainInterfaceItemType.HEADER || item.getIndex() == 0;
            boolean isFooter = position == MainInterfaceItemType.FOOTER;
            helper.getView(com.dornenex.healthu.R.id.main_interface_edit_id_order_up).setEnabled(!isHeader);
            helper.getView(com.dornenex.healthu.R.id.main_interface_edit_id_order_down).setEnabled(!isFooter);

            helper.addOnClickListener(com.dornenex.healthu.R.id.main_interface_edit_id_order_up);
            helper.addOnClickListener(com.dornenex.healthu.R.id.main_interface_edit_id_order_down);
        }
    }
}
