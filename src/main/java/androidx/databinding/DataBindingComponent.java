package androidx.databinding;

/**
 * The binding component type the data binding compiler writes for an app. This app has no
 * instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
