/*
 * Gives a fragment one presenter, built by createPresenter on first read and disposed in
 * onDestroy, which builds it there if it was never read.
 */
package com.dornenex.healthu.mvp.presenter

import com.dornenex.healthu.mvp.view.BaseFragmentWhs
import unnamed.BasePresenter2
import unnamed.BaseView

abstract class BaseFragmentWithPresenter<P : BasePresenter2<V>, V : BaseView> : BaseFragmentWhs() {



    abstract val createPresenter: () -> P

    val presenter: P by lazy {
        createPresenter()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }


}
