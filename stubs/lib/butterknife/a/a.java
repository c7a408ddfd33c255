// Stand-in for the shortened name butterknife.a.a that five view bindings use: butterknife 8.8.1's own DebouncingOnClickListener.
package butterknife.a;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a extends DebouncingOnClickListener {
}
