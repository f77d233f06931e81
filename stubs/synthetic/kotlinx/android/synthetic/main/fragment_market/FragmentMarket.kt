// Stands in for the retired Kotlin Android Extensions plugin (kotlinx.android.synthetic): views of this layout by id.
package kotlinx.android.synthetic.main.fragment_market

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrinia.R

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.mRefresh: SwipeRefreshLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!
