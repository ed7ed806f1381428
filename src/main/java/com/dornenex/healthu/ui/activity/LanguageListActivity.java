/*
 * Lists the selectable app languages, currently a single English entry, and marks the one stored
 * in settings with a check image. Picking a row applies and saves that language, starts
 * MainActivity in a new task, broadcasts "EVENT_REFRESH_LANGUAGE" over EventBus and closes this
 * screen. Registered screens, this one included, recreate themselves on that event so their text
 * reloads in the new language.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.BodyScaleUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LanguageListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.rcv_binding)
    public RecyclerView rcv_binding;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public List<String> deviceInfoList;
    public MyDevicesAdapter adapter;

    @Override
    public void initData() {
        String[] siArray = new String[]{"English"};
        adapter = new MyDevicesAdapter();
        rcv_binding.setAdapter(adapter);
        // Arrays.asList gives a fixed-size list backed by the array; click positions index into
        // this same list, so they match the adapter rows.
        deviceInfoList = Arrays.asList(siArray);
        adapter.setNewData(deviceInfoList);
    }

    @Override
    public void initEvent() {
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView() {
        // Registration is checked first because EventBus throws when the same subscriber registers
        // twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        tvTitle.setText(com.dornenex.healthu.R.string.Language);
        iv_Left.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_lauguagelist;
    }

    @OnClick({R.id.iv_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Left:
                ActivityNavigator.finishWithSlideOut(LanguageListActivity.this);
                break;
        }
    }

    public class MyDevicesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyDevicesAdapter() {
            super(com.dornenex.healthu.R.layout.item_lauguage_list);
        }

        /**
         * The check image is shown only for the item equal to the saved language; with no saved
         * language, its visibility is left as the layout sets it.
         */
        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.addOnClickListener(com.dornenex.healthu.R.id.ll_item);
            TextView tvName = (TextView) helper.getView(R.id.tv_Name);
            tvName.setText(item);
            ImageView tvunAndbiding = (ImageView) helper.getView(com.dornenex.healthu.R.id.tv_unAndbiding);
            String currLang = settingManager.getLanguage();
            if (currLang != null) {
                if (currLang.equals(item)) {
                    tvunAndbiding.setVisibility(View.VISIBLE);
                } else {
                    tvunAndbiding.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case com.dornenex.healthu.R.id.ll_item:
                BodyScaleUtils.setAppLanguage(context, deviceInfoList.get(position));
                adapter.notifyDataSetChanged();
                settingManager.setLanguage(deviceInfoList.get(position));
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                // Posted on the main thread, so EventBus calls each MAIN-mode subscriber right
                // away, before finish runs.
                EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
                finish();
                break;
        }
    }


    /**
     * Only the language refresh event has an effect; other strings are ignored. MAIN mode keeps
     * recreate on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            case "EVENT_REFRESH_LANGUAGE":
                recreate();
                break;
        }
    }

}
