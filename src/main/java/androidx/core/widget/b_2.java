package androidx.core.widget;

import com.galneto.cleaner.LoginLoader;

/** Posted by BackgroundTask after the visitor login when the user is logged in: hands the step (kind) to the loader. */
public final class b_2 extends LoginLoader.Step {
    public b_2(LoginLoader loader, int kind) {
        super(loader, kind);
    }
}
