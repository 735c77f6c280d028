package android.databinding;

/**
 * The component the data-binding runtime hands to every binding. No binding adapter here is an
 * instance method, so the component carries no members.
 */
public interface DataBindingComponent {
}
