/*
 * Builds the alert shown when playback finds no usable network: a title, a message and one confirm
 * button whose null listener simply lets the dialog close.
 */
package com.mivotix.brainrelax.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mivotix.brainrelax.R

/** 播放时没有可用网络的提示。 */
class NetworkPromptDialogFragment : DialogFragment() {
    /**
     * The fragment framework calls this again after a configuration change, so the alert comes
     * back after rotation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.network_prompt_title)
            .setMessage(R.string.network_prompt_message)
            .setPositiveButton(R.string.confirm, null)
            .create()
}
