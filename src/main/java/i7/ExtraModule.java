package i7;

/** An optional module of the app; when present it may bring extra placements. */
public interface ExtraModule {
}
