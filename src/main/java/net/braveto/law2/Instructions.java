/*
 * Declares an empty final class with no members or behavior.
 */
package net.braveto.law2;

public final class Instructions {
}
