package com.melvorio.overseas.ui.imageVideoDetail

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.melvorio.overseas.R
import com.melvorio.overseas.TestBackend
import org.junit.Assert.assertTrue
import com.melvorio.overseas.ui.dialog.BottomDialogFragment
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.await
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.home
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.open
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.signIn
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.until
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailSheetsTest {
    /**
     * The item is looked up in the latest popup window, so the more button must be clicked first
     * to show it.
     */
    private fun popupItem(detail: ImageGalleryFragment, id: Int) {
        detail.requireView().findViewById<View>(R.id.more_button).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id).performClick()
    }

    /** The top menu's report page lists the server's reasons and sends the picked one; copyright and tutorial open their sheets. */
    @Test
    fun reportAndCopyrightFromTopMenu() {
        val act = home(signedIn = true)
        val detail = open(act, 1, ImageGalleryFragment::class.java)
        popupItem(detail, R.id.report)
        val report = await(act, ProblemFeedbackFragment::class.java)
        val reasons = report.requireView().findViewById<ViewGroup>(R.id.feedback_radiogroup)
        // The reason cards arrive from the server after the page resumes, so child 0 only exists
        // once this wait passes.
        until({ reasons.childCount > 0 }, "report reasons")
        val firstCard = reasons.getChildAt(0) as ViewGroup
        firstCard.getChildAt(0).findViewById<CheckBox>(R.id.checkbox).isChecked = true
        firstCard.getChildAt(0).findViewById<EditText>(R.id.edit_tev).setText("not mine")
        report.requireView().findViewById<View>(R.id.feedback_button).performClick()
        // The page removes itself once the report is sent, so no longer being added marks the send
        // as done.
        until({ !report.isAdded }, "report sent and page closed")
        assertTrue(TestBackend.hook("test/held?kind=reports").contains("not mine"))
        popupItem(detail, R.id.copyright)
        val sheet = await(act, BottomDialogFragment::class.java)
        until({ sheet.dialog!!.findViewById<TextView>(R.id.info_tv).text.isNotEmpty() }, "copyright text")
        sheet.dismiss()
        popupItem(detail, R.id.tutorial)
        until({ DetailScreens.find(act, BottomDialogFragment::class.java)?.let { it !== sheet && it.dialog?.findViewById<TextView>(R.id.info_tv)?.text?.isNotEmpty() == true } == true }, "tutorial text")
    }
}
