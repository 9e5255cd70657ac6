package androidx.databinding;

/**
 * The component interface that the data binding compiler writes into each app for its binding adapters. The app
 * has none, so it declares nothing.
 */
public interface DataBindingComponent {
}
