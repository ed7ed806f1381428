/*
 * Binds each AlarmEntity to one row of the alarm list, taking the time text from its timestamp and
 * the switch state from its flag.
 */
package com.dornenex.healthu.clock;

import android.content.Context;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.android.db.bean.AlarmEntity;
import com.dornenex.healthu.R;

import unnamed.DateTimeUtils;

public class AlarmClockAdapter extends BaseQuickAdapter<AlarmEntity, BaseViewHolder> {

    public AlarmClockAdapter() {
        super(R.layout.alarm_clock_item_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, AlarmEntity item) {
        Context context = helper.itemView.getContext();
        long timeStamp = item.getTimeStamp();

        // The switch shows checked only for flag 1; every other flag value shows unchecked.
        helper.setText(R.id.alarm_clock_item_id_time, DateTimeUtils.formatTime(timeStamp, context));
        ((ToggleButton) helper.getView(R.id.alarm_clock_item_id_switch))
                .setChecked(item.getFlag() == 1);

        // Registering both children routes their clicks to the listener set with
        // setOnItemChildClickListener, where the view type tells the switch apart from the time
        // text.
        helper.addOnClickListener(R.id.alarm_clock_item_id_switch)
                .addOnClickListener(R.id.alarm_clock_item_id_time);
    }
}
