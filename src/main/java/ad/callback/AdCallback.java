/*
 * These two methods are how every loader reports back. PlacementAdLoader moves on to its next try
 * whenever onError arrives.
 */
package ad.callback;

/** The answer to one ad load: the loaded ad, or an error code and message. */
public interface AdCallback<T> {
    void onLoaded(T ad);

    void onError(int code, String message);
}
