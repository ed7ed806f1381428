/*
 * Shows a privacy agreement in a web view and returns RESULT_OK only after the page has been
 * scrolled near its bottom and the checkbox is ticked. The disagree button returns
 * RESULT_CANCELED. onCreate sets the layout, wires the buttons and checkbox in initView, then
 * initI18n attaches the scroll listener and loads a locale-specific asset page. The isReadComplete
 * flag is shared between the scroll listener, which sets it, and the click and check handlers,
 * which read it. Back presses are swallowed because onBackPressed does not call super.
 */
package com.dornenex.protocol

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class PrivacyAgreementActivity : AppCompatActivity() {
    /**
     * Starts false and is set to true only by the web view scroll listener, and nothing in this
     * class resets it, so once reached it stays true for the activity's life.
     */
    var isReadComplete: Boolean = false
    fun getLayoutId() = R.layout.privacy_agreement
    fun initView() {
        findViewById<TextView>(R.id.privacy_id_disagree).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            }
        }
        findViewById<TextView>(R.id.privacy_id_agree).setOnClickListener {
            // Reading is tested before the checkbox, so an unread agreement always gets the read
            // prompt, even if the box is somehow ticked.
            if (isReadComplete) {
                val isCheck = findViewById<CheckBox>(R.id.read_the_cb).isChecked
                if (isCheck) {
                    setResult(Activity.RESULT_OK)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition()
                    }
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.please_select_privacy_content),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.please_read_privacy_content),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // A tick before reading is undone at once; the reset at the end fires this listener again
        // with isChecked false, which falls through without action.
        findViewById<CheckBox>(R.id.read_the_cb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!isReadComplete) {
                    Toast.makeText(
                        this,
                        getString(R.string.please_read_privacy_content),
                        Toast.LENGTH_SHORT
                    ).show()
                    findViewById<CheckBox>(R.id.read_the_cb).isChecked = false
                }
            }
        }
    }

    fun initData() {

    }

    fun initI18n() {
        initWebView()
    }

    private fun initWebView() {
        findViewById<MyWebView>(R.id.webViewPrivacy).settings.javaScriptEnabled = true
        // Agreement counts as read once the page is scrolled to within 10px of its bottom
        findViewById<MyWebView>(R.id.webViewPrivacy).setOnCustomScrollChangeListener(object : MyWebView.OnCustomScrollChangeListener {
            override fun onScrolled(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // contentHeight times scale gives the rendered page height. For example,
                // contentHeight 1000 at scale 2.0 is 2000, and with a view height of 800 and
                // scrollY 1195 the gap is 5, which is under 10, so the agreement counts as read.
                if ((findViewById<MyWebView>(R.id.webViewPrivacy).contentHeight * findViewById<MyWebView>(R.id.webViewPrivacy).scale - (findViewById<MyWebView>(R.id.webViewPrivacy).height + findViewById<MyWebView>(R.id.webViewPrivacy).scrollY)) < 10) {
                    isReadComplete = true
                    // Only the look changes here; the agree button takes clicks before this too,
                    // and its handler decides by isReadComplete.
                    findViewById<TextView>(R.id.privacy_id_agree).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.privacy_id_agree).setBackgroundResource(R.drawable.sign_privacy_btn_enable)
                }
            }
        })
        // Matching is by substring on the locale string, with zh tested first. For example, zh_TW
        // or zh_HK loads the traditional page, other zh locales load the zh page, and any locale
        // matching none of the listed codes gets the English page.
        val currentLocale = resources.configuration.locale.toString()
        if (currentLocale!!.contains("zh")) {
            val country = resources.configuration.locale.country
            if (country!!.contains("TW") || country.contains("HK")) {
                findViewById<MyWebView>(R.id.webViewPrivacy).loadUrl("file:///android_asset/help_tw.html")
            } else
            findViewById<MyWebView>(R.id.webViewPrivacy).loadUrl("file:///android_asset/HealthUPriavcyIndex_zh.html")
        } else if (currentLocale.contains("ja")) {
            findViewById<MyWebView>(R.id.webViewPrivacy).loadUrl("file:///android_asset/help_ja.html")
        } else if (currentLocale .contains("ar")) {
            findViewById<MyWebView>(R.id.webViewPrivacy).loadUrl("file:///android_asset/help_ar.html")
        } else if (currentLocale .contains("ko")) {
            findViewById<MyWebView>(R.id.webViewPrivacy).loadUrl("file:///android_asset/help_ko.html")
        } else {
            findViewById<MyWebView>(R.id.webViewPrivacy).loadUrl("file:///android_asset/help_en.html")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // initView must run before initI18n so the checkbox and buttons are wired before the page
        // can report scrolling.
        initView()
        initI18n()
        initData()
    }

    override fun onBackPressed() {
        
    }
}
