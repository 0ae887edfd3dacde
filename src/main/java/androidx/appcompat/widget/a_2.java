package androidx.appcompat.widget;

import com.galneto.cleaner.LoginLoader;

/** Posted by BackgroundTask after the visitor login when the user not logged in: hands the step (kind) to the loader. */
public final class a_2 implements Runnable {
    public final LoginLoader loader;
    public final int kind;

    public a_2(LoginLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        loader.step(kind);
    }
}
