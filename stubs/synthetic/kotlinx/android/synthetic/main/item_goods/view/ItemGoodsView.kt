// Stands in for the retired Kotlin Android Extensions plugin (kotlinx.android.synthetic): views of this layout by id.
package kotlinx.android.synthetic.main.item_goods.view

import android.view.View
import android.widget.ImageView
import com.telrinia.R

val View.img_add: ImageView get() = findViewById<ImageView>(R.id.img_add)!!
val View.img_reduce: ImageView get() = findViewById<ImageView>(R.id.img_reduce)!!
