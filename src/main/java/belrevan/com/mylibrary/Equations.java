/*
 * Declares an empty public class with no fields or methods.
 */
package belrevan.com.mylibrary;

public class Equations {
}
