package androidx.appcompat.widget;

import com.galneto.cleaner.LoginLoader;

/** Posted by BackgroundTask after the visitor login when the user is not logged in: hands the step (kind) to the loader. */
public final class a_2 extends LoginLoader.Step {
    public a_2(LoginLoader loader, int kind) {
        super(loader, kind);
    }
}
