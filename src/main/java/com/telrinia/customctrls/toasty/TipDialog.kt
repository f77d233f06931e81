/*
 * Shows a QMUI tip dialog with the given message and optional icon; any exception while building
 * or showing it is only printed.
 */
package com.telrinia.customctrls.toasty

import android.app.Activity

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class TipDialog {
    companion object {
        fun show(context: Activity, message: String?, type: Int) {
            try {
                var builder = QMUITipDialog.Builder(context)
                builder.setTipWord(message)
                // Passing -1 skips setIconType, so no icon type is set.
                if (type != -1) {
                    builder.setIconType(type)
                }
                var dialog = builder.create()
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
