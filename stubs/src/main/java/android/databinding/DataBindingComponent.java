/* Stand-in for the interface that the data-binding compiler (android.databinding 1.3.1) generates; no build step
 * here runs that compiler. The app has no instance binding adapters, so it is empty, as generated. ViewDataBinding
 * and the binding classes in com.renvafen.muxi.main.binding take it in their constructors. */
package android.databinding;

public interface DataBindingComponent {
}
