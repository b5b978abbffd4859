/*
 * Declares an empty class with no fields, constructors or methods.
 */
package mapeditor;

public class FullScreenWindow {
}
