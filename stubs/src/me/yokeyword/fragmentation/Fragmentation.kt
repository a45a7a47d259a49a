/** Stand-in for the Fragmentation library: the members this app calls, on the support library's fragments. */
package me.yokeyword.fragmentation

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View

interface ISupportFragment

open class SupportFragment : Fragment(), ISupportFragment {
    private var lazyInitDone = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!lazyInitDone) {
            lazyInitDone = true
            onLazyInitView(savedInstanceState)
        }
    }

    /** Runs once, after the view exists. */
    open fun onLazyInitView(savedInstanceState: Bundle?) {}
}

open class SupportActivity : FragmentActivity() {
    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        supportFragmentManager.beginTransaction().replace(containerId, toFragment as Fragment).commit()
    }
}
