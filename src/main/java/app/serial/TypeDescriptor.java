/*
 * Describes a serializable type's shape: its elements are reached by index alongside elementCount,
 * each with a name and its annotations.
 */
package app.serial;

import java.lang.annotation.Annotation;
import java.util.List;

/** Shape of a serializable type: its kind and named elements with their annotations. */
public interface TypeDescriptor {
    int elementCount();

    String elementName(int index);

    List<Annotation> elementAnnotations(int index);

    TypeKind kind();
}
