package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.dornenex.gplus.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.MainInterfaceItem;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderGroupItemVo;
import com.dornenex.healthu.order.OrderItemVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order of the home screen's cards: the body-data cards, the health tools, and the cards the
 * user hid, by card id (the BodyItem ids). The saved order is kept in the preferences and shown on
 * the home screen; the layout editor works on a copy that save commits and cancel drops. A hidden
 * card remembers the group it came from (its OrderItemVo's group), where restoring puts it back.
 * Each card's orderId is its place in its group.
 */
public class OrderManager {

    public static final String PREFS = "home_card_order";
    public static final String KEY_ORDER = "order";

    /** Cards of a new install; more come with the scales that measure them (addOrderItem). */
    public static final int[] DEFAULT_BODY = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15};
    public static final int[] DEFAULT_HEALTH = {18, 19, 20, 16};

    /** Card id to its name and icon. */
    private static final SparseArray<MainInterfaceItem> ITEMS = new SparseArray<>();

    static {
        item(0, R.string.weight, R.mipmap.home_ic_weight_below);
        item(1, R.string.bmi, R.mipmap.home_ic_bmi_below);
        item(2, R.string.bodyFat, R.mipmap.home_ic_fat_below);
        item(3, R.string.muscleMass, R.mipmap.home_ic_muscle_below);
        item(4, R.string.BodyMoistureRate, R.mipmap.home_ic_moisturerate_below);
        item(5, R.string.visceralFat, R.mipmap.home_ic_visceralfat_below);
        item(6, R.string.boneMass, R.mipmap.home_ic_bonemass_below);
        item(7, R.string.basicMetabolism, R.mipmap.home_ic_basalmetabolism_below);
        item(8, R.string.protein, R.mipmap.home_ic_protein_below);
        item(9, R.string.obesityLevels, R.mipmap.home_ic_obesityrating_below);
        item(10, R.string.subcutaneousFat, R.mipmap.home_ic_subcutaneousfatrate_below);
        item(11, R.string.bodyAge, R.mipmap.home_ic_bodyage_below);
        item(13, R.string.leanBodyMass, R.mipmap.home_ic_fatbodyweight_below);
        item(14, R.string.bodyType, R.mipmap.home_ic_bodytype_below);
        item(15, R.string.standardWeight, R.mipmap.home_ic_standardweight_below);
        item(16, R.string.Data_comparison, R.mipmap.home_ic_vs);
        item(17, R.string.heart_name, R.mipmap.home_ic_heartrate_below);
        item(18, R.string.home_string_drink_water_daily, 0);
        item(19, R.string.baby_hold_title, R.mipmap.home_ic_baby);
        item(20, R.string.boundary_record_title, R.mipmap.home_ic_boundary);
    }

    private static void item(int id, int name, int icon) {
        ITEMS.put(id, new MainInterfaceItem(id, name, icon));
    }

    private static List<OrderGroupItemVo> saved;
    private static List<OrderGroupItemVo> editing;

    // ---------------------------------------------------------------- the saved order

    /** The saved order (the home screen's). */
    public static synchronized List<OrderGroupItemVo> getOrderList() {
        return saved();
    }

    /** A copy of the saved cards of one group. */
    public static synchronized List<OrderItemVo> getMainCacheOrder(OrderGroup group) {
        return new ArrayList<>(find(saved(), group).getItemVos());
    }

    /** Replaces the saved cards of one group and stores the order. */
    public static synchronized void saveMainCacheOrder(OrderGroup group, List<OrderItemVo> items) {
        OrderGroupItemVo vo = find(saved(), group);
        vo.setItemVos(new ArrayList<>(items));
        renumber(vo);
        saveCache();
    }

    /** Stores the saved order as it stands. */
    public static synchronized void saveCache() {
        store(saved());
        editing = null;
    }

    /** Adds a card to a group unless the order already holds it (in any group, hidden too). */
    public static synchronized void addOrderItem(OrderGroup group, OrderItemVo item) {
        List<OrderGroupItemVo> order = saved();
        for (OrderGroupItemVo vo : order) {
            for (OrderItemVo existing : vo.getItemVos()) {
                if (existing.getId() == item.getId()) {
                    return;
                }
            }
        }
        OrderGroupItemVo vo = find(order, group);
        vo.getItemVos().add(new OrderItemVo(group, item.getId()));
        renumber(vo);
        saveCache();
    }

    /** Reads the order again from storage; an edit in progress starts over from it. */
    public static synchronized void refresh() {
        saved = null;
        editing = null;
        saved();
    }

    public static void refreshOrders() {
        refresh();
    }

    /** Forgets the stored order (the user logged out): the next read gives the default. */
    public static synchronized void clear() {
        prefs().edit().remove(KEY_ORDER).apply();
        saved = null;
        editing = null;
    }

    // ---------------------------------------------------------------- the layout editor

    /** The order being edited, groups in their shown order. */
    public static synchronized List<OrderGroupItemVo> getSortedGroups() {
        if (editing == null) {
            editing = copy(saved());
        }
        return editing;
    }

    public static List<OrderGroupItemVo> getOrderGroups() {
        return getSortedGroups();
    }

    public static MainInterfaceItem getItemById(int id) {
        MainInterfaceItem item = ITEMS.get(id);
        return item != null ? item : new MainInterfaceItem(id, R.string.mvp_home_card, 0);
    }

    /** Moves a card of group to the hidden group; it keeps the group it came from. */
    public static synchronized void hideItem(OrderGroup group, OrderItemVo item) {
        List<OrderGroupItemVo> order = getSortedGroups();
        OrderGroupItemVo from = find(order, group);
        if (remove(from, item.getId())) {
            OrderGroupItemVo hidden = find(order, OrderGroup.HIDDEN);
            hidden.getItemVos().add(new OrderItemVo(group, item.getId()));
            renumber(from);
            renumber(hidden);
        }
    }

    /** Puts a hidden card back at the end of the group it came from. */
    public static synchronized void restoreItem(OrderGroup parent, OrderItemVo item) {
        List<OrderGroupItemVo> order = getSortedGroups();
        OrderGroupItemVo hidden = find(order, OrderGroup.HIDDEN);
        if (remove(hidden, item.getId())) {
            OrderGroupItemVo to = find(order, parent);
            to.getItemVos().add(new OrderItemVo(parent, item.getId()));
            renumber(hidden);
            renumber(to);
        }
    }

    /** Swaps the cards at two places of a group. */
    public static synchronized void swapItems(OrderGroup group, int from, int to) {
        OrderGroupItemVo vo = find(getSortedGroups(), group);
        List<OrderItemVo> items = vo.getItemVos();
        if (from >= 0 && to >= 0 && from < items.size() && to < items.size()) {
            Collections.swap(items, from, to);
            renumber(vo);
        }
    }

    /** Moves the card at one place of a group to another. */
    public static synchronized void moveItemInGroup(OrderGroup group, int from, int to) {
        OrderGroupItemVo vo = find(getSortedGroups(), group);
        List<OrderItemVo> items = vo.getItemVos();
        if (from >= 0 && to >= 0 && from < items.size() && to < items.size()) {
            items.add(to, items.remove(from));
            renumber(vo);
        }
    }

    /** Moves the group at index one place up; the hidden group stays last. */
    public static synchronized void moveGroupUp(int index) {
        List<OrderGroupItemVo> order = getSortedGroups();
        if (index > 0 && index < order.size() && order.get(index).getGroup() != OrderGroup.HIDDEN) {
            Collections.swap(order, index, index - 1);
        }
    }

    public static synchronized void moveGroupDown(int index) {
        List<OrderGroupItemVo> order = getSortedGroups();
        if (index >= 0 && index + 1 < order.size() && order.get(index + 1).getGroup() != OrderGroup.HIDDEN
                && order.get(index).getGroup() != OrderGroup.HIDDEN) {
            Collections.swap(order, index, index + 1);
        }
    }

    /** The edit becomes the saved order. */
    public static synchronized void save() {
        if (editing != null) {
            saved = editing;
            store(saved);
        }
        editing = null;
    }

    public static void saveEdit() {
        save();
    }

    /** The edit is dropped. */
    public static synchronized void discardChanges() {
        editing = null;
    }

    public static void cancelEdit() {
        discardChanges();
    }

    // ---------------------------------------------------------------- storage

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static List<OrderGroupItemVo> saved() {
        if (saved == null) {
            saved = load(prefs().getString(KEY_ORDER, null));
        }
        return saved;
    }

    static List<OrderGroupItemVo> load(String json) {
        List<OrderGroupItemVo> order = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray groups = new JSONArray(json);
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    OrderGroupItemVo vo = group(OrderGroup.valueOf(group.getString("group")));
                    JSONArray items = group.getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        vo.getItemVos().add(new OrderItemVo(OrderGroup.valueOf(item.getString("parent")), item.getInt("id"), j));
                    }
                    order.add(vo);
                }
            } catch (Exception e) {
                Logger.debug("OrderManager: stored order unreadable, default used: " + e);
                order.clear();
            }
        }
        if (order.isEmpty()) {
            order.add(group(OrderGroup.BODY, DEFAULT_BODY));
            order.add(group(OrderGroup.HEALTH, DEFAULT_HEALTH));
        }
        // Every group is present, the hidden one last.
        for (OrderGroup group : OrderGroup.values()) {
            boolean present = false;
            for (OrderGroupItemVo vo : order) {
                present |= vo.getGroup() == group;
            }
            if (!present) {
                order.add(group(group));
            }
        }
        OrderGroupItemVo hidden = find(order, OrderGroup.HIDDEN);
        order.remove(hidden);
        order.add(hidden);
        return order;
    }

    private static void store(List<OrderGroupItemVo> order) {
        JSONArray groups = new JSONArray();
        try {
            for (OrderGroupItemVo vo : order) {
                JSONArray items = new JSONArray();
                for (OrderItemVo item : vo.getItemVos()) {
                    items.put(new JSONObject().put("id", item.getId()).put("parent", item.getGroup().name()));
                }
                groups.put(new JSONObject().put("group", vo.getGroup().name()).put("items", items));
            }
        } catch (Exception e) {
            Logger.debug("OrderManager: " + e);
            return;
        }
        prefs().edit().putString(KEY_ORDER, groups.toString()).apply();
    }

    private static OrderGroupItemVo group(OrderGroup group, int... ids) {
        OrderGroupItemVo vo = new OrderGroupItemVo();
        vo.setGroup(group);
        List<OrderItemVo> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            items.add(new OrderItemVo(group, ids[i], i));
        }
        vo.setItemVos(items);
        return vo;
    }

    private static OrderGroupItemVo find(List<OrderGroupItemVo> order, OrderGroup group) {
        for (OrderGroupItemVo vo : order) {
            if (vo.getGroup() == group) {
                return vo;
            }
        }
        OrderGroupItemVo vo = group(group);
        order.add(group == OrderGroup.HIDDEN ? order.size() : Math.max(0, order.size() - 1), vo);
        return vo;
    }

    private static boolean remove(OrderGroupItemVo vo, int id) {
        for (int i = 0; i < vo.getItemVos().size(); i++) {
            if (vo.getItemVos().get(i).getId() == id) {
                vo.getItemVos().remove(i);
                return true;
            }
        }
        return false;
    }

    private static void renumber(OrderGroupItemVo vo) {
        for (int i = 0; i < vo.getItemVos().size(); i++) {
            vo.getItemVos().get(i).setOrderId(i);
        }
    }

    private static List<OrderGroupItemVo> copy(List<OrderGroupItemVo> order) {
        List<OrderGroupItemVo> copy = new ArrayList<>();
        for (OrderGroupItemVo vo : order) {
            OrderGroupItemVo c = new OrderGroupItemVo();
            c.setGroup(vo.getGroup());
            List<OrderItemVo> items = new ArrayList<>();
            for (OrderItemVo item : vo.getItemVos()) {
                items.add(new OrderItemVo(item.getGroup(), item.getId(), item.getOrderId()));
            }
            c.setItemVos(items);
            copy.add(c);
        }
        return copy;
    }
}
