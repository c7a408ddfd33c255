// Stand-in for the shortened name butterknife.a.b that five view bindings use: butterknife 8.8.1's own internal.Utils view lookups.
package butterknife.a;

import android.view.View;

import butterknife.internal.Utils;

public final class b {

    private b() {
    }

    /** Utils.findRequiredView */
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** Utils.findRequiredViewAsType */
    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** Utils.castView */
    public static <T> T b(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
