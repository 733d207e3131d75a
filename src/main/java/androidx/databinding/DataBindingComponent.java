// What the data binding compiler generates when no binding adapter needs a component: an empty interface.
package androidx.databinding;

public interface DataBindingComponent {
}
