/*
 * Sends a QR-code login request carrying the scanned code URL and two user fields, then tells the
 * attached view the outcome if the view is still referenced. The view gets a network error on
 * request failure, a success when the parsed response has its status set, and a login error
 * otherwise.
 */
package unnamed

import com.alibaba.fastjson.JSON

/**
 * 扫描二维码登录
 *
 */
class QrCodeLoginPresenter : BasePresenter<QrCodeLoginView>() {

    fun requestQrCodeLogin(codeUrl: String, hnbId: String, userId: String) {
        val map = HashMap<String, String>()
        map["codeUrl"] = codeUrl
        map["uid"] = hnbId
        map["userType"] = userId
        ServerApi.getInstance().getRequest(ApiUrls.R, map, object : HttpCallback2() {
            override fun onError(response: HttpResponse<String?>) {
                super.onError(response)
                viewRef()?.let {
                    if (it.get() != null) viewRef()!!.get()!!.onNetError()
                }
            }

            override fun onSuccess(response: HttpResponse<String?>) {
                // A non-successful HTTP response delivered to `onSuccess` reaches none of the view
                // callbacks.
                if (response.isSuccessful) {
                    val vo = JSON.parseObject(response.body(), BaseVoTypeReference())
                    if (vo != null && vo.isStatus) {
                        viewRef()?.let {
                            if (it.get() != null) viewRef()!!.get()!!.onQrCodeLoginSuccess()
                        }
                    } else {
                        viewRef()?.let {
                            if (it.get() != null) viewRef()!!.get()!!.onQrCodeLoginError()
                        }
                    }
                }
            }
        })
    }
}
