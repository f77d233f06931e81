// Stands in for the retired Kotlin Android Extensions plugin (kotlinx.android.synthetic): views of this layout by id.
package kotlinx.android.synthetic.main.activity_goods_list

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telrinia.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.img_back: ImageView get() = findViewById<ImageView>(R.id.img_back)!!
val Activity.search_text: EditText get() = findViewById<EditText>(R.id.search_text)!!
val Activity.bt_search: Button get() = findViewById<Button>(R.id.bt_search)!!
val Activity.mLeftRv: RecyclerView get() = findViewById<RecyclerView>(R.id.mLeftRv)!!
