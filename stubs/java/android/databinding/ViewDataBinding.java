// Stand-in for the Android data binding runtime's ViewDataBinding (not served by any registry here): a type only.
package android.databinding;

/**
 * Has none of the real ViewDataBinding's members, such as getRoot.
 */
public abstract class ViewDataBinding {
}
