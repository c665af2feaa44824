/*
 * Shows the occupation-certification result page: a toolbar titled from a string resource over a
 * fixed layout, with a result menu whose right toolbar button closes the page.
 */
package com.sydenex.worker.view.identityauth

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R

/**
 * 工种认证结果页面
 */
class OccupationCertificationResultActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_occupation_identify))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_occupation_result
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_identity_result, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the right toolbar button is consumed here, closing the page; every other item goes
        // to the superclass.
        if (item.itemId == R.id.toolbar_right_btn) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
