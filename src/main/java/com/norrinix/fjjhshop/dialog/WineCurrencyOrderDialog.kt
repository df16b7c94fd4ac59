/*
 * Plain dialog in the dialog style that only inflates a fixed layout, wiring no views.
 */
package com.norrinix.fjjhshop.dialog

import android.app.Dialog
import android.content.Context

import com.norrinix.fjjhshop.R

class WineCurrencyOrderDialog(context: Context) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dailog_wine_curren_order)

    }
}
