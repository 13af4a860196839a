/*
 * Empty interface marking module components under the common base type.
 */
package app.core;

public interface Module extends Component2 {
}
