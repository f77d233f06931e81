// Stands in for the retired Kotlin Android Extensions plugin (kotlinx.android.synthetic): views of this layout by id.
package kotlinx.android.synthetic.main.fragment_dianpushouye.view

import android.view.View
import android.widget.TextView
import com.telrinia.R

val View.hot_goods_flag: TextView get() = findViewById<TextView>(R.id.hot_goods_flag)!!
