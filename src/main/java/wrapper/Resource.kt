/*
 * Wraps a one-shot value for LiveData: consume() hands the content out the first time and null
 * afterwards, so an observer that re-attaches (rotation, back navigation) does not act on it again.
 */
package wrapper

class Resource<out T>(private val content: T) {

    private var consumed = false

    /**
     * Returns the content once, then null.
     */
    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
}
