/*
 * Class-level keep marker, like androidx.annotation.Keep: it names a class (here Gson models) whose
 * name and members must survive code shrinking. It carries no members.
 */
package markers

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Keep2
