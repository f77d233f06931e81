package com.telrinia.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.telrinia.R
import com.telrinia.util.StatusBarUtil

/**
 * Fragment base that inflates getLayoutId() (under the shared toolbar root when hasToolbar() is
 * true), binds ButterKnife, then runs initView, setListener and initData. Context, token, toasts
 * and dividers come from BaseFragment.
 */
abstract class BaseKtFragment : BaseFragment() {

    private var mToolbar: Toolbar? = null
    private var mTitleView: TextView? = null

    abstract fun getLayoutId(): Int

    open fun initView() {}

    protected open fun initData() {}

    open fun setListener() {}

    /** 是否有标题栏 */
    open fun hasToolbar(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = inflater.inflate(getLayoutId(), container, false)
        if (!hasToolbar()) {
            return content
        }
        // Same toolbar root as BaseActivity: the page sits under the shared toolbar.
        val root = inflater.inflate(R.layout.layout_root, container, false) as LinearLayout
        root.addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        mToolbar = root.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            setBackgroundResource(R.drawable.toolbar_bg)
            title = ""
            StatusBarUtil.setPaddingSmart(requireContext(), this)
        }
        mTitleView = root.findViewById<TextView>(R.id.toolbar_title)!!.apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initView()
        setListener()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ButterKnife.unbind(this)
        mToolbar = null
        mTitleView = null
    }

    /**
     * Sets the toolbar title; with isBack, shows the back icon (iconRes, or the white back icon
     * when 0) that closes the page. Does nothing without a toolbar.
     */
    fun setToolbar(title: String, isBack: Boolean, @DrawableRes iconRes: Int) {
        val toolbar = mToolbar ?: return
        if (isBack) {
            toolbar.setNavigationIcon(if (iconRes == 0) R.drawable.ico_white_back else iconRes)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        mTitleView?.text = title
    }
}
