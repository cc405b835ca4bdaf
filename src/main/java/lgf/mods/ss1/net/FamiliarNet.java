package lgf.mods.ss1.net;

/** Client feature whose setup is not part of this build. */
public final class FamiliarNet {
    private FamiliarNet() {}

    public static void init() {}
}
