package lgf.mods.ss1.client;

/** The deformed cube's look: starts its turn effect. */
public final class CubeDeformedLook {
    private CubeDeformedLook() {}

    public static void init() {
        CubeDeformedTurn.init();
    }
}
