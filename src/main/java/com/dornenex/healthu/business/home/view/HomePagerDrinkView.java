/*
 * Home-page card that tracks today's water intake as a grid of cups, each worth 250 ml toward a
 * 2000 ml goal. Cup states are integers, 1 for drunk and 0 for empty, held in cupStates and shown
 * by DrinkAdapter in an eight-column grid of 8 or 16 cells. bindData restores today's count from
 * DrinkService. Each tap recomputes the states, tells the listener, saves a record for today and,
 * for a logged-in user, uploads unsynced records and flags them after a 200 reply. lastIndex
 * remembers the previous tap so that a repeated tap can toggle a cup.
 */
package com.dornenex.healthu.business.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.android.db.bean.DrinkEntity;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.home.HomeDrinkSuggestActivity;
import com.dornenex.healthu.network.BaseVo;
import com.dornenex.healthu.ui.activity.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.DateTimeUtils;
import unnamed.DrinkService;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ServerApi;
import unnamed.UserPrefs;

public class HomePagerDrinkView extends LinearLayout {
    public TextView titleView;
    public TextView contentView;

    public TextView drinkValueView;
    public RecyclerView drinkRecycler;
    public DrinkAdapter drinkAdapter;

    /**
     * Grid size, 8 or 16: it becomes 16 once 8 or more cups are recorded or an empty eighth cell
     * is tapped.
     */
    public int cupCount = 8;
    /**
     * Position of the last tapped cell, or the recorded count minus one after setCupsDrank, which
     * gives -1 for no cups.
     */
    public int lastIndex;

    /**
     * Snapshot of the states before a tap, read while the new list is built.
     */
    public List<Integer> selections;
    public List<Integer> cupStates;

    public DrinkNumChangeListener numChangeListener;

