// Stand-in for the enum-unboxing helper that R8 generated into the app's build (not in the sources): an unboxed enum
// value is its ordinal + 1, so ordinal() takes the 1 back off.
package c.f.a;

public class EnumUtils {
    public static int ordinal(int value) {
        return value - 1;
    }
}
