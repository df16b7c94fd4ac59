/*
 * Lets the user enter an exchange code or switch to scanning. The code field is focused and the
 * soft keyboard is asked to stay visible on opening. A non-blank trimmed code is passed as "code"
 * to ChangeResultsActivity. The switch button opens ActCapture with "type" set to 1. Both paths
 * finish this screen, so pressing back from the next screen skips it.
 */
package com.norrinix.fjjhshop.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.norrinix.fjjhshop.R
import kotlinx.android.synthetic.main.activity_input_exchange.*

class InputExchangeActivity : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_exchange)
        initToolBar("输入兑换码")
        initData()
    }

    fun initData() {
        // The field is made focusable in touch mode before requestFocus, so it can take focus
        // without being tapped.
        input_exchange_ed.isFocusable = true
        input_exchange_ed.isFocusableInTouchMode = true
        input_exchange_ed.requestFocus()
        this.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        input_exchange_but.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Trimming first means input made only of spaces counts as empty and gets the
                // toast.
                val edit = input_exchange_ed.text.toString().trim()
                if (edit.length <= 0) {
                    showToast("请输入兑换码")
                } else {
                    var intent1 = Intent(this@InputExchangeActivity, ChangeResultsActivity::class.java)
                    intent1.putExtra("code", edit)
                    startActivity(intent1)
                    finish()
                }
            }

        })

        input_exchange_cut.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent1 = Intent(this@InputExchangeActivity, ActCapture::class.java)
                intent1.putExtra("type", 1)
                startActivity(intent1)
                finish()
            }

        })
    }
}
