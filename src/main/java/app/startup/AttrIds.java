/*
 * Holds two fixed arrays of resource id values, one with a single entry and one with thirteen
 * entries, exposed as public static fields for other code.
 */
package app.startup;

/**
 * 资源 id 数组
 */
public final class AttrIds {
    public static final int[] attrIdsFirst = {
            0x7f0301ae
    };
    public static final int[] attrIdsSecond = {
            0x7f030035,
            0x7f030036,
            0x7f030065,
            0x7f03013a,
            0x7f0301b1,
            0x7f03023b,
            0x7f03023c,
            0x7f030294,
            0x7f030295,
            0x7f030296,
            0x7f030297,
            0x7f030298,
            0x7f0303a4
    };
}
