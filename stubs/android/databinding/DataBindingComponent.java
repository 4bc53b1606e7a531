// Stand-in for the data-binding runtime's DataBindingComponent: the project declares no binding
// adapters that need an instance, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
