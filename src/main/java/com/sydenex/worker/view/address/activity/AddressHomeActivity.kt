/*
 * Shows the address management screen by setting the toolbar title and loading an
 * AddressHomeFragment through fragmentLoader.
 */
package com.sydenex.worker.view.address.activity

import android.os.Bundle

import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.view.address.fragment.AddressHomeFragment

class AddressHomeActivity : ToolbarActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_address_home))
        val fragment = AddressHomeFragment()
        fragmentLoader.load(fragment)
    }
}
