/*
 * The four shapes that a TypeDescriptor can report through kind.
 */
package app.serial;

public enum TypeKind {
    CLASS, ENUM, LIST, MAP
}
