/*
 * Shows exchange records under three header entries. Each entry is a pair of a selectable label
 * and an indicator view, and a clickable layout wraps each pair. initView selects the first entry
 * at start. Every click handler marks exactly one label as selected and shows only its indicator.
 * Each handler also calls checkFrag with that label's id, which swaps fragments in
 * exchange_record_frame_layout. Fragments are tagged with their class's simple name. That lets
 * checkFrag find an existing fragment through the FragmentManager instead of relying only on the
 * fields. initData is called before initView but has no body.
 */
package com.norrinix.fjjhshop.activity

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.frag.ExchangeRecordAllFrag
import com.norrinix.fjjhshop.frag.ExchangeRecordGeneralizeFrag
import com.norrinix.fjjhshop.frag.ExchangeRecordGoodsFrag
import kotlinx.android.synthetic.main.activity_exchange_record.*

class ExchangeRecordActivity : BaseAct() {
    // The fields are reassigned from the FragmentManager's tag lookup on each checkFrag call, so
    // the manager, not these fields, decides whether a fragment already exists.
    var recordAllFrag: ExchangeRecordAllFrag? = null
    var recordGoodsFrag: ExchangeRecordGoodsFrag? = null
    var recordGeneralizeFrag: ExchangeRecordGeneralizeFrag? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_record)
        initToolBar("兑换记录")
        initData()
        initView()
    }

    private fun initView() {
        // The first entry is selected in code because no click happens at start-up; this mirrors
        // the first click handler.
        checkFrag(R.id.exchange_record_add)
        exchange_record_add.setSelected(true)
        exchange_record_add_v.setVisibility(View.VISIBLE)

        exchange_record_goods.setSelected(false)
        exchange_record_goods_v.setVisibility(View.INVISIBLE)

        exchange_record_generalize.setSelected(false)
        exchange_record_generalize_v.setVisibility(View.INVISIBLE)

        // The three handlers differ only in which id goes to checkFrag and which label/indicator
        // pair is turned on. A new entry would need its own pair here and matching true/false
        // lines in every other handler.
        exchange_record_add_la.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkFrag(R.id.exchange_record_add)
                exchange_record_add.setSelected(true)
                exchange_record_add_v.setVisibility(View.VISIBLE)

                exchange_record_goods.setSelected(false)
                exchange_record_goods_v.setVisibility(View.INVISIBLE)

                exchange_record_generalize.setSelected(false)
                exchange_record_generalize_v.setVisibility(View.INVISIBLE)
            }
        })
        exchange_record_goods_la.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkFrag(R.id.exchange_record_goods)
                exchange_record_add.setSelected(false)
                exchange_record_add_v.setVisibility(View.INVISIBLE)

                exchange_record_goods.setSelected(true)
                exchange_record_goods_v.setVisibility(View.VISIBLE)

                exchange_record_generalize.setSelected(false)
                exchange_record_generalize_v.setVisibility(View.INVISIBLE)
            }
        })
        exchange_record_generalize_la.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkFrag(R.id.exchange_record_generalize)
                exchange_record_add.setSelected(false)
                exchange_record_add_v.setVisibility(View.INVISIBLE)

                exchange_record_goods.setSelected(false)
                exchange_record_goods_v.setVisibility(View.INVISIBLE)

                exchange_record_generalize.setSelected(true)
                exchange_record_generalize_v.setVisibility(View.VISIBLE)
            }
        })
    }


    // Builds one transaction that first queues a hide for every tagged fragment present and then
    // handles the chosen one. An id other than the three in the when matches no branch, so the
    // queued hides are never committed.
    fun checkFrag(rCheckId: Int) {

        val ft: FragmentTransaction
        val fm = supportFragmentManager
        ft = fm.beginTransaction()
        // Each fragment is looked up by its class simple name, the same tag used in replace below;
        // renaming a class changes its tag.
        if (fm.findFragmentByTag(ExchangeRecordAllFrag::class.java.getSimpleName()) != null) {
            ft.hide(fm.findFragmentByTag(ExchangeRecordAllFrag::class.java.getSimpleName()))
        }
        if (fm.findFragmentByTag(ExchangeRecordGoodsFrag::class.java.getSimpleName()) != null) {
            ft.hide(fm.findFragmentByTag(ExchangeRecordGoodsFrag::class.java.getSimpleName()))
        }
        if (fm.findFragmentByTag(ExchangeRecordGeneralizeFrag::class.java.getSimpleName()) != null) {
            ft.hide(fm.findFragmentByTag(ExchangeRecordGeneralizeFrag::class.java.getSimpleName()))
        }

        // Each branch follows the same pattern: look up by tag, take the early path if already
        // added, otherwise create, replace and commit.
        when (rCheckId) {
            R.id.exchange_record_add ->
                    run {
                        // The cast is nullable, so a missing tag yields null and falls through to
                        // creating a new fragment.
                        recordAllFrag =
                                fm.findFragmentByTag(ExchangeRecordAllFrag::class.java.getSimpleName()) as ExchangeRecordAllFrag?
                        if (null != recordAllFrag && recordAllFrag!!.isAdded) {
                            ft.show(recordAllFrag)
                            return
                        }
                        // replace removes whatever fragments sit in the container and adds this
                        // one under its tag. commitAllowingStateLoss lets the commit go through
                        // even after the activity's state has been saved.
                        recordAllFrag = ExchangeRecordAllFrag().getInstance()
                        ft.replace(
                                R.id.exchange_record_frame_layout,
                                recordAllFrag,
                                ExchangeRecordAllFrag::class.java.getSimpleName()
                        )
                        ft.commitAllowingStateLoss()
                    }

            R.id.exchange_record_goods ->
                    run {
                        recordGoodsFrag =
                                fm.findFragmentByTag(ExchangeRecordGoodsFrag::class.java.getSimpleName()) as ExchangeRecordGoodsFrag?
                        if (null != recordGoodsFrag && recordGoodsFrag!!.isAdded) {
                            ft.show(recordGoodsFrag)
                            return
                        }
                        recordGoodsFrag = ExchangeRecordGoodsFrag().getInstance()
                        ft.replace(
                                R.id.exchange_record_frame_layout,
                                recordGoodsFrag,
                                ExchangeRecordGoodsFrag::class.java.getSimpleName()
                        )
                        ft.commitAllowingStateLoss()
                    }

            R.id.exchange_record_generalize ->
                    run {
                        recordGeneralizeFrag =
                                fm.findFragmentByTag(ExchangeRecordGeneralizeFrag::class.java.getSimpleName()) as ExchangeRecordGeneralizeFrag?
                        if (null != recordGeneralizeFrag && recordGeneralizeFrag!!.isAdded) {
                            ft.show(recordGeneralizeFrag)
                            return
                        }
                        recordGeneralizeFrag = ExchangeRecordGeneralizeFrag().getInstance()
                        ft.replace(
                                R.id.exchange_record_frame_layout, recordGeneralizeFrag,
                                ExchangeRecordGeneralizeFrag::class.java.getSimpleName()
                        )
                        ft.commitAllowingStateLoss()
                    }
        }
    }


    // Called from onCreate before initView; it does nothing.
    fun initData() {

    }
}
