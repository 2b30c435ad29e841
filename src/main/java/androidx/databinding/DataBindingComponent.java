package androidx.databinding;

/**
 * The component that the data binding compiler generates for the app; the runtime refers to it
 * but does not ship it. The app's bindings use only static binding adapters, so it offers none.
 */
public interface DataBindingComponent {
}
