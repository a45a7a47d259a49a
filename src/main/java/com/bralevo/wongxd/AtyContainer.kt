package com.bralevo.wongxd

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ntsshop.jushengzhuan.R
import me.yokeyword.fragmentation.ISupportFragment

class AtyContainer : AtyTemp() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var fgtTemp: ISupportFragment? = null

        fun startFgt(ctx: Context, fgt: ISupportFragment?) {
            // The fragment is handed over through a static field, not the Intent; onCreate reads
            // and clears it, and null leaves the container empty.
            fgtTemp = fgt
            ctx.startActivity(Intent(ctx, AtyContainer::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aty_conmmen)
        // After a recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) fgtTemp?.let {
            loadRootFragment(R.id.fl, it)

        }
        fgtTemp = null
    }

}
