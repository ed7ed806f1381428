/*
 * Screen that shows a fixed title and body text about syncing, both taken from string resources,
 * with a back arrow that just finishes the activity.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

public class QuestionSyncActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.question_id_content)
    public TextView queContent;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_question;
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        // The click is set here directly rather than through the binding class, so it calls plain
        // finish with no slide-out.
        iv_Left.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // setText with a resource id resolves the string at call time for the current locale.
        tvTitle.setText(com.dornenex.healthu.R.string.sync_title);
        queContent.setText(com.dornenex.healthu.R.string.sync_content);
    }

}
