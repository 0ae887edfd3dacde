package te;

/** A step that gives a value when invoked. */
public interface ValueProvider {
    Object invoke();
}