    public HomePagerDrinkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagerDrinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public final void initViews(Context context, AttributeSet attrs, int defStyleAttr) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_rcv_item_drink, this);

        titleView = itemView.findViewById(R.id.home_item_drink_id_title);
        contentView = itemView.findViewById(R.id.home_item_drink_id_content);
        drinkValueView = itemView.findViewById(R.id.home_item_drink_id_drank_value);
        drinkRecycler = itemView.findViewById(R.id.home_item_drink_id_drinkRecycleView);

        ImageView helperView = itemView.findViewById(R.id.home_item_drink_id_helper);
        LinearLayout linearLayout = itemView.findViewById(R.id.item_home_id_drink);
        // initAdapter runs first so the adapter exists to receive the initial empty states.
        initAdapter();
        setCupsDrank(0);

        helperView.setOnClickListener(this::onHelperClick);

        // Both views share the handler, but only the helper icon's id is matched, so taps on the
        // surrounding layout have no effect.
        linearLayout.setOnClickListener(this::onHelperClick);
    }

    public void onHelperClick(View v) {
        int id = v.getId();

        if (id == R.id.home_item_drink_id_helper) {
            ActivityNavigator.startActivityFromContext(getContext(), HomeDrinkSuggestActivity.class, false);
        }
    }


    public final void initAdapter() {
        drinkAdapter = new DrinkAdapter(getContext(), new ArrayList<>());
        // Eight columns, so a 16-cup day shows as two rows.
        drinkRecycler.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 8, RecyclerView.VERTICAL, false));
        drinkRecycler.setAdapter(drinkAdapter);

        selections = new ArrayList<>();

        drinkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击了第几个
                int selection = position;
                List dataList = adapter.getData();

                // Copies the current states before the adapter's list is cleared, so the old
                // states stay readable while the new ones are built.
                selections.clear();
                selections.addAll(dataList);
                dataList.clear();

                // Example: tapping position 7 while that cup is empty grows the grid to 16 cells,
                // and tapping it while it is filled keeps 8; positions 0 to 6 give 8 cells and
                // positions 8 to 15 give 16.
                cupCount = position == 7 ? (selections.get(7) == 0 ? 16 : 8) : (position + 1 < 8) ? 8 : 16;
                int cupDrank = 0;

                for (int i = 0; i < cupCount; i++) {
                    int state = 0;
                    // Taken when the snapshot covers every new cell; in both branches the cells
                    // before the tapped one are filled and the cells after it stay empty.
                    if (dataList != null && selections.size() >= cupCount) {
                        //选中状态：0是未选中，1是选中了
                        int previousState = selections.get(i);
                        if (i < position) {
                            state = 1;
                        } else if (i == position) {
                            // Taps on the last cell, on a cell at or after the previous tap, or on
                            // one with no recorded neighbour toggle the cup if it was also the
                            // last one tapped and otherwise fill it. Example: with cups 0 to 4
                            // filled and lastIndex 4, tapping 4 again empties it and the count
                            // drops to 4.
                            if (position + 1 >= cupCount || lastIndex <= position || selections.size() <= position + 1) {
                                if (lastIndex == position) {
                                    if (previousState == 0) {
                                        state = 1;
                                        cupDrank = position + 1;
                                    } else {
                                        state = 0;
                                        cupDrank = position;
                                    }
                                } else {
                                    state = 1;
                                    cupDrank = position + 1;
                                }
                            } else {
                                // Taps before the previous one keep this cup filled, with a count
                                // of position + 1, if the next cup was filled; otherwise this cup
                                // is emptied. Example: with cups 0 to 4 filled and lastIndex 4,
                                // tapping 2 leaves cups 0 to 2 filled and a count of 3.
                                int next = position + 1;
                                if (selections.get(next) == 1) {
                                    state = 1;
                                    cupDrank = next;
                                } else {
                                    state = 0;
                                    cupDrank = position;
                                }
                            }
                        }
                    } else {
                        // Taken when the snapshot is shorter than the new grid, as when it grows
                        // from 8 to 16: cups up to and including the tapped one are filled, so
                        // tapping the empty eighth cup gives 8 filled cells out of 16 and a count
                        // of 8.
                        if (i < position) {
                            state = 1;
                        } else if (i == position) {
                            if (state == 0) {
                                state = 1;
                                cupDrank = position + 1;
                            } else {
                                state = 0;
                                cupDrank = position;
                            }
                        }
                    }

                    cupStates.add(state);
                }

                drinkAdapter.setNewData(cupStates);

                if (null != numChangeListener) {
                    numChangeListener.onCupsChanged(cupDrank);
                }

                // Fires only when the count crosses the goal from below: with lastIndex 6, a tap
                // on position 7 that gives 8 cups reaches the goal, while later taps made with
                // lastIndex 7 or more do not fire it again.
                if (lastIndex < 7) {//如果上次的值小于7，则有可能本次达到了8
                    if (cupDrank >= 8) {
                        if (null != numChangeListener) {
                            numChangeListener.onGoalReached();
                        }
                    }

                }
                saveCupCount(cupDrank);

                // The goal in the text is fixed at 2000 ml; for example, 3 cups show as
                // 750ml/2000ml.
                drinkValueView.setText(String.format(Locale.US, "%dml/%dml", cupDrank * 250, 2000));
                // Stores the tapped position rather than the count, so the next tap can tell
                // whether the same cell was tapped again.
                lastIndex = selection;
            }
        });
    }

    public void setCupsDrank(int cups) {
        cupStates = new ArrayList<>();
        // Example: 10 recorded cups give 16 cells with the first 10 filled, and 3 cups give 8
        // cells with 3 filled.
        cupCount = cups >= 8 ? 16 : 8;

        for (int i = 0; i < cupCount; i++) {
            if (i < cups) {
                cupStates.add(1);
            } else {
                cupStates.add(0);
            }
        }

        this.lastIndex = cups - 1;

        if (null != this.drinkValueView) {
            this.drinkValueView.setText(String.format(Locale.US, "%dml/%dml", cups * 250, 2000));
        }

        if (null != this.drinkAdapter) {
            drinkAdapter.setNewData(cupStates);
        }
    }

    public final void saveCupCount(int cups) {
        // Each save writes a record for the current user and today's date with flag 0, which marks
        // it as not yet uploaded.
        DrinkEntity drink = new DrinkEntity();
        drink.setCupNum(cups);
        drink.setDrinkTime(DateTimeUtils.formatDate("yyyy-MM-dd"));
        drink.setUpdateTime(System.currentTimeMillis());
        drink.setUserId(UserPrefs.getInstance().getUid());
        drink.setFlag(0);

        DrinkService.getInstance().saveEntity(drink);

        // An upload is attempted only for a logged-in user; otherwise the record is only stored
        // locally.
        if (UserPrefs.getInstance().isLoginStatus()) {
            uploadDrinks();
        }
    }

    public void bindData(String title, String content) {

        if (!TextUtils.isEmpty(title) && null != titleView) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content) && null != contentView) {
            contentView.setText(content);
        }

        // Restores today's count for the current user, or 0 when no record exists; the title and
        // content are replaced only when non-empty, so otherwise the layout's text stays.
        DrinkEntity entity = DrinkService.getInstance().getDrinkEntity(UserPrefs.getInstance().getUid(), DateTimeUtils.formatDate("yyyy-MM-dd"));
        setCupsDrank(null != entity ? entity.getCupNum() : 0);
    }

    public final void uploadDrinks() {
        final List<DrinkEntity> entries = DrinkService.getInstance().getUnsyncedEntries();

        if (null != entries && !entries.isEmpty()) {
            // Sends all unsynced records as one fastjson array, and sends nothing when the list is
            // null or empty.
            final String body = JSON.toJSONString(entries);
            ServerApi.getInstance().uploadDrinkData(body, new HttpCallback2() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    // Records are flagged only when the reply body parses with code 200; any other
                    // reply leaves them at flag 0.
                    if (JsonUtils.fromJson(response.body(), BaseVo.class).getCode() == 200) {
                        markEntriesSynced(entries);
                    }
                }
            });
        }
    }


    /**
     * 把上传成功的数据设置flag为1;
     */
    public final synchronized void markEntriesSynced(List<DrinkEntity> list) {
        for (DrinkEntity e : list) {
            e.setFlag(1);
        }
        DrinkService.getInstance().updateEntries(list);
    }

    public void setOnDrinkNumChangeListener(DrinkNumChangeListener listener) {
        this.numChangeListener = listener;
    }


    /**
     * Implemented by the host: onCupsChanged receives the new count after every tap, and
     * onGoalReached signals the crossing to 8 or more cups.
     */
    public interface DrinkNumChangeListener {
        void onCupsChanged(int num);

        void onGoalReached();
    }
}
