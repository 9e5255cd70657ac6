/*
 * Value holder pairing a link string with a position, with value-based equality, hashing and a
 * readable string form.
 */
package d.o.a.d.model.editor;

import kotlin.jvm.internal.Intrinsics;

public final class EditerModel {
  /**
   * Starts as an empty string, but the field is public and may be set to null; equals and hashCode
   * both accept null.
   */
  public String link = "";

  /**
   * Defaults to -1 when the no-argument constructor is used.
   */
  public Integer pos = -1;

  public EditerModel() {
  }

  public EditerModel(String link, Integer pos) {
    this.link = link;
    this.pos = pos;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if(o instanceof EditerModel) {
        EditerModel that = (EditerModel)o;

        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, so
        // boxed Integers compare by value.
        if (Intrinsics.areEqual(this.link, that.link) && Intrinsics.areEqual(this.pos, that.pos)) {
          return true;
        }
      }

      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;

    // A null field adds 0; for example link null and pos -1 give 0, then 0*31 + (-1) = -1.
    result = (result * 31) + (link != null ? link.hashCode() : 0);
    result = (result * 31) + (pos != null ? pos.hashCode() : 0);

    return result;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("EditerModel(link=").append(link).append(", pos=").append(pos).append(")");
    return stringBuilder.toString();
  }
}
