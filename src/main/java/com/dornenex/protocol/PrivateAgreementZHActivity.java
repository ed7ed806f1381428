/*
 * Shows an agreement screen and reports the user's choice to the caller through the activity
 * result. The body text links to the service protocol and privacy policy pages. The agree button
 * only finishes once the checkbox is ticked, and the back key is ignored, so one of the two
 * buttons must be used. All view setup happens in findViews, which onCreate calls once.
 */
package com.dornenex.protocol;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

public class PrivateAgreementZHActivity extends AppCompatActivity {
    
    /**
     * Mirrors the last button choice. The agree path sets it only after the finish call has been
     * made.
     */
    public boolean isAgreeAgreeMent = false;

    /**
     * 更改 服务呢协议 内容
     */
    public TextView tvContent;

    /**
     * 协议界面 点击 按钮
     */
    public Button mAagreeView;
    public Button mDisagree;
    public CheckBox mCheckBoxPrivate;

    public static final int REQUEST_CODE = 1;
    public static final String IS_AGREE_AGREE_MENT="isAgreeAgreeMent";
    /**
     * Intent extra key read in findViews. The launching intent must carry it, since equals is
     * called on its value; the value "google" hides the disagree button.
     */
    public static final String ChannelName="ChannelName";

    public int getLayoutId() {
        return R.layout.privacy_agreement_zh;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        findViews();
    }

    public void findViews(){
        mAagreeView = findViewById(R.id.login_private_agreement_agree);
        mDisagree = findViewById(R.id.login_private_agreement_disagree);
        tvContent = findViewById(R.id.login_private_agreement_content);
        mCheckBoxPrivate = findViewById(R.id.login_private_agreement_checkbox_private);

        // The listener below fires only on later changes, so the initial muted look is set here
        // whatever the checkbox's starting state.
        mAagreeView.setBackgroundResource(R.drawable.app_drawable_button_e3f1f2_r28);
        mAagreeView.setTextColor(Color.parseColor("#758E93"));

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
        if (getIntent().getStringExtra(ChannelName).equals("google")) {
            mDisagree.setVisibility(View.GONE);
        }


        //TextView显示协议内容构建
        CharSequence charContent = createPrivacyContent();

        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        TextView privacy_content = findViewById(R.id.login_private_agreement_checkbox_private_content);
        privacy_content.setText(charContent);
        privacy_content.setMovementMethod(LinkMovementMethod.getInstance());

        mAagreeView.setOnClickListener(PrivateAgreementZHActivity.this::onViewClick);
        mDisagree.setOnClickListener(PrivateAgreementZHActivity.this::onViewClick);

    }

    /**
     * Disagree finishes at once with RESULT_CANCELED and the extra false. While the checkbox is
     * unchecked, agree shows a toast and the screen stays open. Once it is checked, agree sets
     * RESULT_OK with no data intent, so callers must read the result code, not the extra.
     */
    public void onViewClick(View view){

        int id =view.getId();
        if (id == R.id.login_private_agreement_disagree) {
            isAgreeAgreeMent = false;
            Intent  intent = new Intent();
            intent.putExtra(IS_AGREE_AGREE_MENT,isAgreeAgreeMent);
            setResult(RESULT_CANCELED, intent);
            finish();

        }else if (id == R.id.login_private_agreement_agree)  {
            if (!mCheckBoxPrivate.isChecked()){
                //提示同意
                Toast.makeText(this,getString(R.string.registerFail2)+getString(R.string.User_Service_Protocol_and_Privacy_Policy_),Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK);
            // finishAfterTransition exists only from API 21 and lets an exit transition play;
            // older versions just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
            isAgreeAgreeMent = true;
        }

    }

    /**
     * 构建协议内容
     */
    private CharSequence createPrivacyContent() {
        // Builds a prefix, the service protocol link, a joining text, the privacy policy link and
        // a suffix. Each link's start offset is recorded just before its text is appended, so the
        // span covers exactly that text. Example: a 6-char prefix and a 4-char link give a span of
        // [6, 10).
        int color = getResources().getColor(R.color.color_14CCAD);
        int len =0;
        int userAgreementLen=0;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getString(R.string.accept));
        len= spannableString.length();//len要写在此处才正确
        spannableString.append(getString(R.string.User_Service_Protocol));

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards out of the link. Both links open
        // the same activity by class name and differ only in the isUserAgree extra: false here,
        // true for the privacy policy.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.dornenex.healthu.ui.activity.PrivacyActivity"));
                intent.putExtra("isUserAgree", false);
                startActivity(intent);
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
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.dornenex.healthu.ui.activity.PrivacyActivity"));
                intent.putExtra("isUserAgree", true);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, userAgreementLen, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(getString(R.string.all_content));
        return spannableString;
    }




}
