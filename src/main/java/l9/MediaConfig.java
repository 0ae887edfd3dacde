/*
 * Immutable pair; AdDelegate.getMediaConfigs returns one of these for each network unit of a slot
 * type.
 */
package l9;

/** One ad network's unit for a slot type: the network's SDK type and the unit id to request. */
public final class MediaConfig {
    public final int network;
    public final String unitId;

    public MediaConfig(int network, String unitId) {
        this.network = network;
        this.unitId = unitId;
    }
}
