/*
 * Shows the add/edit service address screen by handing the bundle from getIntentBundle() to an
 * EditOrAddAddressFragment.
 */
package com.sydenex.worker.view.address.activity

import android.os.Bundle

import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment

/**
 * 添加/编辑服务地址界面
 *
 */
class EditOrAddAddressActivity : ToolbarActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_my_address))

        val fragment = EditOrAddAddressFragment()
        // Arguments are set before loading so the fragment already has them when it is created.
        fragment.arguments = getIntentBundle()
        fragmentLoader.load(fragment)
    }


}
