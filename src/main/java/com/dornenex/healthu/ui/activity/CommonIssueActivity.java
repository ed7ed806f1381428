/*
 * Presents a fixed list of sixteen common-issue entries and a back arrow, all wired to one click
 * handler. Setup is split across initView, initData, initEvent and getLayoutId, and only initView
 * does any work. It sets the title, shows the back arrow, hides two entries for the "ja" language
 * code and prefixes entry 16 with its number. A tap on entry n stores n through
 * settingManager.setCommonDetails and then opens CommonDetailsActivity with a left-push
 * transition. The back arrow instead finishes this screen with a slide-out.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;
import unnamed.BodyScaleUtils;

public class CommonIssueActivity extends BaseActivity {


    /**
     * The view fields below are filled by CommonIssueActivity_ViewBinding in its constructor and
     * set back to null by its unbind, so they hold nothing outside that window.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.healthu.R.id.tv_issue_1)
    public TextView tvIssue1;
    @BindView(com.dornenex.healthu.R.id.tv_issue_2)
    public TextView tvIssue2;
    @BindView(com.dornenex.healthu.R.id.tv_issue_3)
    public TextView tvIssue3;
    @BindView(com.dornenex.healthu.R.id.tv_issue_4)
    public TextView tvIssue4;
    @BindView(com.dornenex.healthu.R.id.tv_issue_5)
    public TextView tvIssue5;
    @BindView(com.dornenex.healthu.R.id.tv_issue_6)
    public TextView tvIssue6;
    @BindView(com.dornenex.healthu.R.id.tv_issue_7)
    public TextView tvIssue7;
    @BindView(com.dornenex.healthu.R.id.tv_issue_8)
    public TextView tvIssue8;
    @BindView(com.dornenex.healthu.R.id.tv_issue_9)
    public TextView tvIssue9;
    @BindView(com.dornenex.healthu.R.id.tv_issue_10)
    public TextView tvIssue10;
    @BindView(com.dornenex.healthu.R.id.tv_issue_11)
    public TextView tvIssue11;
    @BindView(com.dornenex.healthu.R.id.tv_issue_12)
    public TextView tvIssue12;
    @BindView(com.dornenex.healthu.R.id.tv_issue_13)
    public TextView tvIssue13;
    @BindView(com.dornenex.healthu.R.id.tv_issue_14)
    public TextView tvIssue14;
    @BindView(com.dornenex.healthu.R.id.tv_issue_15)
    public TextView tvIssue15;
    /**
     * Unlike the other entries, this field uses a snake_case name, and the binding class assigns
     * it under that exact name, so renaming it means changing both places.
     */
    @BindView(com.dornenex.healthu.R.id.tv_issue_16)
    public TextView tv_issue_16;

    /**
     * Marked as needing API level N, so lint flags calls from code that does not check the
     * platform version.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        tvTitle.setText(getString(com.dornenex.healthu.R.string.commonIssue));
        iv_Left.setVisibility(View.VISIBLE);
        // For the "ja" language code, entries 13 and 4 become GONE, so they take no layout space
        // and cannot be tapped; for any other code both are set to VISIBLE.
        tvIssue13.setVisibility(BodyScaleUtils.getLanguageCode(this).equals("ja") ? View.GONE : View.VISIBLE);
        tvIssue4.setVisibility(BodyScaleUtils.getLanguageCode(this).equals("ja") ? View.GONE : View.VISIBLE);
        // Only entry 16 gets its text in code: "16." followed by the Whichwatch string, so a
        // string value of "X" shows as "16.X".
        tv_issue_16.setText("16."+getString(com.dornenex.healthu.R.string.Whichwatch));
    }

    /**
     * Left empty, as is initEvent below: nothing is loaded here, and the click listeners are
     * attached by the binding class.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id the binding class looks up, or the binding constructor
        // throws.
        return com.dornenex.healthu.R.layout.activity_commonissue;
    }

    /**
     * The ids listed here must match the switch cases below; an id listed here but missing there
     * leaves intent null, and that tap does nothing.
     */
    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.tv_issue_1, com.dornenex.healthu.R.id.tv_issue_2, com.dornenex.healthu.R.id.tv_issue_3, com.dornenex.healthu.R.id.tv_issue_4,
            com.dornenex.healthu.R.id.tv_issue_5, com.dornenex.healthu.R.id.tv_issue_6, com.dornenex.healthu.R.id.tv_issue_7, com.dornenex.healthu.R.id.tv_issue_8, com.dornenex.healthu.R.id.tv_issue_9, com.dornenex.healthu.R.id.tv_issue_10
            , com.dornenex.healthu.R.id.tv_issue_11, com.dornenex.healthu.R.id.tv_issue_12, com.dornenex.healthu.R.id.tv_issue_13, com.dornenex.healthu.R.id.tv_issue_14, com.dornenex.healthu.R.id.tv_issue_15,com.dornenex.healthu.R.id.tv_issue_16})
    public void onViewClicked(View view) {
        // Stays null for the back arrow, so the start-activity block after the switch is skipped
        // in that case.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Left:
                // Finishes through ActivityNavigator with a slide-out; no Intent is built here.
                ActivityNavigator.finishWithSlideOut(this);
                break;
            // Each entry case builds the same Intent and stores its own number from 1 to 16, e.g.
            // tapping entry 7 calls setCommonDetails(7) and then starts CommonDetailsActivity; the
            // Intent carries no extras, so the number reaches settingManager only.
            case com.dornenex.healthu.R.id.tv_issue_1:
                intent = new Intent(this, CommonDetailsActivity.class);
                // The number is stored inside the switch, before startActivity runs after it, so
                // it is already set when the new activity is started.
                settingManager.setCommonDetails(1);
                break;
            case com.dornenex.healthu.R.id.tv_issue_2:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(2);
                break;
            case com.dornenex.healthu.R.id.tv_issue_3:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(3);
                break;
            // Entry 4, like entry 13 below, is reachable only when its view is visible, which
            // initView rules out for the "ja" language code.
            case com.dornenex.healthu.R.id.tv_issue_4:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(4);
                break;
            case com.dornenex.healthu.R.id.tv_issue_5:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(5);
                break;
            case com.dornenex.healthu.R.id.tv_issue_6:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(6);
                break;
            case com.dornenex.healthu.R.id.tv_issue_7:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(7);
                break;
            case com.dornenex.healthu.R.id.tv_issue_8:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(8);
                break;
            case com.dornenex.healthu.R.id.tv_issue_9:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(9);
                break;
            case com.dornenex.healthu.R.id.tv_issue_10:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(10);
                break;
            case com.dornenex.healthu.R.id.tv_issue_11:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(11);
                break;
            case com.dornenex.healthu.R.id.tv_issue_12:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(12);
                break;
            case com.dornenex.healthu.R.id.tv_issue_13:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(13);
                break;
            case com.dornenex.healthu.R.id.tv_issue_14:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(14);
                break;
            case com.dornenex.healthu.R.id.tv_issue_15:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(15);
                break;
            case com.dornenex.healthu.R.id.tv_issue_16:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(16);
                break;
        }
        // Runs only for the sixteen entries; overridePendingTransition is called right after
        // startActivity so the push-left animations replace the default transition for this
        // switch.
        if (intent != null){
            startActivity(intent);
            overridePendingTransition(com.dornenex.healthu.R.anim.push_left_in, com.dornenex.healthu.R.anim.push_left_out);
        }

    }
}
