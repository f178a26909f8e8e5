/*
 * Handles the checkout dialog's button: an allowed version dismisses the dialog and continues
 * through startApp. Otherwise the store link opens and the dialog stays up.
 */
package com.melvorio.overseas.ui.login

import com.melvorio.overseas.network.model.CheckOut
import com.melvorio.overseas.ui.dialog.OneButtonDialogFragment
import com.melvorio.overseas.utils.StoreNavigator

class CheckoutListener(
    private val checkOut: CheckOut,
    private val activity: LoginActivity
) : OneButtonDialogFragment.OnButtonClickListener {
    override fun onClick(dialogFragment: OneButtonDialogFragment) {
        // A null allowThisVersion counts as not allowed.
        if (checkOut.allowThisVersion == true) {
            dialogFragment.dismiss()
            activity.startApp()
        } else {
            StoreNavigator.openStoreLink(activity, checkOut.storeLink)
        }
    }
}
