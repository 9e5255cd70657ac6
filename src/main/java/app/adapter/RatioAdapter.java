/*
 * Only a namespace for the ratio listener type; it adapts no data.
 */
package app.adapter;

/**
 * Holds the listener type of a ratio pick (RatioSelectListener); the ratio panel itself uses
 * MovieRatioFragment's buttons.
 */
public class RatioAdapter {

    public interface Listener {
    }
}
