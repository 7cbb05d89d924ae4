package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Describes a field by its name and its annotation properties. */
public final class FieldDescriptor {

  private final String name;
  /**
   * Keyed by annotation type, so each type holds one value.
   */
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Creates a new {@link Builder} for a {@link FieldDescriptor}. */
  public static Builder builder(String name) {
    return new Builder(name);
  }

  /** Creates a new {@link FieldDescriptor} with the given name. */
  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  /** The name of the field. */
  public String getName() {
    return name;
  }

  /** Gets the annotation of the given class type, or null if no such annotation exists. */
  @SuppressWarnings("unchecked")
  public <T extends Annotation> T getProperty(Class<T> propertyType) {
    // The cast holds because addProperty stores each annotation under its own annotationType().
    return (T) properties.get(propertyType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // Descriptors with equal names but different annotations are not equal.
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    // Only the annotation values are listed, not their types.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }

  /** A builder for constructing immutable {@link FieldDescriptor} instances. */
  public static final class Builder {

    private Map<Class<?>, Object> properties = null;

    private final String name;

    Builder(String name) {
      this.name = name;
    }

    /** Constructs a {@link FieldDescriptor} based on the configuration in this builder. */
    public FieldDescriptor build() {
      // The map is copied, so calling addProperty after build() leaves built descriptors
      // unchanged.
      return new FieldDescriptor(
          name,
          properties == null
              ? Collections.<Class<?>, Object>emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    /** Adds an annotation. */
    public <T extends Annotation> Builder addProperty(T property) {
      if (this.properties == null) {
        this.properties = new HashMap<>();
      }
      // A second annotation of the same type replaces the first.
      this.properties.put(property.annotationType(), property);
      return this;
    }
  }
}
