package lgf.mods.ss1.client;

/** Client feature whose setup is not part of this build. */
public final class CubeLimbs {
    private CubeLimbs() {}

    public static void init() {}
}
