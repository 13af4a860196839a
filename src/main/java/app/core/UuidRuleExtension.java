/*
 * UuidRule subclass that adds no fields or behavior of its own.
 */
package app.core;

public class UuidRuleExtension extends UuidRule {

}
