/*
 * Joins the receiver with each item, putting middleText before every item, and builds the result
 * in a pooled builder. For example, "a".join(1, null, middleText = ",") gives "a,1,null".
 */
package ai.velmerel.sdk.utils

fun String.join(vararg items: Any?, middleText: String = ""): String {
    val builder = RecycleStringBuilder.obtain()
    builder.append(this)
    items.forEach {
        builder.append(middleText)
        // A null item falls to the else branch and goes through toString, so it appears as "null"
        // here.
        when (it) {
            is CharSequence -> builder.append(it)
            else -> builder.append(it.toString())
        }
    }

    return builder.toString().also {
        builder.recycle()
    }
}
