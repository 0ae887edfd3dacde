/*
 * Carries the two fields every result-page card shares; PageItem fills them.
 */
package app.pageconfig;

/** A card of the result page: the feature it opens (a result type) and its title. */
public abstract class Page {
    public int type;
    public String title;
}
