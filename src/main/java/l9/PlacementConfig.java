/*
 * Immutable holder of a placement's slots; each Slot's slotType is what AdDelegate.getMediaConfigs
 * takes to find the units for that slot.
 */
package l9;

import java.util.List;

/** The slots a placement loads, in the order they are tried. */
public final class PlacementConfig {
    public final List<Slot> slots;

    public PlacementConfig(List<Slot> slots) {
        this.slots = slots;
    }

    /** One slot of a placement, named by its slot type ("feed", "splash", ...). */
    public static final class Slot {
        public final String slotType;

        public Slot(String slotType) {
            this.slotType = slotType;
        }
    }
}
