package util;

/** Ad sizes of the screen; the VIP pages' view-model factory is handed one. */
public class AdSizeUtil {
}
