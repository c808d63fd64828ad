/*
 * Holds one public static int that every reader and writer shares.
 */
package app.device;

public class FlagHolder2 {
    /**
     * Starts at zero by Java default until some code assigns it.
     */
    public static int value;
}
