package androidx.core.widget;

import com.galneto.cleaner.LoginLoader;

/** Posted by BackgroundTask after the visitor login when the user is logged in: hands the step (kind) to the loader. */
public final class b_2 implements Runnable {
    public final LoginLoader loader;
    public final int kind;

    public b_2(LoginLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        loader.step(kind);
    }
}
