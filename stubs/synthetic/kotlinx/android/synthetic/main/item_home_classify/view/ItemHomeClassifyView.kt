// Stands in for the retired Kotlin Android Extensions plugin (kotlinx.android.synthetic): views of this layout by id.
package kotlinx.android.synthetic.main.item_home_classify.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telrinia.R

val View.img: ImageView get() = findViewById<ImageView>(R.id.img)!!
val View.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
