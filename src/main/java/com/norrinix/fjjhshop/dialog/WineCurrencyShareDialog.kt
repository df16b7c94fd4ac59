/*
 * Plain dialog in the dialog style that only inflates its layout and sets no listeners.
 */
package com.norrinix.fjjhshop.dialog

import android.app.Dialog
import android.content.Context

import com.norrinix.fjjhshop.R

class WineCurrencyShareDialog(context: Context) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_wine_currency_share)

    }
}
