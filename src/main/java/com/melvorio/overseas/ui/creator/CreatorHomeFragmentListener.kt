/*
 * Button listener for the creator statement dialog that CreatorHomeFragment shows: pressing the
 * single button only closes the dialog.
 */
package com.melvorio.overseas.ui.creator

import com.melvorio.overseas.ui.dialog.OneButtonDialogFragment

class CreatorHomeFragmentListener : OneButtonDialogFragment.OnButtonClickListener {
    override fun onClick(dialog: OneButtonDialogFragment) {
        dialog.dismiss()
    }
}
