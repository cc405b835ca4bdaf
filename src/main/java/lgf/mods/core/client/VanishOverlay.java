package lgf.mods.core.client;

/** Client feature whose setup is not part of this build. */
public final class VanishOverlay {
    private VanishOverlay() {}

    public static void init() {}
}
