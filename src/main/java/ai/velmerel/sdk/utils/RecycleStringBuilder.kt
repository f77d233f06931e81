/*
 * Keeps a synchronized pool of up to 100 wrappers around a StringBuilder, so strings can be built
 * without allocating a new builder each time. obtain takes a pooled instance or creates one, and
 * recycle clears the text and hands the instance back. After recycle, the caller must stop using
 * that instance, because another obtain may already hold it. string runs a block against a pooled
 * builder, takes the result and recycles the builder for you.
 */
package ai.velmerel.sdk.utils

import androidx.core.util.Pools

/**
 * @Description 复用StringBuilder
 *
 */
class RecycleStringBuilder {

    companion object {
        @JvmStatic
        fun obtain(): RecycleStringBuilder =
            sPools.acquire() ?: RecycleStringBuilder()

        @JvmStatic
        fun string(func: RecycleStringBuilder.() -> Unit): String {
            // The text is copied out by toString before recycle clears the buffer, so the returned
            // String keeps its content.
            val builder = obtain()
            func.invoke(builder)

            return builder.toString().also {
                builder.recycle()
            }
        }

        /**
         * The androidx pool drops releases once it holds 100 instances, and it throws if the same
         * instance is released twice while still pooled.
         */
        private val sPools = Pools.SynchronizedPool<RecycleStringBuilder>(100)
    }

    val sBuilder: StringBuilder = StringBuilder()

    fun recycle() {
        // The buffer is cleared before it goes back to the pool, so the next obtain starts empty.
        sBuilder.setLength(0)
        sPools.release(this);
    }

    fun setEmpty() {
        sBuilder.setLength(0);
    }

    fun getLength(): Int {
        return sBuilder.length
    }

    fun isEmpty(): Boolean {
        return sBuilder.isEmpty()
    }

    fun indexOf(str: Char, fromIndex: Int): Int {
        return sBuilder.indexOf(str, fromIndex)
    }

    fun indexOf(str: String): Int {
        return sBuilder.indexOf(str)
    }

    fun indexOf(str: String, fromIndex: Int): Int {
        return sBuilder.indexOf(str, fromIndex)
    }

    fun lastIndexOf(str: String): Int {
        return sBuilder.lastIndexOf(str)
    }

    fun lastIndexOf(str: String, fromIndex: Int): Int {
        return sBuilder.lastIndexOf(str, fromIndex)
    }

    fun substring(start: Int): String? {
        return sBuilder.substring(start)
    }

    fun substring(start: Int, end: Int): String {
        return sBuilder.substring(start, end) ?: ""
    }

    fun append(content: Any?): RecycleStringBuilder {
        when (content) {
            is Int -> sBuilder.append(content)
            is Float -> sBuilder.append(content)
            is Double -> sBuilder.append(content)
            is CharSequence -> sBuilder.append(content)
            is String -> sBuilder.append(content)
            is Boolean -> sBuilder.append(content)
            is Long -> sBuilder.append(content)
            is Char -> sBuilder.append(content)
            is CharArray -> sBuilder.append(content)
            // Null appends nothing, while a plain StringBuilder would add "null"; for example,
            // appending null to "ab" leaves "ab".
            null -> return this
            else -> sBuilder.append(content)
        }
        return this
    }

    override fun toString(): String {
        return sBuilder.toString()
    }

}
