// Replacement for the interface that the data-binding compiler generates into each app build (no
// annotation processor runs here); with no instance binding adapters it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
