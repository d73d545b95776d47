/*
 * Shows the IBAN screen with its title and puts the IBAN fragment in the content container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.iban

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R

class IbanRibEditActivity: BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.iban_screen_title)

        // Replace swaps out any fragment already in the container, and the null check keeps the
        // restored fragment after recreation.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().replace(R.id.content, IbanFragment.newInstance()).commit()
        }
    }






}
