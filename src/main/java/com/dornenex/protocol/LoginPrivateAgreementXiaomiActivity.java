/*
 * Runs a multi-step consent screen where the user can agree, or decline twice and see two
 * follow-up explanations before a third decline ends the screen. The single counter disagreeNum
 * decides which title, body text and button labels are shown and what each button does. The three
 * createPrivacyContent builders produce the body for counts 0, 1 and 2. The result goes back to
 * the caller through setResult, and the back key is ignored so the flow can only end through the
 * buttons.
 */
package com.dornenex.protocol;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class LoginPrivateAgreementXiaomiActivity extends AppCompatActivity {
    
    /**
     * Counts disagree taps since the last reset: 0 is the initial screen, 1 and 2 are the
     * follow-up screens, and the third tap finishes. Only the agree button on the second screen
     * sets it back to 0.
     */
    public int disagreeNum = 0;

        /**
     * 更改 服务呢协议 内容
     */
    public TextView privacy_content;
    public TextView mTitle;
    /**
     * 协议界面 点击 按钮
     */
    public Button mAagreeView;
    public Button mDisagree;
    public CheckBox mCheckBoxPrivate;

    /**
     * Used as the result code when the user declines for good, together with the extra
     * IS_AGREE_AGREE_MENT set to false.
     */
    public static final int REQUEST_CODE = 1;
    public static final String IS_AGREE_AGREE_MENT="isAgreeAgreeMent";

    public int getLayoutId() {
        return R.layout.login_private_agreement_xiaomi_layout;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before init, because init attaches listeners to the buttons that
        // findViews looks up.
        setContentView(getLayoutId());
        findViews();
        init();
    }

    public void findViews(){
        mAagreeView = findViewById(R.id.login_private_agreement_agree);
        mDisagree = findViewById(R.id.login_private_agreement_disagree);
        mTitle = findViewById(R.id.login_private_agreement_private_title);
    }

    public void init() {
        //TextView显示协议内容构建
        CharSequence charContent = createPrivacyContent();

        // The body text and checkbox are looked up here rather than in findViews, and onViewClick
        // relies on both being set.
        privacy_content = findViewById(R.id.login_private_agreement_checkbox_private_content);
        mCheckBoxPrivate = findViewById(R.id.login_private_agreement_checkbox_private);
        privacy_content.setText(charContent);
        // Without this movement method the ClickableSpans in the body would render but not react
        // to taps.
        privacy_content.setMovementMethod(LinkMovementMethod.getInstance());

        mAagreeView.setOnClickListener(LoginPrivateAgreementXiaomiActivity.this::onViewClick);
        mDisagree.setOnClickListener(LoginPrivateAgreementXiaomiActivity.this::onViewClick);
        // Only changes how the agree button looks. The actual gate is the isChecked test in
        // onViewClick, which applies on the initial screen only.
        mCheckBoxPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mAagreeView.setBackgroundResource(R.drawable.app_drawable_button_14ccad_r28);
                    mAagreeView.setTextColor(Color.WHITE);
                }else {
                    mAagreeView.setBackgroundResource(R.drawable.app_drawable_button_e3f1f2_r28);
                    mAagreeView.setTextColor(Color.parseColor("#758E93"));

                }
            }
        });

    }

    /**
     * Handles both buttons by id and branches on disagreeNum. Trace: a disagree tap moves the
     * count to 1 (first explanation; agree now reads "view agreement"), a second to 2 (second
     * explanation; disagree reads "exit app"), and a third finishes. At 2, agree resets to 0 and
     * restores the initial texts. At 1, agree opens the privacy policy page and leaves the count
     * at 1.
     */
    public void onViewClick(View view){

        int id =view.getId();
        if (id == R.id.login_private_agreement_disagree) {
            disagreeNum++;
            if (disagreeNum == 1){ //第一次点击 不同意

                mTitle.setText(R.string.disagree_we_no_server);
                //不同意协议
                CharSequence charContent = createPrivacyContent1();
                privacy_content.setText(charContent);
                mDisagree.setText(R.string.still_disagree);
                mAagreeView.setText(R.string.view_agreement);

            }else if (disagreeNum == 2){
                mTitle.setText(R.string.wei_will_fully_respect_privacy);
                //还是不同意 用户协议
                CharSequence charContent = createPrivacyContent2();
                privacy_content.setText(charContent);
                mDisagree.setText(R.string.exit_app);
                mAagreeView.setText(R.string.check_agin);

            }else{
                //继续不同意 直接关闭
                Intent  intent = new Intent();
                // Reports result code REQUEST_CODE (1) with the extra false, which callers can
                // tell apart from the RESULT_OK used on acceptance.
                intent.putExtra(IS_AGREE_AGREE_MENT,false);
                setResult(REQUEST_CODE, intent);
                finish();


            }

        }else if (id == R.id.login_private_agreement_agree)  {
            // On the first explanation screen the agree button shows the privacy policy instead of
            // accepting. The count stays 1, so the next disagree tap still leads to the second
            // screen.
            if (disagreeNum == 1){
                //跳转协议页面 同意
                startPrivacyDetailPager(true);
            }else if (disagreeNum == 2){
                // Resetting to 0 restarts the flow, so the user again has three disagree taps
                // before the screen closes. The checkbox keeps whatever state it had.
                disagreeNum = 0;

                mTitle.setText(getString(R.string.privacy_policy));
                CharSequence charContent = createPrivacyContent();
                privacy_content.setText(charContent);
                mDisagree.setText(getString(R.string.disAgree));
                mAagreeView.setText(getString(R.string.agree));

            }else{
                // The checkbox is consulted only here, at count 0; on the other screens the agree
                // button never accepts.
                if (!mCheckBoxPrivate.isChecked()){
                    //提示同意
                    Toast.makeText(this,getString(R.string.registerFail2)+getString(R.string.User_Service_Protocol_and_Privacy_Policy_),Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(IS_AGREE_AGREE_MENT,true);
                // Acceptance uses RESULT_OK with the extra set to true.
                setResult(RESULT_OK,intent);
                finish();

            }

        }

    }

        /**
     * 构建协议内容
     */
    private CharSequence createPrivacyContent() {
        // Builds the welcome text with the app name, a hint, the service protocol link, a joining
        // word, the privacy policy link and a thanks. Each link's start is the builder length read
        // just before the link text is appended, and its end is the length right after. Example:
        // 12 chars before a 6-char link give a span of [12, 18).
        int color = getResources().getColor(R.color.colorAccent);
        String contentView = "";
        String app_name = this.getString(R.string.my_app_name)+"APP";
        contentView = getString(R.string.welcome_)+
                app_name+"\n\n";
        int len =0;
        int userAgreementLen=0;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(contentView);
        spannableString.append(getString(R.string.hint_read_fully_understand));
        len= spannableString.length();//len要写在此处才正确
        spannableString.append(getString(R.string.User_Service_Protocol));

        // SPAN_EXCLUSIVE_EXCLUSIVE stops later appends, such as the joining word, from extending
        // the link. This span opens the detail page with false, while the privacy policy span
        // below passes true.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPrivacyDetailPager(false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        },len,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(getString(R.string.and));
        userAgreementLen=spannableString.length();
        spannableString.append(getString(R.string.User_Privacy_Policy_));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPrivacyDetailPager(true);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, userAgreementLen, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The full-width comma and thanks text sit outside both spans, so they are not clickable.
        spannableString.append("，"+getString(R.string.thanks_for_your_trust));
        return spannableString;
    }

    /**
     * 不同意 构建协议内容
     */
    private CharSequence createPrivacyContent1() {
        // Body for the first explanation screen. It holds the same two links built the same way,
        // after a recommendation text, with no welcome line or closing text.
        int color = getResources().getColor(R.color.colorAccent);

        int len =0;
        int userAgreementLen=0;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(getString(R.string.it_is_recommended_that_you_review_and_agree));
        len= spannableString.length();//len要写在此处才正确
        spannableString.append(getString(R.string.User_Service_Protocol));

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPrivacyDetailPager(false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        },len,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(getString(R.string.and));
        userAgreementLen=spannableString.length();
        spannableString.append(getString(R.string.User_Privacy_Policy_));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPrivacyDetailPager(true);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, userAgreementLen, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 不同意2次  构建协议内容
     */
    private CharSequence createPrivacyContent2() {
        // Body for the second explanation screen: a read-again text, the two links, then a closing
        // request to agree appended outside the spans.
        int color = getResources().getColor(R.color.colorAccent);

        int len =0;
        int userAgreementLen=0;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(getString(R.string.you_can_read_carefully_again));
        len= spannableString.length();//len要写在此处才正确
        spannableString.append(getString(R.string.User_Service_Protocol));

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPrivacyDetailPager(false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        },len,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(getString(R.string.and));
        userAgreementLen=spannableString.length();
        spannableString.append(getString(R.string.User_Privacy_Policy_));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPrivacyDetailPager(true);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, userAgreementLen, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(getString(R.string.agree_and_let_us_to_server));

        return spannableString;
    }



    /**
     * Opens the detail activity by its fully qualified class name inside this app's package.
     * isUserAgree is true for the privacy policy and false for the service protocol. Both links
     * and the agree button on the first explanation screen use it.
     */
    private void startPrivacyDetailPager(boolean isUserAgree){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "com.dornenex.healthu.ui.activity.PrivacyActivity"));
        intent.putExtra("isUserAgree", isUserAgree);
        startActivity(intent);
    }



}
