package com.dornenex.healthu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dornenex.android.db.bean.WifiUnclaimData;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.wifi.WifiDataClaimActivity;

import java.util.List;

import unnamed.ItemHolder;
import unnamed.DateUtils;
import unnamed.LocaleUtils;
import unnamed.ScaleUtil;
import unnamed.SettingManager;
import unnamed.ThemeManager;

/**
 * List of unclaimed Wi-Fi scale readings with a checkbox on each weight.
 */
public class WifiDataClaimAdapter extends AutoRVAdapter {

    public Drawable dwUnChecked;
    public Drawable dwChecked;
    public SettingManager settingManager;
    public WifiUnclaimData unclaimData;
    public WifiDataClaimAdapter.CheckChangeListener clickCallBack;

    /**
     * Both checkbox drawables are loaded once and given bounds, which setCompoundDrawables needs
     * in order to draw them.
     */
    public WifiDataClaimAdapter(Context mContext, List<?> datas) {
        super(mContext, datas);
        settingManager = SettingManager.instanceFor(mContext);
        dwChecked = mContext.getResources().getDrawable(ThemeManager.getInstance(mContext).getCheckedIcon());
        dwChecked.setBounds(0, 0, dwChecked.getMinimumWidth(), dwChecked.getMinimumHeight());
        dwUnChecked = mContext.getResources().getDrawable(R.mipmap.wztzsj_btn_unchecked);
        dwUnChecked.setBounds(0, 0, dwUnChecked.getMinimumWidth(), dwUnChecked.getMinimumHeight());

    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_wifi_unclaim_data;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (holder == null) return;
        // unclaimData is overwritten on every bind, so it always holds the last bound row, not a
        // selected one.
        unclaimData = (WifiUnclaimData) list.get(position);
        if (unclaimData == null || settingManager == null) {
            return;
        }
        // Weights from 0 to 220 kg inclusive pass unchanged. For example, both 230 and -1 are
        // displayed as 110.
        double weightKg = unclaimData.getWeight();
        // Out-of-range weights are displayed as 110
        if (weightKg < 0 || weightKg > 220) {
            weightKg = 110;
        }

        // The display accuracy depends on the reading's serial number and MAC.
        int type = ScaleUtil.getAccuracyType(unclaimData.getSn(), unclaimData.getMac());
        final TextView weightView = holder.getTextView(R.id.tvWeight);

        String weightStr = LocaleUtils.formatAccuracyWeight(settingManager, weightKg, type);
        if (weightView != null) {
            weightView.setText(weightStr);
            // Check state lives in WifiDataClaimActivity.stateList, indexed by adapter position.
            // It needs at least as many entries as the data list, or get throws.
            setCheckState(position, weightView);
            weightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the stored state, redraws the icon and reports the new state.
                    boolean status = WifiDataClaimActivity.stateList.get(position);
                    boolean changeStatus = !status;
                    WifiDataClaimActivity.stateList.set(position, changeStatus);
                    setCheckState(position, weightView);
                    if (clickCallBack != null) {
                        clickCallBack.onCheckChanged(changeStatus);
                    }
                }
            });
        }
        String timestamp = unclaimData.getTimestamp();
        TextView timeView = holder.getTextView(R.id.tvTime);
        if (timeView != null && timestamp != null) {
            // The timestamp string must be numeric, otherwise Long.valueOf throws
            // NumberFormatException.
            long valTime = Long.valueOf(timestamp);
            String preString = DateUtils.formatDateTime(valTime);
            timeView.setText(preString);
        }
    }

    /**
     * Shows the checked or unchecked icon from the shared state list.
     */
    private void setCheckState(int position, TextView textView) {
        boolean status = WifiDataClaimActivity.stateList.get(position);
        if (status) {
            textView.setCompoundDrawables(dwChecked, null, null, null);
        } else {
            textView.setCompoundDrawables(dwUnChecked, null, null, null);
        }
    }

    /**
     * Only one listener is kept; null turns off the callbacks.
     */
    public void setItemListener(WifiDataClaimAdapter.CheckChangeListener clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface CheckChangeListener {
        public void onCheckChanged(boolean changeState);
    }
}
